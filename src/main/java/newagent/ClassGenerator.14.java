/*
 * Emits Java source text, through a CodeGenerator, for the methods of a generated agent class that
 * takes in monitored-variable updates and reports its variables. Each variable list is a Vector of
 * two-element Object arrays: element 0 is a type key and element 1 is a Vector of variable names,
 * so every generator walks groups and then names. The plain generators read the instance fields,
 * while the FT generators take lists of the same shape as parameters. Built-in type keys pick a
 * parse call directly; any other key is looked up in a type table, and that Type's type string
 * picks the call. The emitted handle_variable sends updates that arrive after initialization to
 * the emitted evaluateMonitoredVariable, so both must be generated into the same class.
 */
package newagent;
import java.util.Hashtable;
import java.util.Vector;

import util.CodeGenerator;

/**
 * Holds the variable groups and type table that the non-FT generators read; the FT generators read
 * their parameters instead.
 */
class ClassGenerator {

	/**
	 * Groups of monitored variables, each an Object[] of {type key, Vector of String names}.
	 */
	Vector monitoredVars;
	/**
	 * Groups of controlled variables, in the same {type key, names} shape.
	 */
	Vector controlledVars;
	/**
	 * Groups of internal variables, in the same {type key, names} shape.
	 */
	Vector internalVars;
	/**
	 * Maps a type key to a Type object whose type string is used when the key is not int, boolean,
	 * float or String.
	 */
	Hashtable types;
	
	/**
	 * Emits getMonVars, which returns the monitored variable names as quoted string literals, in
	 * group order and then name order. With no groups it emits a method that returns an empty
	 * Vector.
	 */
	private void generateFunGetMonVarsFT(CodeGenerator cg, Vector monitoredVarsMain,Vector controlledVarsMain,Vector internalVarsMain, Hashtable typesFT ) throws Exception{
		
		cg.begin("private Vector getMonVars()");
			cg.println("Vector MonVars = new Vector();");
			for(int i = 0; i < monitoredVarsMain.size();i++) {
				// Only pair[1], the names, is needed for a name list; the type key in pair[0]
				// plays no part here.
				Object[] pair = (Object[]) monitoredVarsMain.elementAt(i);
				Vector vec = (Vector)pair[1];
				for (int j = 0; j < vec.size(); j++) {
					String tempVar = (String)vec.elementAt(j);				
					cg.println("MonVars.add(\"" + tempVar + "\");");
				}
			}
			cg.println("return MonVars;");
		cg.end();
	}

	/**
	 * Emits evaluateMonitoredVariable as an if/else-if chain on varName. In each branch the
	 * variable is marked as not initializing, the incoming text is parsed by its group's type and
	 * stored, and evaluate() runs. The result is evaluate's table, or an empty table when no name
	 * matches.
	 */
	private void generateFunEvalMonitoredVars(CodeGenerator cg) throws Exception {
		try{
			cg.begin("public Hashtable evaluateMonitoredVariable(String varName, String value) throws Exception ");        	
			cg.println("Hashtable htable = new Hashtable();");
			for (int i = 0; i < monitoredVars.size(); i++){
				Object[] pair = (Object[]) monitoredVars.elementAt(i);
				Object type = pair[0];
				Object dataType = types.get(type);
				String userDefinedtype = type.toString();
				Vector vec = (Vector)pair[1];
				String builtInDataType = "";
				// Maps the type key to the name that the parse switch below tests. A key of float
				// becomes double, so a group typed float with name t1 emits
				// t1.setValue((Double.valueOf(value)).doubleValue()). Any other key goes through
				// the types table; if the key is missing there, the lookup is null, dereferencing
				// it throws, and the catch ends the process.
				if(userDefinedtype.equals("int"))
					builtInDataType = "int";
				else if(userDefinedtype.equals("boolean"))
					builtInDataType = "boolean";
				else if(userDefinedtype.equals("float"))
					builtInDataType = "double";
				else if(userDefinedtype.equals("String"))
					builtInDataType = "String";
				else				
					builtInDataType = ((Type)dataType).type;
				for(int j = 0;j<vec.size();j++){
					String temp = (String)vec.elementAt(j);
					String tempVar = temp;
					// Only the first name of the first group opens the chain with if; every later
					// name, in any group, continues it with else if, so all names form one chain
					// and at most one branch runs per call.
					if(i == 0 && j == 0)
						cg.begin("if(varName.equals(\"" + tempVar + "\"))");
					else
						cg.begin("else if(varName.equals(\"" + tempVar + "\"))");					
					cg.println(tempVar + ".setInit(\"false\");");			
					// An unrecognised type string falls through to the last branch, which passes
					// the raw text to setValue without parsing it.
					if(builtInDataType.equals("int"))
						cg.println(tempVar + ".setValue((Integer.valueOf(value)).intValue());");
					else if(builtInDataType.equals("double"))
						cg.println(tempVar + ".setValue((Double.valueOf(value)).doubleValue());");
					else if(builtInDataType.equals("boolean"))
						cg.println(tempVar + ".setValue((Boolean.valueOf(value)).booleanValue());");
					else if(builtInDataType.equals("float"))
						cg.println(tempVar + ".setValue((Float.valueOf(value)).floatValue());");
					else if(builtInDataType.equals("abstract"))
						cg.println(tempVar + ".setValue((Abstract.valueOf(value)).abstractValue());");
					else
						cg.println(tempVar + ".setValue(value);");
					// htable is replaced, not merged, by the result of evaluate in the matched
					// branch.
					cg.println("htable = evaluate();");						
					cg.end();
				}
			}
			// The trailing else is emitted only when at least one group exists; with no groups the
			// method simply returns an empty table.
			if(monitoredVars.size()>0){
				cg.begin("else ");
					cg.println("System.out.println(\"Incorrect monitored Variable\");");
				cg.end();
			}
			
			cg.println("return htable;");
			cg.end();
		}catch(Exception e){
			// Any failure while generating ends the JVM with status 1, so callers never see the
			// exception.
			System.out.println(e+".......");System.exit(1);
		}
	}
	
