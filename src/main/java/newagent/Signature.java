/*
 * Holds a declared function's return type, name and argument vector; toString prints them as type
 * id(args).
 */
package newagent;

import java.util.Vector;

class Signature {
	Type type = null;
	String id;
	Vector args;

	public Signature(Object typeArg, Object idArg, Object argsArg) {
		type = (Type) typeArg;
		id = (String) idArg;
		args = (Vector) argsArg;
	}

	public String toString() {
		return type + " " + id + "(" + args + ")";
	}
}
