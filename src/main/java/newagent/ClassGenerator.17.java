package newagent;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import util.CodeGenerator;

/**
 * Holds the module description that the generators read; nothing here sets the fields, so they
 * must be assigned before any generator runs.
 */
class ClassGenerator {
	/**
	 * Package name written into the package statement of the generated interface.
	 */
	String pack;

	/**
	 * Module identifier: the generated interface is named "I" followed by it, and it is quoted in
	 * every generated validation exception message.
	 */
	String ID;

	/**
	 * Elements are cast to FunctionInfo, and each one becomes exactly one interface method.
	 */
	Vector functions;

	/**
	 * Each element is an Object[] whose slot 0 is the declared type and slot 1 a Vector of
	 * variable names; every name gets a setter.
	 */
	Vector monitoredVars;

	/**
	 * Same Object[] layout as monitoredVars; every name gets a getter instead of a setter.
	 */
	Vector controlledVars;

	/**
	 * Maps a declared type name to its Type. Keys become wrapper class names, and a lookup hit
	 * replaces a declared type with the Type's string form.
	 */
	Hashtable types;

	/**
	 * When true, the generated setValue sets changed only if the new value differs from the
	 * previous one; when false, every accepted write sets it.
	 */
	boolean isReactive;

	// Emits one SINSVariable wrapper class for every declared type.
	private void generateTypeClassesFT(CodeGenerator outStream,
			Vector monitoredVars, Vector controlledVars, Vector primedVars,
			Hashtable types) throws Exception {
		outStream.println("/* Start of Type Definitions  */\n\n");
		// Hashtable key order is unspecified, so the order of generated classes can change from
		// run to run.
		Enumeration keys = types.keys();
		while (keys.hasMoreElements()) {
			Object nextElement = keys.nextElement();

			// keyElement names the class, lowKeyElement names the value field and its prev_ twin,
			// and typeElement, the Type's string form, is their Java type.
			String keyElement = nextElement.toString();
			String lowKeyElement = keyElement.toLowerCase();
			String typeElement = types.get(nextElement).toString();
			// Every value in types must be a Type, or this cast throws ClassCastException.
			Type e1 = (Type) types.get(nextElement);

			outStream.begin("class " + keyElement + " implements SINSVariable");
			outStream.println("private String type = null;");
			outStream.println("private String name = null;");
			// For key "Speed" whose Type prints as int, this writes "private int
			// prev_speed,speed;".
			outStream.println("private " + typeElement + " prev_"
					+ lowKeyElement + ","+lowKeyElement+";");
			// init and hasBeenInitialized hold the strings "true" and "false" rather than
			// booleans; ts is a counter and changed marks an accepted write.
			outStream.println("private String init;");
			outStream
					.println("private String hasBeenInitialized = \"false\";");
			outStream.println("private long ts=0;");
			outStream.println("boolean changed=false;");

			outStream.println();
			// Enumeration types also get one String constant per value, whose text is the value
			// itself: RED gives public static final String RED="RED";.
			if (e1.type.equals("enumeration")) {
				Iterator iter2 = e1.enumeration.iterator();
				while (iter2.hasNext()) {
					String enumVal = (String) iter2.next();

					outStream.println("public static final String " + enumVal
							+ "=\"" + enumVal + "\";");
				}

			}
			// This constructor seeds the current and previous value with v, so the first
			// comparison sees no change; the two-argument one leaves both at their defaults.
			outStream.begin("public " + keyElement + "(String t,String n,"
					+ typeElement + " v)");
			outStream.println("setType(t);");
			outStream.println("setName(n);");
			outStream.println("this." + lowKeyElement + " = v;");
			outStream.println("prev_" + lowKeyElement + "=" + lowKeyElement
					+ ";");
			outStream.end();
			outStream.println();
			outStream.begin("public " + keyElement + "(String t,String n)");
			outStream.println("setType(t);");
			outStream.println("setName(n);");
			outStream.end();

			outStream.println();
			outStream.begin("public String toString()");
			outStream.println("return String.valueOf(" + lowKeyElement + ");");
			outStream.end();
			outStream.println();
			// The body of setValue is chosen by the Type's kind: int, float and enumeration get a
			// value check unless their bounds are both zero, while boolean and String get none.
			outStream.begin("public void setValue(" + typeElement + " "
					+ "dummy)");
			if (e1.type == "int") {
				// Bounds go through Float and are truncated by intValue: lowerbound 2.7 and
				// upperbound 9.9 give the guard dummy>=2&&dummy<=9.
				Float min = new Float(e1.lowerbound);
				Float max = new Float(e1.upperbound);
				int min1 = min.intValue();
				int max1 = max.intValue();
				// Both bounds truncating to zero (for example 0.3 and 0.8) means no range check is
				// emitted at all.
				if (min1 == 0 && max1 == 0) {
					// Generated monitored path: if init is "true", the value and prev_ both take
					// dummy, so there is no transition; otherwise prev_ takes the old value. It
					// calls init.equals, so setInit must come before setValue on a monitored
					// instance.
					outStream.println("if(type.equals(\"monitored\"))");
					outStream.println("{");
					outStream.println(" if(init.equals(\"true\"))");
					outStream.println("  {");
					outStream.println("   prev_" + lowKeyElement + "=dummy;");

					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println("   hasBeenInitialized = \"true\";");
					outStream.println("  }");
					outStream.println(" else ");
					outStream.println("  {");
					outStream.println("   prev_" + lowKeyElement + "="
							+ lowKeyElement + ";");
					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println("  }");
					outStream.println("}");
					outStream.println("else");
					outStream.println("{");
					// Generated path for every other role: the first write (init null or
					// hasBeenInitialized "false") seeds both fields and sets init "true", and
					// later writes shift the old value into prev_ and set init "false".
					outStream
							.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
					outStream.println("	{");
					outStream.println("   prev_" + lowKeyElement + "=dummy;");

					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println("     hasBeenInitialized = \"true\";");

					outStream.println("     init = \"true\";");
					outStream.println("	}");
					outStream.println("	else");
					outStream.println("	{");
					outStream.println("   prev_" + lowKeyElement + "="
							+ lowKeyElement + ";");
					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println(" 	init = \"false\";");
					outStream.println("	}");
					outStream.println("");
					outStream.println("}");
					// In reactive mode the generated != comparison compares primitive values.
					// setValue only ever sets changed to true, so clearing it is left to
					// setChanged(false).
					if (isReactive) {
						outStream.begin("if(" + lowKeyElement + "!=prev_"
								+ lowKeyElement + ")");
					}
					outStream.println("changed = true;");
					if (isReactive) {
						outStream.end();
					}
				} else {
					// Range guard example: bounds 1 and 10 give if(dummy>=1&&dummy<=10) around the
					// whole update.
					outStream.begin("if(dummy>=" + min1 + "&&" + "dummy<="
							+ max1 + ")");
					outStream.println("if(type.equals(\"monitored\"))");
					outStream.println("{");
					outStream.println(" if(init.equals(\"true\"))");
					outStream.println("  {");
					outStream.println("   prev_" + lowKeyElement + "=dummy;");
					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println("   hasBeenInitialized = \"true\";");
					outStream.println("  }");
					outStream.println(" else ");
					outStream.println("  {");
					outStream.println("   prev_" + lowKeyElement + "="
							+ lowKeyElement + ";");
					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println("  }");
					outStream.println("}");
					outStream.println("else");
					outStream.println("{");
					outStream
							.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
					outStream.println("	{");
					outStream.println("   prev_" + lowKeyElement + "=dummy;");
					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println("     hasBeenInitialized = \"true\";");
					outStream.println("     init = \"true\";");
					outStream.println("	}");
					outStream.println("	else");
					outStream.println("	{");
					outStream.println("   prev_" + lowKeyElement + "="
							+ lowKeyElement + ";");
					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println(" 	init = \"false\";");
					outStream.println("	}");
					outStream.println("");
					outStream.println("}");
					if (isReactive) {
						outStream.begin("if(" + lowKeyElement + "!=prev_"
								+ lowKeyElement + ")");
					}
					outStream.println("changed = true;");
					if (isReactive) {
						outStream.end();
					}
					outStream.end();
					outStream.println();
					// A value outside the range leaves every field untouched and only prints a
					// message.
					outStream.begin("else");
					outStream.println("System.out.println(\"Invalid Value\");");
					outStream.end();
				}
			} else if (e1.type == "float") {
				// Float bounds keep their fractions: 0.5 and 2.5 give the guard
				// dummy>=0.5&&dummy<=2.5, while 0 and 0 give no guard.
				Float flMin = new Float(e1.lowerbound);
				Float flMax = new Float(e1.upperbound);

				if (flMin.floatValue() == 0 && flMax.floatValue() == 0) {
					outStream.println("if(type.equals(\"monitored\"))");
					outStream.println("{");
					outStream.println(" if(init.equals(\"true\"))");
					outStream.println("  {");
					outStream.println("   prev_" + lowKeyElement + "=dummy;");

					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println("   hasBeenInitialized = \"true\";");
					outStream.println("  }");
					outStream.println(" else ");
					outStream.println("  {");
					outStream.println("   prev_" + lowKeyElement + "="
							+ lowKeyElement + ";");
					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println("  }");
					outStream.println("}");
					outStream.println("else");
					outStream.println("{");
					outStream
							.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
					outStream.println("	{");
					outStream.println("   prev_" + lowKeyElement + "=dummy;");

					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println("     hasBeenInitialized = \"true\";");

					outStream.println("     init = \"true\";");
					outStream.println("	}");
					outStream.println("	else");
					outStream.println("	{");
					outStream.println("   prev_" + lowKeyElement + "="
							+ lowKeyElement + ";");
					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println(" 	init = \"false\";");
					outStream.println("	}");
					outStream.println("");
					outStream.println("}");
					if (isReactive) {
						outStream.begin("if(" + lowKeyElement + "!=prev_"
								+ lowKeyElement + ")");
					}
					outStream.println("changed = true;");
					if (isReactive) {
						outStream.end();
					}
				} else {
					outStream.begin("if(dummy>=" + flMin.floatValue() + "&&"
							+ "dummy<=" + flMax.floatValue() + ")");
					outStream.println("if(type.equals(\"monitored\"))");
					outStream.println("{");
					outStream.println(" if(init.equals(\"true\"))");
					outStream.println("  {");
					outStream.println("   prev_" + lowKeyElement + "=dummy;");
					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println("   hasBeenInitialized = \"true\";");
					outStream.println("  }");
					outStream.println(" else ");
					outStream.println("  {");
					outStream.println("   prev_" + lowKeyElement + "="
							+ lowKeyElement + ";");
					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println("  }");
					outStream.println("}");
					outStream.println("else");
					outStream.println("{");
					outStream
							.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
					outStream.println("	{");
					outStream.println("   prev_" + lowKeyElement + "=dummy;");
					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println("     hasBeenInitialized = \"true\";");
					outStream.println("     init = \"true\";");
					outStream.println("	}");
					outStream.println("	else");
					outStream.println("	{");
					outStream.println("   prev_" + lowKeyElement + "="
							+ lowKeyElement + ";");
					outStream.println("  " + lowKeyElement + "=dummy;");
					outStream.println(" 	init = \"false\";");
					outStream.println("	}");
					outStream.println("");
					outStream.println("}");

					if (isReactive) {
						outStream.begin("if(" + lowKeyElement + "!=prev_"
								+ lowKeyElement + ")");
					}
					outStream.println("changed = true;");
					if (isReactive) {
						outStream.end();
					}

					outStream.end();
					outStream.println();
					outStream.begin("else");
					outStream.println("System.out.println(\"Invalid Value\");");
					outStream.end();
				}
			} else if (e1.type == "enumeration") {
				// Builds a membership test by joining equals calls with ||: values ON and OFF give
				// dummy.equals("ON")|| dummy.equals("OFF"), each on its own line.
				outStream.println("if(");

				Iterator iter1 = e1.enumeration.iterator();
				while (iter1.hasNext()) {
					String enumVal = (String) iter1.next();

					if (iter1.hasNext()) {
						outStream.println("dummy.equals(\"" + enumVal + "\")||");
					} else {
						outStream.println("dummy.equals(\"" + enumVal + "\")");
					}
				}
				outStream.print(")");
				// This block is opened with a literal brace instead of begin, so a literal brace
				// closes it below, just before the else.
				outStream.println("{");
				outStream.println("if(type.equals(\"monitored\"))");
				outStream.println("{");
				outStream.println(" if(init.equals(\"true\"))");
				outStream.println("  {");
				outStream.println("   prev_" + lowKeyElement + "=dummy;");
				outStream.println("  " + lowKeyElement + "=dummy;");
				outStream.println("   hasBeenInitialized = \"true\";");
				outStream.println("  }");
				outStream.println(" else ");
				outStream.println("  {");
				outStream.println("   prev_" + lowKeyElement + "="
						+ lowKeyElement + ";");
				outStream.println("  " + lowKeyElement + "=dummy;");
				outStream.println("  }");
				outStream.println("}");
				outStream.println("else");
				outStream.println("{");
				outStream
						.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
				outStream.println("	{");
				outStream.println("   prev_" + lowKeyElement + "=dummy;");
				outStream.println("  " + lowKeyElement + "=dummy;");
				outStream.println("     hasBeenInitialized = \"true\";");
				outStream.println("     init = \"true\";");
				outStream.println("	}");
				outStream.println("	else");
				outStream.println("	{");
				outStream.println("   prev_" + lowKeyElement + "="
						+ lowKeyElement + ";");
				outStream.println("  " + lowKeyElement + "=dummy;");
				outStream.println(" 	init = \"false\";");
				outStream.println("	}");
				outStream.println("");
				outStream.println("}");

				if (isReactive) {
					// The reactive check for enumerations uses equals, because the value is
					// compared as an object rather than with !=.
					outStream.begin("if(!" + lowKeyElement + ".equals(prev_"
							+ lowKeyElement + "))");
				}
				outStream.println("changed = true;");
				if (isReactive) {
					outStream.end();
				}

				outStream.println("}");

				outStream.begin("else");
				outStream.println("System.out.println(\"Invalid Value\");");
				outStream.end();

			}
			// Same update logic as the other types; booleans and Strings get no value check.
			if (e1.type == "boolean" || e1.type == "String") {
				outStream.println("if(type.equals(\"monitored\"))");
				outStream.println("{");
				outStream.println(" if(init.equals(\"true\"))");
				outStream.println("  {");
				outStream.println("   prev_" + lowKeyElement + "=dummy;");
				outStream.println("  " + lowKeyElement + "=dummy;");
				outStream.println("   hasBeenInitialized = \"true\";");
				outStream.println("  }");
				outStream.println(" else ");
				outStream.println("  {");
				outStream.println("   prev_" + lowKeyElement + "="
						+ lowKeyElement + ";");
				outStream.println("  " + lowKeyElement + "=dummy;");
				outStream.println("  }");
				outStream.println("}");
				outStream.println("else");
				outStream.println("{");
				outStream
						.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
				outStream.println("	{");
				outStream.println("   prev_" + lowKeyElement + "=dummy;");
				outStream.println("  " + lowKeyElement + "=dummy;");
				outStream.println("     hasBeenInitialized = \"true\";");
				outStream.println("     init = \"true\";");
				outStream.println("	}");
				outStream.println("	else");
				outStream.println("	{");
				outStream.println("   prev_" + lowKeyElement + "="
						+ lowKeyElement + ";");
				outStream.println("  " + lowKeyElement + "=dummy;");
				outStream.println(" 	init = \"false\";");
				outStream.println("	}");
				outStream.println("");
				outStream.println("}");

				if (isReactive) {
					// Strings compare by equals, booleans by !=.
					outStream.begin(e1.type == "String" ? "if(!" + lowKeyElement + ".equals(prev_"
							+ lowKeyElement + "))" : "if(" + lowKeyElement + "!=prev_"
							+ lowKeyElement + ")");
				}
				outStream.println("changed = true;");
				if (isReactive) {
					outStream.end();
				}
			}
			// Closes setValue, which each type branch above has filled.
			outStream.end();
			outStream.begin("public " + typeElement + " getPrev()");
			outStream.println("return prev_" + lowKeyElement + ";");
			outStream.end();
			outStream.println();
			// setPrev writes the previous value directly, skipping every value check and leaving
			// changed alone.
			outStream.begin("public void setPrev(" + typeElement + " "
					+ "dummy)");

			outStream.println("prev_" + lowKeyElement + "=dummy;");
			outStream.end();

			outStream.println();
			outStream.begin("public String getName()");
			outStream.println("return name;");
			outStream.end();

			outStream.println();
			outStream.begin("public " + typeElement + " getVal()");
			outStream.println("return " + lowKeyElement + ";");
			outStream.end();

			outStream.println();
			// getValue and getPrevString go through String.valueOf, so a null value renders as
			// "null".
			outStream.begin("public String getValue()");
			outStream.println("return String.valueOf(" + lowKeyElement + ");");
			outStream.end();

			outStream.println();
			outStream.begin("public String getPrevString()");
			outStream.println("return String.valueOf(prev_" + lowKeyElement
					+ ");");
			outStream.end();

			outStream.println();
			outStream.begin("public String getType()");
			outStream.println("return type;");
			outStream.end();

			outStream.println();
			outStream.begin("public void setName(String n)");
			outStream.println("name = n;");
			outStream.end();

			outStream.println();
			outStream.begin("public void setType(String t)");
			outStream.println("type = t;");
			outStream.end();
			outStream.begin("public void setInit(String init)");
			outStream.println(" this.init = init;");
			outStream.end();

			outStream.begin("public void setTimeStamp(String ts)");
			// The timestamp arrives as text; in the generated code a non-numeric string makes
			// Long.parseLong throw NumberFormatException.
			outStream.println(" this.ts = Long.parseLong(ts);");
			outStream.end();

			outStream.begin("public long getTimeStamp()");
			outStream.println(" return ts;");
			outStream.end();

			// increaseTimeStamp and clearTimeStamp let a caller count steps on ts and reset the
			// count to zero.
			outStream.begin("public void increaseTimeStamp()");
			outStream.println("this.ts ++ ;");
			outStream.end();

			outStream.begin("public void clearTimeStamp()");
			outStream.println("this.ts = 0;");
			outStream.end();

			outStream.begin("public String getInit()");
			outStream.println("  return init;");
			outStream.end();

			// Setting hasBeenInitialized back to "false" makes the next non-monitored write seed
			// both values again.
			outStream
					.begin("public void setHasBeenInitialized(String hasBeenInitialized)");
			outStream.println("	this.hasBeenInitialized = hasBeenInitialized;");
			outStream.end();

			outStream.begin("public String getHasBeenInitialized()");
			outStream.println("return	this.hasBeenInitialized;");
			outStream.end();

			outStream.begin("public boolean getChanged()");
			outStream.println("return changed;");
			outStream.end();
			outStream.begin("public void setChanged(boolean flag)");
			outStream.println("changed =flag;");
			outStream.end();
			// Closes the class block opened for this type.
			outStream.end();

		}

	}

