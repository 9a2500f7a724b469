/*
 * Generates Java source for launcher classes from the variable tables held in the fields.
 * generateStartUp writes one StartUp class to outFile. Its main creates an instance of the class
 * named by ID and starts two threads: one reads a new value for each monitored variable from
 * standard input and passes it to a setter, and the other polls each controlled variable's getter
 * once a second and prints it when it changes. It then writes one StartUpN file per imports entry,
 * each exposing a new instance through a server-side proxy. findType looks up a variable's
 * declared type across the monitored, controlled and internal tables, which must be filled before
 * either method is called.
 */
package newagent;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import util.CodeGenerator;

class ClassGenerator {
	String pack;

	String ID;

	/**
	 * Each element is an Object[] of {type, variable name}; each element gets its own StartUp
	 * file, numbered by its index.
	 */
	Vector imports;

	/**
	 * Each element is an Object[] of {type, Vector of names}, the same shape used by
	 * controlledVars and internalVars.
	 */
	Vector monitoredVars;

	Vector controlledVars;
    
    Vector internalVars;

	/**
	 * Maps a declared type name to the type written into the generated code; a mapping to
	 * "abstract" is ignored, so the declared name is kept.
	 */
	Hashtable types;
	
	
    /**
     * Any exception, including an unknown controlled type, prints its stack trace and exits the
     * JVM with status 1, so files written before the failure may be left incomplete.
     */
    public void generateStartUp(String outFile) {
		try {
			DataOutputStream ds = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(outFile)));
			CodeGenerator cg = new CodeGenerator(ds, "Java");
			cg.println("package " + pack + ";");
			cg.println();
			String[] packages = { "java.net", "newagent", "java.io", "evmeTra" };
			for (int i = 0; i < packages.length; i++) {
				cg.println("import " + packages[i] + ".*;");
			}
			cg.println();

			cg.println("class StartUp {");
			cg.println("\tstatic String host; ");
			cg.println("\t\tstatic {");
			cg.println("\t\t\ttry {");
			cg.println("\t\t\t\thost = InetAddress.getLocalHost().getHostName();");
			cg.println("\t\t\t} catch(Exception e) {");
			cg.println("\t\t\te.printStackTrace();");
			cg.println("\t\t}");
			cg.println("\t}");
			cg.println();
			cg.println("public static void main(String[] args) throws Exception{");

			// The instance variable takes the same name as its class, for example ID "Agent" gives
			// "final Agent Agent = new Agent();". It is final so both anonymous threads can
			// capture it.
			cg.println("\tfinal " + ID + " " + ID + " = new " + ID + "();");
			cg.println("\tnew Thread(){");
			cg.println("\tpublic void run(){");

			// Declares one local per monitored name, prefixed with "new"; for example type int
			// with names [x, y] gives "int newx, newy;". Unmapped types, whether basic or not, are
			// written as given.
			for (int i = 0; i < monitoredVars.size(); i++) {
				Object[] pair = (Object[]) monitoredVars.elementAt(i);
				Object type = pair[0];
				Vector names = (Vector) pair[1];
				if (types.containsKey(type)) {
					String temp = types.get(type) + "";
					if (!temp.equals("abstract")) {
						type = temp;
					}
				} else if (Type.isBasicType(type + "")) {
				}
				cg.print("\t\t" + type + " ");
				for (int j = 0; j < names.size(); j++) {
					if (j != 0) {
						cg.print(", ");
					}
					cg.print("new" + names.elementAt(j));
				}
				cg.println(";");
			}
			cg.println("\t\tBufferedReader buf = new BufferedReader(new InputStreamReader(java.lang.System.in));");
			cg.println("\t\twhile(true) {");
			cg.println("\t\t\ttry{");
			// Numbers the inp and inpstr locals across all variables so that their names do not
			// clash inside the single generated try block.
			int counter = 0;