	/**
	 * Produces the same output as generateFunEvalMonitoredVars, but the groups and the type table
	 * come from the parameters instead of the fields.
	 */
	private void generateFunEvalMonitoredVarsFT(CodeGenerator cg, Vector monitoredVarsMain,Vector controlledVarsMain,Vector internalVarsMain, Hashtable typesFT ) throws Exception {
		try{
			cg.begin("public Hashtable evaluateMonitoredVariable(String varName, String value) throws Exception ");        	
			cg.println("Hashtable htable = new Hashtable();");
			for (int i = 0; i < monitoredVarsMain.size(); i++){
				Object[] pair = (Object[]) monitoredVarsMain.elementAt(i);
				Object type = pair[0];
				// Lookups use typesFT, so a custom type key must be present in the table passed
				// in, not in the field types.
				Object dataType = typesFT.get(type);
				String userDefinedtype = type.toString();
				Vector vec = (Vector)pair[1];
				String builtInDataType = "";
				if(userDefinedtype.equals("int"))
					builtInDataType = "int";
				else if(userDefinedtype.equals("boolean"))
					builtInDataType = "boolean";
				else if(userDefinedtype.equals("float"))
					builtInDataType = "double";
				else if(userDefinedtype.equals("String"))
					builtInDataType = "String";
				else				
					builtInDataType = ((Type)dataType).type;
				for(int j = 0;j<vec.size();j++){
					String temp = (String)vec.elementAt(j);
					String tempVar = temp;
					if(i == 0 && j == 0)
						cg.begin("if(varName.equals(\"" + tempVar + "\"))");
					else
						cg.begin("else if(varName.equals(\"" + tempVar + "\"))");					
					cg.println(tempVar + ".setInit(\"false\");");			
					if(builtInDataType.equals("int"))
						cg.println(tempVar + ".setValue((Integer.valueOf(value)).intValue());");
					else if(builtInDataType.equals("double"))
						cg.println(tempVar + ".setValue((Double.valueOf(value)).doubleValue());");
					else if(builtInDataType.equals("boolean"))
						cg.println(tempVar + ".setValue((Boolean.valueOf(value)).booleanValue());");
					else if(builtInDataType.equals("float"))
						cg.println(tempVar + ".setValue((Float.valueOf(value)).floatValue());");
					else if(builtInDataType.equals("abstract"))
						cg.println(tempVar + ".setValue((Abstract.valueOf(value)).abstractValue());");	
					else
						cg.println(tempVar + ".setValue(value);");
					cg.println("htable = evaluate();");						
					cg.end();
				}
			}
			if(monitoredVarsMain.size()>0){
				cg.begin("else ");
					cg.println("System.out.println(\"Incorrect monitored Variable\");");
				cg.end();
			}
			
			cg.println("return htable;");
			cg.end();
		}catch(Exception e){
			// The failure message here carries a suffix that names the method being generated;
			// like the other generators, it then ends the process.
			System.out.println(e+"....... in evaluate monitored Variable");System.exit(1);
		}
	}

