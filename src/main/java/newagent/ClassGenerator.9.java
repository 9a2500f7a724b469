package newagent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import util.CodeGenerator;

/**
 * Writes Java source for one generated class through a CodeGenerator. Each entry of monitoredVars
 * and controlledVars is an Object[] whose [0] is a type key and whose [1] is a Vector of variable
 * names declared with that type.
 */
class ClassGenerator{

	/**
	 * Used as the generated constructor's name, so it must equal the generated class name.
	 */
	String ID;

	Vector monitoredVars;
	Vector controlledVars;

	/**
	 * Maps a type key to its Type. A key missing here is treated as a built-in type.
	 */
	Hashtable types;

	/**
	 * Emits one field per variable, with monitored first, then controlled, then local. Each group
	 * is separated by a blank line. The role string passed to the field's constructor is
	 * "monitored", "controlled" or "internal".
	 */
	private void generateVariablesFT(CodeGenerator codeGen, Vector monitoredVars,
					Vector controlledVars, Vector localVars, Hashtable types) throws Exception
	{
		Object[] obj;
		String varName, type;

		try
		{
			for (int i=0; i < monitoredVars.size(); i++)
			{
				obj = (Object[])monitoredVars.elementAt(i);

				Vector v = (Vector)obj[1];
				Object typeOfV = obj[0];	

				// A key found in types is used as the field's class, so type key Speed and name s1
				// give: private Speed s1 = new Speed("monitored", "s1");
				if (types.containsKey(typeOfV))
				{
					Type ty = (Type)types.get(typeOfV);	

					float f=0;
					varName=""; type="";
					float lowerbound = ty.lowerbound;

					if (ty.enumeration!=null)
					{
						String currType = ty.first;
						Iterator it = ty.enumeration.iterator();
						if (it.hasNext())
							varName = (String)it.next();
					}

					for (int j=0; j < v.size(); j++)
					{ 
						varName = (String)v.elementAt(j);
			codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"monitored\", \"" + varName + "\");");
					}
				}
	
				else
				{
					// Built-in keys map to wrapper classes: int to INTEGER, boolean to BOOLEAN,
					// float to REAL and String to STRING. For example, int x gives: private
					// INTEGER x = new INTEGER("monitored", "x");
					for (int j=0; j < v.size(); j++)
					{
						varName = (String)v.elementAt(j);
						type = typeOfV.toString();

						if (type.equals("int")){
			codeGen.println("private INTEGER " + varName + " = new INTEGER(\"monitored\", \"" + varName + "\");");
						}
						
						else if (type.equals("boolean")){
			codeGen.println("private BOOLEAN " + varName + " = new BOOLEAN(\"monitored\", \"" + varName + "\");");
						}
							
						else if (type.equals("float")){
			codeGen.println("private REAL " + varName + " = new REAL(\"monitored\", \"" + varName + "\");");
						}
							
						else if (type.equals("String")){
			codeGen.println("private STRING " + varName + " = new STRING(\"monitored\", \"" + varName + "\");");
						}
							
						else {
							System.out.println(type + " IS NOT A VALID TYPE --- IN MONITORED VARIABLES");
							// Any other key ends generation. The catch below turns this into an
							// exit rather than a thrown exception.
							throw new myException("Couldn't Complete compilation");
						}
					}
				}

			}

		codeGen.println();
			for (int i=0; i < controlledVars.size(); i++)
			{
				obj = (Object[])controlledVars.elementAt(i);

				Vector v = (Vector)obj[1];

				Object typeOfV = obj[0];	

				if (types.containsKey(typeOfV))
				{
					Type ty = (Type)types.get(typeOfV);	

					float f=0;
					varName=""; type="";
					float lowerbound = ty.lowerbound;

					if (ty.enumeration!=null)
					{
						String currType = ty.first;
						Iterator it = ty.enumeration.iterator();
						if (it.hasNext())
							varName = (String)it.next();
					}

					for (int j=0; j < v.size(); j++)
					{ 
					varName = (String)v.elementAt(j);

				if (returnInitialValue(varName).equals(""))
				{
				if (ty.enumeration == null)
				{
					// For a type found in types, the base type is matched against "real", while a
					// built-in key is matched against "float".
					if (ty.type.equals("int"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"controlled\", \"" + varName +"\");");
					else if (ty.type.equals("boolean"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"controlled\", \"" + varName +"\");");
					else if (ty.type.equals("real"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"controlled\", \"" + varName +"\");");
					else if (ty.type.equals("String"))
				codeGen.println("private " + typeOfV+ " " +varName + " = new "+ typeOfV+"(\"controlled\", \"" + varName +"\");");
				}
				else
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"controlled\", \"" + varName +"\");");
				}
				else
				{
				if (ty.enumeration == null)
				{
					if (ty.type.equals("int"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"controlled\", \"" + varName +"\");");
					else if (ty.type.equals("boolean"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"controlled\", \"" + varName +"\");");
					else if (ty.type.equals("real"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"controlled\", \"" + varName +"\");");
					else if (ty.type.equals("String"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"controlled\", \"" + varName +"\");");
				}
				else
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"controlled\", \"" + varName +"\");");
				}
					}
				}
	
				else
				{
					for (int j=0; j < v.size(); j++)
					{
						varName = (String)v.elementAt(j);
						String initVal = returnInitialValue(varName);

						type = typeOfV.toString();


			if (initVal.equals(""))
			{
						if (type.equals("int"))
			codeGen.println("private INTEGER " + varName + " = new INTEGER(\"controlled\", \"" + varName + "\");");
						else if (type.equals("boolean"))
			codeGen.println("private BOOLEAN " + varName + " = new BOOLEAN(\"controlled\", \"" + varName + "\");");
						else if (type.equals("float"))
			codeGen.println("private REAL " + varName + " = new REAL(\"controlled\", \"" + varName + "\");");
						else if (type.equals("String"))
			codeGen.println("private STRING " + varName + " = new STRING(\"controlled\", \"" + varName + "\");");
						else
						{
							System.out.println(type + " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
							throw new myException("Couldn't Complete compilation");
						}
			}
			else
			{
						if (type.equals("int"))
			codeGen.println("private INTEGER " + varName + " = new INTEGER(\"controlled\", \"" + varName + "\");");
						else if (type.equals("boolean"))
			codeGen.println("private BOOLEAN " + varName + " = new BOOLEAN(\"controlled\", \"" + varName + "\");");
						else if (type.equals("float"))
			codeGen.println("private REAL " + varName + " = new REAL(\"controlled\", \"" + varName + "\");");
						else if (type.equals("String"))
			codeGen.println("private STRING " + varName + " = new STRING(\"controlled\", \"" + varName + "\");");
						else
						{
							System.out.println(type + " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
							throw new myException("Couldn't Complete compilation");
						}
			}
					}
				}

			}
		codeGen.println();
			for (int i=0; i < localVars.size(); i++)
			{
				obj = (Object[])localVars.elementAt(i);

				Vector v = (Vector)obj[1];
				Object typeOfV = obj[0];	

				if (types.containsKey(typeOfV))
				{
					Type ty = (Type)types.get(typeOfV);	

					float f=0;
					varName=""; type="";
					float lowerbound = ty.lowerbound;

					if (ty.enumeration!=null)
					{
						String currType = ty.first;
						Iterator it = ty.enumeration.iterator();
						if (it.hasNext())
							varName = (String)it.next();
					}

					for (int j=0; j < v.size(); j++)
					{ 
					varName = (String)v.elementAt(j);

				if (returnInitialValue(varName).equals(""))
				{
				if (ty.enumeration == null)
				{
					if (ty.type.equals("int"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"internal\", \"" + varName +"\");");
					else if (ty.type.equals("boolean"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"internal\", \"" + varName +"\");");
					else if (ty.type.equals("real"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"internal\", \"" + varName +"\");");
					else if (ty.type.equals("String"))
				codeGen.println("private " + typeOfV+ " " +varName + " = new "+ typeOfV+"(\"internal\", \"" + varName +"\");");
				}
				else
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"internal\", \"" + varName +"\");");
				}
				else
				{
				if (ty.enumeration == null)
				{
					if (ty.type.equals("int"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"internal\", \"" + varName +"\");");
					else if (ty.type.equals("boolean"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"internal\", \"" + varName +"\");");
					else if (ty.type.equals("real"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"internal\", \"" + varName +"\");");
					else if (ty.type.equals("String"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"internal\", \"" + varName +"\");");
				}
				else
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"internal\", \"" + varName +"\");");
				}
					}
				}
	
				else
				{
					for (int j=0; j < v.size(); j++)
					{
						varName = (String)v.elementAt(j);
						String initVal = returnInitialValue(varName);

						type = typeOfV.toString();


			if (initVal.equals(""))
			{
						if (type.equals("int"))
			codeGen.println("private INTEGER " + varName + " = new INTEGER(\"internal\", \"" + varName + "\");");
						else if (type.equals("boolean"))
			codeGen.println("private BOOLEAN " + varName + " = new BOOLEAN(\"internal\", \"" + varName + "\");");
						else if (type.equals("float"))
			codeGen.println("private REAL " + varName + " = new REAL(\"internal\", \"" + varName + "\");");
						else if (type.equals("String"))
			codeGen.println("private STRING " + varName + " = new STRING(\"internal\", \"" + varName + "\");");
						else
						{
							System.out.println(type + " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
							throw new myException("Couldn't Complete compilation");
						}
			}
			else
			{
						if (type.equals("int"))
			codeGen.println("private INTEGER " + varName + " = new INTEGER(\"internal\", \"" + varName + "\");");
						else if (type.equals("boolean"))
			codeGen.println("private BOOLEAN " + varName + " = new BOOLEAN(\"internal\", \"" + varName + "\");");
						else if (type.equals("float"))
			codeGen.println("private REAL " + varName + " = new REAL(\"internal\", \"" + varName + "\");");
						else if (type.equals("String"))
			codeGen.println("private STRING " + varName + " = new STRING(\"internal\", \"" + varName + "\");");
						else
						{
							System.out.println(type + " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
							throw new myException("Couldn't Complete compilation");
						}
			}
					}
				}

			}
	// These fields are written once, after all variable fields. Generated checkMonVars reads
	// initMonVars.
	codeGen.println("private Hashtable initMonVars=new Hashtable();");
	codeGen.println("private String justInitialized=\"false\";");
	codeGen.println("private String timeStamp=\"0\";");
		}
		catch(Exception E)
		{
			// Every failure, including myException, is printed, and then the JVM exits with status
			// 0. No exception leaves this method.
			System.out.println(E+".......");
			System.exit(0);
		}
	}


	private void generateConstructor(CodeGenerator codeGen) throws Exception
	{
		codeGen.println();
		// codeGen.begin opens a block that codeGen.end closes. Every begin in this class is paired
		// with an end.
		codeGen.begin("public " + ID + "()");
		codeGen.println("\tNAME = this.getClass().getName();");
		codeGen.end();
	}

	private void generateFunGetVariables(CodeGenerator codeGen) throws Exception
	{
		codeGen.begin("public Hashtable getVariables() ");
		// The check counts type groups, not names. A group with an empty name Vector still causes
		// htable to be declared.
		if (monitoredVars.size() > 0 || controlledVars.size() > 0)
		{
			codeGen.println();
			codeGen.println("Hashtable htable = new Hashtable();\n");
		}

		for (int i=0; i < monitoredVars.size(); i++)
		{
			Vector v = (Vector)((Object[])monitoredVars.elementAt(i))[1];
		
			for (int j=0; j < v.size(); j++)
			{
				String varName = (String)v.elementAt(j);
				codeGen.println("htable.put(\"" +varName+ "\", " +varName+ ".toString());");
			}
		}

		for (int i=0; i < controlledVars.size(); i++)
		{
			Vector v = (Vector)((Object[])controlledVars.elementAt(i))[1];
		
			for (int j=0; j < v.size(); j++)
			{
				String varName = (String)v.elementAt(j);
				codeGen.println("htable.put(\"" +varName+ "\", " +varName+ ".toString());");
			}
		}

		// This must test the same condition as above, so that "return htable" is emitted only when
		// htable was declared. When both lists are empty, the generated method returns null. Local
		// variables are never included.
		if (monitoredVars.size() > 0 || controlledVars.size() > 0)
		{
			codeGen.println();
			codeGen.println("return htable;");
		}
		else
			codeGen.println("return null;");
		codeGen.end();
		codeGen.println("\n");
	}

	/**
	 * Does the same as generateFunGetVariables, but reads the lists passed in rather than the
	 * fields.
	 */
	private void generateFunGetVariablesFT(CodeGenerator codeGen, Vector monitoredVars,
					Vector controlledVars, Vector localVars, Hashtable types) throws Exception
	{
		codeGen.begin("public Hashtable getVariables() ");
		if (monitoredVars.size() > 0 || controlledVars.size() > 0)
		{
			codeGen.println();
			codeGen.println("Hashtable htable = new Hashtable();\n");
		}

		for (int i=0; i < monitoredVars.size(); i++)
		{
			Vector v = (Vector)((Object[])monitoredVars.elementAt(i))[1];
		
			for (int j=0; j < v.size(); j++)
			{
				String varName = (String)v.elementAt(j);
				codeGen.println("htable.put(\"" +varName+ "\", " +varName+ ".toString());");
			}
		}

		for (int i=0; i < controlledVars.size(); i++)
		{
			Vector v = (Vector)((Object[])controlledVars.elementAt(i))[1];
		
			for (int j=0; j < v.size(); j++)
			{
				String varName = (String)v.elementAt(j);
				codeGen.println("htable.put(\"" +varName+ "\", " +varName+ ".toString());");
			}
		}

		if (monitoredVars.size() > 0 || controlledVars.size() > 0)
		{
			codeGen.println();
			codeGen.println("return htable;");
		}
		else
			codeGen.println("return null;");
		codeGen.end();
		codeGen.println("\n");
	}

	/**
	 * Resets the initialized flag of every monitored and controlled variable. Local variables are
	 * not reset.
	 */
	private void generateFunSetAllFalse(CodeGenerator codeGen) throws Exception
	{
		codeGen.begin("private void setAllFalse()");

		for (int i=0; i < monitoredVars.size(); i++)
		{
			Vector v = (Vector)((Object[])monitoredVars.elementAt(i))[1];
		
			for (int j=0; j < v.size(); j++)
			{
				String varName = (String)v.elementAt(j);
				codeGen.println(varName +".setHasBeenInitialized(\"false\");");
			}
		}

		for (int i=0; i < controlledVars.size(); i++)
		{
			Vector v = (Vector)((Object[])controlledVars.elementAt(i))[1];
		
			for (int j=0; j < v.size(); j++)
			{
				String varName = (String)v.elementAt(j);
	codeGen.println(varName +".setHasBeenInitialized(\"false\");");
			}
		}

		codeGen.end();
	}


	private void generateFunSetAllFalseFT(CodeGenerator codeGen, Vector monitoredVars,
					Vector controlledVars, Vector localVars, Hashtable types) throws Exception
	{
		codeGen.begin("private void setAllFalse()");

		for (int i=0; i < monitoredVars.size(); i++)
		{
			Vector v = (Vector)((Object[])monitoredVars.elementAt(i))[1];
		
			for (int j=0; j < v.size(); j++)
			{
				String varName = (String)v.elementAt(j);
				codeGen.println(varName +".setHasBeenInitialized(\"false\");");
			}
		}

		for (int i=0; i < controlledVars.size(); i++)
		{
			Vector v = (Vector)((Object[])controlledVars.elementAt(i))[1];
		
			for (int j=0; j < v.size(); j++)
			{
				String varName = (String)v.elementAt(j);
	codeGen.println(varName +".setHasBeenInitialized(\"false\");");
			}
		}

		codeGen.end();

	}

	/**
	 * The generated method returns true only when every name from getMonVars is a key of
	 * initMonVars. With no monitored variables it returns true.
	 */
	private void generateFunCheckMonVars(CodeGenerator codeGen) throws Exception
	{
		codeGen.begin("private boolean checkMonVars()");

		codeGen.println("Vector MonVars = getMonVars();");
		codeGen.println("for (int i=0; i<MonVars.size(); i++)");
		codeGen.println("{");
		codeGen.println("if(!(initMonVars.containsKey(MonVars.elementAt(i)) ) )");
		codeGen.println("return false;");
		codeGen.println("}");
		codeGen.println("return true;");

		codeGen.end();
	}


	/**
	 * Names are added in declaration order, group by group.
	 */
	private void generateFunGetMonVars(CodeGenerator codeGen) throws Exception
	{
		codeGen.begin("private Vector getMonVars()");
		codeGen.println("Vector MonVars = new Vector();");

		for (int i=0; i < monitoredVars.size(); i++)
		{
			Vector v = (Vector)((Object[])monitoredVars.elementAt(i))[1];
		
			for (int j=0; j < v.size(); j++)
			{
				String varName = (String)v.elementAt(j);
				codeGen.println("MonVars.add(\"" + varName + "\");");
			}
		}

		codeGen.println("return MonVars;");

		codeGen.end();
	}

	private void generateFunGetMonVarsFT(CodeGenerator codeGen, Vector monitoredVars,
					Vector controlledVars, Vector localVars, Hashtable types) throws Exception
	{
		codeGen.begin("private Vector getMonVars()");
		codeGen.println("Vector MonVars = new Vector();");

		for (int i=0; i < monitoredVars.size(); i++)
		{
			Vector v = (Vector)((Object[])monitoredVars.elementAt(i))[1];
		
			for (int j=0; j < v.size(); j++)
			{
				String varName = (String)v.elementAt(j);
				codeGen.println("MonVars.add(\"" + varName + "\");");
			}
		}

		codeGen.println("return MonVars;");

		codeGen.end();
	}


	/**
	 * Emits an if / else-if chain that dispatches on the variable name. A matching branch parses
	 * the value, stores it and runs evaluate().
	 */
	private void generateFunEvalMonitoredVars(CodeGenerator codeGen) throws Exception
	{
		try {
		codeGen.begin("public Hashtable evaluateMonitoredVariable(String varName, String value) throws Exception ");
		codeGen.println("Hashtable htable = new Hashtable();");
		for (int i=0; i < monitoredVars.size(); i++)
		{
			Object [] o = (Object[])monitoredVars.elementAt(i);
			Object obj = o[0];
			// For a key not found in types this is null. The cast at the last else then fails, and
			// the catch below exits the program.
			Object type = types.get(obj);
			String elemType = obj.toString();
			
			Vector v = (Vector)o[1];
			String VName = "";
			
			// Only float is renamed, to double. Every other key keeps its name or takes the base
			// type from its Type.
			if (elemType.equals("int"))
				elemType = "int";
			else if (elemType.equals("boolean"))
				elemType = "boolean";
			else if (elemType.equals("float"))
				elemType = "double";
			else if (elemType.equals("String"))
				elemType = "String";
			else
				elemType = ((Type)type).type;


			for (int j=0; j < v.size(); j++)
			{
				VName = (String)v.elementAt(j);
				// Only the first name of the first group opens the chain with "if". For the
				// emitted chain to be valid Java, that first group must hold at least one name.
				if ( (i==0) && (j==0) )
					codeGen.begin("if(varName.equals(\""+ VName +"\"))");
				else
					codeGen.begin("else if(varName.equals(\""+ VName +"\"))");

				// The value is stored before evaluate() runs, so evaluate sees the new value.
				codeGen.println(VName + ".setInit(\"false\");");

				// The string is parsed to match the base type. A Type whose base is "real" falls
				// through to the last else and is passed the raw string.
				if (elemType.equals("int"))
					codeGen.println(VName + ".setValue((Integer.valueOf(value)).intValue());");
				else if (elemType.equals("double"))
					codeGen.println(VName + ".setValue((Double.valueOf(value)).doubleValue());");
				else if (elemType.equals("boolean"))	
					codeGen.println(VName + ".setValue((Boolean.valueOf(value)).booleanValue());");
				else if (elemType.equals("abstract"))	
					codeGen.println(VName + ".setValue((Abstract.valueOf(value)).abstractValue());");
				else
					codeGen.println(VName + ".setValue(value);");

				// The result of evaluate replaces the empty table. That result is what the
				// generated method returns for a known name.
				codeGen.println("htable = evaluate();");
				codeGen.end();
			}	

		}

		// not EVEN  a monitored variable...
		if(monitoredVars.size()>0)
		{
			codeGen.begin("else ");
			codeGen.println("System.out.println(\"Incorrect monitored Variable\");");
			codeGen.end();
		}
		

		codeGen.println("return htable;");
		codeGen.end();
		}
		catch(Exception E)
		{
			// As in generateVariablesFT, any failure is printed, and then the JVM exits with
			// status 0.
			System.out.println(E+".......");
			System.exit(0);
		}
	}


}