			for (int i = 0; i < monitoredVars.size(); i++) {
				Object[] pair = (Object[]) monitoredVars.elementAt(i);
				Object type = pair[0];
				Vector names = (Vector) pair[1];

				cg.print("\t\t\t\t");
				for (int j = 0; j < names.size(); j++) {
					cg.println();
					cg.print("\t\t\t\tjava.lang.System.out.print(\"Enter new ");

					cg.println(names.elementAt(j) + ":\"" + ");");
					if (types.containsKey(type)) {
						String temp1 = types.get(type) + "";
						if (!temp1.equals("abstract")) {
							type = temp1;
						}
					} else if (Type.isBasicType(type + "")) {
					}

					// After the mapping, a type that matches none of boolean, int and float is
					// read as the raw input line.
					if (type.equals("boolean")) {
						cg.println("\t\t\t\tString inp" + counter
								+ " = buf.readLine();");
						cg.println("\t\t\t\tif(!inp" + counter
								+ ".toLowerCase().equals(\"true\") && !inp"
								+ counter
								+ ".toLowerCase().equals(\"false\"))");
						cg
								.println("\t\t\t\t\tthrow new Exception(\"Invalid input\");");
						cg.println("\t\t\t\tnew" + names.elementAt(j)
								+ "= new Boolean(inp" + counter
								+ ").booleanValue();");
					} else if ((type.equals("int"))) {
						cg.println("\t\t\t\tString inpstr" + counter
								+ " = buf.readLine();");
						cg.println("\t\t\t\tint inp" + counter
								+ " = Integer.parseInt(inpstr" + counter + ");");
						cg
								.println("\t\t\t\tnew" + names.elementAt(j)
										+ "= inp" + counter + ";");
					} else if ((type.equals("float"))) {
						cg.println("\t\t\t\tfloat inp" + counter
								+ " = Float.parseFloat(buf.readLine());");
						cg.println("\t\t\t\tnew" + names.elementAt(j)
								+ "= inp" + counter + ";");
					} else {
						cg.println("\t\t\t\tString inp" + counter
								+ " = buf.readLine();");
						cg
								.println("\t\t\t\tnew" + names.elementAt(j)
										+ "= inp" + counter + ";");
					}

					// The parsed value is passed to "set" plus the variable name on the instance,
					// for example setx(newx).
					cg.println("\t\t\t\t" + ID + ".set" + names.elementAt(j)
							+ "(new" + names.elementAt(j) + ");");
					cg.println();
					counter++;
				} // end for

			}

			cg.println("\t\t\tThread.sleep(1000);");
			// A bad entry or parse failure jumps here, prints the message and continues the loop,
			// which skips the remaining variables in that pass and also skips the one-second
			// pause.
			cg.println("\t\t} catch (Exception e){");
			cg
					.println("\t\t\tjava.lang.System.out.println(\"e.getMessage() is \" + e.getMessage());");
			cg.println("\t   continue;");
			cg.println("\t}");

			cg.println("\t}");
			cg.println("\t}");
			cg.println("}.start();");

			cg
					.println("//************* Output (Controlled Variables) ************************");
			cg.begin("\tnew Thread()");

			cg.println("\tpublic void run(){");
			cg
					.println("//**************** controlled variables *************");

			for (int i = 0; i < controlledVars.size(); i++) {
				Object[] pair = (Object[]) controlledVars.elementAt(i);
				Object type = pair[0];
				Vector names = (Vector) pair[1];
				if (types.containsKey(type)) {
					String temp = types.get(type) + "";
					if (!temp.equals("abstract")) {
						type = temp;
					}

				} else if (Type.isBasicType(type + "")) {

				} else {
					// Unlike monitored variables, controlled variables with an unknown type stop
					// generation here. The outer catch prints the error and exits with status 1.
					throw new RuntimeException("Invalid type " + type);

				}
				// Each controlled variable gets a prev_ copy that holds the last value printed.
				cg.print(type + " ");

				for (int j = 0; j < names.size(); j++) {
					if (j != 0) {
						cg.print(", ");
					}

					cg.print("prev_" + names.elementAt(j));
					// The seed values make the first poll print any value that differs. An int
					// or float that starts at -1, or a boolean that starts false, is not printed
					// until it changes.
					if (type.equals("int") || type.equals("float")) {
						cg.print("= -1");
					} else if (type.equals("String")) {
						cg.print("= null");
					} else if (type.equals("boolean")) {
						cg.print("= false");
					}
				}
				cg.println(";");
			}

			// Each pass reads every controlled variable through its getter and prints only the
			// values that differ from the stored prev_ copy.
			cg.println("while(true){");
			for (int k = 0; k < controlledVars.size(); k++) {
				Object[] pair1 = (Object[]) controlledVars.elementAt(k);
				Object type1 = pair1[0];
				Vector names1 = (Vector) pair1[1];
				if (types.containsKey(type1)) {

					String temp = types.get(type1) + "";
					if (!temp.equals("abstract")) {
						type1 = temp;
					}
				} else if (Type.isBasicType(type1 + "")) {

				} else {
					throw new RuntimeException("Invalid type " + type1);

				}
				cg.println();
				// The first name is declared on this line and each later name repeats the type.
				// For example, int with names [a, b] gives "int a = Agent.geta();" and then "int b
				// = Agent.getb();", with a change check emitted after each.
				cg.print("\t" + type1 + " ");
				for (int j = 0; j < names1.size(); j++) {
					if (j != 0) {
						cg.print("\t" + type1 + " ");
					}

					cg.print(names1.elementAt(j) + " = ");
					cg.println(ID + ".get" + names1.elementAt(j) + "();");
					// Change detection: != for int, float and boolean, equals for String.
					if (type1.equals("int") || type1.equals("float") || type1.equals("boolean")) {
						cg.println("\tif(" + names1.elementAt(j) + " != prev_"
								+ names1.elementAt(j) + ") {");
					} else if (type1.equals("String")) {
						cg.println("\tif(!" + names1.elementAt(j)
								+ ".equals(prev_" + names1.elementAt(j) + ")) {");
					}

					cg
							.println("\t\tjava.lang.System.out.println(\""
									+ names1.elementAt(j) + " = \""
									+ " + "
									+ names1.elementAt(j)
									+ ");");

					// The stored copy is updated only inside the change branch, so it always holds
					// the last value that was printed.
					cg.println("\t\tprev_" + names1.elementAt(j) + " = "
							+ names1.elementAt(j) + ";");
					cg.println("\t\t}");

				}
			}
			cg.println();

