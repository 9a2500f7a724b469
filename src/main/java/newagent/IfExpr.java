/*
 * Holds one conditional: a vector of guards plus a fallback value, either returned ("return" mode)
 * or assigned to an lval vector ("assign" mode).
 */
package newagent;

import java.util.Vector;

class IfExpr {
	Vector guardL;
	Object otherwise;
	String mode = "return";
	Vector lval = null;

	public static int tovrCtr = 0;
	public static int smPressCtr = 0;

	/**
	 * Accepts only "return"; any other mode string throws before any field is set.
	 */
	public IfExpr(Object guard, Object otherwise, String mode) {
		if (!"return".equals(mode)) {
			throw new RuntimeException("Invalid mode");
		}
		guardL = (Vector) guard;
		this.otherwise = otherwise;
	}

	public IfExpr(Object guard, Object otherwise, String mode, Vector lval) {
		if (!"assign".equals(mode)) {
			throw new RuntimeException("Invalid mode");
		}
		this.mode = "assign";
		this.lval = lval;
		guardL = (Vector) guard;
		this.otherwise = otherwise;
	}
	
	public String toString() {
		return "";
	}
}