	/**
	 * Emits handle_variable, the entry point of the generated class. Requests with init "true"
	 * collect monitored values into initMonVars until checkMonVars reports them all set, and then
	 * evaluate once. Requests with init "false" are dropped while an initialization round is
	 * pending, and otherwise go to evaluateMonitoredVariable.
	 */
	private void generateFunHandleVariable(CodeGenerator cg) throws Exception {
		try{
			// The method header and outer braces are printed as plain lines rather than through
			// begin/end, so every printed brace below must be kept paired by hand.
			cg.println("public Hashtable handle_variable(String varName,String value,String init,String timeStamp ) throws Exception");
			cg.println("{");
			cg.println("Hashtable htable = new Hashtable();");
			cg.println("if(init.equals(\"true\"))  /* handling initialization requests */");
			cg.println(" {");
			// The first init request of a round, found by an empty initMonVars, resets all
			// variables through setAllFalse before any value is stored.
			cg.println("if(initMonVars.isEmpty())");
			cg.println(" {");
			cg.println("   setAllFalse();");
			cg.println(" }");
			cg.println("else ");
			cg.println(" {");
			cg.println("  SINSVariable dummy = (SINSVariable) initMonVars.get(varName);");
			cg.println();
			// Timestamps are compared as longs, so both must be numeric text. An init request
			// newer than the stored one, for example 200 after 150, drops the partial round and
			// resets all variables; an equal or older one joins the current round.
			cg.println("  if(Long.parseLong(this.timeStamp) < Long.parseLong(timeStamp))");
			cg.println("   {");
			cg.println("     initMonVars.clear();");
			cg.println("     setAllFalse();");
			cg.println("");
			cg.println("   }");
			cg.println(" }");
			// The stored timestamp is overwritten on every init request, after the comparison
			// above has used the old value.
			cg.println("this.timeStamp = timeStamp;");
			for (int i = 0; i < monitoredVars.size(); i++) {
				Object[] pair = (Object[]) monitoredVars.elementAt(i);
				Object type = pair[0];
				Object dataType = types.get(type);
				String userDefinedtype = type.toString();
				Vector vec = (Vector)pair[1];
				String builtInDataType = "";
				if(userDefinedtype.equals("int"))
					builtInDataType = "int";
				else if(userDefinedtype.equals("boolean"))
					builtInDataType = "boolean";
				else if(userDefinedtype.equals("float"))
					builtInDataType = "double";
				else if(userDefinedtype.equals("String"))
					builtInDataType = "String";
				else 
					builtInDataType = ((Type)dataType).type;
			    for(int j = 0;j<vec.size();j++){
			    	String temp = (String)vec.elementAt(j);
			    	String tempVar = temp;			    	
			    	if(i == 0 && j == 0)
			    		cg.begin("if(varName.equals(\"" + tempVar + "\"))");
			    	else
			    		cg.begin("else if(varName.equals(\"" + tempVar + "\"))");					
			    	// Unlike evaluateMonitoredVariable, this branch copies the incoming init flag
			    	// instead of forcing false.
			    	cg.println(tempVar + ".setInit(init);");			
			    	if(builtInDataType.equals("int"))
			    		cg.println(tempVar + ".setValue((Integer.valueOf(value)).intValue());");
			    	else if(builtInDataType.equals("double"))
			    		cg.println(tempVar + ".setValue((Double.valueOf(value)).doubleValue());");
			    	else if(builtInDataType.equals("boolean"))
			    		cg.println(tempVar + ".setValue((Boolean.valueOf(value)).booleanValue());");
			    	else if(builtInDataType.equals("float"))
			    		cg.println(tempVar + ".setValue((Float.valueOf(value)).floatValue());");
			    	else if(builtInDataType.equals("abstract"))
			    		cg.println(tempVar + ".setValue((Abstract.valueOf(value)).abstractValue());");
			    	else
			    		cg.println(tempVar + ".setValue(value);");
			    	// The variable gets the request's timestamp and then has clearTimeStamp called
			    	// on it before it is recorded in initMonVars under its own name; a repeated
			    	// name replaces its earlier entry in the table.
			    	cg.println(tempVar + ".setTimeStamp(timeStamp);");
			    	cg.println(tempVar + ".clearTimeStamp();");
			    	cg.println("initMonVars.put(\"" + tempVar + "\"," + tempVar + ");");
			    	cg.end();
			    }
			}
			if(monitoredVars.size()>0){
				cg.begin("else ");
					cg.println("System.out.println(\"Incorrect monitored Variable\");");
				cg.end();
			}
		
			// Checked after every init request. Once all variables are set, justInitialized
			// becomes "true", evaluate runs once, and initMonVars is cleared, so the next init
			// request starts a new round with setAllFalse.
			cg.println("     boolean allMonVarsSet = checkMonVars();");
			cg.println("    if(allMonVarsSet)");
			cg.println("     {");
			cg.println("      justInitialized = \"true\";");
			cg.println("      htable = evaluate();");
			cg.println("      initMonVars.clear();");
			cg.println("    }");
			cg.println(" }");
			// Non-init updates that arrive while initMonVars is non-empty leave htable empty and
			// are discarded.
			cg.println("else if(init.equals(\"false\") && !initMonVars.isEmpty()) /*If update comes in the middle of initialization */");
			cg.println("{");
			cg.println("/* currently discarding if any request for update comes in between */");
			cg.println("/* Please let us know if u want to handle these updates*/");
			cg.println("}");
			cg.println("else   /* To handle updates after initialization */");
			cg.println("{");

			// Depends on evaluateMonitoredVariable being generated into the same class.
			cg.println("  htable = evaluateMonitoredVariable(varName,value);");        

			cg.println("}");
			cg.println("return htable;");
			cg.println("  }");
		
		}catch(Exception e){
			System.out.println(e+".......");System.exit(1);
		}
	}