	/**
	 * Writes the interface I<ID> into file: one method per function, setters for monitored
	 * variables, getters for controlled ones, and reset. Any exception is printed and ends the run
	 * with status 1, as the file may be left incomplete.
	 */
	public void generateInterface(String file) {
		try {
			// FileOutputStream creates the file or truncates an existing one.
			DataOutputStream os = new DataOutputStream(
					new BufferedOutputStream(new FileOutputStream(file)));
			CodeGenerator outStream = new CodeGenerator(os, "Java");

			outStream.println("package " + pack + ";");
			outStream.println();
			outStream.println("import java.rmi.*;");
			outStream.println();
			outStream.begin("public interface I" + ID);
			for (int i = 0; i < functions.size(); i++) {
				FunctionInfo fnInfo = (FunctionInfo) functions.elementAt(i);
				// String concatenation turns a null return type into "null", which is replaced by
				// void.
				String type = "" + fnInfo.signature.type;
				if (type.equals("null"))
					type = "void";
				outStream.print("" + type + " " + fnInfo.signature.id + "(");
				// Each argument group is an Object[] of type and a Vector of names, and the type
				// is printed once per group: (int,[a,b]) and (String,[s]) give "int a, b, String
				// s".
				for (int j = 0; j < fnInfo.signature.args.size(); j++) {
					Object[] arg = (Object[]) fnInfo.signature.args
							.elementAt(j);
					String argType = "" + arg[0];
					Vector v = (Vector) arg[1];
					outStream.print("" + argType + " ");
					for (int k = 0; k < v.size(); k++) {
						// no trailing comma after the last name of the last argument group
						if (k >= v.size() - 1 && j >= fnInfo.signature.args.size() - 1)
							outStream.print("" + v.elementAt(k));
						else
							outStream.print("" + v.elementAt(k) + ", ");
					}
				}
				outStream.println(") throws RemoteException;");
			}
			outStream
					.println("//*************************** accessor methods *******************************");
			for (int i = 0; i < monitoredVars.size(); i++) {
				Object[] monitoredVar = (Object[]) monitoredVars.elementAt(i);

				Object actualType = monitoredVar[0];
				// The declared type is looked up in types; a hit gives the Type's string form, and
				// a miss leaves the name as written.
				if (types.containsKey(actualType)) {
					actualType = types.get(actualType);
				}
				Vector v = (Vector) monitoredVar[1];
				for (int j = 0; j < v.size(); j++) {
					// The setter name is "set" plus the variable name with no change of case, so
					// variable "limit" gives setlimit.
					outStream.println("public void  set" + v.elementAt(j)
							+ "(" + actualType + " value) throws Exception;");
				}

			}

			for (int i = 0; i < controlledVars.size(); i++) {
				Object[] controlledVar = (Object[]) controlledVars.elementAt(i);
				Object actualType = controlledVar[0];
				if (types.containsKey(actualType)) {
					actualType = types.get(actualType);
				}
				Vector v = (Vector) controlledVar[1];
				for (int j = 0; j < v.size(); j++) {
					// Getters declare RemoteException, whereas the setters and reset declare
					// Exception.
					outStream.println("public " + actualType + " get"
							+ v.elementAt(j) + "() throws RemoteException;");
				}
			}

			outStream.println("public void reset() throws Exception;");
			
			outStream.end();
			// end comes first, so the interface's closing brace is written before close.
			outStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Exits the whole JVM with status 1 rather than passing the failure to the caller.
			System.exit(1);
		}
	}

