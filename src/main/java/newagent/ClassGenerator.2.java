package newagent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import util.CodeGenerator;

class ClassGenerator {

	String pack, ID;
	Vector imports, functions, interfaces, /*CDS detail*/ monitoredVars,	/*CDS detail*/ controlledVars,	/*CDS detail*/ internalVars,		
		/*CDS detail*/ assumptions, /*CDS detail*/ definitions, /*CDS detail*/ guarantees,
		controlledVarsPrimary, controlledVarsSecondary, monitoredVarsFT, internalVarsFT, controlledVarsFT;
	Hashtable types, constants, initialVars, typesFTDummy;

	boolean isReactive;


	public static Hashtable interfacesAndVars = new Hashtable();		// Store interfaces and their corresponding variables

	private static ClassGenerator classGenerator=null;
	
	Vector definitionTok = new Vector( );

	public static boolean basicEvent =false;

	//Array of ArrayLists containing the dependent variables of each definition
	public ArrayList []dependentVars;

	//Variables per guarded assignment of each definition, used for the time stamps
	public static ArrayList [][]timeStampVars;

	// This contains the array size for arrays in each index
	public int []arraySize;

	// An index used for array dependencies
	public static int index1=0;

	//The index used for array dependencies
	public static int index2=0;

	// This is used to check timestamp of the defintions
	public static boolean timeStampFlag=false;
	// It is a 2 dimension array of time stamp flags
	public static boolean [][]stampFlags;


	//This contains the names defined by the definitions
	public ArrayList definitionsAL;

	//stores the already placed variables, in dependency order
	public ArrayList placed;

	public int count=0;


	public ClassGenerator( String _pack, boolean _isReactive,String _ID,
						   Vector _imports, Vector _functions, Vector _interfaces, Vector _monitoredVars, /*CDS detail*/
						   Vector _controlledVars, /*CDS detail*/ Vector _internalVars, /*CDS detail*/ Vector _assumptions, /*CDS detail*/
						   Vector _definitions, /*CDS detail*/ Vector _guarantees,
						   Hashtable _types, Hashtable _constants, Hashtable _initialVars, String text
	)
	{
		// Only one instance of ClassGenerator is allowed
		if(classGenerator!=null)
			throw new RuntimeException("Class instance already instantiated !!");



		pack=_pack;
		ID=_ID;
		functions=_functions;
		interfaces=_interfaces;
		imports=_imports;
		monitoredVars=_monitoredVars;
		controlledVars=_controlledVars;
		internalVars=_internalVars;
		assumptions=_assumptions;
		definitions=_definitions;
		guarantees=_guarantees;
		types = _types;
		constants=_constants;
		initialVars=_initialVars;
		// Set only after all fields are assigned. The static helpers read their data through this
		// instance.
		classGenerator = this;



		// These arrays are indexed by definition position and must stay aligned with definitions.
		dependentVars =new ArrayList[_definitions.size()];
		timeStampVars =new ArrayList[_definitions.size()][];
		stampFlags=new boolean[_definitions.size()][];
		arraySize= new int[_definitions.size()];

		for(int i=0;i<_definitions.size();i++)
		{
			arraySize[i]=0;
		}

		definitionsAL=new ArrayList( );
		placed=new ArrayList( );

		isReactive=_isReactive;
		monitoredVarsFT = new Vector( );
		// The fault-tolerance tables start as copies, leaving controlledVars and types unchanged
		// when FT entries are added.
		controlledVarsFT = new Vector( controlledVars);
		controlledVarsPrimary = new Vector( );
		controlledVarsSecondary = new Vector( );
		typesFTDummy = new Hashtable( types);
		internalVarsFT = new Vector( );
	}

	// Checks if name is in the import list
	public static boolean isImport(String name)
	{
		Vector imports = classGenerator.imports;
		for (int i = 0; i < imports.size(); i++)
		{
			// Each import entry is an Object[] whose element 1 is the compared name.
			Object[] arr = (Object[]) imports.elementAt(i);
			if (arr[1].equals(name))
				return true;
		}
		return false;
	}



	//Here the definitions are reordered and dependencies were caluculated