	/**
	 * Produces the same handle_variable output as generateFunHandleVariable, with the monitored
	 * groups and the type table taken from monitoredVarsMain and typesFT instead of the fields.
	 */
	private void generateFunHandleVariableFT(CodeGenerator cg, Vector monitoredVarsMain,Vector controlledVarsMain,Vector internalVarsMain, Hashtable typesFT ) throws Exception{
		try{
			cg.println("public Hashtable handle_variable(String varName,String value,String init,String timeStamp ) throws Exception");
			cg.println("{");
			cg.println("Hashtable htable = new Hashtable();");
			cg.println("if(init.equals(\"true\"))  /* handling initialization requests */");
			cg.println(" {");
			cg.println("if(initMonVars.isEmpty())");
			cg.println(" {");
			cg.println("   setAllFalse();");
			cg.println(" }");
			cg.println("else ");
			cg.println(" {");
			cg.println("  SINSVariable dummy = (SINSVariable) initMonVars.get(varName);");
			cg.println();
			cg.println("  if(Long.parseLong(this.timeStamp) < Long.parseLong(timeStamp))");
			cg.println("   {");
			cg.println("     initMonVars.clear();");
			cg.println("     setAllFalse();");
			cg.println("");
			cg.println("   }");
			cg.println(" }");
			cg.println("this.timeStamp = timeStamp;");
			for (int i = 0; i < monitoredVarsMain.size(); i++) {
				Object[] pair = (Object[]) monitoredVarsMain.elementAt(i);
				Object type = pair[0];
				// A custom type key that is missing from typesFT yields null here, and the
				// dereference below throws, ending the process in the catch.
				Object dataType = typesFT.get(type);
				String userDefinedtype = type.toString();
				Vector vec = (Vector)pair[1];
				String builtInDataType = "";
				if(userDefinedtype.equals("int"))
					builtInDataType = "int";
				else if(userDefinedtype.equals("boolean"))
					builtInDataType = "boolean";
				else if(userDefinedtype.equals("float"))
					builtInDataType = "double";
				else if(userDefinedtype.equals("String"))
					builtInDataType = "String";
				else 
					builtInDataType = ((Type)dataType).type;
			    for(int j = 0;j<vec.size();j++){
			    	String temp = (String)vec.elementAt(j);
			    	String tempVar = temp;			    	
					if(i == 0 && j == 0)
						cg.begin("if(varName.equals(\"" + tempVar + "\"))");
					else
						cg.begin("else if(varName.equals(\"" + tempVar + "\"))");					
					cg.println(tempVar + ".setInit(init);");			
					if(builtInDataType.equals("int"))
						cg.println(tempVar + ".setValue((Integer.valueOf(value)).intValue());");
					else if(builtInDataType.equals("double"))
						cg.println(tempVar + ".setValue((Double.valueOf(value)).doubleValue());");
					else if(builtInDataType.equals("boolean"))
						cg.println(tempVar + ".setValue((Boolean.valueOf(value)).booleanValue());");
					else if(builtInDataType.equals("float"))
						cg.println(tempVar + ".setValue((Float.valueOf(value)).floatValue());");
					else if(builtInDataType.equals("abstract"))
						cg.println(tempVar + ".setValue((Abstract.valueOf(value)).abstractValue());");					
					else
						cg.println(tempVar + ".setValue(value);");
					cg.println(tempVar + ".setTimeStamp(timeStamp);");
					cg.println(tempVar + ".clearTimeStamp();");
					cg.println("initMonVars.put(\"" + tempVar + "\"," + tempVar + ");");
					cg.end();
			    }
			}
			if(monitoredVarsMain.size()>0){
				cg.begin("else ");
					cg.println("System.out.println(\"Incorrect monitored Variable\");");
				cg.end();
			}
		
			cg.println("     boolean allMonVarsSet = checkMonVars();");
			cg.println("    if(allMonVarsSet)");
			cg.println("     {");
			cg.println("      justInitialized = \"true\";");
			cg.println("      htable = evaluate();");
			cg.println("      initMonVars.clear();");
			cg.println("    }");
			cg.println(" }");
			cg.println("else if(init.equals(\"false\") && !initMonVars.isEmpty()) /*If update comes in the middle of initialization */");
			cg.println("{");
			cg.println("/* currently discarding if any request for update comes in between */");
			cg.println("/* Please let us know if u want to handle these updates*/");
			cg.println("}");
			cg.println("else   /* To handle updates after initialization */");
			cg.println("{");

			cg.println("  htable = evaluateMonitoredVariable(varName,value);");        

			cg.println("}");
			cg.println("return htable;");
			cg.println("  }");
		
		}catch(Exception e){
			System.out.println(e+".......");System.exit(1);
		}
	}

