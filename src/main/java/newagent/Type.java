/*
 * Describes a value type by a name constant, with numeric bounds for int and float or a value set
 * and first value for enumerations; each constructor throws RuntimeException on type names it does
 * not handle.
 */
package newagent;

import java.util.HashSet;

class Type {
	public static final String STRING = "String";
	public static final String INT = "int";
	public static final String REAL = "float";
	public static final String BOOLEAN = "boolean";
	public static final String ENUMERATION = "enumeration";
	public static final String ABSTRACT = "abstract";
	public static final String VOID = "void";

	float upperbound = 0, lowerbound = 0;
	HashSet enumeration;
	String type;
	String first;

	public Type(String typeArg) {
		// Plain types get zero bounds; enumeration is rejected here and needs the set-taking
		// constructor.
		if (!(ABSTRACT.equals(typeArg) || BOOLEAN.equals(typeArg)
		      || STRING.equals(typeArg) || INT.equals(typeArg) || REAL
		    .equals(typeArg) || VOID.equals(typeArg))) {
			throw new RuntimeException("Invalid type");
		}
		type = typeArg;
		upperbound = 0;
		lowerbound = 0;
	}

	public Type(String typeArg, float lBound, float uBound) {
		if (!REAL.equals(typeArg)) {
			throw new RuntimeException("Invalid type");
		}
		// Bounds must be strictly increasing, so equal bounds such as 0 and 0 throw as well as
		// reversed ones.
		if (uBound > lBound) {
			type = typeArg;
			upperbound = uBound;
			lowerbound = lBound;
		} else {
			throw new RuntimeException("invalid bounds " + uBound + " "
			                           + lBound);
		}
	}

	public Type(String typeArg, int lBound, int uBound) {
		if (!INT.equals(typeArg)) {
			throw new RuntimeException("Invalid type");
		}
		if (uBound > lBound) {
			type = typeArg;
			// Integer bounds are held in the float fields.
			upperbound = uBound;
			lowerbound = lBound;
		} else {
			throw new RuntimeException("invalid bounds " + uBound + " "
			                           + lBound);
		}
	}

	public Type(String typeArg, HashSet enumeration, String first) {
		if (!ENUMERATION.equals(typeArg)) {
			throw new RuntimeException("Invalid type");
		}
		type = typeArg;
		this.enumeration = enumeration;
		upperbound = 0;
		lowerbound = 0;
		this.first = first;
	}

	/**
	 * Enumerations print as the String type name; other types print their own name.
	 */
	public String toString() {
		if (ENUMERATION.equals(type)) {
			return STRING;
		}

		return type;
	}
	
	/**
	 * Unlike the first constructor, this counts enumeration as basic but not abstract or void;
	 * null gives false.
	 */
	public static boolean isBasicType(String str){
		if (str!=null &&(str.equals(STRING)||str.equals(INT)||str.equals(REAL)||str.equals(BOOLEAN) ||str.equals(ENUMERATION)))
			return true;		
		return false;
	}
}