	private void printDefinitions() throws Exception
	{

		//Here getting dependent variables are calculated for each definition
		for(int i = 0; i < definitions.size(); i++) {

			//It contains the index for the declarations,it is used to with array dependencies
			index2=0;

			Object[] pair = (Object[]) definitions.elementAt(i);

			dependentVars[i]=new ArrayList();

			//pair containing lhs and rhs of a definition
			Vector lhs = (Vector) pair[0];

			// The defined name is the first element of the left-hand side.
			String dataType="", finalLHS =lhs.elementAt(0).toString();
			String stringRhs="";

			//Right hand side of the definition
			Expr rhs = (Expr) pair[1];

			// Determine data type of LHS variable
			if (isVariable(finalLHS))
				dataType = findType(finalLHS);

			//	 a constant cannot be defined
			if(isConstant (finalLHS))
				throw new myException("Cannot assign a value to constant");

			// The RHS is flattened to text only to find the names read through ".getVal" or
			// ".getChanged" (an @C event). The leading "[" or "@" keeps index 0 out of any name.
			if(rhs.first instanceof IfExpr)
			{
				stringRhs=stringRhs+"["+DependencyPrintingIf(rhs)+"]";
			}
			else{
				if(rhs.first instanceof CaseExpr){
					stringRhs=stringRhs+"@"+DependencyPrintingCase(rhs);
				}
				else{
					stringRhs=stringRhs+"["+rhs.toString()+"]";
				}
			}

			//It contains the array size for an array in the definition
			arraySize[i]=index2;


			String fr=stringRhs;
			fr=fr.replace(".getChanged", ".getVal");
			//finding the dependent variables

			int i1=fr.indexOf(".getVal");

			//will iterate over the var name
			String temp;
			// indexOf gives the position of the dot, so step back one to the last character of the
			// name in front of it. For "[x.getVal()]" the dot is at 2, so the scan starts at 1.
			i1--;
			while(i1<fr.length()&&i1>=0)
			{
				temp="";
				// This collects identifier characters backwards. It stops before index 0, which is
				// safe because stringRhs always starts with "[" or "@". In the example the name is
				// "x" and i1 ends at 0.
				while(i1>0&&(Character.isLetterOrDigit(fr.charAt(i1))||fr.charAt(i1)=='_'))
					temp=fr.charAt(i1--)+temp;
				if(!dependentVars[i].contains(temp))
					dependentVars[i].add(temp);
				// This lands on the last character of ".getVal" (0+1+7 = 8 in the example), so the
				// next search starts past this occurrence. When no further occurrence exists,
				// indexOf returns -1, the decrement makes it -2, and the loop exits.
				i1=i1+temp.length()+7;
				i1=fr.indexOf(".getVal",i1);
				i1--;
			}
		}


		//It will determine the corresponding location for assignment in the array size
		//for dependencies in the if statements
		for(int i = 0; i < definitions.size(); i++)
		{

			Object[] pair = (Object[]) definitions.elementAt(i);

			timeStampVars[i]=new ArrayList[arraySize[i]];

			stampFlags[i]=new boolean[arraySize[i]];
			for(int j=0;j<arraySize[i];j++)
			{
				timeStampVars[i][j]=new ArrayList();

				stampFlags[i][j]=false;
			}

			// This starts at -1 so that a pre-increment per guard gives index 0 for the first
			// guard.
			index2=-1;
			//Right hand side of the definition
			Expr rhs = (Expr) pair[1];

			if(rhs.first instanceof IfExpr)
			{
				TimeStampIf(rhs,i);
			}
		}



		System.out.println("++++++++++++++++++++++++");
		//shows the details of the time stamp

		for(int i =0; i < definitions.size(); i++) {
			System.out.println(i);
			for(int j=0;j<arraySize[i];j++)
			{
				System.out.print(" "+j+":");
				for(int k=0;k<timeStampVars[i][j].size();k++)
				{
					System.out.println(timeStampVars[i][j].get(k)+" ");
				}
				System.out.println();
			}
		}

		System.out.println("++++++++++++++++++++++++");




		//Here the defined names are collected
		//and each definition's dependency on itself is removed

		for(int j = 0; j < definitions.size(); j++) {

			Object[] pair = (Object[]) definitions.elementAt(j);

			//pair containing lhs and rhs of a definition
			Vector lhs = (Vector) pair[0];
			String dataType=lhs.elementAt(0).toString(), finalLHS;
			dataType="";
			finalLHS =lhs.elementAt(0).toString();

			definitionsAL.add(finalLHS);
			// A definition's reference to its own name is dropped here. Otherwise reorder would
			// wait for it to be placed before placing it.
			dependentVars[j].remove(finalLHS);
		}


		//		reordering of the Arraylist of variables

		reorder();

	}

