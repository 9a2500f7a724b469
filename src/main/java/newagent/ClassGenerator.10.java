package newagent;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import util.CodeGenerator;

class ClassGenerator {

	/**
	 * Each element of the three variable lists is an Object[] whose slot 0 holds the type name and
	 * slot 1 a Vector of the variable names that share that type.
	 */
	Vector monitoredVars;
	Vector controlledVars;
	Vector internalVars;

	/**
	 * Maps a user-declared type name to its Type; a name missing here goes down the built-in
	 * branch instead.
	 */
	Hashtable types;
	/**
	 * Maps each constant name to the Expr on its right-hand side; the value is cast to Expr and
	 * printed with toString.
	 */
	Hashtable constants;

	// Writes the constant fields and the declarations of the monitored, controlled and
	// internal variables to the generated source.
	private void generateVariables(CodeGenerator cg) throws Exception {
		// Every failure below ends in this catch, including the myException for an unknown type
		// and any ClassCastException from a badly shaped entry. It prints the exception and calls
		// System.exit(0), so nothing reaches the caller through the throws clause and the process
		// exits with status 0.
		try {

			// Hashtable key order is unspecified, so the order of the constant fields in the
			// output can change from run to run.
			for (Enumeration e = constants.keys(); e.hasMoreElements();) {
				Object o = e.nextElement();
				Object rhs = constants.get(o);
				String sRhs = ((Expr) rhs).toString();
				// The Java type comes from the text of the right-hand side, tested in this order:
				// a double quote gives String, exactly true or false gives boolean, a dot gives
				// double, and anything else gives int. For example 3.5 becomes double and 42
				// becomes int, while a quoted "a.b" stays String because the quote test comes
				// first.
				if (sRhs.indexOf("\"") != -1) {
					cg.println("private final String " + o + "=" + sRhs + ";");
				} else if (sRhs.equals("true") || sRhs.equals("false")) {
					cg.println("private final boolean " + o + "=" + sRhs + ";");
				} else if (sRhs.indexOf(".") != -1) {
					cg.println("private final double " + o + "=" + sRhs + ";");
				} else
					cg.println("private final int " + o + "=" + sRhs + ";");
			}
				
			for (int i = 0; i < monitoredVars.size(); i++) {
				Object vect[] = (Object[]) monitoredVars.elementAt(i);
				Vector vec = (Vector) vect[1];
				Object dataType = vect[0];
				// A user-declared type becomes the field's own class. It is constructed with the
				// group label and the variable name, so the same name appears twice in each
				// emitted line.
				if (types.containsKey(dataType)) {
					Type ty = (Type) types.get(dataType);
					float initialValue = (float) 0.0;
					String strInitialValue = "";
					String initValue = "";
					initialValue = ty.lowerbound;
					if (ty.enumeration != null) {
						initValue = ty.first;
						Iterator e = ty.enumeration.iterator();
						if (e.hasNext())
							strInitialValue = (String) (e.next());
					}
					for (int j = 0; j < vec.size(); j++) {

						String tempVar = (String) vec.elementAt(j);

						if (ty.enumeration == null) {
							if (ty.type.equals("int")) {
								cg.println("private " + dataType + " " + tempVar + " = new " + dataType
										+ "(\"monitored\", \"" + tempVar + "\");");
							} else if (ty.type.equals("boolean")) {
								cg.println("private " + dataType + " " + tempVar + " = new " + dataType
										+ "(\"monitored\", \"" + tempVar + "\");");
							} else if (ty.type.equals("real")) {
								cg.println("private " + dataType + " " + tempVar + " = new " + dataType
										+ "(\"monitored\", \"" + tempVar + "\");");
							} else if (ty.type.equals("String")) {
								cg.println("private " + dataType + " " + tempVar + " = new " + dataType
										+ "(\"monitored\", \"" + tempVar + "\");");
							}

						} else {
							cg.println(
									"private " + dataType + " " + tempVar + " = new " + dataType + "(\"monitored\", \""
											+ tempVar + "\");");
						}
					}
				} else {
					// A name that is not user-declared must be built in. int maps to INTEGER,
					// boolean to BOOLEAN, float to REAL and String to STRING. The built-in
					// spelling is float, while a user type is tested for real in ty.type.
					for (int j = 0; j < vec.size(); j++) {
						String tempVar = (String) vec.elementAt(j);
						String dt = dataType.toString();
						if (dt.equals("int")) {
							cg.println("private INTEGER " + tempVar + " = new INTEGER(\"monitored\", \"" + tempVar
									+ "\");");

						} else if (dt.equals("boolean")) {
							cg.println("private BOOLEAN " + tempVar + " = new BOOLEAN(\"monitored\", \"" + tempVar
									+ "\");");

						} else if (dt.equals("float")) {
							cg.println(
									"private REAL " + tempVar + " = new REAL(\"monitored\", \"" + tempVar + "\");");
						} else if (dt.equals("String")) {
							cg.println(
									"private STRING " + tempVar + " = new STRING(\"monitored\", \"" + tempVar + "\");");

						} else {
							// The type is neither user-declared nor built in. Compilation stops,
							// and the catch below exits the process.
							System.out.println(dt + " IS NOT A VALID TYPE --- IN MONITORED VARIABLES");
							throw new myException("Couldn't Complete compilation");
						}
					}
				}
			}
			// The blank line keeps the monitored group apart from the controlled group in the
			// output.
			cg.println();

			// Controlled variables follow the same type rules as monitored ones but are labelled
			// "controlled".
			for (int i = 0; i < controlledVars.size(); i++) {
				Object vect[] = (Object[]) controlledVars.elementAt(i);
				Vector vec = (Vector) vect[1];
				Object dataType = vect[0];
				if (types.containsKey(dataType)) {
					Type ty = (Type) types.get(dataType);
					float initialValue = (float) 0.0;
					String initValue = "";
					String strInitialValue = "";
					initialValue = ty.lowerbound;
					if (ty.enumeration != null) {
						initValue = ty.first;
						Iterator e = ty.enumeration.iterator();
						if (e.hasNext())
							strInitialValue = (String) (e.next());
					}
					for (int j = 0; j < vec.size(); j++) {
						String tempVar = (String) vec.elementAt(j);
						String init = returnInitialValue(tempVar);

						if (init.equals("")) {
							if (ty.enumeration == null) {
								if (ty.type.equals("int")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"controlled\", \"" + tempVar + "\");");
								} else if (ty.type.equals("boolean")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"controlled\", \"" + tempVar + "\");");
								} else if (ty.type.equals("real")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"controlled\", \"" + tempVar + "\");");
								} else if (ty.type.equals("String")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"controlled\", \"" + tempVar + "\");");
								}

							} else {
								cg.println("private " + dataType + " " + tempVar + " = new " + dataType
										+ "(\"controlled\", \"" + tempVar + "\");");
							}
						} else {

							if (ty.enumeration == null) {
								if (ty.type.equals("int")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"controlled\", \"" + tempVar + "\");");
								} else if (ty.type.equals("boolean")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"controlled\", \"" + tempVar + "\");");
								} else if (ty.type.equals("real")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"controlled\", \"" + tempVar + "\");");
								} else if (ty.type.equals("String")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"controlled\", \"" + tempVar + "\");");
								}

							} else {
								cg.println("private " + dataType + " " + tempVar + " = new " + dataType
										+ "(\"controlled\", \"" + tempVar + "\");");
							}

						}
					}
				} else {
					for (int j = 0; j < vec.size(); j++) {
						String tempVar = (String) vec.elementAt(j);
						String init = returnInitialValue(tempVar);
						String dt = dataType.toString();
						if (init.equals("")) {
							if (dt.equals("int")) {
								cg.println("private INTEGER " + tempVar + " = new INTEGER(\"controlled\", \"" + tempVar
										+ "\");");
							} else if (dt.equals("boolean")) {
								cg.println("private BOOLEAN " + tempVar + " = new BOOLEAN(\"controlled\", \"" + tempVar
										+ "\");");

							} else if (dt.equals("float")) {
								cg.println("private REAL " + tempVar + " = new REAL(\"controlled\", \"" + tempVar
										+ "\");");
							} else if (dt.equals("String")) {
								cg.println("private STRING " + tempVar + " = new STRING(\"controlled\", \"" + tempVar
										+ "\");");
							} else {
								System.out
										.println(dt + " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
								throw new myException(
										"Couldn't Complete compilation");
							}
						} else {
							if (dt.equals("int")) {
								cg.println("private INTEGER " + tempVar + " = new INTEGER(\"controlled\", \"" + tempVar
										+ "\");");
							} else if (dt.equals("boolean")) {
								cg.println("private BOOLEAN " + tempVar + " = new BOOLEAN(\"controlled\", \"" + tempVar
										+ "\");");

							} else if (dt.equals("float")) {
								cg.println("private REAL " + tempVar + " = new REAL(\"controlled\", \"" + tempVar
										+ "\");");
							} else if (dt.equals("String")) {
								cg.println("private STRING " + tempVar + " = new STRING(\"controlled\", \"" + tempVar
										+ "\");");
							} else {
								System.out
										.println(dt + " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
								throw new myException(
										"Couldn't Complete compilation");
							}
						}

					}
				}
			}
			cg.println();

			// Internal variables follow the same rules and are labelled "internal". The error text
			// names the group, so the failing section can be told apart.
			for (int i = 0; i < internalVars.size(); i++) {
				Object vect[] = (Object[]) internalVars.elementAt(i);
				Vector vec = (Vector) vect[1];
				Object dataType = vect[0];
				if (types.containsKey(dataType)) {
					Type ty = (Type) types.get(dataType);
					float initialValue = (float) 0.0;
					String initValue = "";
					String strInitialValue = "";
					initialValue = ty.lowerbound;
					if (ty.enumeration != null) {
						initValue = ty.first;
						Iterator e = ty.enumeration.iterator();
						if (e.hasNext())
							strInitialValue = (String) (e.next());
					}
					for (int j = 0; j < vec.size(); j++) {

						String tempVar = (String) vec.elementAt(j);
						String init = returnInitialValue(tempVar);

						if (init.equals("")) {
							if (ty.enumeration == null) {

								if (ty.type.equals("int")) {

									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"internal\", \"" + tempVar + "\");");
								} else if (ty.type.equals("boolean")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"internal\", \"" + tempVar + "\");");
								} else if (ty.type.equals("real")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"internal\", \"" + tempVar + "\");");
								} else if (ty.type.equals("String")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"internal\", \"" + tempVar + "\");");
								}

							} else {
								cg.println("private " + dataType + " " + tempVar + " = new " + dataType
										+ "(\"internal\", \"" + tempVar + "\");");
							}
						} else {

							if (ty.enumeration == null) {

								if (ty.type.equals("int")) {

									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"internal\", \"" + tempVar + "\");");
								} else if (ty.type.equals("boolean")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"internal\", \"" + tempVar + "\");");
								} else if (ty.type.equals("real")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"internal\", \"" + tempVar + "\");");
								} else if (ty.type.equals("String")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"internal\", \"" + tempVar + "\");");
								}

							} else {
								cg.println("private " + dataType + " " + tempVar + " = new " + dataType
										+ "(\"internal\", \"" + tempVar + "\");");

							}

						}
					}
				} else {
					for (int j = 0; j < vec.size(); j++) {
						String tempVar = (String) vec.elementAt(j);
						String init = returnInitialValue(tempVar);
						String dt = dataType.toString();
						if (init.equals("")) {
							if (dt.equals("int")) {
								cg.println("private INTEGER " + tempVar + " = new INTEGER(\"internal\", \"" + tempVar
										+ "\");");
							} else if (dt.equals("boolean")) {
								cg.println("private BOOLEAN " + tempVar + " = new BOOLEAN(\"internal\", \"" + tempVar
										+ "\");");

							} else if (dt.equals("float")) {
								cg.println("private REAL " + tempVar + " = new REAL(\"internal\", \"" + tempVar
										+ "\");");
							} else if (dt.equals("String")) {
								cg.println("private STRING " + tempVar + " = new STRING(\"internal\", \"" + tempVar
										+ "\");");
							} else {
								System.out
										.println(dt + " IS NOT A VALID TYPE --- IN INTERNAL VARIABLES");
								throw new myException(
										"Couldn't Complete compilation");
							}
						} else {
							if (dt.equals("int")) {
								cg.println("private INTEGER " + tempVar + " = new INTEGER(\"internal\", \"" + tempVar
										+ "\");");
							} else if (dt.equals("boolean")) {
								cg.println("private BOOLEAN " + tempVar + " = new BOOLEAN(\"internal\", \"" + tempVar
										+ "\");");

							} else if (dt.equals("float")) {
								cg.println("private REAL " + tempVar + " = new REAL(\"internal\", \"" + tempVar
										+ "\");");
							} else if (dt.equals("String")) {
								cg.println("private STRING " + tempVar + " = new STRING(\"internal\", \"" + tempVar
										+ "\");");
							} else {
								System.out
										.println(dt + " IS NOT A VALID TYPE --- IN INTERNAL VARIABLES");
								throw new myException(
										"Couldn't Complete compilation");
							}
						}

					}
				}
			}
			// These three fields are always written after every variable declaration, even when
			// all the lists are empty. justInitialized and timeStamp are emitted as String fields
			// holding "false" and "0".
			cg.println("private Hashtable initMonVars=new Hashtable();");
			cg.println("private String justInitialized=\"false\";");
			cg.println("private String timeStamp=\"0\";");
		} catch (Exception e) {
			System.out.println(e + ".......");
			System.exit(0);
		}
	}

}