			// Each poll pass is followed by a one-second pause; an interruption prints its stack
			// trace and the loop keeps running.
			cg.println("try{");
			cg.println("\t\t\t\tThread.sleep(1000);");

			cg.println("\t\t}catch (Exception e){");
			cg.println("\t\t\te.printStackTrace();");
			cg.println("\t\t}");
			cg.println("\t}");
			cg.println("   }");
			cg.println("  }.start();");
			cg.println();
			cg.end();
			cg.println("}");

			// The generator is closed before ds and cg are reassigned for the per-import files.
			cg.close();

			// Unlike outFile, these paths are fixed and relative to the working directory. The
			// index supplies both the file name and the class name, for example index 0 gives
			// newagent/StartUps/StartUp0.java containing class StartUp0.
			for (int i = 0; i < imports.size(); i++) {

				ds = new DataOutputStream(new BufferedOutputStream(
						new FileOutputStream("newagent/StartUps/StartUp" + i
								+ ".java")));
				cg = new CodeGenerator(ds, "Java");

				cg.println("package " + pack + ";");
				cg.println();
				packages = new String[] { "java.net", "newagent", "java.io",
						"evmeTra" };
				for (int j = 0; j < packages.length; j++) {
					cg.println("import " + packages[j] + ".*;");
				}
				cg.println();

				cg.println("class StartUp" + i + "{");
				cg.println("\tstatic String host; ");
				cg.println("\t\tstatic {");
				cg.println("\t\t\ttry {");
				cg
						.println("\t\t\t\thost = InetAddress.getLocalHost().getHostName();");
				cg.println("\t\t\t} catch(Exception e) {");
				cg.println("\t\t\te.printStackTrace();");
				cg.println("\t\t}");
				cg.println("\t}");
				cg.println();
				cg
						.println("public static void main(String[] args) throws Exception{");
				cg
						.println("\tModuleAccessController mac = new ModuleAccessController(\"modulePerms3\");");
				// The generated code takes its port from the PROXYPORT system property; if that
				// property is unset, Integer.parseInt fails when the generated class runs.
				cg
						.println("\tint proxyPort = Integer.parseInt(System.getProperty(\"PROXYPORT\"));");
				cg.println();
				cg.println("   ServerSideProxy ssp = new ServerSideProxy(proxyPort, mac, SSLUtil.getContext(\"password\", \"serverStore\", \"server\"), null);");
				cg.println();

				// The type and name are turned into strings by concatenation, so the entries do
				// not need to be String objects.
				Object[] pair = (Object[]) imports.elementAt(i);
				String varName = pair[1] + "";
				String varType = pair[0] + "";
				cg.println("\t" + varType + " " + varName + " = new "
						+ varType + "();");
				// The new instance is registered with the proxy under its type name.
				cg.println("\tssp.makeRemote(" + varName + ", \"" + varType
						+ "\");");
				cg.println();
				cg.println("}");
				cg.println("}");
				cg.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	//finds type of the given variable name
	public String findType(String varName) {
		// The empty string is returned when no table holds the name.
		String dataType = "";

		//search for type in the list of monitored variables
		for (int j = 0; j < monitoredVars.size(); j++) {
			Object[] monitoredPair = (Object[]) monitoredVars.elementAt(j);
			for (int k = 0; k < ((Vector) monitoredPair[1]).size(); k++) {
				if (varName.equals(((Vector) monitoredPair[1]).elementAt(k))) {
					//set the variable type to the type of the matching variable
					dataType = monitoredPair[0].toString();
				}
			}
		}
		//search for type in the list of controlled variables
		for (int j = 0; j < controlledVars.size(); j++) {
			Object[] controlPair = (Object[]) controlledVars.elementAt(j);
			for (int k = 0; k < ((Vector) controlPair[1]).size(); k++) {
				if (varName.equals(((Vector) controlPair[1]).elementAt(k))) {
					//set the variable type to the type of the matching variable
					dataType = controlPair[0].toString();
				}
			}
		}
        //search for type in the list of internal variables
		for (int j = 0; j < internalVars.size(); j++) {
			Object[] internalPair = (Object[]) internalVars.elementAt(j);
			for (int k = 0; k < ((Vector) internalPair[1]).size(); k++) {
				if (varName.equals(((Vector) internalPair[1]).elementAt(k))) {
					//set the variable type to the type of the matching variable
					dataType = internalPair[0].toString();
				}
			}
		}
		// The type is returned as declared, without being mapped through types.
		return dataType;
	}
}