	/**
	 * This places definitions in dependency order. A definition is placed once every dependency
	 * that is not a monitored variable is already in placed. The outer loop repeats passes until
	 * every name is placed; a pass that places nothing (cyclic dependencies, or a dependency that
	 * is not a defined name) ends generation with status 1.
	 */
	private  void reorder()
	{
		while(placed.size()<definitionsAL.size()){
			int placedBefore=placed.size();

			for(int i=0;i<definitionsAL.size();i++)
			{
				boolean flag=false;
				if(dependentVars[i].size()>0)
				{
					for(int j=0;j<dependentVars[i].size();j++)
					{
						String var=dependentVars[i].get(j).toString();

						if(!isMonitoredVariable(var))
							if(!placed.contains(var))
								flag=true;
					}
				}
				if(!flag)
					if(!placed.contains(definitionsAL.get(i)))
						placed.add(definitionsAL.get(i));
			}
			if(placed.size()==placedBefore){
				System.out.println("Definitions depend on each other or on a variable that is not defined");
				System.exit(1);
			}
		}
	}

	// Returns true if name is contained in vec
	private static boolean _isVariable(String name, Vector vec)
	{
		for (int i = 0; i < vec.size(); i++)
		{
			// Each entry is an Object[] of {type, Vector of names}. A name matches if it appears
			// in any entry's list.
			Object[] pair = (Object[]) vec.elementAt(i);

			for (int j = 0; j < ((Vector) pair[1]).size(); j++)
				if (name.equals(((Vector) pair[1]).elementAt(j)))
					return true;
		}

		return false;
	}

	public static boolean isMonitoredVariable(String name)
	{
		return _isVariable(name, classGenerator.monitoredVars);
	}

	public static boolean isInternalVariable(String name)
	{
		return _isVariable(name, classGenerator.internalVars);
	}

	public static boolean isControlledVariable(String name)
	{
		return _isVariable(name, classGenerator.controlledVars);
	}

	public static boolean isVariable(String name)
	{
		return isMonitoredVariable(name) || isInternalVariable(name) || isControlledVariable(name);
	}

	public static boolean isInterface(String name)
	{
		return _isInterface(name, classGenerator.interfaces);
	}

	public static boolean _isInterface(String name, Vector v)
	{
		for (int i = 0; i < v.size(); i++)
		{
			Signature s = (Signature) v.elementAt(i);
			String ID = s.id;
			if (ID.equals(name))
				return true;
		}
		return false;
	}

	public static boolean isConstant(String name)
	{
		return _isConstant(name, classGenerator.constants);
	}

	public static boolean _isConstant(String name, Hashtable h)
	{
		return h.containsKey(name);
	}

	public void generate(String dirName, String outFile)
	{
		String ifaceName = "I"+outFile;
		String interfaceName = ID+"_"+"Interface.java";
		String interceptionName = ID+"_"+"Intercepter.java";
		if(dirName != null)
		{
			outFile = dirName+"/"+outFile;
			ifaceName = dirName+"/"+ifaceName;
			interfaceName = dirName+"/"+interfaceName;
			interceptionName= dirName+"/"+interceptionName;
		}
		// "-s" needs monitored principal and permissionRequest and at least one interface,
		// otherwise only a message is printed. Any other option value generates no class files.
		if( Main.options.equals("-s"))
		{
			if(isMonitoredVariable("principal") && isMonitoredVariable("permissionRequest"))
			{
				if( interfaces.size()>0 ) {	//if interface is non empty
					generateClass(outFile);
					generateInterface( ifaceName );
					generateInterfaceFile(interfaceName);
					generateInterceptionFile( interceptionName );
				}
				else
				{
					System.out.println("Sorry no interfaces in the sol Module");
				}
			}
			else
			{
				System.out.println("Sorry principal and permissionRequest should be there to generate interceptor files");
			}
		}
		else if( Main.options.equals("default"))
		{
			if(Main.faultTolerance)
			{
				System.out.println("Generating fault tolerance code");
				generateClass(outFile);
				generateClassPrimary( outFile);
				generateClassFT(outFile);
				generateClassSecondary( outFile);
				generateInterface( ifaceName );
			}
			else
			{
				generateClass(outFile);
				generateClassPrimary( outFile);
				generateInterface( ifaceName );
			}
		}
		// The start-up file is written for every option, at a fixed path that ignores dirName.
		generateStartUp("newagent/StartUps/StartUp.java");
	}

