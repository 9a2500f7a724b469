/*
 * Writes the field section of a generated Java class as source text through a CodeGenerator, using
 * five tables held in the fields. generateVariables writes the constants first, then the
 * monitored, controlled and internal variables, with a blank line after the monitored and
 * controlled groups. It ends with three fixed bookkeeping fields. Each variable group is a Vector
 * of two-slot arrays: a type name and the names that share it. A type found in types is declared
 * under its own name, while int, boolean, float and String map to wrapper classes. The tables must
 * be filled before the call, because any failure prints a message and ends the process.
 */
package newagent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import util.CodeGenerator;

/**
 * A null in any of the five fields makes generateVariables throw a NullPointerException inside its
 * try block, which ends generation with exit status 1.
 */
class ClassGenerator {
    
    /**
     * Each element is an Object[] whose slot 0 is the type key looked up in types and printed
     * through toString, and whose slot 1 is a Vector of String variable names declared with that
     * type.
     */
    Vector monitoredVars;
    /**
     * Same layout as monitoredVars; its entries become fields whose constructor tag is
     * "controlled".
     */
    Vector controlledVars;
    /**
     * Same layout as monitoredVars; its entries become fields whose constructor tag is "internal".
     */
    Vector internalVars;
    /**
     * Maps a user-defined type name to its Type. It is checked before the standard names, so an
     * entry keyed "int" would be declared with class int instead of INTEGER.
     */
    Hashtable types;
    /**
     * Maps each constant name to an Expr whose toString text is used both as the initializer and
     * to choose the Java type.
     */
    Hashtable constants;