	/**
	 * Emits run-time checks for varID and for prev_varID, each throwing RuntimeException with the
	 * module ID in the message. Enumerations get a membership test, and int and float get a range
	 * test only when upperbound exceeds lowerbound. Other kinds, and names that did not resolve to
	 * a Type, get nothing.
	 */
	private void validateSingleType(String varID, Object varType,
			CodeGenerator outStream_) throws Exception {
		if (varType instanceof Type
				&& ((Type) varType).type.equals("enumeration")) {
			Iterator enums = ((Type) varType).enumeration.iterator();
			// A null value passes, and each value is written unquoted as the equals argument:
			// values RED and GREEN give if (color != null && !color.equals(RED) &&
			// !color.equals(GREEN)).
			outStream_.print("if (" + varID + " != null");
			while (enums.hasNext()) {
				outStream_.print(" && !" + varID + ".equals("
						+ enums.next() + ")");
			}
			outStream_.println(")");
			outStream_
					.println("	throw new RuntimeException(\" In module "
							+ this.ID + ", Invalid value for " + varID
							+ " \" + " + varID + ");");
			
			
			// The first loop used up the iterator, so a fresh one is needed for the prev_ check.
			enums = ((Type) varType).enumeration.iterator();
			outStream_.print("if (prev_" + varID + " != null");
			while (enums.hasNext()) {
				outStream_.print(" && !prev_" + varID + ".equals("
						+ enums.next() + ")");
			}
			outStream_.println(")");
			outStream_
					.println("	throw new RuntimeException(\" In module "
							+ this.ID + ", Invalid value for prev_" + varID
							+ " \" + prev_" + varID + ");");
			
			

		} else if (varType instanceof Type
				&& ((Type) varType).type.equals("int")
				&& ((Type) varType).upperbound > ((Type) varType).lowerbound) {
			// Bounds 1 and 5 pass the 5 > 1 test and get both checks, while equal bounds such as 0
			// and 0 emit none, matching setValue's treatment of zero bounds as unbounded.
			outStream_
					.println("if (" + varID + "< " + ((Type) varType).lowerbound
							+ " || " + varID + ">" + ((Type) varType).upperbound + ")");
			outStream_
					.println("	throw new RuntimeException(\" In module "
							+ this.ID + ", " + varID + " value \" + " + varID + " + \" out of range \");");
			// The previous value gets the same range test, with its own prev_ message.
			outStream_
			.println("if (prev_" + varID + "< " + ((Type) varType).lowerbound
					+ " || prev_" + varID + ">" + ((Type) varType).upperbound + ")");
			outStream_
					.println("	throw new RuntimeException(\" In module "
							+ this.ID + ", prev_" + varID + " value \" + prev_" + varID + " + \" out of range \");");
		} else if (varType instanceof Type
				&& ((Type) varType).type.equals("float")
					&& ((Type) varType).upperbound > ((Type) varType).lowerbound) {
				// Floats follow the same rule as ints, with the bounds written through string
				// concatenation.
				outStream_
						.println("if (" + varID + "< " + ((Type) varType).lowerbound
								+ " || " + varID + ">" + ((Type) varType).upperbound + ")");
				outStream_
						.println("	throw new RuntimeException(\" In module "
								+ this.ID + ", " + varID + " value \" + " + varID + " + \" out of range \");");
				outStream_
				.println("if (prev_" + varID + "< " + ((Type) varType).lowerbound
						+ " || prev_" + varID + ">" + ((Type) varType).upperbound + ")");
				outStream_
						.println("	throw new RuntimeException(\" In module "
								+ this.ID + ", prev_" + varID + " value \" + prev_" + varID + " + \" out of range \");");
			}
	}

	/**
	 * Walks a declaration list in the Object[] layout of monitoredVars, resolves each declared
	 * type through this.types, and emits the checks of validateSingleType for every variable name.
	 */
	private void validateTypes(Vector typesList, CodeGenerator outStream_)
			throws Exception {
		for (int i = 0; i < typesList.size(); ++i) {
			Object[] typesObj = (Object[]) typesList.elementAt(i);

			Object actualType = typesObj[0];
			Vector actualDec = (Vector) typesObj[1];

			// An unresolved type stays a plain name, which validateSingleType ignores, so such
			// variables get no checks.
			if (this.types.containsKey(actualType)) {
				actualType = this.types.get(actualType);
			}

			for (int j = 0; j < actualDec.size(); ++j) {
				String varID = (String) actualDec.elementAt(j);
				validateSingleType(varID, actualType, outStream_);
			}
		}
	}

}