	private void CreateVariablesForFT()
	{
		//creating type Modes with the two enumerations
		// Primary and Secondary
		Vector enum_new = new Vector( );
		enum_new.add("Primary");
		enum_new.add("Secondary");
		HashSet set = new HashSet( );
		String first = (String) enum_new.elementAt(0);
		for (int i = 0; i < enum_new.size(); i++)
		{
			set.add(enum_new.elementAt(i));
		}

		// The first element, "Primary", is passed as the enumeration's first value.
		Type t = new Type("enumeration", set, first);
		typesFTDummy.put("Modes", t);

		//each controlled variable becomes a Primary and a Secondary monitored variable
		for(int i = 0; i < controlledVars.size(); i++)
		{

			Object[] pair = (Object[]) controlledVars.elementAt(i);
			Vector vec = (Vector) pair[1];
			Object dataType = pair[0];

			Vector var = new Vector( );

			for (int j = 0; j < vec.size(); j++)
			{
				String tempVar = (String) vec.elementAt(j);
				String Primary = tempVar.concat("Primary");
				String Secondary = tempVar.concat("Secondary");
				var.add(Primary);
				var.add(Secondary);
				System.out.println("Adding prm "+Primary+" se"+Secondary);
			}

			Object[] monVar = pair (dataType, var);
			monitoredVarsFT.add(monVar);
		}

		//Adding Switc type
		enum_new.clear();
		enum_new.add("On");
		enum_new.add("Off");
		set = new HashSet( );
		first = (String) enum_new.elementAt(0);
		for (int i = 0; i < enum_new.size(); i++)
		{
			set.add(enum_new.elementAt(i));
		}
		t = new Type("enumeration", set, first);
		typesFTDummy.put("Switc", t);


		//the new monitored Failure variable
		Vector var1 = new Vector( );
		var1.add("Failure");
		t = new Type ("boolean");
		Object[] monVar = pair (t, var1);
		monitoredVarsFT.add(monVar);

		Vector var2 = new Vector( );
		var2.add("Reset");
		// Reset's type is given by the name "Switc", added above, not by a Type object.
		monVar = pair ("Switc", var2);
		monitoredVarsFT.add(monVar);

		Vector var3 = new Vector( );
		var3.add("Status");
		Object[] intVar = pair ("Modes", var3);
		internalVarsFT.add(intVar);

		for(int i = 0; i < controlledVars.size(); i++)
		{

			Object[] pair = (Object[]) controlledVars.elementAt(i);
			Vector vec = (Vector) pair[1];
			Object dataType = pair[0];

			Vector var = new Vector( );

			for (int j = 0; j < vec.size(); j++)
			{
				String tempVar = (String) vec.elementAt(j);
				String Primary = tempVar.concat("Primary");
				var.add(Primary);
			}

			monVar = pair (dataType, var);
			controlledVarsPrimary.add(monVar);
		}

		for(int i = 0; i < controlledVars.size(); i++)
		{

			Object[] pair = (Object[]) controlledVars.elementAt(i);
			Vector vec = (Vector) pair[1];
			Object dataType = pair[0];

			Vector var = new Vector( );

			for (int j = 0; j < vec.size(); j++)
			{
				String tempVar = (String) vec.elementAt(j);
				String Secondary = tempVar.concat("Secondary");
				var.add(Secondary);
			}

			monVar = pair (dataType, var);
			controlledVarsSecondary.add(monVar);
		}

	}

