/*
 * Checked exception whose toString returns only the given message, without class name.
 */
package newagent;

class myException extends Exception {
	String detail;
	
	myException(String msg) {
		super();
		detail = msg;
	}
	
	public String toString() {
		return detail;
	}
}
