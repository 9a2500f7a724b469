package newagent;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import util.CodeGenerator;

/**
 * <p> The sins.SINSAgent generator.
 * <p> The ClassGenerator class generates the Java source of an agent implementation.
 * 
 */
class ClassGenerator {

	/**
	 * The agent name, used as the name of the generated class
	 */
	String ID;

	/**
	 * The package of the agent and of the interfaces it imports
	 */
	String pack;

	/**
	 * Pairs of type and variable name that this agent imports
	 */
	Vector imports;

	/**
	 * Pairs of data type and variable names that this agent has in its
	 * MONITORED clause
	 */
	Vector monitoredVars;

	/**
	 * Pairs of data type and variable names that this agent has in its
	 * CONTROLLED clause
	 */
	Vector controlledVars;

	/**
	 * Pairs of data type and variable names that this agent has in its
	 * INTERNAL clause
	 */
	Vector internalVars;

	/**
	 * Monitored Variables for the Fault Tolerant version of the agent
	 */
	Vector monitoredVarsFT;

	/**
	 * Internal Variables for the Fault Tolerant version of the agent
	 */
	Vector internalVarsFT;

	/**
	 * Controlled Variables for the Fault Tolerant version of the agent
	 */
	Vector controlledVarsFT;

	/**
	 * Dummy typesFT table
	 */
	Hashtable typesFTDummy;

	/**
	 * Flag indicating whether the agent is reactive
	 */
	boolean isReactive;


	/**
	 * Generates the getInternalVariables() method for the Fault Tolerant
	 * version of the agent whose ID is "ID"
	 */
	private void generateFunGetInternalVariablesFT(CodeGenerator cg,  Vector monitoredVarsMain, Vector controlledVarsMain,
			Vector internalVarsMain, Hashtable typesFT)throws Exception {
		cg.println("/* (non-Javadoc)");
		cg.println(" * @see sins.agent.AgentObject#getMonitoredVariable()");
		cg.println(" */");
		cg.begin("public ArrayList getInternalVariables() throws Exception "); 
		// a1 is declared only when there are internal variables. With none, the generated method
		// returns null rather than an empty list.
		if(internalVarsMain.size() > 0)
		{
			cg.println();
			cg.println("ArrayList a1 = new ArrayList();");
		}
		for(int i = 0; i<internalVarsMain.size(); i++)
		{
			Object[] pair = (Object[])internalVarsMain.elementAt(i);
			Vector vec = ((Vector)pair[1]);
			for(int j=0; j<vec.size(); j++)
			{
				String tempVar = (String)vec.elementAt(j); 
				// Names are emitted as variable references, so each one must be a field of the
				// generated class.
				cg.println("a1.add("+ tempVar + ");"); 
			}
		}
		if(internalVarsMain.size() > 0)
		{
			cg.println();
			cg.println("return a1;");
		}
		else
			cg.println("return null;");
		cg.end();
		cg.println();
	}

	/**
	 * Generates the evaluate() method for the agent whose
	 * ID is "ID"
	 */
	private void generateFunEvaluate(CodeGenerator cg) throws Exception {
		cg.begin("public Hashtable evaluate() throws Exception ");
		cg.println();
		// The "##1" tag marks the regular evaluate(). The fault-tolerant variant prints "##2".
		cg.println("System.out.println(\"evaluate() ##1 called\");");
		cg.println("boolean flag = false;");
		generateDefinitions(cg);
		cg.end();
		cg.println("\n");
	}

	/**
	 * Generates the evaluate() method for the Fault Tolerant
	 * version of the agent whose ID is "ID"
	 */
	private void generateFunEvaluateFT(CodeGenerator cg,  Vector monitoredVarsMain, Vector controlledVarsMain,
			Vector internalVarsMain, Hashtable typesFT) throws Exception {
		cg.begin("public Hashtable evaluate() throws Exception ");
		cg.println();
		cg.println("System.out.println(\"evaluate()##2 called\");");
		generateDefinitionsFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
		cg.end();
		cg.println("\n");
	}