	private void generateFunctions(CodeGenerator cg) throws Exception
	{
		for(int i = 0; i < functions.size(); i++) {

			FunctionInfo x = (FunctionInfo) functions.elementAt(i);

			String returnType = x.signature.type + "";
			// A missing return type prints as "null" and becomes void.
			if (returnType.equals("null"))
				returnType = "void";

			cg.print("public " + returnType + " "+ x.signature.id+ "(");

			for (int j = 0; j < x.signature.args.size(); j++) {
				Object[] varDecl = (Object[]) x.signature.args.elementAt(j);

				String type = varDecl[0] + "";
				Vector variables = (Vector) varDecl[1];

				for (int k = 0; k < variables.size(); k++) {
					cg.print(type + " ");
					// A comma follows every name except the last name of the last group. For (int
					// a,b)(boolean c) this prints "int a, int b, boolean c".
					cg.print((k < variables.size()-1 || j < x.signature.args.size()-1)? variables.elementAt(k) + ", ": variables.elementAt(k)+ "");
				}
			}
			cg.print(")");
			cg.begin("");
			// If-expressions carry their own statements, so only other bodies are wrapped in
			// return.
			if (x.expr.isIfExpression())
				cg.println( x.expr +"");
			else
				cg.println("return " + x.expr + ";");
			cg.end();

			cg.println();
		}
	}

	// Takes varName and returns the corresponding initialized value
	private String returnInitialValue(String varName) throws Exception
	{
		if(!initialVars.isEmpty())
		{
			for (Enumeration e = initialVars.keys(); e.hasMoreElements();)
			{
				Object ty = e.nextElement();

				// Keys of initialVars are Vectors whose first element is the variable name. Lookup
				// is a linear scan, and "" is returned when there is no match.
				String vname = ((Vector) ty).elementAt(0).toString();;

				if (varName.equals(vname))
				{
					return  ((Expr) initialVars.get(ty)).toString();
				}

			}
		}
		return "";
	}

	private void printingCase(CodeGenerator cg,Expr rhs,String finalLHS) throws Exception
	{
		if(rhs.first instanceof CaseExpr)
		{


			Vector caseguardedStmts = ((CaseExpr)rhs.first).values;

			Expr comparee =((CaseExpr)rhs.first).comparee;;

			cg.println("flag=false;");
			for(int j = 0; j < caseguardedStmts.size(); j++)
			{
				Object []pairSecond = (Object[]) caseguardedStmts.elementAt(j);

				Object acomparee=((Vector)pairSecond[0]).elementAt(0);

				Expr caseRHS=(Expr) pairSecond[1];

				cg.print("if("+comparee.toString());

				// Numeric labels, and variables of a type other than String, are compared with ==.
				// A String variable is compared with equals on its value, any other label with
				// equals against a quoted literal.
				if(acomparee instanceof Integer||acomparee instanceof Double)
					cg.print("=="+acomparee+")");
				else if(acomparee instanceof String){
					if(isVariable((String)acomparee))
						cg.print((""+types.getOrDefault(findType((String)acomparee), findType((String)acomparee))).equals("String") ? ".equals("+acomparee+".getVal()))" : "=="+acomparee+".getVal())");
					else
						cg.print(".equals(\""+(String)acomparee+"\"))");
				}
				cg.println( "{");
				if(!(caseRHS.first instanceof IfExpr))
				{
					if(caseRHS.first instanceof CaseExpr)
						printingCase(cg,caseRHS,finalLHS);
					else
						cg.println( finalLHS+".setValue("+caseRHS.toString()+");");
				}
				else
					printingIf(cg,caseRHS,finalLHS,false);
				// flag, cleared before the first arm, tells the otherwise block whether any label
				// matched.
				cg.println("flag=true;");
				cg.println("}");
			}

			Expr caseOtherwise = (Expr) ((CaseExpr)rhs.first).otherwise;
			if(caseOtherwise!=null){
				cg.println( "if(!flag) {");
				if(!(caseOtherwise.first instanceof IfExpr))
				{
					if(caseOtherwise.first instanceof CaseExpr)
						printingCase(cg,caseOtherwise,finalLHS);
					else
						cg.println(finalLHS+".setValue("+caseOtherwise.toString()+");");
				}
				else
					printingIf(cg,caseOtherwise,finalLHS,false);

				cg.println("}");
			}
		}


	}

