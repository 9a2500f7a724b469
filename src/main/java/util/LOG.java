package util;

/**
 * The log that the runtime writes its trace to: one line a message, on standard error so that
 * it stays apart from what the programs print.
 */
public class LOG {

	public static void println(String s) {
		System.err.println(s);
	}
}