	/**
	 * Generates the getGroups() method for the agent whose ID is "ID"
	 */
	private void generateFunGetGroups(CodeGenerator cg) throws Exception {

		cg.begin("public ArrayList getGroups() throws Exception "); 
		cg.println();
		cg.println("ArrayList a1 = new ArrayList();");

		/* for each monitored variable */
		for(int i = 0; i<monitoredVars.size(); i++)
		{
			Object[] pair = (Object[])monitoredVars.elementAt(i);
			Vector vec = ((Vector)pair[1]); 			//also the group name 
			for(int j=0; j<vec.size(); j++)
			{
				String tempVar = (String)vec.elementAt(j); 
				// Names are emitted as quoted string literals, not as references. For example,
				// variable "temp" yields a1.add("temp");
				cg.println("a1.add(\"" + tempVar + "\");");
			} 

		}
		cg.println("return a1;");
		cg.end();
	}

	/**
	 * Generates the getGroups() method for the Fault Tolerant
	 * version of the agent whose ID is "ID"
	 */
	private void generateFunGetGroupsFT(CodeGenerator cg,  Vector monitoredVarsMain, Vector controlledVarsMain,
			Vector internalVarsMain, Hashtable typesFT)throws Exception {
		cg.begin("public ArrayList getGroups() throws Exception "); 
		cg.println();
		cg.println("ArrayList a1 = new ArrayList();");

		/* for each monitored variable */
		for(int i = 0; i<monitoredVarsMain.size(); i++)
		{
			Object[] pair = (Object[])monitoredVarsMain.elementAt(i);
			Vector vec = ((Vector)pair[1]); 			//also the group name 
			for(int j=0; j<vec.size(); j++)
			{
				String tempVar = (String)vec.elementAt(j); 
				// Same rule as getGroups(): each monitored variable name becomes a quoted group
				// name.
				cg.println("a1.add(\"" + tempVar + "\");");
			} 
		}
		cg.println("return a1;");
		cg.end();
	}