	private void printingIf(CodeGenerator cg,Expr rhs,String finalLHS,boolean exprFlag) throws Exception
	{
		if(rhs.first instanceof IfExpr)
		{
			Vector guardedStmts = ((IfExpr) rhs.first).guardL;
			// The flag is cleared before the guards. Every guard is a separate if rather than an
			// else-if, so flag is the only thing that makes the otherwise branch run when no guard
			// matched.
			cg.println("flag=false;");
			if(guardedStmts.size()==0)
				cg.println("&&&&&&&&&&AlexTest&&&&&&&&&&&&&");
			for(int k = 0; k < guardedStmts.size(); k++) {
				// index2 counts guards across the whole definition, nested ifs included. The count
				// must match the arraySize computed for the same definition.
				index2++;
				Object[] casepairSecond = (Object[]) guardedStmts.elementAt(k);
				Expr finalRHS=(Expr) casepairSecond[1];

				Expr LHS=(Expr) casepairSecond[0];
				LHS.setExprFlag(exprFlag);
				cg.print("if(");
				cg.print(LHS.toString());
				cg.print(")");
				cg.println( "{");
				// A guard with no right-hand side only marks the flag and assigns nothing.
				if(finalRHS==null)
				{
					cg.println("flag=true;");
					cg.println("}");
				}
				else{
					if(finalRHS.first instanceof IfExpr)
					{
						printingIf(cg,finalRHS,finalLHS,exprFlag);
					}
					else{
						if(finalRHS.first instanceof CaseExpr)
							printingCase(cg,finalRHS,finalLHS);
						else
							cg.println(finalLHS+".setValue("+finalRHS.toString()+");");
					}
					cg.println("flag=true;");
					cg.println("}");
				}
			}

			Expr ifOtherwise = (Expr) ((IfExpr)rhs.first).otherwise;
			if(ifOtherwise!=null){
				cg.println("if(!flag) {");
				// An if or a case is emitted as such; any other form is assigned.
				if(ifOtherwise.first instanceof IfExpr)
					printingIf(cg,ifOtherwise,finalLHS,exprFlag);
				else if(ifOtherwise.first instanceof String)
				{
					cg.println(finalLHS+".setValue("+ifOtherwise.toString()+");");
				}
				else if(ifOtherwise.first instanceof CaseExpr)
				{
					printingCase(cg,ifOtherwise,finalLHS);
				}
				else
				{
					cg.println(finalLHS+".setValue("+ifOtherwise.toString()+");");
				}
				cg.println( "}");
			}
		}
	}


	/**
	 * This builds an "@"-separated text of the comparee and every branch right-hand side,
	 * recursing into nested if and case forms. The dependency scanner then finds each ".getVal" in
	 * it. A case label that is a variable is included as its value.
	 */
	private String DependencyPrintingCase(Expr rhs) throws Exception
	{
		String stringRhs="";

		if(rhs.first instanceof CaseExpr)
		{
			Vector caseguardedStmts = ((CaseExpr) rhs.first).values;
			Expr comparee = ((CaseExpr) rhs.first).comparee;

			stringRhs=stringRhs+"@"+comparee.toString();


			for(int j = 0; j < caseguardedStmts.size(); j++)
			{
				Object []pairSecond = (Object[]) caseguardedStmts.elementAt(j);

				if(isVariable(""+((Vector)pairSecond[0]).elementAt(0)))
					stringRhs=stringRhs+"@"+((Vector)pairSecond[0]).elementAt(0)+".getVal()";
				Expr caseRHS=(Expr) pairSecond[1];

				if(caseRHS.first instanceof IfExpr)
					stringRhs=stringRhs+"@"+DependencyPrintingIf(caseRHS);
				else{
					if(caseRHS.first instanceof CaseExpr)
						stringRhs=stringRhs+"@"+DependencyPrintingCase(caseRHS);
					else
						stringRhs=stringRhs+"@"+caseRHS.toString();
				}

			}

			Expr caseOtherwise = (Expr) ((CaseExpr) rhs.first).otherwise;

			if(caseOtherwise!=null){
				if(caseOtherwise.first instanceof IfExpr)
					stringRhs=stringRhs+"@"+DependencyPrintingIf(caseOtherwise);

				else if(caseOtherwise.first instanceof CaseExpr)
					stringRhs=stringRhs+"@"+DependencyPrintingCase(caseOtherwise);

				else
					stringRhs=stringRhs+"@"+caseOtherwise.toString();
			}



		}
		return stringRhs;

	}

}