	/**
	 * Emits an evaluateInterface override with an empty body, followed by a blank line.
	 */
	private void generateFunEvalInterface(CodeGenerator cg) throws Exception {
		cg.println("/* (non-Javadoc)");
		cg.println(" * @see container.services.ai.agent.AgentObject#evaluateInterface(java.lang.String)");
		cg.println(" */");
		cg.begin("public void evaluateInterface (String interfaceName) throws Exception ");
		cg.end();
		cg.println();
	}
	
	/**
	 * Emits a getInterfaces method whose body only returns null.
	 */
	private void generateFunGetInterfaces(CodeGenerator cg) throws Exception {
		cg.println("/* (non-Javadoc)");
		cg.println(" * @see container.services.ai.agent.AgentObject#getInterfaces()");
		cg.println(" */");
		cg.begin("public Hashtable getInterfaces () throws Exception ");
		cg.println("return null;");
		cg.end();
		cg.println();
	}

	/**
	 * Emits getControlledVariables, which returns the controlled variable objects themselves in
	 * group and then name order, or null when there are no groups. The names are written unquoted,
	 * so each must be a field of the generated class.
	 */
	private void generateFunGetControlledVariables(CodeGenerator cg) throws Exception {
		cg.println("/* (non-Javadoc)");
		cg.println(" * @see sins.agent.AgentObject#getControlledVariable()");
		cg.println(" */");
		cg.begin("public ArrayList getControlledVariables() throws Exception ");
		// The list is declared only when a group exists, and the same size test later picks return
		// a1 over return null, so the two checks must stay in step. Groups whose name vectors are
		// all empty still yield an empty list, not null.
		if(controlledVars.size()>0){
			cg.println();
			cg.println ("ArrayList a1 = new ArrayList();");
		}
		for (int i = 0; i < controlledVars.size();i++) {
			Object[] pair = (Object[]) controlledVars.elementAt(i);
			Vector vec = (Vector)pair[1];
			for (int j = 0; j < vec.size(); j++) {
				String tempVar = (String)vec.elementAt(j);
				// For example, one group with names c1 and c2 emits a1.add(c1); and then
				// a1.add(c2);.
				cg.println ("a1.add(" + tempVar + ");");
			}
		}
		if(controlledVars.size()>0){
			cg.println();
			cg.println("return a1;");
		}
		else
			cg.println("return null;");
		cg.end();
		cg.println();
	}