    /**
     * Writes the field declarations of the generated class: the constants,
     * the monitored, controlled and internal variables and the bookkeeping fields.
     */
    private void generateVariables(CodeGenerator out) throws Exception {

	// Any exception thrown below, including the myException raised for an unknown type, is caught
	// here, printed, and ends the process with exit status 1, so callers never see it.
	try {
	    
	    Vector varNames = null;
	    String variableName = "";
	    String typeName = "";
	    String initialValue = "";
	    String max = "";
	    String min = "";
	    float maxValue = 0;
	    float minValue = 0;
	    String constValue = "";
	    Object constName = null;

	    //DEFINE THE "CONSTANTS" OF TYPE FINAL
	    Enumeration keys = constants.keys();
	    // Hashtable enumeration follows hash order, not insertion order, so constants may be
	    // written in a different order from run to run of the table's contents.
	    while (keys.hasMoreElements()) {
		constName = keys.nextElement();
		constValue = ((Expr) constants.get(constName)).toString();
		// The checks run in this order: a double quote anywhere means String, the exact text true
		// or false means boolean, a dot means double, and anything else means int. For example,
		// "v1.2" in quotes becomes String despite its dot, 2.5 becomes double, and 7 becomes int.
		if (constValue.indexOf("\"") != -1) {
		    out.println("private final String " + constName + "=" + constValue + ";");
		} else if (constValue.equals("true") || constValue.equals("false")) {
		    out.println("private final boolean " + constName + "=" + constValue + ";");
		} else if (constValue.indexOf(".") != -1) {
		    out.println("private final double " + constName + "=" + constValue + ";");
		} else {
		    out.println("private final int " + constName + "=" + constValue + ";");
		}
	    }

	    //EACH MONITORED VAR   
	    for (int i = 0; i < monitoredVars.size(); i++) {
		// An element that is not an Object[], or whose slot 1 is not a Vector, throws
		// ClassCastException, which the catch below turns into exit status 1.
		Object[] currentVar = (Object[]) monitoredVars.elementAt(i);
		varNames = (Vector) currentVar[1];

		//IF THE TYPE IS UDT...
		if (types.containsKey(currentVar[0])) {
		    Type type = (Type) types.get(currentVar[0]);
		    typeName = currentVar[0].toString();
		    maxValue = 0;
		    minValue = 0;
		    max="";
		    min="";
		    String first ="";
		    initialValue = "";
		    maxValue = type.lowerbound;
		    if(type.enumeration!=null) {
			first = type.first;
			Iterator iter = type.enumeration.iterator();
			if(iter.hasNext())
			    initialValue = (String)iter.next();
		    }
		    
		    // User-defined types are declared with their own class name and built with the
		    // "monitored" tag plus the variable name. Without an enumeration, only base types int,
		    // boolean, float and String write a declaration; any other base type writes nothing for
		    // that name.
		    for (int j = 0; j < varNames.size(); j++) {
			variableName = (String) varNames.elementAt(j);
			// An enumeration type writes its declaration whatever its base type is. A
			// non-enumeration type depends on type.type, which must be non-null here or equals
			// throws.
			if (type.enumeration == null) {
			    if(type.type.equals("int")) 
				out.println("private " + typeName + " " + variableName + " = new " + typeName + "(\"monitored\", \"" + variableName + "\");");
			    else if(type.type.equals("boolean"))
				out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"monitored\", \"" + variableName + "\");");
			    else if(type.type.equals("float"))
				out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"monitored\", \"" + variableName + "\");");
			    else if(type.type.equals("String"))
				out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"monitored\", \"" + variableName + "\");");
			} else 
                            out.println("private " + typeName + " " + variableName + " = new " + typeName + "(\"monitored\", \"" + variableName + "\");");
		    }
		} //IF TYPE NOT FOUND, THEN THEY MUST BE STANDARD TYPES
		else {
		    // Standard type names map to wrapper classes: int to INTEGER, boolean to BOOLEAN,
		    // float to REAL, String to STRING.
		    for (int j = 0; j < varNames.size(); j++) {
			variableName = (String) varNames.elementAt(j);
			typeName = currentVar[0].toString();
			// For a variable speed of type int, this writes: private INTEGER speed = new
			// INTEGER("monitored", "speed");
			if (typeName.equals("int")) 
			    out.println("private INTEGER " + variableName + " = new INTEGER(\"monitored\", \"" + variableName + "\");");
			else if (typeName.equals("boolean")) 
			    out.println("private BOOLEAN " + variableName + " = new BOOLEAN(\"monitored\", \"" + variableName + "\");");
			else if (typeName.equals("float")) 
			    out.println("private REAL " + variableName + " = new REAL(\"monitored\", \"" + variableName + "\");");
			else if (typeName.equals("String")) 
			    out.println("private STRING " + variableName + " = new STRING(\"monitored\", \"" + variableName + "\");");
			else {
			    // The message goes to standard output before the throw. The catch then prints the
			    // exception text followed by dots, so both lines appear before the process exits.
			    System.out.println(typeName + " IS NOT A VALID TYPE --- IN MONITORED VARIABLES");
			    throw new myException("Couldn't Complete compilation");
			}
		    }
		}
	    }
	    // An empty line separates the monitored declarations from the controlled ones in the
	    // generated source.
	    out.println();
	    //EACH CONTROLLED VAR
	    for (int i = 0; i < controlledVars.size(); i++) {
		Object[] currentVar = (Object[]) controlledVars.elementAt(i);
		varNames = (Vector) currentVar[1];
		//IF THE TYPE IS UDT
		if (types.containsKey(currentVar[0])) {
		    Type type = (Type) types.get(currentVar[0]);
		    typeName = currentVar[0].toString();
		    maxValue = 0;
		    minValue = 0;
		    max="";
		    min="";
		    String first ="";
		    initialValue = "";
		    
		    maxValue = type.lowerbound;
		    if(type.enumeration!=null) {
			first = type.first;
			Iterator iter = type.enumeration.iterator();
			if(iter.hasNext())
			    initialValue = (String)iter.next();
		    }
		    
		    for (int j = 0; j < varNames.size(); j++) {
			variableName = (String) varNames.elementAt(j);
			// returnInitialValue must return a non-null string, since equals is called on its
			// result. Both branches write the same constructor call, so the initial value itself
			// never appears in the declaration line.
			if (returnInitialValue(variableName).equals("")) {
			    if (type.enumeration == null) {
				if(type.type.equals("int")) 
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"controlled\", \"" + variableName + "\");");
				else if(type.type.equals("boolean"))
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"controlled\", \"" + variableName + "\");");
				else if(type.type.equals("float"))
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"controlled\", \"" + variableName + "\");");
				else if(type.type.equals("String"))
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"controlled\", \"" + variableName + "\");");
			    } else 
				out.println("private " + typeName + " " + variableName + " = new " + typeName + "(\"controlled\", \"" + variableName + "\");");
			} else {
			    // This branch repeats the empty-initial-value branch line for line, including
			    // writing nothing for a non-enumeration base type outside int, boolean, float and
			    // String.
			    if (type.enumeration == null) {
				if(type.type.equals("int")) 
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"controlled\", \"" + variableName + "\");");
				else if(type.type.equals("boolean"))
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"controlled\", \"" + variableName + "\");");
				else if(type.type.equals("float"))
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"controlled\", \"" + variableName + "\");");
				else if(type.type.equals("String"))
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"controlled\", \"" + variableName + "\");");
			    } else
				out.println("private " + typeName + " " + variableName + " = new " + typeName + "(\"controlled\", \"" + variableName + "\");");
			}
		    }
		} //IF TYPE NOT FOUND, THEN THEY MUST BE STANDARD TYPES
		else {
		    for (int j = 0; j < varNames.size(); j++) {
			variableName = (String) varNames.elementAt(j);
			// The initial value is looked up once per name here, but as in the user-type case,
			// both branches below write an identical declaration tagged "controlled".
			initialValue = returnInitialValue(variableName);
			typeName = currentVar[0].toString();			
			// An unknown standard type name aborts compilation in both branches, so the failure
			// does not depend on whether an initial value exists.
			if (initialValue.equals("")) {
			    if (typeName.equals("int")) 
				out.println("private INTEGER " + variableName + " = new INTEGER(\"controlled\", \"" + variableName + "\");");
			    else if (typeName.equals("boolean")) 
				out.println("private BOOLEAN " + variableName + " = new BOOLEAN(\"controlled\", \"" + variableName + "\");");
			    else if (typeName.equals("float")) 
				out.println("private REAL " + variableName + " = new REAL(\"controlled\", \"" + variableName + "\");");
			    else if (typeName.equals("String")) 
				out.println("private STRING " + variableName + " = new STRING(\"controlled\", \"" + variableName + "\");");
			    else {
				System.out.println(typeName + " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
				throw new myException("Couldn't Complete compilation");
			    }
			} else {
			    if (typeName.equals("int")) 
				out.println("private INTEGER " + variableName + " = new INTEGER(\"controlled\", \"" + variableName + "\");");
			    else if (typeName.equals("boolean")) 
				out.println("private BOOLEAN " + variableName + " = new BOOLEAN(\"controlled\", \"" + variableName + "\");");
			    else if (typeName.equals("float")) 
				out.println("private REAL " + variableName + " = new REAL(\"controlled\", \"" + variableName + "\");");
			    else if (typeName.equals("String")) 
				out.println("private STRING " + variableName + " = new STRING(\"controlled\", \"" + variableName + "\");");
			    else {
				System.out.println(typeName + " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
				throw new myException("Couldn't Complete compilation");
			    }
			}
		    }
		}
	    }
	    // An empty line separates the controlled declarations from the internal ones; no separator
	    // follows the internal group.
	    out.println();
	    //EACH INTERNAL VAR
	    for (int i = 0; i < internalVars.size(); i++) {
		Object[] currentVar = (Object[]) internalVars.elementAt(i);
		varNames = (Vector) currentVar[1];
		// Internal variables follow the same rules as controlled ones: user types are checked
		// first, and the initial value is looked up but not written. Only the constructor tag
		// "internal" differs.
		if (types.containsKey(currentVar[0])) {
		    Type type = (Type) types.get(currentVar[0]);
		    typeName = currentVar[0].toString();
		    maxValue = 0;
		    minValue = 0;
		    max="";
		    min="";
		    String first ="";
		    initialValue = "";
		    maxValue = type.lowerbound;
		    if(type.enumeration!=null) {
			first = type.first;
			Iterator iter = type.enumeration.iterator();
			if(iter.hasNext())
			    initialValue = (String)iter.next();
		    }
		    for (int j = 0; j < varNames.size(); j++) {
			variableName = (String) varNames.elementAt(j);
			// The same non-null requirement on returnInitialValue applies here, as for controlled
			// variables.
			if (returnInitialValue(variableName).equals("")) {
			    if (type.enumeration == null) {
				if(type.type.equals("int")) 
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"internal\", \"" + variableName + "\");");
				else if(type.type.equals("boolean"))
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"internal\", \"" + variableName + "\");");
				else if(type.type.equals("float"))
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"internal\", \"" + variableName + "\");");
				else if(type.type.equals("String"))
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"internal\", \"" + variableName + "\");");
			    } else 
				out.println("private " + typeName + " " + variableName + " = new " + typeName + "(\"internal\", \"" + variableName + "\");");
			} else {
			    if (type.enumeration == null) {
				if(type.type.equals("int")) 
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"internal\", \"" + variableName + "\");");
				else if(type.type.equals("boolean"))
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"internal\", \"" + variableName + "\");");
				else if(type.type.equals("float"))
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"internal\", \"" + variableName + "\");");
				else if(type.type.equals("String"))
				    out.println("private "+typeName+" "+variableName+" = new "+typeName+"(\"internal\", \"" + variableName + "\");");
			    } else
				out.println("private " + typeName + " " + variableName + " = new " + typeName + "(\"internal\", \"" + variableName + "\");");
			}
		    }
		}//IF TYPE NOT FOUND, THEN THEY MUST BE STANDARD TYPES
		else {
		    // Each name in the group is declared separately, so a group of three int names
		    // produces three INTEGER fields in list order.
		    for (int j = 0; j < varNames.size(); j++) {
		variableName = (String) varNames.elementAt(j);
		initialValue = returnInitialValue(variableName);
		typeName = currentVar[0].toString();
		// An unknown standard type is rejected whether or not the name has an initial value.
		if (initialValue.equals("")) {
		    if (typeName.equals("int")) 
			out.println("private INTEGER " + variableName + " = new INTEGER(\"internal\", \"" + variableName + "\");");
		    else if (typeName.equals("boolean")) 
			out.println("private BOOLEAN " + variableName + " = new BOOLEAN(\"internal\", \"" + variableName + "\");");
		    else if (typeName.equals("float")) 
			out.println("private REAL " + variableName + " = new REAL(\"internal\", \"" + variableName + "\");");
		    else if (typeName.equals("String")) 
			out.println("private STRING " + variableName + " = new STRING(\"internal\", \"" + variableName + "\");");
		    else {
			System.out.println(typeName + " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
			throw new myException("Couldn't Complete compilation");
		    }
		} else {
		    if (typeName.equals("int")) 
			out.println("private INTEGER " + variableName + " = new INTEGER(\"internal\", \"" + variableName + "\");");
		    else if (typeName.equals("boolean")) 
			out.println("private BOOLEAN " + variableName + " = new BOOLEAN(\"internal\", \"" + variableName + "\");");
		    else if (typeName.equals("float")) 
			out.println("private REAL " + variableName + " = new REAL(\"internal\", \"" + variableName + "\");");
		    else if (typeName.equals("String")) 
			out.println("private STRING " + variableName + " = new STRING(\"internal\", \"" + variableName + "\");");
		    else {
			System.out.println(typeName + " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
			throw new myException("Couldn't Complete compilation");
		    }
		}
		    }
		}
	    }

	    // These three fields are written after every variable, even when all groups are empty.
	    // justInitialized and timeStamp are String fields holding the text "false" and "0", not a
	    // boolean and a number.
	    out.println("private Hashtable initMonVars=new Hashtable();");
	    out.println("private String justInitialized=\"false\";");
	    out.println("private String timeStamp=\"0\";");
	    
	} catch (Exception e) {
	    // The exception's toString is printed with trailing dots, and exit status 1 tells the
	    // calling process that generation failed.
	    System.out.println(e + ".......");
	    System.exit(1);
	}
    }
}
