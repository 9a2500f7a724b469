package util;

/**
 * Thread.sleep for callers that declare no checked exception: an interrupt ends the sleep early
 * and is kept on the thread.
 */
public class SafeThread {

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		}
		catch(InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