	/**
	 * Uses the same pattern as getControlledVariables, over monitoredVars: the generated list
	 * holds the variable objects, or the method returns null when there are no groups.
	 */
	private void generateFunGetMonitoredVariables(CodeGenerator cg) throws Exception {
		cg.println("/* (non-Javadoc)");
		cg.println(" * @see sins.agent.AgentObject#getMonitoredVariable()");
		cg.println(" */");
		cg.begin("public ArrayList getMonitoredVariables() throws Exception ");
		if(monitoredVars.size()>0){
			cg.println();
			cg.println ("ArrayList a1 = new ArrayList();");
		}
		for (int i = 0; i < monitoredVars.size(); i++) {
			Object[] pair = (Object[]) monitoredVars.elementAt(i);
			Vector vec = (Vector)pair[1];
			for (int j = 0; j < vec.size(); j++) {
				String tempVar = (String)vec.elementAt(j);
				cg.println ("a1.add(" + tempVar + ");");
			}
		}
		if(monitoredVars.size()>0){
			cg.println();
			cg.println("return a1;");
		}
		else
			cg.println("return null;");
		cg.end();
		cg.println();
	}
	
	/**
	 * Uses the same pattern over internalVars, returning the internal variable objects, or null
	 * when there are no groups.
	 */
	private void generateFunGetInternalVariables(CodeGenerator cg) throws Exception {
		cg.println("/* (non-Javadoc)");
		cg.println(" * @see sins.agent.AgentObject#getMonitoredVariable()");
		cg.println(" */");
		cg.begin("public ArrayList getInternalVariables() throws Exception ");
		if(internalVars.size()>0){
			cg.println();
			cg.println("ArrayList a1 = new ArrayList();");
		}
		for (int i = 0; i < internalVars.size(); i++) {
			Object[] pair = (Object[]) internalVars.elementAt(i);
			Vector vec = (Vector)pair[1];
			for (int j = 0; j < vec.size(); j++) {
				String tempVar = (String)vec.elementAt(j);
				cg.println ("a1.add(" + tempVar + ");");
			}
		}
		if(internalVars.size()>0){
			cg.println();
			cg.println("return a1;");
		}
		else
			cg.println("return null;");
		cg.end();
		cg.println();
	}
	
	/**
	 * Emits the same getControlledVariables as the field-based version, but reads
	 * controlledVarsMain instead.
	 */
	private void generateFunGetControlledVariablesFT(CodeGenerator cg, Vector monitoredVarsMain,Vector controlledVarsMain,Vector internalVarsMain, Hashtable typesFT ) throws Exception {
		cg.println("/* (non-Javadoc)");
		cg.println(" * @see sins.agent.AgentObject#getControlledVariable()");
		cg.println(" */");
		cg.begin("public ArrayList getControlledVariables() throws Exception ");
		if(controlledVarsMain.size()>0){
			cg.println();
			cg.println ("ArrayList a1 = new ArrayList();");
		}
		for (int i = 0; i < controlledVarsMain.size();i++) {
			Object[] pair = (Object[]) controlledVarsMain.elementAt(i);
			Vector vec = (Vector)pair[1];
			for (int j = 0; j < vec.size(); j++) {
				String tempVar = (String)vec.elementAt(j);
				cg.println ("a1.add(" + tempVar + ");");
			}
		}
		if(controlledVarsMain.size()>0){
			cg.println();
			cg.println("return a1;");
		}
		else
			cg.println("return null;");
		cg.end();
		cg.println();
	}
	
	/**
	 * Emits getMonitoredVariables from monitoredVarsMain. The generated list holds the variable
	 * objects, while the getMonVars from generateFunGetMonVarsFT lists their names as strings.
	 */
	private void generateFunGetMonitoredVariablesFT(CodeGenerator cg, Vector monitoredVarsMain,Vector controlledVarsMain,Vector internalVarsMain, Hashtable typesFT ) throws Exception {
		cg.println("/* (non-Javadoc)");
		cg.println(" * @see sins.agent.AgentObject#getMonitoredVariable()");
		cg.println(" */");
		cg.begin("public ArrayList getMonitoredVariables() throws Exception ");
		if(monitoredVarsMain.size()>0){
			cg.println();
			cg.println ("ArrayList a1 = new ArrayList();");
		}
		for (int i = 0; i < monitoredVarsMain.size(); i++) {
			Object[] pair = (Object[]) monitoredVarsMain.elementAt(i);
			Vector vec = (Vector)pair[1];
			for (int j = 0; j < vec.size(); j++) {
				String tempVar = (String)vec.elementAt(j);
				cg.println ("a1.add(" + tempVar + ");");
			}
		}
		if(monitoredVarsMain.size()>0){
			cg.println();
			cg.println("return a1;");
		}
		else
			cg.println("return null;");
		cg.end();
		cg.println();
	}
}