	/**
	 * Generates the FT variables, methods, type declarations, 
	 * and accessor methods for the Fault Tolerant version of 
	 * the agent whose ID is "ID"
	 */
	public void generateClassFT(String outFile) {
		try {
			System.out.println("IN Generate ClassFT OUTfile name "+outFile);

			DataOutputStream ds = new DataOutputStream(new BufferedOutputStream (new FileOutputStream (outFile)));
			CodeGenerator cg = new CodeGenerator(ds, "Java");

			String packages[] = {"java.util", "java.io", "newagent", pack};
			for (int i = 0; i < packages.length; i++)
				cg.println("import " + packages[i] + ".*;");
			cg.println();
			cg.println("import sins.SINSAgent;");
			cg.println("import sins.SINSVariable;");
			cg.println();

			// The generated class is named by ID, so the Secondary rename depends on the ID text
			// appearing in the source.
			cg.begin("public class " + ID + " extends SINSAgent ");
			CreateVariablesForFT();
			generateVariablesFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateConstructor(cg);
			generateFunGetVariablesFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunSetAllFalseFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunCheckMonVars(cg);
			generateFunGetMonVarsFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunEvalMonitoredVarsFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunHandleVariableFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunEvalInterface(cg);
			generateFunGetInterfaces(cg);
			generateFunctions(cg);

			// imports variables need to be loaded using the connection agent
			for(int i=0; i<imports.size(); i++) {
				Object[] pair = (Object[])imports.elementAt(i); 
				String varName = pair[1] + "";
				String varType = pair[0] + "";

				cg.println("I" + varType  + " " + varName + " = (I" + varType + ")" +
						"ConnectionAgent.getInstance(I" + varType + ".class, " + 
						"\"" + varType + "\");");
			}

			// generate variable getters and accessor methods for Fault Tolerant version of agent
			cg.println();
			generateFunGetControlledVariablesFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunGetMonitoredVariablesFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunGetInternalVariablesFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateAccessorMethodsFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunEvaluateFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunGetGroupsFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);

			// generate data type definitions for Fault tolerant version of agent
			generateTypeClassesFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateWrapperClassesFT(cg, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);

			cg.end();
			cg.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Used to create a pair data structure.
	 */
	private Object[] pair(Object a, Object b) { 
		// Callers read slot 0 as the data type and slot 1 as the name or the Vector of names.
		Object[] returnVal = new Object[2];
		returnVal[0] = a; returnVal[1] = b;
		return returnVal;
	}

	/**
	 * The generator for the primary agent.
	 * Reads the generated "Original" agent source and writes
	 * it as the primary agent. 
	 */
	public void generateClassPrimary(String outFile) {
		try {
			// input file has same name as the outfile, except that it has the "Original" suffix
			String outFileOriginal = outFile.replaceAll("\\.java$", "Original.java");

			InputStream f = new FileInputStream(outFileOriginal);

			// The whole file is taken in one read of available() bytes. A short read ends the JVM
			// with status 1 instead of writing a partial agent.
			int size = f.available();
			byte[] b = new byte[size];

			if (f.read(b) != size) {
				System.out.println("Unable to generate agents");
				System.exit(1);
			}
			f.close();
			// read file into string
			String Agent = new String(b, 0, size);
			// Replace string conditions with the boolean literal
			Agent = Agent.replaceAll("if\\(\"true\"\\)", "if("+ "true" + ")");

			// obtain agent name, controlled variables, types of controlled variables 
			String agentName = this.ID;	
			for (int i = 0; i < this.controlledVars.size(); i++) {
				Object[] pair = (Object[])this.controlledVars.elementAt(i);
				Vector vec = ((Vector)pair[1]); 	
				Object dataType = pair[0];

				Vector<String> controlledVars_ = new Vector<String>();
				for(int j=0; j<vec.size(); j++) {
					//variable names
					String s = (String)vec.elementAt(j);
				}		
			}


			// Generate the file
			OutputStream f1 = new FileOutputStream(outFile);
			// getBytes() and new String(b, 0, size) both use the platform default charset, so the
			// text round-trips unchanged only when both steps run on the same platform.
			byte[] buf = Agent.getBytes();
			f1.write(buf);
			f1.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}	
	}

	/**
	 * The generator for the secondary agent.
	 * Reads the generated "Original" agent source and writes
	 * it as the secondary agent, with the class renamed. 
	 */
	public void generateClassSecondary(String outFile) {
		try {
			String outFileOriginal = outFile.replaceAll("\\.java$", "Original.java");

			InputStream f = new FileInputStream(outFileOriginal);

			int size = f.available();
			byte[] b = new byte[size];

			if (f.read(b) != size) {
				System.out.println("Unable to generate agents");
				System.exit(1);
			}
			f.close();

			// delete the original version
			File file = new File(outFileOriginal);
			// Deleting the Original file here means this method must run after
			// generateClassPrimary, which reads the same file; calling them in the other order
			// leaves the primary with nothing to read.
			file.delete();

			// read file into string
			String Agent = new String(b, 0, size);

			// obtain outfile, agent name, controlled variables, types of controlled variables 
			String outFileSecondary = outFile.replaceAll("\\.java$", "Secondary.java");			
			String agentName = this.ID;	
			for (int i = 0; i < this.controlledVars.size(); i++) {
				Object[] pair = (Object[])this.controlledVars.elementAt(i);
				Vector vec = ((Vector)pair[1]); 	
				Object dataType = pair[0];

				Vector<String> controlledVars_ = new Vector<String>();
				for(int j=0; j<vec.size(); j++) {
					//variable names
					String s = (String)vec.elementAt(j);
				}		
			}

			//make sure Secondary name is different
			Agent = Agent.replaceAll("\\b"+agentName+"\\b", agentName+ "Secondary");

			// Generate the file
			OutputStream f1 = new FileOutputStream(outFileSecondary);
			byte[] buf = Agent.getBytes();
			f1.write(buf);
			f1.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}	
	}

	/**
	 * Primary class generator. 
	 * Generates an agent implementation into the "Original" variant of 'outFile'
	 */
	public void generateClass(String outFile) {
		try {
			// output generated Agent with suffix "Original"
			System.out.println("IN Generate Class OUTfile name "+outFile);
			// generateClassPrimary and generateClassSecondary both read the Original file written
			// here, so this method must run first.
			String	outFileOriginal = outFile.replaceFirst("\\.java$", "Original.java");
			DataOutputStream ds = new DataOutputStream(new BufferedOutputStream (new FileOutputStream (outFileOriginal)));
			CodeGenerator cg = new CodeGenerator(ds, "Java");
			// Agent name is "ID"
			String packages[] = {"java.util", "java.io", "newagent", pack};
			for (int i = 0; i < packages.length; i++)
				cg.println("import " + packages[i] + ".*;");
			cg.println();
			cg.println("import sins.SINSAgent;");
			cg.println("import sins.SINSVariable;");
			cg.println();

			// The class name is ID. generateClassSecondary later renames every occurrence of ID as a
			// whole word in the Original source.
			cg.begin("public class " + ID + " extends SINSAgent ");

			printDefinitions();
			generateVariables(cg);
			generateConstructor(cg);
			generateFunGetVariables(cg);
			generateFunSetAllFalse(cg);
			generateFunCheckMonVars(cg);
			generateFunGetMonVars(cg);
			//Generates code for evaluate monitored variables function
			generateFunEvalMonitoredVars(cg);
			//Generates code for handle variable function
			generateFunHandleVariable(cg);
			//Generates code for EvaluateInterface
			generateFunEvalInterface(cg);
			//Generates getInterfaces function for agent
			generateFunGetInterfaces(cg);
			generateFunctions(cg);

			// imports variables need to be loaded using the connection agent
			for(int i=0; i<imports.size(); i++) {
				Object[] pair = (Object[])imports.elementAt(i); 
				String varName = pair[1] + "";
				String varType = pair[0] + "";

				cg.println("I" + varType  + " " + varName + " = (I" + varType + ")" +
						"ConnectionAgent.getInstance(I" + varType + ".class, " + 
						"\"" + varType + "\");");
			}

			// generate variable getters and accessor methods
			cg.println();
			generateFunGetControlledVariables(cg);
			generateFunGetMonitoredVariables(cg);
			generateFunGetInternalVariables(cg);
			generateAccessorMethods(cg);
			generateFunEvaluate(cg);
			generateFunGetGroups(cg);

			// generate data type definitions
			generateTypeClasses(cg);
			generateWrapperClasses(cg);


			cg.end();
			cg.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}


	/**
	 * Generates the wrapper classes for SINSVariable
	 * e.g.: INTEGER, REAL, BOOLEAN, and STRING. 
	 * 
	 */
	private void generateWrapperClasses(CodeGenerator cg) throws Exception {
		boolean fBoolean = false;
		boolean fInteger = false;
		boolean fString = false;
		boolean fReal = false;

		// These flags collect the distinct types across all three clauses, so each wrapper class
		// is emitted at most once however many variables share a type.
		for (int i = 0; i < monitoredVars.size(); i++) {
			Object[] pair = (Object[])monitoredVars.elementAt(i);
			String dataType = pair[0].toString();
			if(dataType.equals("int")){
				fInteger= true;
			}
			else if(dataType.equals("boolean")){
				fBoolean= true;
			}
			else if(dataType.equals("String")){
				fString= true;
			}
			else if(dataType.equals("float")){
				fReal= true;
			}
		}

		/* Find out what variables you need in the first place */
		for (int i = 0; i < controlledVars.size(); i++) {
			Object[] pair = (Object[])controlledVars.elementAt(i);
			String dataType = pair[0].toString();
			if(dataType.equals("int")){
				fInteger= true;
			}
			else if(dataType.equals("boolean")){
				fBoolean= true;
			}
			else if(dataType.equals("String")){
				fString= true;
			}
			else if(dataType.equals("float")){
				fReal= true;
			}
		}

		/* Find out what variables you need in the first place */
		for (int i = 0; i <internalVars.size(); i++) {
			Object[] pair = (Object[])internalVars.elementAt(i);
			String dataType = pair[0].toString();
			System.out.println( dataType );
			if(dataType.equals("int")){
				fInteger= true;
				System.out.println( "Found a integer" );
			}
			else if(dataType.equals("boolean")){
				fBoolean= true;
			}
			else if(dataType.equals("String")){
				fString= true;
			}
			else if(dataType.equals("float")){
				fReal= true;
			}
		}



		/* If it has an integer, generate the integer wrapper */
		if (fInteger)
			printWrapperClass(cg, "INTEGER", "int","yint");

		/*If it has a boolean variable generate boolean wrapper */
		if (fBoolean)
			printWrapperClass(cg, "BOOLEAN", "boolean", "ybool");

		/*                If it has a string variable generate string wrapper */
		if (fString)
			printWrapperClass(cg, "STRING", "String", "ystring");

		/*               If it has a real variable generate real wrapper */
		if (fReal)
			printWrapperClass(cg, "REAL", "double", "yreal");
	}

	/**
	 * Generates the wrapper classes for SINSVariable
	 * and only when there is at least 1 variable of a specific
	 * data type (e.g., integer) 
	 */
	private void generateWrapperClassesFT (CodeGenerator cg, Vector monitoredVarsMain, Vector controlledVarsMain,
			Vector internalVarsMain, Hashtable typesFT) throws Exception
	{
		boolean fBoolean = false;
		boolean fInteger = false;
		boolean fString = false;
		boolean fReal = false;

		for (int i = 0; i < monitoredVarsMain.size(); i++)
		{
			Object[] pair = (Object[])monitoredVarsMain.elementAt(i);
			String dataType = pair[0].toString();
			if(dataType.equals("int")){
				fInteger= true;
			}
			else if(dataType.equals("boolean")){
				fBoolean= true;
			}
			else if(dataType.equals("String")){
				fString= true;
			}
			else if(dataType.equals("float")){
				fReal= true;
			}
		}

		/* Find out what variables you need in the first place */
		for (int i = 0; i < controlledVarsMain.size(); i++)
		{
			Object[] pair = (Object[])controlledVarsMain.elementAt(i);
			String dataType = pair[0].toString();
			if(dataType.equals("int")){
				fInteger= true;
			}
			else if(dataType.equals("boolean")){
				fBoolean= true;
			}
			else if(dataType.equals("String")){
				fString= true;
			}
			else if(dataType.equals("float")){
				fReal= true;
			}
		}

		/* Find out what variables you need in the first place */
		for (int i = 0; i <internalVarsMain.size(); i++)
		{
			Object[] pair = (Object[])internalVarsMain.elementAt(i);
			String dataType = pair[0].toString();
			if(dataType.equals("int")){
				fInteger= true;
			}
			else if(dataType.equals("boolean")){
				fBoolean= true;
			}
			else if(dataType.equals("String")){
				fString= true;
			}
			else if(dataType.equals("float")){
				fReal= true;
			}
		}

		/* If it has an integer, generate the integer wrapper */
		if (fInteger)
			printWrapperClass(cg, "INTEGER", "int", "yint");

		/*If it has a boolean variable generate boolean wrapper */
		if (fBoolean)
			printWrapperClass(cg, "BOOLEAN", "boolean", "ybool");

		/*                If it has a string variable generate string wrapper */
		if (fString)
			printWrapperClass(cg, "STRING", "String", "ystring");

		/*               If it has a real variable generate real wrapper */
		if (fReal)
			printWrapperClass(cg, "REAL", "double", "yreal");
	}

	/**
	 * Generates a SINSVariable wrapper class for a built-in type
	 */
	private void printWrapperClass(CodeGenerator cg, String typeName, String varInbuiltType, String typeNameVar) throws Exception {
		cg.begin("class " + typeName + " implements SINSVariable");
		cg.println("private String type = null;");
		cg.println("private String name = null;");
		cg.println("private " + varInbuiltType + " prev_" + typeNameVar + "," + typeNameVar + ";");
		cg.println("private String init;");
		cg.println("private String hasBeenInitialized = \"false\";");
		cg.println("private long ts=0;");
		cg.println("private boolean changed=false;");
		cg.println();  

		cg.begin("public " + typeName + "(String t,String n," + varInbuiltType + " v)");
		cg.println("setType(t);");
		cg.println("setName(n);");
		cg.println("this." + typeNameVar + " = v;");
		cg.println("prev_" + typeNameVar + "=" + typeNameVar + ";");
		cg.end();
		cg.println();
		// Constructor without an initial value
		cg.begin("public " + typeName + "(String t,String n)");
		cg.println("setType(t);");
		cg.println("setName(n);");
		cg.end();
		cg.println();
		cg.begin("public String toString()");
		cg.println("return String.valueOf("+typeNameVar+");");
		cg.end();
		cg.println();
		cg.begin("public void setValue(" + varInbuiltType + " " + "dummy)");
		// A monitored variable whose init is "true" gets the new value in both prev and current,
		// so no difference is recorded. Otherwise the old value shifts into prev.
		cg.println("if(type.equals(\"monitored\"))");
		cg.println("{");
		cg.println(" if(init.equals(\"true\"))");
		cg.println("  {");
		cg.println("   prev_" + typeNameVar + "=dummy;");
		cg.println("  " + typeNameVar + "=dummy;");
		cg.println("   hasBeenInitialized = \"true\";");
		cg.println("  }");
		cg.println(" else ");
		cg.println("  {");
		cg.println("   prev_" + typeNameVar + "=" + typeNameVar + ";");
		cg.println("  " + typeNameVar + "=dummy;");
		cg.println("  }");
		cg.println("}");
		cg.println("else");
		cg.println("{");
		// For other variables, the first call, while init is null or hasBeenInitialized is
		// "false", loads both prev and current and sets init to "true". Later calls shift the old
		// value into prev and set init back to "false".
		cg.println("\tif(init == null||hasBeenInitialized.equals(\"false\"))");
		cg.println("\t{");
		cg.println("   prev_" + typeNameVar + "=dummy;");
		cg.println("  " + typeNameVar + "=dummy;");
		cg.println("     hasBeenInitialized = \"true\";");
		cg.println("     init = \"true\";");
		cg.println("\t}");
		cg.println("\telse");
		cg.println("\t{");
		cg.println("   prev_" + typeNameVar + "=" + typeNameVar + ";");
		cg.println("  " + typeNameVar + "=dummy;");
		cg.println(" \tinit = \"false\";");
		cg.println("\t}");
		cg.println("");
		cg.println("}");

		// a reactive agent only marks the variable as changed when its value differs
		if (isReactive)
		{
			if(varInbuiltType.equals("int") || varInbuiltType.equals("double") || varInbuiltType.equals("boolean"))
			{
				cg.begin("if(" + typeNameVar + "!=prev_" + typeNameVar + ")");
			}
			else
			{
				cg.begin("if(!" + typeNameVar + ".equals(prev_" + typeNameVar + "))");
			}
		} 
		cg.println("changed = true;");
		// This end() closes the if opened above, so it must stay under the same isReactive test or
		// the generated braces will not match.
		if (isReactive)
		{  
			cg.end();
		}
		// Closes setValue. The wrapper class itself stays open until the end() below.
		cg.end();
		cg.begin("public " + varInbuiltType + " getPrev()");
		cg.println("return prev_" + typeNameVar + ";");
		cg.end();
		cg.println();
		cg.begin("public void setPrev(" + varInbuiltType + " dummy)");
		cg.println("prev_" + typeNameVar + "=dummy;");
		cg.end();
		cg.println();
		cg.begin("public String getName()");
		cg.println("return name;");
		cg.end();
		cg.println();
		cg.begin("public " + varInbuiltType + " getVal()");
		cg.println("return " + typeNameVar + ";");
		cg.end();
		cg.println();
		cg.begin("public String getValue()");
		cg.println("return String.valueOf(" + typeNameVar + ");");
		cg.end();
		cg.println();
		cg.begin("public String getPrevString()");
		cg.println("return String.valueOf(prev_" + typeNameVar + ");");
		cg.end();
		cg.println();
		cg.begin("public String getType()");
		cg.println("return type;");
		cg.end();
		cg.println();
		cg.begin("public void setName(String n)");
		cg.println("name = n;");
		cg.end();
		cg.println();
		cg.begin("public void setType(String t)");
		cg.println("type = t;");
		cg.end();
		cg.println();
		cg.begin("public void setInit(String init)");
		cg.println(" this.init = init;");
		cg.end();
		cg.begin("public void setTimeStamp(String ts)");
		// Long.parseLong rejects non-numeric text, so the generated setter throws
		// NumberFormatException for such input.
		cg.println(" this.ts = Long.parseLong(ts);");
		cg.end();
		cg.begin("public long getTimeStamp()");
		cg.println(" return ts;");
		cg.end();
		cg.begin("public void increaseTimeStamp()");
		cg.println("this.ts ++;");
		cg.end();
		cg.begin("public void clearTimeStamp()");
		cg.println("this.ts = 0;");
		cg.end();
		cg.begin("public String getInit()");
		cg.println("  return init;");
		cg.end();
		cg.begin("public void setHasBeenInitialized(String hasBeenInitialized)");
		cg.println("\tthis.hasBeenInitialized = hasBeenInitialized;");
		cg.end();
		cg.begin("public String getHasBeenInitialized()");
		cg.println("return\tthis.hasBeenInitialized;");
		cg.end();
		cg.begin("public boolean getChanged()");
		cg.println("return changed;");
		cg.end();
		cg.begin("public void setChanged(boolean flag)");
		cg.println("changed =flag;");
		cg.end();

		// Closes the wrapper class. It must match the begin() at the top of this method.
		cg.end();          
		cg.println("/* End of Type Definitions */\n\n");
	}

}
