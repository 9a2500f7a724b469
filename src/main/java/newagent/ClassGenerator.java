/*
 * Turns one parsed module (its variable groups, definitions, functions, types and imports) into
 * Java source files: an agent class, its interfaces, start-up files and, in one option mode, an
 * intercepter. The constructor stores the module parts and registers the single instance that the
 * static lookups such as isMonitoredVariable read. generateClass calls printDefinitions before
 * emitting evaluate, because it fills dependentVars, timeStampVars and placed, the dependency
 * order that generateDefinitions follows. The static fields index1, index2 and timeStampFlag carry
 * the current definition and guard into printBasicEvent. The Primary and Secondary files are
 * textual copies of the Original file that generateClass writes.
 */
package newagent;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import util.CodeGenerator;

/**
 * Only one instance may exist. The constructor stores itself in the static classGenerator field,
 * and every static lookup below reads the module parts through that field, so a second module
 * cannot be processed in the same JVM.
 */
class ClassGenerator
{
    /**
     * Package name. It is written as the package line of the start-up and I-interface files and
     * added as an import of the generated agent classes, which carry no package line of their own.
     */
    String pack;
    /**
     * Module identifier. It names the generated agent class and the package of the _Interface and
     * _Intercepter files, prefixes those file names, and is the whole word that
     * generateClassSecondary renames in the copied source.
     */
    String ID;

    /** List of import names names. */
    Vector imports;
    /** List of FunctionInfo objects.  */
    Vector functions;
    /** List of interfaces objects.  */
    Vector interfaces;
    /** a list of pairs of the form <Type,Vector(String)>.  */
    Vector monitoredVars;
    /** a list of pairs of the form <Type,Vector(String)>.  */
    Vector controlledVars;
    /** a list of pairs of the form <Type,Vector(String)>.  */
    Vector internalVars;
    /** a list of Exprs. */
    Vector assumptions;
    /** a list of pairs of the form <Vector(String),Expr>. */
    Vector definitions;
    /** a list of Exprs. */
    Vector guarantees;
    /** maps ids to types */
    Hashtable types;
    /** maps ids to Exprs */
    Hashtable constants;
    /** Maps Vector(String) ids to Exprs */
    Hashtable initialVars;

    /**
     * When true, the generated setValue methods set changed only if the new value differs from
     * prev. When false, every setValue call sets changed, even when it stores an equal value.
     */
    boolean isReactive;
    public static Hashtable interfacesAndVars = new Hashtable();

    /**
     * Fault tolerance groups, each shaped as <type, Vector(String)> like the main groups.
     * CreateVariablesForFT fills every one of them except controlledVarsFT, which the constructor
     * copies from controlledVars.
     */
    Vector controlledVarsPrimary,controlledVarsSecondary,monitoredVarsFT,internalVarsFT,controlledVarsFT;
    /**
     * Copy of types made by the constructor. CreateVariablesForFT adds the Modes and Switc
     * enumeration types to it, so the FT class gets type classes that types itself never holds.
     */
    Hashtable typesFTDummy;

    Vector definitionTok=new Vector();
    public static boolean basicEvent=false;

    /**
     * One list per definition, in definitions order, of the names found before ".getVal" or
     * ".getChanged" in its rendered right-hand side. printDefinitions later drops the defined name
     * itself from its own list.
     */
    public ArrayList[] dependentVars;
    public static ArrayList [][] timeStampVars;
    //indexes voor de arraylist
    public int [] arraySize;
    /**
     * Definition index that generateDefinitions sets before each definition, so printBasicEvent
     * can pick the matching row of timeStampVars.
     */
    public static int index1 = 0;
    /**
     * Guard counter shared by DependencyPrintingIf, TimeStampIf and printingIf, each of which adds
     * one per guard it visits. Starting it at -1 makes the first guard number 0. Starting it at 0
     * and counting, as printDefinitions does, leaves the guard total in it.
     */
    public static int index2=0;
    public static boolean timeStampFlag=false;
    public static boolean[][] stampFlags;

    /**
     * Left-hand names in definitions order, so index i here matches dependentVars[i] and
     * definitions.elementAt(i), which reorder relies on.
     */
    public ArrayList definitionsAL;
    /**
     * Names from definitionsAL in dependency-first order, built by reorder. generateDefinitions
     * emits the definitions in this order, so a value is always computed before the definitions
     * that read it.
     */
    public ArrayList placed;


    /**
     * The single registered generator. The static helpers dereference it, so calling any of them
     * before a constructor has run throws a NullPointerException.
     */
    private static ClassGenerator classGenerator = null;

    public int count=0;

    /**
     * Keeps references to the caller's vectors and tables rather than copies, except for the FT
     * copies made at the end. Later changes the caller makes to those collections are therefore
     * seen here too.
     */
    public ClassGenerator
	(String pack, 
	 boolean isReactive,
	 String ID,
	 Vector imports,
	 Vector functions,
	 Vector interfaces,
	 Vector monitoredVars,
	 Vector controlledVars,
	 Vector internalVars,
	 Vector assumptions,
	 Vector definitions,
	 Vector guarantees,
	 Hashtable types,
	 Hashtable constants,
	 Hashtable initialVars,
	 String idNodeModule
	 )
    {
	// Nothing in this class resets the static field, so once one generator exists, every further
	// construction throws this exception.
	if( classGenerator != null ){
	    throw new RuntimeException("Class instance already instantiated !!");
	}
	
	this.pack = pack;
	this.ID = ID;
	this.functions=functions;
	this.interfaces=interfaces;
	this.imports = imports;
	this.monitoredVars=monitoredVars;
	this.controlledVars=controlledVars;
	this.internalVars=internalVars;
	this.assumptions=assumptions;
	this.definitions=definitions;
	this.guarantees=guarantees;
	this.types=types;
	this.constants=constants;
	this.initialVars=initialVars;

	// Registered before the arrays are built, so the static lookups work for any code that runs
	// after construction.
	classGenerator=this;

	// The per-definition arrays are sized now. The inner arrays of timeStampVars and stampFlags
	// wait until printDefinitions has counted each definition's guards.
	dependentVars=new ArrayList[this.definitions.size()];
	timeStampVars=new ArrayList[this.definitions.size()][];
	stampFlags=new boolean[this.definitions.size()][];
	arraySize=new int[this.definitions.size()];
	for(int k=0;k<this.definitions.size();k++)
	    {
		this.arraySize[k]=0;
	    }

	definitionsAL=new ArrayList();
	placed=new ArrayList();

	this.isReactive=isReactive;
	monitoredVarsFT=new Vector();
	// The Vector and Hashtable copy constructors give new containers holding the same elements.
	// The FT additions to typesFTDummy therefore never reach types, and controlledVarsFT can
	// change without touching controlledVars.
	controlledVarsFT=new Vector(this.controlledVars);
	controlledVarsPrimary=new Vector();
	controlledVarsSecondary=new Vector();
	typesFTDummy=new Hashtable(this.types);
	internalVarsFT=new Vector();
	
    }



    /**
     * Scans imports, whose entries are Object[] pairs with the class name at [0] and the instance
     * name at [1]. Only the instance name is compared.
     */
    public static boolean isImport(String imp) //return true if imp is an imported node
    {
	Vector v = classGenerator.imports;
	for(int i=0; i<v.size(); i++){
	    if( ((Object[])v.elementAt(i))[1].equals(imp) )
		return true;
	}
	return false;
    }

    private void printDefinitions() throws Exception {
	// Collect the variables each definition depends on

	for(int i=0; i<definitions.size(); i++){
	    // Reset for each definition, so the increments DependencyPrintingIf makes while rendering
	    // count only this definition's guards. The total is kept in arraySize.
	    index2=0;
	    Object[] definition = (Object[]) definitions.elementAt(i);
	    dependentVars[i]=new ArrayList();
	    // A definition pair is <Vector(String), Expr>. Only the first name on the left side is
	    // used as the defined variable.
	    Vector lhs = (Vector)definition[0];
	    String print = "";
	    
	    String varName = lhs.elementAt(0).toString();
	    print = "";

	    Expr rhs = (Expr) definition[1];
	    
	    if(isVariable(varName))
		findType(varName);
	    
	    // A definition whose target is a constant ends generation with myException. generateClass
	    // catches it and turns it into exit status 1.
	    if(isConstant(varName))
		{
		    throw new myException("Cannot assign a value to constant");
		}
	    
	    //Statements
	    if(rhs.first instanceof IfExpr){
		
		// If-expressions are wrapped in brackets. The exact wrapping does not matter to the scan
		// below, which only needs the text in front of each ".getVal".
		print += "["+DependencyPrintingIf(rhs)+"]";
	    }

	    else if(rhs.first instanceof CaseExpr){

		// Case expressions render as an "@"-separated list that also holds the arm values that are
		// variables, so those count as dependencies too.
		print += "@"+DependencyPrintingCase(rhs);
		
	    }
	    else{
		// Any other expression uses its own toString. Only names that this text shows in front of
		// ".getVal" or ".getChanged" become dependencies.
		print += "[" + rhs.toString() + "]";
		
	    }
	    // A plain definition leaves index2 at 0, so it gets no timestamp slots. An if-expression
	    // with three guards gives 3.
	    arraySize[i]=index2;
	    String text=print;
	    // Dependencies are read from the rendered text, not from the expression tree. Every
	    // identifier directly before ".getVal" or ".getChanged" (an @C event) counts as one, and
	    // each name is kept once.
	    text=text.replace(".getChanged", ".getVal");
	    // When no ".getVal" occurs, indexOf returns -1, y becomes -2 and the loop below never
	    // runs, which leaves an empty dependency list.
	    int y=text.indexOf(".getVal");
	    y=y-1;
	    String name;
	    // walk back from each ".getVal" to pick up the variable name before it
	    while(y<text.length()&&y>=0){
		name="";
		// The scan stops at index 0 without reading it. No name is lost here, because the rendered
		// text always begins with "[" or "@".
		while((y>0)&& ((Character.isLetterOrDigit(text.charAt(y)))|| (text.charAt(y)=='_'))){
		    name=text.charAt(y)+name;
		    y--;
		}
		// Each name is kept once, so a definition that reads a twice still waits on a single
		// entry.
		if(!dependentVars[i].contains(name)){
		    dependentVars[i].add(name);
		}
		// Resume the search just past the ".getVal" that was handled. y sits before the name, so
		// y+name.length() is the dot, and 7 skips ".getVal". For "[x.getVal()]" the name is "x", y
		// ends at 0 and the next search starts at 8.
		y=(text.indexOf(".getVal",(y+name.length()+7))-1);
	    }
	    
	}

	//stamps
	for(int i=0; i<this.definitions.size(); i++){
	    
	    Object[] definition = (Object[]) definitions.elementAt(i);
	    
	    // One slot per guard counted above. The inner lists start empty, and TimeStampIf fills
	    // them.
	    timeStampVars[i]=new ArrayList[this.arraySize[i]];
	    stampFlags[i]=new boolean[this.arraySize[i]];
	    
	    for(int j=0;j<this.arraySize[i];j++){
		timeStampVars[i][j]=new ArrayList();
		stampFlags[i][j]=false;
	    }
	    
	    // Starts at -1, so the first guard that TimeStampIf visits writes to slot 0.
	    index2=-1;

	    Expr expr=(Expr)definition[1];
	    // Only if-expressions get timestamp names. Case and plain definitions keep the empty slots
	    // allocated above.
	    if(expr.first instanceof IfExpr){
		TimeStampIf(expr,i);
	    }
	}

	// Prints the timestamp table to standard output: one block per definition, a line per guard,
	// then the names collected for it.
	System.out.println("++++++++++++++++++++++++");
	for(int b=0;b<this.definitions.size();b++){
	    System.out.println(b);
	    for(int c=0;c<this.arraySize[b];c++){
		
		System.out.print(" "+c+":");
		for(int d=0;d<this.timeStampVars[b][c].size();d++){
		    System.out.println(this.timeStampVars[b][c].get(d)+" ");
		}
		System.out.println();
	    }
	}
	System.out.println("++++++++++++++++++++++++");

	// Final pass. It fills definitionsAL in definitions order and removes each definition's own
	// name from its dependencies, so a definition that reads its own variable does not wait on
	// itself in reorder.
	for(int i=0; i<this.definitions.size();i++){
	    Object[] definition = (Object[]) definitions.elementAt(i);
	    Vector lhs = (Vector)definition[0];
	    
	    String varName = lhs.elementAt(0).toString();
	    //Statements

	    
	    definitionsAL.add(varName);
	    // ArrayList.remove(Object) drops the first match. Names were kept once above, so this
	    // removes the self-reference entirely.
	    dependentVars[i].remove(varName);
	}	
	
	// reorder reads definitionsAL and dependentVars, so it must follow the loop above.
	this.reorder();

    }

    /**
     * Example: with monitored m and definitions c = b + 1 and b = m, the first pass skips c
     * because b is not yet placed, and then places b. The second pass places c, giving placed =
     * [b, c].
     */
    private void reorder(){
	
	// Passes repeat until every definition is placed. A definition is placed once each of its
	// dependencies is monitored or already placed, so placed ends in dependency-first order.
	// Definition names must be distinct, and dependencies must be acyclic and resolve to monitored
	// or defined names; otherwise a pass places nothing and generation stops with status 1.
	while(this.placed.size()<this.definitionsAL.size()){
	    // Recorded so a pass that placed nothing can be detected; no later pass could then make
	    // progress.
	    int placedBefore=this.placed.size();
	    for(int i=0;i<this.definitionsAL.size();i++){
		int waiting=0;
		if(this.dependentVars[i].size()>0){
		    for(int j=0;j<dependentVars[i].size();j++){
			String comp=this.dependentVars[i].get(j).toString();
			// Monitored variables count as available from the start, since no definition computes
			// them.
			if(!this.isMonitoredVariable(comp)){
			    if(!this.placed.contains(comp)){
				waiting=1;
			    }
			}
		    }
		}
		// Names placed earlier in the same pass count at once, so a list already in dependency
		// order is placed in a single pass.
		if((waiting==0)&&(!this.placed.contains(this.definitionsAL.get(i)))){
		    this.placed.add(this.definitionsAL.get(i));
		}
	    }
	    // System.exit ends the JVM at once. The Original file that generateClass has opened is
	    // left unfinished.
	    if(this.placed.size()==placedBefore){
		System.out.println("Definitions depend on each other or on a variable that is not defined");
		System.exit(1);
	    }
	}


    }

    /**
     * Each group is an Object[] pair of a type and a Vector of names. The search checks every name
     * of every group and returns at the first equal one.
     */
    private static boolean _isVariable(String var, Vector vars){
	
	for(int i=0; i<vars.size(); i++){
	    Object[] objArr = (Object[]) vars.elementAt(i);
	    for(int j=0; j<((Vector)objArr[1]).size(); j++){
		if( var.equals(((Vector)objArr[1]).elementAt(j)) )
		    return true;
	    }
	}
	return false;
    }
    public static boolean isMonitoredVariable(String var){
	return _isVariable(var, classGenerator.monitoredVars);
	    
    }
    public static boolean isInternalVariable(String var){
	return _isVariable(var,classGenerator.internalVars);
	    
    }
    public static boolean isControlledVariable(String var){
	
	return _isVariable(var, classGenerator.controlledVars);
    }
    /**
     * True for a name of any of the three variable kinds. Constants and function names are not
     * variables here.
     */
    public static boolean isVariable(String var){
	return (isMonitoredVariable(var)
		|| isInternalVariable(var)
		|| isControlledVariable(var)
		);
	
    }

    /**
     * interfaces holds Signature objects. A match is made on the signature id alone, whatever its
     * argument types.
     */
    public static boolean isInterface(String intf){
	
	return _isInterface(intf, classGenerator.interfaces);
    }
    
    public static boolean _isInterface(String intf, Vector interFaces){
	
	for(int i=0; i<interFaces.size(); i++){
	    if( ((Signature)interFaces.elementAt(i)).id.equals(intf) ){
		return true;
	    }
	}
	return false;
    }

    public static boolean isConstant(String var){
	return _isConstant(var, classGenerator.constants);
    }
    
    /**
     * Only keys are checked, so a constant is recognised whatever its Expr value is.
     */
    public static boolean _isConstant(String var, Hashtable cons){
	
	return cons.containsKey(var);
    }

    /**
     * Writes the generated files for the option in Main.options. "-s" needs monitored variables
     * named principal and permissionRequest and at least one interface. "default" writes the agent
     * class in its plain or fault tolerant form. Any other value writes only the start-up files.
     */
    public void generate(String dirName, String className){

	// The interface and intercepter file names come from ID, not from className. Only the
	// I-interface follows className.
	String iname =  "I" + className;
	String interfaceName = ID + "_" + "Interface.java";
	String interceptor = ID + "_" + "Intercepter.java";

	// A null dirName leaves every name relative to the working directory.
	if(dirName != null){
	    className = dirName + "/" + className;
 	    iname = dirName + "/" + iname;
	    interfaceName = dirName + "/" + interfaceName;
	    interceptor = dirName + "/" + interceptor;
	}
	
	// In this mode generateClassPrimary is not called, so only the Original form of the agent
	// class is written. The I-interface, the _Interface file and the intercepter that reports each
	// call as a permissionRequest are written with it.
	if(Main.options.equals("-s"))
	    {
		if(isMonitoredVariable("principal") && isMonitoredVariable("permissionRequest"))
		   {
		       if(interfaces.size()>0)
			   {
			       generateClass(className);
			       generateInterface(iname);
			       generateInterfaceFile(interfaceName);
			       generateInterceptionFile(interceptor);
			   }
		       else System.out.println("Sorry no interfaces in the sol Module");
		   }
		else
		    System.out.println("Sorry principal and permissionRequest should be there to generate interceptor files");
	    }


	else if(Main.options.equals("default"))
	    {
		// Order matters here. generateClassPrimary copies the Original file to className.
		// generateClassFT then writes its switch class to that same className, replacing the copy.
		// generateClassSecondary runs last because it deletes the Original file after reading it.
		if(Main.faultTolerance)
		    {
			System.out.println("Generating fault tolerance code");
			generateClass(className);
			generateClassPrimary(className);
			generateClassFT(className);
			generateClassSecondary(className);
			generateInterface(iname);
		    }
		else
		    {
			// Without fault tolerance, the Original file written by generateClass stays next to
			// its Primary copy, since only generateClassSecondary deletes it.
			generateClass(className);
			generateClassPrimary(className);
			generateInterface(iname);

		    }
	    }	       	    

	// The start-up path is fixed and relative, so dirName has no effect on it. The
	// newagent/StartUps directory must exist under the working directory, or opening the file
	// throws and generateStartUp exits with status 1.
	generateStartUp("newagent/StartUps/StartUp.java");

	}
   

    
    
    //method to create it variables for fault tolerance
    private void CreateVariablesForFT()
    {
	
	// Builds the FT variable groups from controlledVars and adds the Modes and Switc types. Each
	// call appends to the FT vectors, so it must run once per generator; generateClassFT calls it
	// before any FT emission.
	Vector names;
	String str_type = "enumeration";
	
	names=new Vector();
	names.add("Primary");
	names.add("Secondary");
	// Modes is an enumeration of Primary and Secondary, with Primary passed as the first member.
	HashSet enumeration_members=new HashSet();
	String first=(String )names.elementAt(0);
	int i,j;
	for(i=0;i<names.size();i++){
	    enumeration_members.add((String )names.elementAt(i));
	}   
	Type newType=new Type(str_type,enumeration_members,first);
	this.typesFTDummy.put("Modes",newType);
	
	// For each controlled group, a monitored group of the same type gets name+"Primary" and
	// name+"Secondary" pairs. An int group {a, b} gives {aPrimary, aSecondary, bPrimary,
	// bSecondary}, in that interleaved order.
	for(i=0;i<this.controlledVars.size();i++)
	    {
		
		Object group[];
		group=(Object[])this.controlledVars.elementAt(i);
		names=(Vector)group[1];
		Object type=group[0];
		
		Vector newNames= new Vector();
		for(j=0;j<names.size();j++)
		    {
			String primaryName=((String)names.elementAt(j)).concat("Primary");
			String secondaryName=((String)names.elementAt(j)).concat("Secondary");
			newNames.add(primaryName);
			newNames.add(secondaryName);
			System.out.println("Adding prm "+primaryName + " se"+secondaryName);
		    }
		
		//added primary and secondary to monitoredVarsFT
		Object newGroup[]=this.pair(type,newNames);
		this.monitoredVarsFT.add(newGroup);
				
	    }

	// Switc is an On/Off enumeration, used as the type of Reset.
	names=new Vector();
	names.add("On");
	names.add("Off");
	enumeration_members=new HashSet();
	first=(String )names.elementAt(0);
	
	for(i=0;i<names.size();i++){
	    enumeration_members.add((String )names.elementAt(i));
	}   
	newType=new Type(str_type,enumeration_members,first);
	this.typesFTDummy.put("Switc",newType);
	
	// Failure's group uses a Type object built from "boolean" as its type. Reset and Status below
	// use the names "Switc" and "Modes" instead, which are keys of typesFTDummy.
	names=new Vector();
	names.add("Failure");
	str_type="boolean";
	newType=new Type(str_type);
	Object ftGroup[]=this.pair(newType,names);
	this.monitoredVarsFT.add(ftGroup);

	names=new Vector();
	names.add("Reset");
	str_type="Switc";

	ftGroup=this.pair(str_type,names);
	this.monitoredVarsFT.add(ftGroup);

	
	// Status is internal, so it is declared and cleared with the internal group. It holds the
	// current mode, Primary or Secondary.
	names=new Vector();
	names.add("Status");

	str_type="Modes";

	ftGroup=this.pair(str_type,names);
	this.internalVarsFT.add(ftGroup);
					

	// controlledVarsPrimary and controlledVarsSecondary repeat the per-group renaming, each with
	// one suffix only, keeping each group's type.
	for(i=0;i<this.controlledVars.size();i++)
	    {
		Object group[];
		group=(Object[])this.controlledVars.elementAt(i);
		names=(Vector)group[1];
		Object type=group[0];

		Vector newNames= new Vector();
		for(j=0;j<names.size();j++)
		    {
			String primaryName=((String)names.elementAt(j)).concat("Primary");
			newNames.add(primaryName);
		    }
		
		//added primary names to controlledVarsPrimary
		Object newGroup[]=this.pair(type,newNames);
		this.controlledVarsPrimary.add(newGroup);
				
	    }

	for(i=0;i<this.controlledVars.size();i++)
	    {
		Object group[];
		group=(Object[])this.controlledVars.elementAt(i);
		names=(Vector)group[1];
		Object type=group[0];

		Vector newNames= new Vector();
		for(j=0;j<names.size();j++)
		    {
			String secondaryName=((String)names.elementAt(j)).concat("Secondary");
			newNames.add(secondaryName);
		    }
		
		//added secondary names to controlledVarsSecondary
		Object newGroup[]=this.pair(type,newNames);
		this.controlledVarsSecondary.add(newGroup);
				
	    }

    }
    

    /**
     * Writes each FunctionInfo as a public method of the agent class. Every parameter gets its own
     * type, even when a group shares one. An if-expression body is printed as statements; any
     * other body becomes a return of the expression.
     */
    private void generateFunctions(CodeGenerator code) throws Exception
    {
	Object[] arg;
	Signature signature;
	Expr expr;

	String tmps;
	String parameterType;
	Vector idl;


	for(int i=0 ; i < functions.size() ; i++)
	    {
	    
		FunctionInfo info = (FunctionInfo)functions.elementAt(i);
		signature=info.signature;
		expr=info.expr;
		// Concatenation turns a null type into the text "null". That text marks a function without
		// a return type, which is printed as void.
		tmps="" + signature.type;
		if(tmps.equals("null"))
		    tmps="void";
		    code.print("public " + tmps + " " +  signature.id + "("); 
			
		    for(int j = 0; j< signature.args.size(); j++)
			{
			    // Each argument group is an Object[] pair of a type and a Vector of names.
			    arg = (Object[])signature.args.elementAt(j);
			    parameterType=""+(arg[0]);
			    idl=(Vector)arg[1];
			    for (int k= 0; k < idl.size(); k++)
				{
				    code.print(""+parameterType+" ");
				    // A comma follows every name except the last name of the last argument group.
				    // For groups (int a,b)(boolean c) this prints "int a, int b, boolean c".
				    if((k < idl.size() - 1) || (j < signature.args.size() - 1)) 
					code.print(""+idl.elementAt(k) + ", ");
				    else
					code.print(""+idl.elementAt(k));
				}
			}
		    code.print(")");
		    // begin with an empty header opens the body right after the parenthesis printed above;
		    // end closes it.
		    code.begin("");
		    // An if-expression renders as statements, so it is printed as the body itself instead
		    // of after return.
		    if(expr.isIfExpression())
			code.println(""+expr);
		    else
			code.println("return "+expr+";");
			
		    code.end();
		    code.println();
		}
	
    }


  /**
   * Keys are Vectors of names, and only their first name is compared. Returns the initial value as
   * Expr text, or "" when the table is empty or has no key for idd; callers treat "" as meaning no
   * initial value.
   */
  private String returnInitialValue(String idd) throws Exception{

	if(initialVars.isEmpty())return "";

	Enumeration en = initialVars.keys();

	// Hashtable enumeration order is unspecified, so if two keys share a first name, either value
	// may come back.
	while(en.hasMoreElements()){

	    Object key = en.nextElement();
	    String declEntry = ((Vector)key).elementAt(0).toString();
	    
	    
	    if(idd.equals(declEntry)){
		return ((Expr)initialVars.get(key)).toString();
	    }
	}
	return "";
    }




    /**
     * Emits a case expression as a run of independent ifs, one per arm. Each compares the comparee
     * text with the arm's first value and assigns target through setValue. Only elementAt(0) of
     * each arm's value list is used.
     */
    private void printingCase(CodeGenerator code, Expr expr,String target)
	throws Exception
    {

	if(expr.first instanceof CaseExpr){	

	Vector values = ((CaseExpr)expr.first).values;
	Expr comparee = ((CaseExpr)expr.first).comparee;

	Object[] arm;

	// flag belongs to the generated evaluate method, where generateFunEvaluate declares it.
	code.println("flag=false;");
	for(int j = 0; j< values.size(); j++){

	    arm = (Object[])values.elementAt(j);

	    Object val = ((Vector)arm[0]).elementAt(0);		
	    Expr nextExpr = (Expr)arm[1];

	    code.print("if(" + comparee.toString());

		
	    // Numeric literals compare with ==. For value 3 the arm opens as if(<comparee>==3){.
	    if( (val instanceof Integer) ||
		(val instanceof Double) )
		code.print("==" + val + ")");
	    else if( val instanceof String ){
		// When the arm value names a variable, its declared type name is looked up in types,
		// falling back to the name itself. equals is used only when the result prints as "String";
		// otherwise the arm compares with that variable's getVal() using ==.
		if( isVariable((String)val) )
		    code.print((""+types.getOrDefault(findType((String)val), findType((String)val))).equals("String") ? ".equals(" + val + ".getVal()))" : "==" + val + ".getVal())");
		else{
		    // Any other string, such as an enumeration constant On, is quoted, and the arm opens
		    // as if(<comparee>.equals("On")){.
		    code.print(".equals(\"" + ((String)val) + "\"))");
		}
	    }
	    code.println("{");

	    // A nested if or case clears flag itself and may leave it false. Printing flag=true after
	    // the arm body restores the fact that this arm matched.
	    if((!(nextExpr.first instanceof IfExpr))){
		if(nextExpr.first instanceof CaseExpr)
		    printingCase(code,nextExpr,target);	       		    
		else 			     
		    code.println(target+".setValue(" + nextExpr.toString() + ");");	       		     

	    }		     
	    else
		printingIf(code,nextExpr,target,false);
		
	    // As in printingIf, the arms are independent ifs; flag, cleared before the first arm,
	    // tells the otherwise block whether any arm matched.
	    code.println("flag=" + true + ";");
	    code.println("}");
	}

	// The otherwise branch is emitted only when the case has one, guarded by the shared flag.
	Expr otherwise = (Expr)((CaseExpr)expr.first).otherwise;
	if(otherwise != null){
	    
	    code.println("if(!flag) {");
	    
	    if(!(otherwise.first instanceof IfExpr)){
		if(otherwise.first instanceof CaseExpr)
		    printingCase(code,otherwise,target);	       		    
		else
		    code.println(target+".setValue(" + otherwise.toString() + ");");	       		     

	    }
	    else
		printingIf(code,otherwise,target,false);
		
	    code.println("}");
	}
	}
    }

    /**
     * Emits each guard as its own if, whose body assigns target or nests another if or case, then
     * an otherwise guarded by flag. exprFlag is set on every guard condition before it is printed,
     * and it is passed on to nested ifs but not to nested cases.
     */
    private void printingIf(CodeGenerator code, Expr ifExpr,String target, boolean exprFlag)
	throws Exception
    {
	if(ifExpr.first instanceof IfExpr){	    
	    Vector guardL = ((IfExpr)ifExpr.first).guardL;
	
	    // Clearing flag before the guards lets the otherwise block below run only when no guard
	    // opened its body.
	    code.println("flag=false;");
	    if(guardL.size()==0)
		code.println("&&&&&&&&&&JordanTest&&&&&&&&&&&&&");
	    for(int j = 0; j< guardL.size(); j++){	
		// Advanced before the condition is printed, so index2 holds this guard's number while its
		// text is produced.
		index2++;
		Object[] guard = (Object[])guardL.elementAt(j);	    
		Expr finalRHS = (Expr)guard[1];
		Expr LHS = (Expr)guard[0];
		LHS.setExprFlag(exprFlag);

		code.print("if(");
		code.print(LHS.toString());
		code.print(")");
		code.println("{");
		// A guard with no right-hand side still opens and closes its if and sets flag, but assigns
		// nothing. A plain right-hand side ends the chain: target x with value 3 prints
		// x.setValue(3);.
		if( finalRHS != null ){
		    if(finalRHS.first instanceof IfExpr){
			printingIf(code,finalRHS,target,exprFlag);
		    }
		    else if(finalRHS.first instanceof CaseExpr){	
			printingCase(code,finalRHS,target);	       		    
		    }
		    else
			code.println(target+".setValue(" + finalRHS.toString() + ");");	       
		
		    code.println("flag=" + true + ";");
		    code.println("}");
		}
		else{
		    code.println("flag=" + true + ";");
		    code.println("}");
		}		
	    }
	    Expr otherwise = (Expr)((IfExpr)ifExpr.first).otherwise;
	    // A nested if inside the otherwise branch resets flag, after the !flag test has already
	    // chosen this branch.
	    if(otherwise != null){
		code.println("if(!flag) {");
		if(otherwise.first instanceof IfExpr){
		    printingIf(code,otherwise,target,exprFlag);
		}
		else if(otherwise.first instanceof String){
		    // A String otherwise and any other value that is neither an if nor a case print the
		    // same setValue line.
		    code.println(target+".setValue(" + otherwise.toString() + ");");	       		     
		}
		else if(otherwise.first instanceof CaseExpr){
		    printingCase(code,otherwise,target);	       		    
		}
		else{
		    code.println(target+".setValue(" + otherwise.toString() + ");");
		}
	
		code.println("}");
	    }
	}
    
    }



    /**
     * Renders a case expression as text for the dependency scan in printDefinitions, joining the
     * comparee, the variable arm values and the arm bodies with "@". An arm value that names
     * variable m is added as m.getVal(), so m becomes a dependency even though the generated code
     * only compares against it.
     */
    private String DependencyPrintingCase(Expr expr)
	throws Exception
    {
    String tempS="";
    if(expr.first instanceof CaseExpr){	

	Vector values = ((CaseExpr)expr.first).values;
	Expr comparee = ((CaseExpr)expr.first).comparee;

	Object[] arm;
	tempS+="@"+comparee.toString();

	for(int j = 0; j< values.size(); j++){

	    arm = (Object[])values.elementAt(j);

	    // Arm values that are not variables, such as numbers or enumeration constants, add
	    // nothing, because only text in front of ".getVal" is scanned.
	    if(isVariable(""+((Vector)arm[0]).elementAt(0)))
		tempS+="@"+((Vector)arm[0]).elementAt(0)+".getVal()";
	    Expr nextExpr = (Expr)arm[1];

	    if(nextExpr.first instanceof IfExpr)
		tempS+="@"+this.DependencyPrintingIf(nextExpr);
	    else if(nextExpr.first instanceof CaseExpr)
		tempS+="@"+this.DependencyPrintingCase(nextExpr);
	    else
		tempS+="@"+nextExpr.toString();
	}
    
	Expr otherwise = (Expr)((CaseExpr)expr.first).otherwise;
	if(otherwise != null){
	    
	    if(otherwise.first instanceof IfExpr)
		tempS+="@"+this.DependencyPrintingIf(otherwise);
	    else if(otherwise.first instanceof CaseExpr)
		tempS+="@"+this.DependencyPrintingCase(otherwise);
	    else
		tempS+="@"+otherwise.toString();
	}	
    }
    return tempS;
    }


    /**
     * Renders an if-expression as bracketed text for the dependency scan, and advances index2 once
     * per guard, including guards inside nested ifs and cases, so printDefinitions can size the
     * timestamp slots. Each guard appears as "[condition][body]".
     */
    private String DependencyPrintingIf(Expr expr)
	throws Exception
    {
    String tempS="";
    if(expr.first instanceof IfExpr){	
	Vector guardL = ((IfExpr)expr.first).guardL;
	
	for(int j = 0; j< guardL.size(); j++){	
	    
	    index2++;

	    Object[] guard = (Object[])guardL.elementAt(j);	    
	    Expr finalRHS = (Expr)guard[1];
	    Expr LHS = (Expr)guard[0];

	    // Prints each guard's condition, and below its body, to standard output while rendering.
	    System.out.println("LHS:"+LHS.toString());

	    tempS+="[";
	    tempS+=LHS.toString();
	    tempS+="]";
	    if( finalRHS != null )
		{
		    System.out.println("finalRHS:"+finalRHS.toString());

		    if(finalRHS.first instanceof IfExpr){
			tempS+="["+this.DependencyPrintingIf(finalRHS)+"]";
		    }
		    else if(finalRHS.first instanceof CaseExpr){	
			tempS+="@"+this.DependencyPrintingCase(finalRHS);	       		    
		    }
		    else		
			tempS+="["+finalRHS.toString()+"]" ;
		}
	}
	// The otherwise branch is rendered but not counted, as it is not a guard.
	Expr otherwise = (Expr)((IfExpr)expr.first).otherwise;
      	if(otherwise != null){
	    if(otherwise.first instanceof IfExpr){
		tempS+="["+this.DependencyPrintingIf(otherwise)+"]";
	    }
	    else if(otherwise.first instanceof String){
		tempS+="["+otherwise.toString()+"]";
	    }
	    else if(otherwise.first instanceof CaseExpr){
		tempS+="@"+this.DependencyPrintingCase(otherwise);		    
	    }
	    else
		tempS+="["+otherwise.toString()+"]";
	}
	
    }
    return tempS;
    }

    /**
     * Collects, per guard, the names written before ".getChanged" in the guard condition and
     * stores them in timeStampVars[i][index2]. A guard whose body is another if is not scanned;
     * its nested guards are visited instead. Guards with a null body are counted but not scanned.
     */
    private void TimeStampIf(Expr expr, int i) throws Exception
    {
        if (expr.first instanceof IfExpr)
        {
            Vector l = ((IfExpr) expr.first).guardL;
            for (int j = 0; j < l.size(); j++)
            {
                // Every guard reached here was also counted by DependencyPrintingIf, which visits
                // a superset of these guards, so the slot number stays below arraySize[i].
                index2++;

                Object[] o = (Object[]) l.elementAt(j);


                Expr e = (Expr) o[1];
                Expr c = (Expr) o[0];

                if (e != null)
                {


                    if (e.first instanceof IfExpr)
                    {
                        TimeStampIf(e, i);
                    }
                    else
                    {
                        String condition = c.toString();
                        int beginIndex = 0;
                        String name = "";
                        String tmp = "";

                        // walk back from each ".getChanged" to collect the variable name in front of it
                        beginIndex = condition.indexOf(".getChanged");
                        // For "(a.getChanged())" the first match is at 2, so the scan starts at 1
                        // and reads a. Index 0 is never read, so a name at the very start of the
                        // condition yields an empty name.
                        beginIndex--;

                        // After each name, the search resumes past the handled ".getChanged":
                        // beginIndex sits before the name, adding the name length reaches the dot,
                        // and 11 skips ".getChanged".
                        for (tmp = condition; beginIndex < tmp.length() && beginIndex >= 0; beginIndex = condition.indexOf(".getChanged", beginIndex + name.length() + 11), beginIndex--)
                        {
                            name = "";
                            for (; beginIndex > 0; beginIndex--)
                            {
                                if (!Character.isLetterOrDigit(tmp.charAt(beginIndex)) && tmp.charAt(beginIndex) != '_')
                                {
                                    break;
                                }
                                name = tmp.charAt(beginIndex) + name;
                            }

                            // Prints each collected name and the current guard number to standard
                            // output.
                            System.out.println("temp = " + name);
                            System.out.println("tmpSize = " + index2);
                            // Each name is kept once per guard. printBasicEvent compares the
                            // timestamps of neighbouring names in this list.
                            if (!timeStampVars[i][index2].contains(name))
                            {
                                timeStampVars[i][index2].add(name);
                            }
                        }
                    }
                }
            }
            // Guards of an if-expression under otherwise are numbered after this expression's own
            // guards.
            Expr otherwise = (Expr) ((IfExpr) expr.first).otherwise;
            if (otherwise != null)
            {
                if (otherwise.first instanceof IfExpr)
                {
                    TimeStampIf(otherwise, i);
                }
            }
        }

    }

    public static String printBasicEvent(String con, String evnt, String conjn, boolean ts)
    {
        int i;
        String condition2 = "";
        String condition3 = "";
        String condition4 = "";

        String retEvent = "";

        // An empty condition with an empty conjunction means the event names an interface call, so
        // the test compares current_interface with evnt.
        if ("".equals(con) && "".equals(conjn))
        {
            return "isEqual(current_interface,\"" + evnt + "\")";
        }
        else
        {

            // Two separate splits are needed, because the loops below strip a leading "!" in
            // place, and a shared array would lose the negation for the second loop.
            String[] c2 = con.split(",");
            String[] c3 = con.split(",");
            String[] c4 = conjn.split(",");
            boolean negation;

            //first condition
            for (i = 0; i < c2.length; i++)
            {
                negation = false;
                // A token starting "!(" is left as it is, since it opens a parenthesised
                // expression rather than negating a single variable.
                if (c2[i].startsWith("!"))
                {
                    if (!c2[i].startsWith("!("))
                    {
                        negation = true;
                        c2[i] = c2[i].substring(1, c2[i].length());
                    }
                }
                if (isVariable(c2[i]) && negation)
                {
                    condition2 = condition2 + "!(" + c2[i] + ".getVal())";
                    // condition4 collects one getChanged test per variable token, joined with ||.
                    // For "a,&&,b" it ends as a.getChanged()||b.getChanged().
                    condition4 = condition4 + (condition4.equals("") ? "" : "||") + c2[i] + ".getChanged()";
                }
                else if (isVariable(c2[i]) && !negation)
                {
                    condition2 = condition2 + c2[i] + ".getVal()";
                    // condition3 is still empty at this point, since it is built in the next loop,
                    // so it adds no text here.
                    condition4 = condition4 + (condition4.equals("") ? "" : "||") + condition3 + c2[i] + ".getChanged()";
                }
                else if (c2[i].equals("==") && c2[i + 1].indexOf("\"") != -1)
                {
                    // The token after "==" must exist; a trailing "==" makes c2[i + 1] throw
                    // ArrayIndexOutOfBoundsException. For "s,==,\"x\"" with s a variable, the
                    // tokens build s.getVal().equals("x").
                    condition2 = condition2 + ".equals(";
                }
                else if (i != 0 && c2[i - 1].equals("==") && c2[i].indexOf("\"") != -1)
                {
                    condition2 = condition2 + c2[i] + ")";
                }
                else
                {
                    // Operators, literals and any name that is not a variable are copied
                    // unchanged, so "a,&&,b" gives a.getVal()&&b.getVal().
                    condition2 = condition2 + c2[i];
                }
            }

            //prev of first condition
            for (i = 0; i < c3.length; i++)
            {
                // Same token rules as above, but reading previous values, so "a,&&,b" gives
                // a.getPrev()&&b.getPrev().
                negation = false;
                if (c3[i].startsWith("!"))
                {
                    if (!c3[i].startsWith("!("))
                    {
                        negation = true;
                        c3[i] = c3[i].substring(1, c3[i].length());
                    }
                }
                if (isVariable(c3[i]) && negation)
                {
                    condition3 = condition3 + "!(" + c3[i] + ".getPrev())";
                }
                else if (isVariable(c3[i]) && !negation)
                {
                    condition3 = condition3 + c3[i] + ".getPrev()";
                }
                else if (c3[i].equals("==") && c3[i + 1].indexOf("\"") != -1)
                {
                    condition3 = condition3 + ".equals(";
                }
                else if (i != 0 && c3[i - 1].equals("==") && c3[i].indexOf("\"") != -1)
                {
                    condition3 = condition3 + c3[i] + ")";
                }
                else
                {
                    condition3 = condition3 + c3[i];
                }
            }
            // Event letters match without regard to case. Any other evnt leaves the event part
            // empty.
            if (evnt.equalsIgnoreCase("T"))
            {
                retEvent = "(" + condition2 + ")";
            }

            if (evnt.equalsIgnoreCase("F"))
            {
                // @F holds when the condition is false now and was true in the previous state.
                retEvent = "!(" + condition2 + ") && (" + condition3 + ")";
            }

            if (evnt.equalsIgnoreCase("C"))
            {
                System.out.println("index1 = " + index1 + "    index2=" + index2);
                // With timestamps on and at least two names for this guard, @C becomes a chain of
                // timestamp equalities. Names [a, b, c] give (a.getTimeStamp()== b.getTimeStamp()
                // && b.getTimeStamp()== c.getTimeStamp()).
                if (timeStampFlag && timeStampVars[index1][index2].size() > 1)
                {
                    String retEvent1 = "(";
                    for (i = 0; i < timeStampVars[index1][index2].size() - 1; i++)
                    {
                        // Every pair but the last is followed by &&, so the chain closes directly
                        // before the final parenthesis.
                        if (i < timeStampVars[index1][index2].size() - 2)
                        {
                            retEvent1 = retEvent1 + timeStampVars[index1][index2].get(i) + ".getTimeStamp()"
                                    + "== " + timeStampVars[index1][index2].get(i + 1) + ".getTimeStamp() && ";
                        }
                        else
                        {
                            retEvent1 = retEvent1 + timeStampVars[index1][index2].get(i) + ".getTimeStamp()"
                                    + "== " + timeStampVars[index1][index2].get(i + 1) + ".getTimeStamp()";
                        }
                    }
                    retEvent1 = retEvent1 + ")";
                    retEvent = retEvent1;
                } // timeStampFlagEnd
                else
                {
                    // Otherwise @C holds when any variable of the condition changed in this step.
                    retEvent = "(" + condition4 + ")";
                }
            }


            // The WHEN part is appended after && and reads previous values, so it tests the state
            // before the event. Its tokens are not wrapped in parentheses.
            if (!"".equals(conjn))
            {
                retEvent = retEvent + "&&";

                for (i = 0; i < c4.length; i++)
                {
                    negation = false;
                    if (c4[i].startsWith("!"))
                    {
                        if (!c4[i].startsWith("!("))
                        {
                            negation = true;
                            c4[i] = c4[i].substring(1, c4[i].length());
                        }
                    }
                    if (isVariable(c4[i]) && negation)
                    {
                        retEvent = retEvent + "!(" + c4[i] + ".getPrev())";
                    }
                    else if (isVariable(c4[i]) && !negation)
                    {
                        retEvent = retEvent + c4[i] + ".getPrev()";
                    }
                    else if (c4[i].equals("==") && c4[i + 1].indexOf("\"") != -1)
                    {
                        retEvent = retEvent + ".equals(";
                    }
                    else if (i != 0 && c4[i - 1].equals("==") && c4[i].indexOf("\"") != -1)
                    {
                        retEvent = retEvent + c4[i] + ")";
                    }
                    else
                    {
                        retEvent = retEvent + c4[i];
                    }
                }
            }
        }
        return retEvent;
    }

    /**
     * Emits the body of evaluate. For each name in placed it writes the matching definition
     * guarded by a change test, then the table of controlled values, the timestamp updates and the
     * clearing of every changed flag. printDefinitions must have run first.
     */
    private void generateDefinitions(CodeGenerator cg) throws Exception
    {
        int i, j;
        Object[] o1;
        Vector v;
        String t = "";
        try
        {
            cg.println();
            String output;
            // The outer loop follows placed, so each definition is written after those it reads.
            // The inner loop finds the definition whose first name equals the placed name.
            for (i = 0; i < placed.size(); i++)
            {
                for (j = 0; j < definitions.size(); j++)
                {
                    // index1, index2 and timeStampFlag are set for every inner step, including
                    // skipped ones, so they hold the matched definition's values when its guards
                    // are printed.
                    index1 = j;
                    index2 = -1;
                    timeStampFlag = true;
                    o1 = (Object[]) definitions.elementAt(j);
                    v = (Vector) o1[0];
                    output = v.elementAt(0).toString();
                    t = v.elementAt(0).toString();
                    if (!t.equals(placed.get(i)))
                    {
                        continue;
                    }
                    String rivalue = returnInitialValue(t);
                    // With an initial value, the generated code assigns it when justInitialized is
                    // "true", and puts the normal update in the else block that is closed after
                    // the definition.
                    if (!rivalue.equals(""))
                    {
                        String initialValue = returnInitialValue(t);
                        cg.begin("if(justInitialized.equals(\"true\"))");
                        cg.println(t + ".setValue(" + initialValue + ");");
                        cg.end();
                        cg.begin("else ");

                    }
                    // For dependencies [a, b], the change test prints
                    // if(a.getChanged()||b.getChanged()||justInitialized.equals("true")){. A
                    // definition therefore runs on any input change and once at initialization;
                    // with no dependencies it runs only at initialization.
                    cg.print("if(");
                    for (int k = 0; k < dependentVars[j].size(); k++)
                    {
                        if (k != 0)
                        {
                            cg.print("||" + dependentVars[j].get(k) + ".getChanged()");
                        }
                        else
                        {
                            cg.print(dependentVars[j].get(k) + ".getChanged()");
                        }
                    }
                    if (dependentVars[j].size() > 0)
                    {
                        cg.print("||justInitialized.equals(\"true\"))");
                    }
                    else
                    {
                        cg.print("justInitialized.equals(\"true\"))");

                    }
                    cg.println("{");

                    cg.println("// ***************************");

                    Expr expr = (Expr) o1[1];
                    if (isVariable(output))
                    {
                        findType(output);
                    }
                    // A constant output raises myException, which the catch below reports before
                    // ending the process with System.exit(1).
                    if (isConstant(output))
                    {
                        throw new myException("Cannot assign a value to constant");

                    }
                    else if (expr.first instanceof IfExpr)
                    {
                        {
                            System.out.println("----size:" + dependentVars[j].size());
                            // exprFlag is true only when more than one variable feeds this
                            // definition. printingIf hands it to every guard condition.
                            if (dependentVars[j].size() > 1)
                            {
                                printingIf(cg, expr, output, true);
                            }
                            else
                            {
                                printingIf(cg, expr, output, false);
                            }

                        }
                    }
                    else if (expr.first instanceof CaseExpr)
                    {
                        if (dependentVars[j].size() > 1)
                        {
                            printingCase(cg, expr, output);
                        }
                        else
                        {
                            printingCase(cg, expr, output);
                        }
                    }
                    else if (isVariable(output))
                    {
                        // A declared variable is set through its wrapper; a target that is not a
                        // variable is assigned as a plain Java field.
                        cg.println(output + ".setValue(" + expr.toString() + ");");
                    }
                    else
                    {
                        cg.println(output + "=" + expr.toString() + ";");
                    }
                    cg.println("}");
                    if (!returnInitialValue(t).equals(""))
                    {
                        cg.end();
                    }
                }
                // Cleared after each placed name, so once this method returns, printBasicEvent
                // falls back to the getChanged form of @C.
                timeStampFlag = false;
            }

            // Generated code: htable maps each controlled name to its text value. At
            // initialization every controlled variable is reported and its timestamp cleared.
            // Afterwards only those whose changed flag is set are reported, each with its
            // timestamp increased.
            cg.println("Hashtable htable = new Hashtable();");
            cg.begin("if(justInitialized.equals(\"true\"))");
            for (i = 0; i < controlledVars.size(); i++)
            {
                o1 = (Object[]) controlledVars.elementAt(i);
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String control = (String) v.elementAt(j);
                    cg.println(control + ".setTimeStamp(this.timeStamp);");
                    cg.println(control + ".clearTimeStamp();");
                    cg.println(control + ".setInit(justInitialized);");
                    cg.println("htable.put(\"" + control + "\"" + ", " + control + ".toString());");
                }
            }
            cg.end();
            cg.begin("else ");

            for (i = 0; i < controlledVars.size(); i++)
            {
                o1 = (Object[]) controlledVars.elementAt(i);
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String control = (String) v.elementAt(j);
                    cg.println("if(" + control + ".getChanged())");
                    cg.println("{");
                    cg.println(control + ".setTimeStamp(this.timeStamp);");
                    cg.println(control + ".increaseTimeStamp();");
                    cg.println(control + ".setInit(justInitialized);");
                    cg.println("htable.put(\"" + control + "\"" + ", " + control + ".toString());");
                    cg.println("}");
                }
            }
            cg.end();

            // After the first evaluate, later calls take the else branches above.
            cg.println("justInitialized =\"false\";");

            //reset all changed vars to false
            for (i = 0; i < monitoredVars.size(); i++)
            {
                o1 = (Object[]) monitoredVars.elementAt(i);
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String mvar = (String) v.elementAt(j);
                    cg.println(mvar + ".setChanged(false);");
                }
            }
            for (i = 0; i < internalVars.size(); i++)
            {
                o1 = (Object[]) internalVars.elementAt(i);
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String mvar = (String) v.elementAt(j);
                    cg.println(mvar + ".setChanged(false);");
                }
            }
            for (i = 0; i < controlledVars.size(); i++)
            {
                o1 = (Object[]) controlledVars.elementAt(i);
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String cvar = (String) v.elementAt(j);
                    cg.println(cvar + ".setChanged(false);");
                }
            }
            cg.println("return htable;");
        }
        catch (myException e)
        {
            // Only myException is caught here. Any other exception reaches generateClass, which
            // also prints it and exits with status 1.
            System.out.println(e.toString() + "..........");
            System.out.println("Couldn't compile the file......");
            System.exit(1);
        }
    }

    /**
     * Emits the Primary/Secondary switch: Status starts as "Primary", moves to "Secondary" when
     * Failure goes from false to true, and moves back when Reset becomes "On". Each controlled
     * variable then copies from its name+"Primary" or name+"Secondary" source, depending on
     * Status.
     */
    private void generateDefinitionsFT(CodeGenerator cg, Vector monitoredVarsMain, Vector controlledVarsMain, Vector internalVarsMain, Hashtable typesFT) throws Exception
    {
        int i, j;
        Object[] o1;
        Vector v;
        String newVariable;
        try
        {
            // At initialization the switch starts in Primary mode.
            cg.begin("if(justInitialized.equals(\"true\"))");
            cg.println("  Status.setValue(\"Primary\");");
            cg.end();

            cg.begin("else");
            // Mode changes are tested only in a step where Failure or Reset changed.
            cg.begin("if(Failure.getChanged()||Reset.getChanged())");
            cg.begin("if(Status.getVal().equals(\"Primary\"))");
            // A rising edge of Failure, true now and false before, switches Primary to Secondary.
            cg.begin("if((Failure.getVal()) && !(Failure.getPrev()))");
            cg.println("Status.setValue(\"Secondary\");");
            cg.end();
            cg.begin("else");
            cg.end();
            cg.end();
            cg.begin("else if(Status.getVal().equals(\"Secondary\"))");
            // Reset turning On, On now but not before, switches Secondary back to Primary.
            cg.begin("if((Reset.getVal().equals(\"On\")) && !(Reset.getPrev().equals(\"On\")))");
            cg.println("Status.setValue(\"Primary\");");
            cg.end();
            cg.begin("else");
            cg.println("//throw new RuntimeException(\"invalid value\")");
            cg.end();
            cg.end();
            cg.begin("else");
            cg.println("//throw new RuntimeException(\"invalid value\")");
            cg.end();
            cg.end();
            cg.end();

            // In Primary mode, each controlled variable x takes xPrimary's value in any step where
            // xPrimary changed. The Secondary sources are ignored until Status changes.
            cg.begin("  if(Status.getVal().equals(\"Primary\"))");
            // The copying uses controlledVars, while the htable and timestamp code below use the
            // parameter controlledVarsMain.
            for (i = 0; i < controlledVars.size(); i++)
            {
                o1 = (Object[]) controlledVars.elementAt(i);
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String control = (String) v.elementAt(j);
                    newVariable = control.concat("Primary");

                    if (j == 0)
                    {
                        cg.begin("if(" + newVariable + ".getChanged())");
                        cg.println(control + ".setValue(" + newVariable + ".getVal());");
                        cg.end();
                    }
                    else
                    {
                        cg.begin("if(" + newVariable + ".getChanged())");
                        cg.println(control + ".setValue(" + newVariable + ".getVal());");
                        cg.end();
                    }
                }
            }
            cg.end();


            // Secondary mode mirrors the Primary block, using the name+"Secondary" sources.
            cg.begin("else if(Status.getVal().equals(\"Secondary\"))");
            for (i = 0; i < controlledVars.size(); i++)
            {
                o1 = (Object[]) controlledVars.elementAt(i);
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String control = (String) v.elementAt(j);
                    newVariable = control.concat("Secondary");

                    if (j == 0)
                    {
                        cg.begin("if(" + newVariable + ".getChanged())");
                        cg.println(control + ".setValue(" + newVariable + ".getVal());");
                        cg.end();
                    }
                    else
                    {
                        // As in Primary mode, every changed source within a group is copied.
                        cg.begin("if(" + newVariable + ".getChanged())");
                        cg.println(control + ".setValue(" + newVariable + ".getVal());");
                        cg.end();
                    }
                }
            }
            cg.end();

            cg.println("else {");
            cg.println("//throw new RuntimeException(\"invalid value\")");
            cg.println("}");


            // The reporting and timestamp code matches generateDefinitions, applied to
            // controlledVarsMain.
            cg.println("Hashtable htable = new Hashtable();");
            cg.begin("if(justInitialized.equals(\"true\"))");
            for (i = 0; i < controlledVarsMain.size(); i++)
            {
                o1 = (Object[]) controlledVarsMain.elementAt(i);
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String control = (String) v.elementAt(j);
                    cg.println(control + ".setTimeStamp(this.timeStamp);");
                    cg.println(control + ".clearTimeStamp();");
                    cg.println(control + ".setInit(justInitialized);");
                    cg.println("htable.put(\"" + control + "\"" + ", " + control + ".toString());");
                }
            }
            cg.end();
            cg.begin("else ");
            for (i = 0; i < controlledVarsMain.size(); i++)
            {
                o1 = (Object[]) controlledVarsMain.elementAt(i);
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String control = (String) v.elementAt(j);
                    cg.println("if(" + control + ".getChanged())");
                    cg.println("{");
                    cg.println(control + ".setTimeStamp(this.timeStamp);");
                    cg.println(control + ".increaseTimeStamp();");
                    cg.println(control + ".setInit(justInitialized);");
                    cg.println("htable.put(\"" + control + "\"" + ", " + control + ".toString());");
                    cg.println("}");
                }
            }
            cg.end();
            // The changed flags cleared below include the Primary and Secondary sources, Failure,
            // Reset and Status, so each counts as changed for one step only.
            cg.println("justInitialized =\"false\";");

            //reset all changed vars to false
            for (i = 0; i < monitoredVarsMain.size(); i++)
            {
                o1 = (Object[]) monitoredVarsMain.elementAt(i);
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String mvar = (String) v.elementAt(j);
                    cg.println(mvar + ".setChanged(false);");
                }
            }

            for (i = 0; i < internalVarsMain.size(); i++)
            {
                o1 = (Object[]) internalVarsMain.elementAt(i);
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String mvar = (String) v.elementAt(j);
                    cg.println(mvar + ".setChanged(false);");
                }
            }
            for (i = 0; i < controlledVarsMain.size(); i++)
            {
                o1 = (Object[]) controlledVarsMain.elementAt(i);
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String mvar = (String) v.elementAt(j);
                    cg.println(mvar + ".setChanged(false);");
                }
            }

            cg.println("return htable;");
        }
        catch (Exception e)
        {
            // Any exception ends generation with status 1.
            System.out.println(e.toString() + "..........");
            System.out.println("Couldn't compile the file......");
            System.exit(1);
        }
    }

   /**
    * Emits a setter for each monitored variable and a getter for each controlled variable;
    * internal variables get neither. Monitored boolean door gives public void setDOOR(boolean
    * value) throws Exception { door.setValue(value); }, with the name upper-cased.
    */
   private void generateAccessorMethods(CodeGenerator cg) throws Exception {      
      cg.println("/******************** START ACCESSOR METHODS**********************/");
      if (monitoredVars.size() <= 0 && controlledVars.size() <= 0 && internalVars.size() <= 0) {
	  
      } else {
	  //====generate set methods for monitored variables
	  for (int i = 0; i < monitoredVars.size(); ++i) {
	      Object[] component = (Object[]) monitoredVars.elementAt(i);
	      Object typ = component[0]; //type of the variables
	      String type = "";
	      String ts = typ.toString();
	      // A user type is printed through its Type object's toString. The four base names map to
	      // themselves.
	      if (types.containsKey(typ)) {
		  Type t = (Type) types.get(typ);
		  type = t.toString();
	      } else if (ts.equals("int")) {
		  type = "int";
	      } else if (ts.equals("boolean")) {
		  type = "boolean";
	      } else if (ts.equals("String")) {
		  type = "String";
	      } else if (ts.equals("float")) {
		  type = "float";
	      }
	      
	      Vector vars = (Vector) component[1]; //monitored vars
	      
	      for (int j = 0; j < vars.size(); ++j) {
		  String ms = (String) vars.elementAt(j);
		  //then create the method
		  cg.begin("public void set" + ms.toUpperCase() + "(" + type + " value) " +
			   "throws Exception");
		  cg.println(" " + ms + ".setValue(value);");
		  cg.end();
		  cg.println();
	      }
	  }	
	  
	  
	  //======generate get methods for controlled variables
	  //for controlled variables, only a get method is needed
	  for (int i = 0; i < controlledVars.size(); ++i) {
	      Object[] component = (Object[]) controlledVars.elementAt(i);
	      Object typ = component[0]; //type of the variables
	      String type = "";
	      String ts = typ.toString();
	      // For a user type, the getter's return type stays the type name, which is the generated
	      // class. Base types map to the wrapper classes, so controlled int speed gives public
	      // INTEGER getSPEED().
	      if (types.containsKey(typ)) {
		  Type t = (Type) types.get(typ);
		  type = t.toString();
	      } else if (ts.equals("int")) {
		  ts = "INTEGER";
	      } else if (ts.equals("boolean")) {
		  ts = "BOOLEAN";
	      } else if (ts.equals("String")) {
		  ts = "STRING";
	      } else if (ts.equals("float")) {
		  ts = "REAL";
	      }
	      
	      Vector vars = (Vector) component[1]; //controlled vars
	      
	      for (int j = 0; j < vars.size(); ++j) {
		  String ms = (String) vars.elementAt(j);
		  //then create the method
		  cg.begin("public " + ts + " get" + ms.toUpperCase() + "() " +
			   "throws Exception");
		  // The getter returns the wrapper object itself, not its value.
		  cg.println(" return " + ms + ";");
		  cg.end();
		  cg.println();
	      }
	  }	
	  
	  
      }
      cg.println("/******************** END ACCESSOR METHODS**********************/");
  }

    /**
     * Same generation as generateAccessorMethods, over the given lists. With the FT lists it makes
     * setters for each Primary and Secondary source, Failure and Reset, and getters for the copied
     * controlled variables.
     */
    private void generateAccessorMethodsFT(CodeGenerator cg,Vector monitoredVars,Vector controlledVars,Vector internalVars,Hashtable types) throws Exception {      
	cg.println("/******************** START ACCESSOR METHODS**********************/");
      if (monitoredVars.size() <= 0 && controlledVars.size() <= 0 && internalVars.size() <= 0) {
	  
      } else {
	  //====generate set methods for monitored variables
	  for (int i = 0; i < monitoredVars.size(); ++i) {
	      Object[] component = (Object[]) monitoredVars.elementAt(i);
	      Object typ = component[0]; //type of the variables
	      String type = "";
	      String ts = typ.toString();
	      if (types.containsKey(typ)) {
		  Type t = (Type) types.get(typ);
		  type = t.toString();
	      } else if (ts.equals("int")) {
		  type = "int";
	      } else if (ts.equals("boolean")) {
		  type = "boolean";
	      } else if (ts.equals("String")) {
		  type = "String";
	      } else if (ts.equals("float")) {
		  type = "float";
	      }
	      
	      Vector vars = (Vector) component[1]; //monitored vars
	      
	      for (int j = 0; j < vars.size(); ++j) {
		  String ms = (String) vars.elementAt(j);
		  //then create the method
		  cg.begin("public void set" + ms.toUpperCase() + "(" + type + " value) " +
			   "throws Exception");
		  cg.println(" " + ms + ".setValue(value);");
		  cg.end();
		  cg.println();
	      }
	  }	
	  
	  
	  //======generate get methods for controlled variables
	  //for controlled variables, only a get method is needed
	  for (int i = 0; i < controlledVars.size(); ++i) {
	      Object[] component = (Object[]) controlledVars.elementAt(i);
	      Object typ = component[0]; //type of the variables
	      String type = "";
	      String ts = typ.toString();
	      if (types.containsKey(typ)) {
		  Type t = (Type) types.get(typ);
		  type = t.toString();
	      } else if (ts.equals("int")) {
		  ts = "INTEGER";
	      } else if (ts.equals("boolean")) {
		  ts = "BOOLEAN";
	      } else if (ts.equals("String")) {
		  ts = "STRING";
	      } else if (ts.equals("float")) {
		  ts = "REAL";
	      }
	      
	      Vector vars = (Vector) component[1]; //controlled vars
	      
	      for (int j = 0; j < vars.size(); ++j) {
		  String ms = (String) vars.elementAt(j);
		  //then create the method
		  cg.begin("public " + ts + " get" + ms.toUpperCase() + "() " +
			   "throws Exception");
		  cg.println(" return " + ms + ";");
		  cg.end();
		  cg.println();
	      }
	  }	
	  
	  
      }
      cg.println("/******************** END ACCESSOR METHODS**********************/");
    }

    //generates the intercepter that reports each call to sins before forwarding it to the service
  public void generateInterceptionFile(String file) {
      // The generated class keeps the service, the Sins instance found by service name and the
      // current principal in static fields. InitIntercepter must be called before any forwarded
      // method, and setUser before reports can carry a principal.
      try {
	  DataOutputStream dfile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
	  CodeGenerator cg = new CodeGenerator(dfile, "Java");
	  
	  cg.println("package " + ID + ";");
	  cg.println("import sins.Sins;");     
	  
	  cg.begin("public class "+ID+"_Intercepter");
	  
	  cg.println("private static Sins sins = null;");
	  cg.println("private static "+ID+"_Interface sro = null;");
	  cg.println("	private static "+ID+"_Intercepter intercepter = null;");
	  cg.println("	private static String principalName=null;");
	  cg.println("	public "+ID+"_Intercepter(){");
	  cg.println("	super();");
	  cg.println("}");
	  cg.println();
	  cg.println();
	  cg.println("	public static void InitIntercepter("+ID+"_Interface service)");
	  cg.println("{");
	  cg.println("sro = service;");
	  cg.println("intercepter = new "+ID+"_Intercepter();");
	  cg.println("sins = Sins.getSins(service.getServiceName());");
	  cg.println("}");
	  cg.println();
	  cg.println();
	  cg.println("public static void setUser(String userID)");
	  cg.println("{");
	  cg.println("principalName = userID;");
	  cg.println("}");
	  cg.println();
	  cg.println();
	  
	  //for each function, create a function
	  for (int i = 0; i < interfaces.size(); ++i) {
	      
	      Signature signature = (Signature) interfaces.elementAt(i);
	      Type t = signature.type;
	      String id = signature.id;
	      Vector args = signature.args;
	      cg.println();
	      cg.println();
	      cg.print("public " + t.type + " " + id + "(");
	      
	      // Only the first name of each argument group is declared and forwarded. passvars joins
	      // the names with + for the report, and passargs joins them with commas for the call.
	      String passvars = "";
	      String passargs = "";
	      
	      //set up if the method has arguments
	      for (int j = 0; j < args.size(); ++j) {
		  if (j != 0) {
		      cg.print(",");
		      passvars = passvars + "+";
		      passargs = passargs + ",";
		  }
		  
		  Object[] elt = (Object[]) args.elementAt(j);
		  Type tt = (Type) elt[0];
		  Vector vars = (Vector) elt[1];
		  
		  String var = (String) vars.elementAt(0);
		  cg.print(tt + " " + var);
		  passvars = passvars + var;
		  passargs = passargs + var;
		  
	      }
	      cg.print(")throws Exception");
	      
	      
	      //========== writing the intercepter for the service 
	      
	      cg.println("{");
	      // Each generated method first reports the principal, then the request, and then forwards
	      // the call, returning the service's result unless the method is void.
	      cg.println("sins.evaluateMonitoredVariable(\"principal\",principalName);");
	      // The report is the method id, "@" and the argument values concatenated with no
	      // separator. open(String door) sends "open@" + door; two arguments a and b send "open@"
	      // + a + b.
	      cg.println("sins.evaluateMonitoredVariable(\"permissionRequest\", \""+id+"@\"" + (args.size() > 0 ? "+" + passvars : "") + ");");
	      
	      //forward the call to the service
	      cg.println((t.type.equals(Type.VOID) ? "" : "return ") + "sro."+id+"("+ passargs +");");
	      
	      cg.println("}");
	      
	  }	
	  cg.println();
	  cg.println();
	  cg.println();
	  cg.end();
	  cg.close();
	  
      } catch (Exception e) {
	  e.printStackTrace();
	  System.exit(1);
      }
      
  }

  /**
   * Writes the ID_Interface type that the intercepter forwards to: getServiceName plus one method
   * per interface signature. Each is declared with the first name of each argument group, matching
   * the intercepter's signatures.
   */
  public void generateInterfaceFile(String file) {    
      try {
	  DataOutputStream dfile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
	  CodeGenerator cg = new CodeGenerator(dfile, "Java");
	  
	  cg.println("package " + ID + ";");     
	  cg.begin("public interface "+ID+"_Interface");
	  
	  cg.println("String getServiceName();");
	  for (int i = 0; i < interfaces.size(); ++i) {
	      
	      Signature signature = (Signature) interfaces.elementAt(i);
	      Type t = signature.type;
	      String id = signature.id;
	      Vector args = signature.args;
	      
	      cg.print(t.type + " " + id + "(");
	      
	      //set up if the method has arguments
	      for (int j = 0; j < args.size(); ++j) {
		  if (j != 0) {
		      cg.print(",");
		  }
		  
		  Object[] elt = (Object[]) args.elementAt(j);
		  Type tt = (Type) elt[0];
		  Vector vars = (Vector) elt[1];
		  
		  String var = (String) vars.elementAt(0);
		  cg.print(tt + " " + var);
	      }
	      
	      cg.print(");");
	      cg.println();
	  }
	  cg.println();
	  cg.end();
	  cg.close();
	  
      } catch (Exception e) {
	  e.printStackTrace();
	  System.exit(1);
      }    
      
  }

    /**
     * Writes StartUp, whose main creates the agent and starts two threads. One asks on standard
     * input for each monitored value every second and passes it to set<name>. The other polls
     * get<name> for each controlled variable every second and prints values that changed. Then
     * StartUp<i> is written for each import.
     */
    public void generateStartUp(String file) {    
	try {
	    DataOutputStream dfile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
	    CodeGenerator cg = new CodeGenerator(dfile, "Java");
	    
	    cg.println("package " + pack + ";");
	    cg.println();
	    //package inclusions		
	    String[] packs = {"java.net", "newagent", "java.io", "evmeTra"};		     
	    for (int i = 0; i < packs.length; ++i) {
		cg.println("import " + packs[i] + ".*;");
	    }
	    cg.println();
	    cg.println("class StartUp {");		     
	    cg.println("	static String host; ");		     
	    cg.println("		static {");
	    cg.println("			try {");		     
	    cg.println("				host = InetAddress.getLocalHost().getHostName();");		     
	    cg.println("			} catch(Exception e) {");		     
	    cg.println("			e.printStackTrace();");		     
	    cg.println("		}");		     
	    cg.println("	}");
	    cg.println();		     
	    // main names its agent local after the class ID. Later calls such as ID.setX resolve to
	    // that local variable, because in an expression Java lets a variable name take over a type
	    // name.
	    cg.println("public static void main(String[] args) throws Exception{");		     		  
	    //instantiate that object		
	    cg.println("	final "+ID+" "+ID+" = new "+ID+"();");
	    
	    cg.println("	new Thread(){");		     
	    cg.println("	public void run(){");		     
	    
	    //monitored wrappers
	    for (int i = 0; i < monitoredVars.size(); ++i) {
		// Declares one new<name> local per monitored variable, typed with the mapped type unless
		// that maps to "abstract".
		Object[] component = (Object[]) monitoredVars.elementAt(i);
		Object typ = component[0]; //type of the variables
		Vector vars = (Vector) component[1]; //monitored vars				
		if (types.containsKey(typ)) {
		    String tt = types.get(typ)+"";
		    if (!tt.equals("abstract")) {
			typ = tt;
			
		    }
		} else {						
		    if (!Type.isBasicType(typ+"")) {
			
		    }
		}
		cg.print("		"+typ+" ");
		for (int j = 0; j < vars.size(); ++j) {
							
		    if (j != 0) {
			cg.print(", ");
		    }
		    cg.print("new"+vars.elementAt(j));
		} 
		cg.println(";");
	    }		    
	    
	    
	    cg.println("		BufferedReader buf = new BufferedReader(new InputStreamReader(java.lang.System.in));");
	    cg.println("		while(true) {");
	    cg.println("			try{");
	    
	    // reads numbers the input locals, so each prompt gets distinct inp0, inp1 and so on across
	    // all groups.
	    int reads = 0;
	    for (int i = 0; i < monitoredVars.size(); ++i) {
		Object[] component = (Object[]) monitoredVars.elementAt(i);
		Object typ = component[0]; //type of the variables
		Vector vars = (Vector) component[1]; //monitored vars				



		cg.print("				");
		for (int j = 0; j < vars.size(); ++j) {
		    cg.println();
		    cg.print("				");
		    cg.println("java.lang.System.out.print(\"Enter new "+vars.elementAt(j)+":\""+");");
						
		    if (types.containsKey(typ)) {
			String tt = types.get(typ)+"";
			if (!tt.equals("abstract")) {
			    typ = tt;
							
			}
		    } else {			
			if (!Type.isBasicType(typ+"")) {							
			}
		    }
		    // A boolean answer other than true or false, in any case, throws in the generated
		    // code. The generated catch prints the message and continues with the next round.
		    if (typ.equals("boolean")) {
			
			cg.println("				String inp"+reads+" = buf.readLine();");
			cg.println("				if(!inp"+reads+".toLowerCase().equals(\"true\") && !inp"+reads+".toLowerCase().equals(\"false\"))");
			cg.println("					throw new Exception(\"Invalid input\");");
			cg.println("				new"+vars.elementAt(j)+"= new Boolean(inp"+reads+").booleanValue();");
		    } else if (typ.equals("int")) {
			cg.println("				String inpstr"+reads+" = buf.readLine();");						
			cg.println("				int inp"+reads+" = Integer.parseInt(inpstr"+reads+");");
			cg.println("				new"+vars.elementAt(j)+"= inp"+reads+";");
		    } else if (typ.equals("float")) {
			cg.println("				float inp"+reads+" = Float.parseFloat(buf.readLine());");
			cg.println("				new"+vars.elementAt(j)+"= inp"+reads+";");
		    } else {
			cg.println("				String inp"+reads+" = buf.readLine();");
			cg.println("				new"+vars.elementAt(j)+"= inp"+reads+";");
		    }
		    cg.println("				"+ID+"."+"set"+vars.elementAt(j)+"(new"+vars.elementAt(j)+");");
		    cg.println();
		    ++reads;
		} 
	    }		    
	    
					
	    
	    // One-second pause between input rounds.
	    cg.println("			Thread.sleep(1000);");		     
	    cg.println("		} catch (Exception e){");
	    cg.println("			java.lang.System.out.println(\"e.getMessage() is \" + e.getMessage());");		     
	    cg.println("	   continue;");
	    cg.println("	}");		     
	    cg.println("	}");
	    cg.println("	}");		     
	    cg.println("}.start();");
	    cg.println("//************* Output (Controlled Variables) ************************");
	    cg.begin("	new Thread()");		     
	    cg.println("	public void run(){");		     
	    cg.println("//**************** controlled variables *************");
	    
	    for (int i = 0; i < controlledVars.size(); ++i) {
		Object[] component = (Object[]) controlledVars.elementAt(i);
		Object typ = component[0]; //type of the variables
		Vector vars = (Vector) component[1]; //controlled vars		
		if (types.containsKey(typ)) {
		    String tt = types.get(typ)+"";
		    if (!tt.equals("abstract")) {
			typ = tt;						
		    }
		} else {						
		    if (!Type.isBasicType(typ+"")) {
			// Controlled variables must have a user type or a base type. Otherwise generation
			// fails here, and the catch below exits with status 1.
			throw new RuntimeException("Invalid type "+typ);
		    }						
		}
		cg.print(typ+" ");
		for (int j = 0; j < vars.size(); ++j) {
		    if (j != 0) {
			cg.print(", ");
		    }
		    cg.print("prev_"+vars.elementAt(j));
		    // The first int or float reading prints unless it equals -1, the first boolean
		    // reading unless it is false.
		    if (typ.equals("int") || typ.equals("float")) {
			cg.print("= -1");
		    } else if (typ.equals("String")) {
			cg.print("= null");
		    } else if (typ.equals("boolean")) {
			cg.print("= false");
		    }
		}
		cg.println(";");
	    }
	    
	    cg.println("while(true){");
	    for (int i = 0; i < controlledVars.size(); ++i) {
		Object[] component = (Object[]) controlledVars.elementAt(i);
		Object typ = component[0]; //type of the variables
		Vector vars = (Vector) component[1]; //controlled vars				
		if (types.containsKey(typ)) {
		    String tt = types.get(typ)+"";
		    if (!tt.equals("abstract")) {
			typ = tt;
		    }
		} else {						
		    if (!Type.isBasicType(typ+"")) {
			throw new RuntimeException("Invalid type "+typ);
		    }						
		}
		cg.println();
		cg.print("	"+typ+" ");
		for (int j = 0; j < vars.size(); ++j) {
		    if (j != 0) {
			cg.print("	"+typ+" ");
		    }
		    cg.print(vars.elementAt(j)+" = ");
		    cg.println(ID+".get"+vars.elementAt(j)+"();");
		    // The output thread prints a controlled value only when it differs from the last
		    // printed one, which is kept in prev_<name>.
		    if (typ.equals("int") || typ.equals("float") || typ.equals("boolean")) {
			cg.println("	if("+vars.elementAt(j)+" != prev_"+vars.elementAt(j)+") {");
		    } else if (typ.equals("String")) {
			cg.println("	if(!"+vars.elementAt(j)+".equals(prev_"+vars.elementAt(j)+")) {");
		    }
		    cg.println("		java.lang.System.out.println(\""+vars.elementAt(j)+" = \""+" + "+vars.elementAt(j)+");");
		    cg.println("		prev_"+vars.elementAt(j)+" = "+vars.elementAt(j)+";");
		    cg.println("		}");
		}
	    } 
	    cg.println();
	    cg.println("try{");
	    cg.println("				Thread.sleep(1000);");
	    cg.println("		}catch (Exception e){");
	    cg.println("			e.printStackTrace();");
	    cg.println("		}");
	    cg.println("	}");
	    cg.println("   }");
	    cg.println("  }.start();");
	    cg.println();
	    cg.end();
	    cg.println("}");
	    cg.close();
	    // One extra start-up file per import. It creates the imported object and passes it to
	    // makeRemote under its class name, with the proxy port read from the PROXYPORT system
	    // property.
	    for(int i=0;i<imports.size();i++){		
		DataOutputStream df = new DataOutputStream(
							   new BufferedOutputStream(
										    new FileOutputStream("newagent/StartUps/StartUp"+i+".java")));
		cg = new CodeGenerator(df,"Java");		
		 
		cg.println("package " + pack + ";");
		cg.println();
		//package inclusions		
		String[] packs1 = {"java.net","newagent","java.io","evmeTra"};
		for (int k = 0; k < packs1.length; ++k) {
		    cg.println("import " + packs1[k] + ".*;");
		}
		cg.println();
		cg.println("class StartUp" + i + "{");		     
		cg.println("	static String host; ");		     
		cg.println("		static {");
		cg.println("			try {");		     
		cg.println("				host = InetAddress.getLocalHost().getHostName();");		     
		cg.println("			} catch(Exception e) {");		     
		cg.println("			e.printStackTrace();");		     
		cg.println("		}");		     
		cg.println("	}");
		cg.println();		     
		cg.println("public static void main(String[] args) throws Exception{");		
		cg.println("	ModuleAccessController mac = new ModuleAccessController(\"modulePerms3\");");
		cg.println("	int proxyPort = Integer.parseInt(System.getProperty(\"PROXYPORT\"));");

		cg.println();
		
		cg.println("   ServerSideProxy ssp = new ServerSideProxy(proxyPort, mac, SSLUtil.getContext(\"password\", \"serverStore\", \"server\"), null);");

		cg.println();
		//instantiate that object
		Object[] comp = (Object[])imports.elementAt(i);
		// imports entries hold the class name at [0] and the instance name at [1].
		String name = ""+comp[1];
		String cname = ""+comp[0];
		cg.println("	" + cname + " " + name + " = new "+cname+"();");
		cg.println("	ssp.makeRemote("+name+", \""+cname+"\");");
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

  /**
   * Returns the type text of the group that declares variable, or "" when none does. Groups are
   * searched monitored, then controlled, then internal, and a later match replaces an earlier one,
   * so a name declared twice takes its internal or controlled type.
   */
  public String findType(String variable){
      String str ="";
      for (int i = 0; i < monitoredVars.size(); ++i) {
	  Object[] component = (Object[]) monitoredVars.elementAt(i);
	  for(int j=0;j<((Vector)component[1]).size();j++){
	      if(variable.equals(((Vector)component[1]).elementAt(j))) str = component[0].toString();
	  }
      }		    
      for (int i = 0; i < controlledVars.size(); ++i) {
	  Object[] component = (Object[]) controlledVars.elementAt(i);
	  for(int j=0;j<((Vector)component[1]).size();j++){
	      if(variable.equals(((Vector)component[1]).elementAt(j))) str = component[0].toString();
	  }
      }		    
      for (int i = 0; i < internalVars.size(); ++i) {
	  Object[] component = (Object[]) internalVars.elementAt(i);
	  for(int j=0;j<((Vector)component[1]).size();j++){
	      if(variable.equals(((Vector)component[1]).elementAt(j))) str = component[0].toString();
	  }
      }		    
      return str;
  }

	/**
	 * Declares the FT agent's fields: one wrapper or type-class object per monitored, controlled
	 * and internal name, tagged with its kind and name, followed by the bookkeeping fields. Unlike
	 * generateVariables, it writes no constants.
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

				// A user type makes an object of the generated type class. The base names int,
				// boolean, float and String make INTEGER, BOOLEAN, REAL and STRING objects, and
				// any other name fails generation.
				if (types.containsKey(typeOfV))
				{
					Type ty = (Type)types.get(typeOfV);	

					varName=""; type="";

					if (ty.enumeration!=null)
					{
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

					varName=""; type="";

					if (ty.enumeration!=null)
					{
						Iterator it = ty.enumeration.iterator();
						if (it.hasNext())
							varName = (String)it.next();
					}

					for (int j=0; j < v.size(); j++)
					{ 
					varName = (String)v.elementAt(j);

				// The same declaration is written with or without an initial value, so no initial
				// value is set in the declaration.
				if (returnInitialValue(varName).equals(""))
				{
				if (ty.enumeration == null)
				{
					if (ty.type.equals("int"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"controlled\", \"" + varName +"\");");
					else if (ty.type.equals("boolean"))
				codeGen.println("private " + typeOfV+ " " + varName +" = new "+ typeOfV+"(\"controlled\", \"" + varName +"\");");
					else if (ty.type.equals("float"))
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
					else if (ty.type.equals("float"))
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

					varName=""; type="";

					if (ty.enumeration!=null)
					{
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
					else if (ty.type.equals("float"))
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
					else if (ty.type.equals("float"))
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
	// These three fields are shared by handle_variable, checkMonVars and evaluate in the generated
	// class. initMonVars collects monitored values during initialization, justInitialized marks
	// the first evaluation, and timeStamp keeps the latest initialization timestamp.
	codeGen.println("private Hashtable initMonVars=new Hashtable();");
	codeGen.println("private String justInitialized=\"false\";");
	codeGen.println("private String timeStamp=\"0\";");
		}
		catch(Exception E)
		{
			// Every failure, including myException, is printed, and then the JVM exits with status
			// 1. No exception leaves this method.
			System.out.println(E+".......");
			System.exit(1);
		}
	}

	/**
	 * NAME is set to the runtime class name, so the renamed Secondary copy reports its own class
	 * name.
	 */
	private void generateConstructor(CodeGenerator codeGen) throws Exception
	{
		codeGen.println();
		codeGen.begin("public " + ID + "()");
		codeGen.println("\tNAME = this.getClass().getName();");
		codeGen.end();
	}

	/**
	 * The generated getVariables maps each monitored and controlled name to its text value.
	 * Internal variables are left out, and with no monitored or controlled variables it returns
	 * null.
	 */
	private void generateFunGetVariables(CodeGenerator codeGen) throws Exception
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
	 * Same as generateFunGetVariables, over the given lists.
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
	 * The generated setAllFalse resets hasBeenInitialized on monitored and controlled variables,
	 * so the next setValue on a controlled variable sets value and prev together, as on first use.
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
	 * The generated checkMonVars is true only when every monitored name that getMonVars returns is
	 * a key of initMonVars, which handle_variable fills during initialization.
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
	 * The generated getMonVars lists the monitored names in declaration order.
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
	 * Emits evaluateMonitoredVariable, with one if/else-if arm per monitored name. Each arm marks
	 * the variable as not initializing, parses value to its base type and reevaluates. An unknown
	 * name prints a message and returns an empty table.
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
			Object type = types.get(obj);
			String elemType = obj.toString();
			
			Vector v = (Vector)o[1];
			String VName = "";
			
			// float maps to double because REAL wraps a double. A user type uses the base type
			// text from its Type object.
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
				// Only the very first name opens with if. The rest chain with else if, so the
				// final else below catches names that match none.
				if ( (i==0) && (j==0) )
					codeGen.begin("if(varName.equals(\""+ VName +"\"))");
				else
					codeGen.begin("else if(varName.equals(\""+ VName +"\"))");

				// setInit("false") makes the monitored setValue shift the old value into prev
				// instead of overwriting both.
				codeGen.println(VName + ".setInit(\"false\");");

				// The string is parsed to match the base type; a user real type's base is "float".
				if (elemType.equals("int"))
					codeGen.println(VName + ".setValue((Integer.valueOf(value)).intValue());");
				else if (elemType.equals("double"))
					codeGen.println(VName + ".setValue((Double.valueOf(value)).doubleValue());");
				else if (elemType.equals("boolean"))	
					codeGen.println(VName + ".setValue((Boolean.valueOf(value)).booleanValue());");
				else if (elemType.equals("float"))
					codeGen.println(VName + ".setValue((Float.valueOf(value)).floatValue());");
				else if (elemType.equals("abstract"))	
					codeGen.println(VName + ".setValue((Abstract.valueOf(value)).abstractValue());");
				else
					codeGen.println(VName + ".setValue(value);");

				codeGen.println("htable = evaluate();");
				codeGen.end();
			}	

		}

		// not EVEN  a monitored variable...
		if(monitoredVars.size()>0)
		{
			// With no monitored variables there is no if to attach an else to, so the message
			// branch is left out.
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
			// status 1.
			System.out.println(E+".......");
			System.exit(1);
		}
	}

	// Writes the constant fields and the declarations of the monitored, controlled and
	// internal variables to the generated source.
	private void generateVariables(CodeGenerator cg) throws Exception {
		// Every failure below ends in this catch, including the myException for an unknown type
		// and any ClassCastException from a badly shaped entry. It prints the exception and calls
		// System.exit(1), so nothing reaches the caller through the throws clause and the process
		// exits with status 1.
		try {

			// Constant types are guessed from the value text: a quote gives String, true or false
			// gives boolean, a dot gives double, and anything else gives int. "3.5" becomes a
			// double and "10" an int.
			for (Enumeration e = constants.keys(); e.hasMoreElements();) {
				Object o = e.nextElement();
				Object rhs = constants.get(o);
				String sRhs = ((Expr) rhs).toString();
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
				// Monitored variables of a user type become objects of the generated type class,
				// tagged "monitored" and given their own name.
				if (types.containsKey(dataType)) {
					Type ty = (Type) types.get(dataType);
					for (int j = 0; j < vec.size(); j++) {

						String tempVar = (String) vec.elementAt(j);

						if (ty.enumeration == null) {
							if (ty.type.equals("int")) {
								cg.println("private " + dataType + " " + tempVar + " = new " + dataType
										+ "(\"monitored\", \"" + tempVar + "\");");
							} else if (ty.type.equals("boolean")) {
								cg.println("private " + dataType + " " + tempVar + " = new " + dataType
										+ "(\"monitored\", \"" + tempVar + "\");");
							} else if (ty.type.equals("float")) {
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
					// boolean to BOOLEAN, float to REAL and String to STRING.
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
							System.out.println(dt + " IS NOT A VALID TYPE --- IN MONITORED VARIABLES");
							throw new myException("Couldn't Complete compilation");
						}
					}
				}
			}
			cg.println();

			for (int i = 0; i < controlledVars.size(); i++) {
				Object vect[] = (Object[]) controlledVars.elementAt(i);
				Vector vec = (Vector) vect[1];
				Object dataType = vect[0];
				if (types.containsKey(dataType)) {
					Type ty = (Type) types.get(dataType);
					for (int j = 0; j < vec.size(); j++) {
						String tempVar = (String) vec.elementAt(j);
						// The declaration is the same with or without an initial value.
						// generateDefinitions applies initial values inside evaluate when
						// justInitialized is "true".
						String init = returnInitialValue(tempVar);

						if (init.equals("")) {
							if (ty.enumeration == null) {
								if (ty.type.equals("int")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"controlled\", \"" + tempVar + "\");");
								} else if (ty.type.equals("boolean")) {
									cg.println("private " + dataType + " " + tempVar + " = new " + dataType
											+ "(\"controlled\", \"" + tempVar + "\");");
								} else if (ty.type.equals("float")) {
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
								} else if (ty.type.equals("float")) {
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

			// Internal variables are declared like controlled ones, but tagged "internal".
			for (int i = 0; i < internalVars.size(); i++) {
				Object vect[] = (Object[]) internalVars.elementAt(i);
				Vector vec = (Vector) vect[1];
				Object dataType = vect[0];
				if (types.containsKey(dataType)) {
					Type ty = (Type) types.get(dataType);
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
								} else if (ty.type.equals("float")) {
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
								} else if (ty.type.equals("float")) {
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
			// Same bookkeeping fields as in generateVariablesFT.
			cg.println("private Hashtable initMonVars=new Hashtable();");
			cg.println("private String justInitialized=\"false\";");
			cg.println("private String timeStamp=\"0\";");
		} catch (Exception e) {
			System.out.println(e + ".......");
			System.exit(1);
		}
	}

    /**
     * Emits evaluateMonitoredVariable, which sets one monitored variable from its string value and
     * reevaluates. Any exception while generating prints a message and ends the JVM with status 1,
     * so the caller never sees it.
     */
    private void generateFunEvalMonitoredVarsFT(CodeGenerator cg,Vector moduleListMon,Vector
                                             moduleListCont, Vector moduleListInt,
                                             Hashtable typesTable)throws Exception
    {
        try
        {

            cg.begin("public Hashtable evaluateMonitoredVariable(String varName, String value) throws Exception ");
            cg.println("Hashtable htable = new Hashtable();");


            for (int j=0; j<moduleListMon.size(); j++)
            {
                Object group[] = (Object[])moduleListMon.elementAt(j);
                Object keyt=group[0];

                Object userType= typesTable.get(keyt);
                String key= keyt.toString();
                Vector gname= (Vector)group[1];
                String actual_type="";
                // Names other than int, boolean, float and String take the base type from their
                // Type object. Such a name must be a key of typesTable; otherwise reading its type
                // throws, and the catch exits.
                if(key.equals("int"))
                    actual_type="int";
                else if(key.equals("boolean"))
                    actual_type="boolean";
                else if(key.equals("float"))
                    actual_type="double";
                else if(key.equals("String"))
                    actual_type="String";
                else
                    actual_type= ((Type)userType).type;

                for(int k=0; k<gname.size(); k++)
                {
                    String varname =(String)gname.elementAt(k);

                    // Only the first name of the first group opens with if, so all names form one
                    // if/else-if chain.
                    if(j == 0 && k == 0)
                    {
                        cg.begin("if(varName.equals(\""+varname+"\"))");
                    }
                    else
                    {
                        cg.begin("else if(varName.equals(\""+varname+"\"))");
                    }
                    if(actual_type.equals("int"))
                    {
                        cg.println(varname+".setInit(\"false\");");
                        cg.println(varname+".setValue((Integer.valueOf(value)).intValue());");
                    }

                    else if(actual_type.equals("double"))
                    {
                        cg.println(varname+".setInit(\"false\");");
                        cg.println(varname+".setValue((Double.valueOf(value)).doubleValue());");
                    }

                    else  if(actual_type.equals("boolean"))
                    {
                        cg.println(varname+".setInit(\"false\");");
                        cg.println(varname+".setValue((Boolean.valueOf(value)).booleanValue());");
                    }
                    else  if(actual_type.equals("float"))
                    {
                        cg.println(varname+".setInit(\"false\");");
                        cg.println(varname+".setValue((Float.valueOf(value)).floatValue());");
                    }
                    else  if(actual_type.equals("abstract"))
                    {
                        cg.println(varname+".setInit(\"false\");");
                        cg.println(varname+".setValue((Abstract.valueOf(value)).abstractValue());");
                    }
                    else
                    {
                        cg.println(varname+".setInit(\"false\");");
                        cg.println(varname+".setValue(value);");
                    }

                    cg.println("htable = evaluate();");
                    cg.end();
                }
            }
            if(moduleListMon.size()>0)
            {
                cg.begin("else ");

                cg.println("System.out.println(\"Incorrect monitored Variable\");");

                cg.end();
            }
            cg.println("return htable;");
            cg.end();

        }
        catch(Exception e)
        {
            System.out.println(e+"....... in evaluate monitored Variable" );
            System.exit(1);

        }


    }

    /**
     * Emits handle_variable, which routes an incoming monitored value by its init flag. With init
     * "true" it collects values for a joint initialization. With init "false" during that
     * collection it drops them. Anything else is applied at once through
     * evaluateMonitoredVariable.
     */
    private void generateFunHandleVariable(CodeGenerator cg)throws Exception
    {

        try
        {


            cg.println("public Hashtable handle_variable(String varName,String value,String init,String timeStamp ) " +
                       "throws Exception");
            cg.println("{");
            cg.println("Hashtable htable = new Hashtable();");
            cg.println("if(init.equals(\"true\"))  /* handling initialization requests */");
            cg.println(" {");
            // The first initialization message clears hasBeenInitialized on all variables. A later
            // one with a newer timestamp discards what was collected and starts over.
            cg.println("if(initMonVars.isEmpty())");
            cg.println(" {");
            cg.println("   setAllFalse();");
            cg.println(" }");
            cg.println("else ");
            cg.println(" {");
            cg.println("  SINSVariable dummy = (SINSVariable) initMonVars.get(varName);");
            cg.println();
            // Timestamps are compared as longs, so a non-numeric timestamp throws
            // NumberFormatException in the generated method.
            cg.println("  if(Long.parseLong(this.timeStamp) < Long.parseLong(timeStamp))");
            cg.println("   {");
            cg.println("     initMonVars.clear();");
            cg.println("     setAllFalse();");
            cg.println("");
            cg.println("   }");
            cg.println(" }");
            cg.println("this.timeStamp = timeStamp;");

            for (int j=0; j<monitoredVars.size(); j++)
            {
                Object group[] = (Object[])monitoredVars.elementAt(j);
                Object keyt=group[0];

                Object userType= types.get(keyt);
                String key= keyt.toString();
                Vector gname= (Vector)group[1];
                String actual_type="";

                if(key.equals("int"))
                    actual_type="int";
                else if(key.equals("boolean"))
                    actual_type="boolean";
                else if(key.equals("float"))
                    actual_type="double";
                else if(key.equals("String"))
                    actual_type="String";
                else
                    actual_type= ((Type)userType).type;



                for(int k=0; k<gname.size(); k++)
                {
                    String varname =(String)gname.elementAt(k);

                    if(j == 0 && k == 0)
                    {
                        cg.begin("if(varName.equals(\""+varname+"\"))");
                    }
                    else
                    {
                        cg.begin("else if(varName.equals(\""+varname+"\"))");
                    }

                    // Unlike evaluateMonitoredVariable, the variable gets the incoming init flag,
                    // so with "true" its value and prev are set together.
                    cg.println(varname+".setInit(init);");
                    if(actual_type.equals("int"))
                    {

                        cg.println(varname+".setValue((Integer.valueOf(value)).intValue());");
                    }

                    else if(actual_type.equals("double"))
                    {

                        cg.println(varname+".setValue((Double.valueOf(value)).doubleValue());");
                    }

                    else  if(actual_type.equals("boolean"))
                    {

                        cg.println(varname+".setValue((Boolean.valueOf(value)).booleanValue());");
                    }
                    else  if(actual_type.equals("float"))
                    {
                        cg.println(varname+".setValue((Float.valueOf(value)).floatValue());");
                    }
                    else  if(actual_type.equals("abstract"))
                    {

                        cg.println(varname+".setValue((Abstract.valueOf(value)).abstractValue());");
                    }
                    else
                    {
                        cg.println(varname+".setValue(value);");
                    }
                    // The timestamp is stored on the variable and then cleared to 0; the message
                    // timestamp stays in this.timeStamp.
                    cg.println(varname+".setTimeStamp(timeStamp);");
                    cg.println(varname+".clearTimeStamp();");
                    // Recording the variable marks it as received for checkMonVars.
                    cg.println("initMonVars.put(\""+varname+"\","+varname+");");


                    cg.end();
                }

            }
            if(monitoredVars.size()>0)
            {
                cg.begin("else ");

                cg.println("System.out.println(\"Incorrect monitored Variable\");");

                cg.end();
            }
            // Once every monitored variable has arrived, evaluate runs once with justInitialized
            // "true", and the collection is cleared so later updates take the normal path. With
            // monitored a and b, the init message for a is stored and the one for b triggers the
            // evaluation.
            cg.println("     boolean allMonVarsSet = checkMonVars();");
            cg.println("    if(allMonVarsSet)");
            cg.println("     {");
            cg.println("      justInitialized = \"true\";");
            cg.println("      htable = evaluate();");
            cg.println("      initMonVars.clear();");
            cg.println("    }");
            cg.println(" }");
            cg.println("else if(init.equals(\"false\") && !initMonVars.isEmpty()) " +
                       "/*If update comes in the middle of initialization */");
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

        }
        catch(Exception e)
        {
            System.out.println(e+"......." );
            System.exit(1);
        }


    }

    /**
     * Same routing as generateFunHandleVariable, over the given monitored list and types table.
     */
    private void generateFunHandleVariableFT(CodeGenerator cg,Vector moduleListMon,Vector
                                           moduleListCont, Vector moduleListInt,
                                           Hashtable typesTable)throws Exception
    {

        try
        {


            cg.println("public Hashtable handle_variable(String varName,String value,String init,String timeStamp ) " +
                       "throws Exception");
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

            for (int j=0; j<moduleListMon.size(); j++)
            {
                Object group[] = (Object[])moduleListMon.elementAt(j);
                Object keyt=group[0];

                Object userType= typesTable.get(keyt);
                String key= keyt.toString();
                Vector gname= (Vector)group[1];
                String actual_type="";

                if(key.equals("int"))
                    actual_type="int";
                else if(key.equals("boolean"))
                    actual_type="boolean";
                else if(key.equals("float"))
                    actual_type="double";
                else if(key.equals("String"))
                    actual_type="String";
                else
                    actual_type= ((Type)userType).type;



                for(int k=0; k<gname.size(); k++)
                {
                    String varname =(String)gname.elementAt(k);

                    if(j == 0 && k == 0)
                    {
                        cg.begin("if(varName.equals(\""+varname+"\"))");
                    }
                    else
                    {
                        cg.begin("else if(varName.equals(\""+varname+"\"))");
                    }

                    cg.println(varname+".setInit(init);");
                    if(actual_type.equals("int"))
                    {

                        cg.println(varname+".setValue((Integer.valueOf(value)).intValue());");
                    }

                    else if(actual_type.equals("double"))
                    {

                        cg.println(varname+".setValue((Double.valueOf(value)).doubleValue());");
                    }

                    else  if(actual_type.equals("boolean"))
                    {

                        cg.println(varname+".setValue((Boolean.valueOf(value)).booleanValue());");
                    }
                    else  if(actual_type.equals("float"))
                    {
                        cg.println(varname+".setValue((Float.valueOf(value)).floatValue());");
                    }
                    else  if(actual_type.equals("abstract"))
                    {

                        cg.println(varname+".setValue((Abstract.valueOf(value)).abstractValue());");
                    }
                    else
                    {
                        cg.println(varname+".setValue(value);");
                    }
                    cg.println(varname+".setTimeStamp(timeStamp);");
                    cg.println(varname+".clearTimeStamp();");
                    cg.println("initMonVars.put(\""+varname+"\","+varname+");");


                    cg.end();
                }

            }
            if(moduleListMon.size()>0)
            {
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
            cg.println("else if(init.equals(\"false\") && !initMonVars.isEmpty()) " +
                       "/*If update comes in the middle of initialization */");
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

        }
        catch(Exception e)
        {
            System.out.println(e+"......." );
            System.exit(1);
        }


    }

    /**
     * The generated evaluateInterface has an empty body, and getInterfaces below returns null.
     */
    private void generateFunEvalInterface(CodeGenerator cg) throws Exception
    {
        cg.println("/* (non-Javadoc)");
        cg.println(" * @see container.services.ai.agent.AgentObject#evaluateInterface(java.lang.String)");
        cg.println(" */");
        cg.begin("public void evaluateInterface (String interfaceName) throws Exception ");
        cg.end();
        cg.println();
    }

    private void generateFunGetInterfaces(CodeGenerator cg) throws Exception
    {
        cg.println("/* (non-Javadoc)");
        cg.println(" * @see container.services.ai.agent.AgentObject#getInterfaces()");
        cg.println(" */");
        cg.begin("public Hashtable getInterfaces () throws Exception ");
        cg.println("return null;");
        cg.end();
        cg.println();
    }

    /**
     * The generated getControlledVariables returns the variable objects themselves, not names, in
     * declaration order, or null when there are none. The monitored and internal versions below
     * work the same way.
     */
    private void generateFunGetControlledVariables(CodeGenerator cg) throws Exception
    {
        cg.println("/* (non-Javadoc)");
        cg.println(" * @see sins.agent.AgentObject#getControlledVariable()");
        cg.println(" */");
        cg.begin("public ArrayList getControlledVariables() throws Exception ");
        if(controlledVars.size()>0)
        {
            cg.println();
            cg.println("ArrayList a1 = new ArrayList();");
        }

        for (int i=0; i<controlledVars.size(); i++)
        {
            Object group[] = (Object[])controlledVars.elementAt(i);
            Vector gname= (Vector)group[1];
            for(int j=0; j<gname.size(); j++)
            {
                String varname =(String)gname.elementAt(j);
                cg.println("a1.add("+varname+");");
            }
        }

        if(controlledVars.size()>0)
        {
            cg.println();
            cg.println("return a1;");
        }
        else
            cg.println("return null;");

        cg.end();
        cg.println();
    }

    private void generateFunGetMonitoredVariables(CodeGenerator cg) throws Exception
    {
        cg.println("/* (non-Javadoc)");
        cg.println(" * @see sins.agent.AgentObject#getMonitoredVariable()");
        cg.println(" */");
        cg.begin("public ArrayList getMonitoredVariables() throws Exception ");
        if(monitoredVars.size()>0)
        {
            cg.println();
            cg.println("ArrayList a1 = new ArrayList();");
        }

        for (int i=0; i<monitoredVars.size(); i++)
        {
            Object group[] = (Object[])monitoredVars.elementAt(i);
            Vector gname= (Vector)group[1];
            for(int j=0; j<gname.size(); j++)
            {
                String varname =(String)gname.elementAt(j);
                cg.println("a1.add("+varname+");");
            }
        }

        if(monitoredVars.size()>0)
        {
            cg.println();
            cg.println("return a1;");
        }
        else
            cg.println("return null;");

        cg.end();
        cg.println();
    }

    private void generateFunGetInternalVariables(CodeGenerator cg) throws Exception
    {
        cg.println("/* (non-Javadoc)");
        cg.println(" * @see sins.agent.AgentObject#getMonitoredVariable()");
        cg.println(" */");
        cg.begin("public ArrayList getInternalVariables() throws Exception ");
        if(internalVars.size()>0)
        {
            cg.println();
            cg.println("ArrayList a1 = new ArrayList();");
        }

        for (int i=0; i<internalVars.size(); i++)
        {
            Object group[] = (Object[])internalVars.elementAt(i);
            Vector gname= (Vector)group[1];
            for(int j=0; j<gname.size(); j++)
            {
                String varname =(String)gname.elementAt(j);
                cg.println("a1.add("+varname+");");
            }
        }

        if(internalVars.size()>0)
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
     * FT versions of the three list getters, each reading its list from the arguments. With the FT
     * lists, the monitored list holds the Primary and Secondary sources, Failure and Reset.
     */
    private void generateFunGetControlledVariablesFT(CodeGenerator cg,Vector moduleListMon,Vector
                                                  moduleListCont, Vector moduleListInt,
                                                  Hashtable typesTable) throws Exception
    {
        cg.println("/* (non-Javadoc)");
        cg.println(" * @see sins.agent.AgentObject#getControlledVariable()");
        cg.println(" */");
        cg.begin("public ArrayList getControlledVariables() throws Exception ");
        if(moduleListCont.size()>0)
        {
            cg.println();
            cg.println("ArrayList a1 = new ArrayList();");
        }

        for (int i=0; i<moduleListCont.size(); i++)
        {
            Object group[] = (Object[])moduleListCont.elementAt(i);
            Vector gname= (Vector)group[1];
            for(int j=0; j<gname.size(); j++)
            {
                String varname =(String)gname.elementAt(j);
                cg.println("a1.add("+varname+");");
            }
        }

        if(moduleListCont.size()>0)
        {
            cg.println();
            cg.println("return a1;");
        }
        else
            cg.println("return null;");

        cg.end();
        cg.println();
    }

    private void generateFunGetMonitoredVariablesFT(CodeGenerator cg,Vector moduleListMon,Vector
                                                 moduleListCont, Vector moduleListInt,
                                                 Hashtable typesTable) throws Exception
    {
        cg.println("/* (non-Javadoc)");
        cg.println(" * @see sins.agent.AgentObject#getMonitoredVariable()");
        cg.println(" */");
        cg.begin("public ArrayList getMonitoredVariables() throws Exception ");
        if(moduleListMon.size()>0)
        {
            cg.println();
            cg.println("ArrayList a1 = new ArrayList();");
        }

        for (int i=0; i<moduleListMon.size(); i++)
        {
            Object group[] = (Object[])moduleListMon.elementAt(i);
            Vector gname= (Vector)group[1];
            for(int j=0; j<gname.size(); j++)
            {
                String varname =(String)gname.elementAt(j);
                cg.println("a1.add("+varname+");");
            }
        }

        if(moduleListMon.size()>0)
        {
            cg.println();
            cg.println("return a1;");
        }
        else
            cg.println("return null;");

        cg.end();
        cg.println();
    }

    private void generateFunGetInternalVariablesFT(CodeGenerator cg,Vector moduleListMon,Vector
                                                moduleListCont, Vector moduleListInt,
                                                Hashtable typesTable) throws Exception
    {
        cg.println("/* (non-Javadoc)");
        cg.println(" * @see sins.agent.AgentObject#getMonitoredVariable()");
        cg.println(" */");
        cg.begin("public ArrayList getInternalVariables() throws Exception ");
        if(moduleListInt.size()>0)
        {
            cg.println();
            cg.println("ArrayList a1 = new ArrayList();");
        }

        for (int i=0; i<moduleListInt.size(); i++)
        {
            Object group[] = (Object[])moduleListInt.elementAt(i);
            Vector gname= (Vector)group[1];
            for(int j=0; j<gname.size(); j++)
            {
                String varname =(String)gname.elementAt(j);
                cg.println("a1.add("+varname+");");
            }
        }

        if(moduleListInt.size()>0)
        {
            cg.println();
            cg.println("return a1;");
        }
        else
            cg.println("return null;");

        cg.end();
        cg.println();
    }

    private void generateFunEvaluate(CodeGenerator cg) throws Exception
    {


        cg.begin("public Hashtable evaluate() throws Exception ");
        cg.println();
        cg.println("System.out.println(\"evaluate() ##1 called\");");
        // flag is declared at the top of evaluate because the if and case code from printingIf and
        // printingCase assigns and tests it.
        cg.println("boolean flag = false;");

        generateDefinitions(cg);
        cg.end();
        cg.println("\n");
    }

    /**
     * Ignores its arguments and passes the FT fields straight to generateDefinitionsFT;
     * generateClassFT passes those same fields. No flag is declared, as the FT body does not use
     * one.
     */
    private void generateFunEvaluateFT(CodeGenerator cg,Vector moduleListMon,Vector
                                    moduleListCont, Vector moduleListInt,
                                    Hashtable typesTable) throws Exception
    {


        cg.begin("public Hashtable evaluate() throws Exception ");
        cg.println();
        cg.println("System.out.println(\"evaluate()##2 called\");");

        generateDefinitionsFT(cg,monitoredVarsFT,controlledVarsFT,internalVarsFT,typesFTDummy);
        cg.end();
        cg.println("\n");
    }

    /**
     * The generated getGroups returns monitored names as strings, unlike getMonitoredVariables,
     * which returns the objects.
     */
    private void generateFunGetGroups(CodeGenerator cg) throws Exception
    {
        cg.begin("public ArrayList getGroups() throws Exception ");
        cg.println();
        cg.println("ArrayList a1 = new ArrayList();");
        for (int i=0; i<monitoredVars.size(); i++)
        {
            Object group[] = (Object[])monitoredVars.elementAt(i);
            Vector gname= (Vector)group[1];
            for(int j=0; j<gname.size(); j++)
            {
                String varname =(String)gname.elementAt(j);
                cg.println("a1.add(\""+varname+"\");");
            }
        }
        cg.println("return a1;");
        cg.end();
    }

    /**
     * Same as generateFunGetGroups, over the given monitored list.
     */
    private void generateFunGetGroupsFT(CodeGenerator cg,Vector moduleListMon,Vector
                                     moduleListCont, Vector moduleListInt,
                                     Hashtable typesTable) throws Exception
    {
        cg.begin("public ArrayList getGroups() throws Exception ");
        cg.println();
        cg.println("ArrayList a1 = new ArrayList();");
        for (int i=0; i<moduleListMon.size(); i++)
        {
            Object group[] = (Object[])moduleListMon.elementAt(i);
            Vector gname= (Vector)group[1];
            for(int j=0; j<gname.size(); j++)
            {
                String varname =(String)gname.elementAt(j);
                cg.println("a1.add(\""+varname+"\");");
            }
        }
        cg.println("return a1;");
        cg.end();
    }

	/** 
	 * The following code is used to 
	 * create the Fault tolerant agents for the home agents 
	 *
	 * @param fileName refers to the name of the file which has to be created
	 */
	public void generateClassFT(String fileName){
		try{
			System.out.println("IN Generate ClassFT OUTfile name "+ fileName);
			DataOutputStream outFile;
			// FileOutputStream replaces any existing file of this name. Any exception below is
			// printed and ends the run with status 1, as the file may be left partly written.
			outFile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));
			CodeGenerator out = new CodeGenerator(outFile,"Java");
			
			// The module package is imported so that the generated class, written without a
			// package line, can use its types.
			String[] importList = {"java.util", "java.io", "newagent", pack};
			for (int i = 0; i < importList.length ; i++) {
				out.println("import "+importList[i]+".*;");
			}
			out.println();
			out.println("import sins.SINSAgent;");
			out.println("import sins.SINSVariable;");
			out.println();
			
			out.begin("public class "+this.ID+" extends SINSAgent ");
			
			/* Prepares monitoredVarsFT, internalVarsFT and controlledVarsFT */
			CreateVariablesForFT();
			// CreateVariablesForFT must come first, since every FT list passed below is empty
			// until it runs.
			generateVariablesFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);

			generateConstructor(out);

			generateFunGetVariablesFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunSetAllFalseFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			
			generateFunCheckMonVars(out);
			
			generateFunGetMonVarsFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);			
			generateFunEvalMonitoredVarsFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunHandleVariableFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunEvalInterface(out);
			generateFunGetInterfaces(out);					
			generateFunctions(out);
		
			// Each import becomes a field obtained from ConnectionAgent by the I-prefixed
			// interface and the class name. Import {Lamp, lamp} gives ILamp lamp =
			// (ILamp)ConnectionAgent.getInstance(ILamp.class, "Lamp");.
			for (int i = 0; i < imports.size(); i++) {
				Object[] pair = (Object[]) imports.elementAt(i);
				String name = "" + pair[1];
				String value = "" + pair[0];
				out.println("I"+value+" "+name+" = "+"(I"+value+")ConnectionAgent.getInstance(I"+value+".class, "+"\""+value+"\""+");");
			}
			out.println();
			generateFunGetControlledVariablesFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunGetMonitoredVariablesFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunGetInternalVariablesFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateAccessorMethodsFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);	
			generateFunEvaluateFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateFunGetGroupsFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			// Type classes come from typesFTDummy, so Modes and Switc get classes here alongside
			// the module's own types.
			generateTypeClassesFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateWrapperClassesFT(out,  monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			out.end();													
			out.close();
		}
		catch(Exception e){
				e.printStackTrace();
				System.exit(1);
		}

	}

	/**
	 * The method is used to create an object pair
	 * @param first the 1st term pair
	 * @param second the 2nd term of the pair
	 * @return object array holding both terms
	 */
	private Object[] pair(Object first, Object second){
		return new Object[] { first, second };
	}

	/** 
	 * The following code is used to 
	 * create the primary agent from the previously generated Original class
	 *
	 * @param fileName refers to the name of the file which has to be created
	 */
	public void generateClassPrimary(String fileName){
	//Reads the content of existing class(created from the generate class step) 
	//and replaces the quoted "true" conditions with plain true.
		try{
			
			// Only the ".java" at the end is replaced: "Foo.java" becomes "FooOriginal.java", the
			// same name generateClass writes.
			String oldFileName = fileName.replaceAll("\\.java$","Original.java");
			// The Original file must already exist, so generateClass has to run first; otherwise
			// FileInputStream throws and the catch exits.
			InputStream iss = new FileInputStream(oldFileName);
			
			// available() is taken as the whole file length; if read returns fewer bytes, the
			// entire JVM exits with status 1 rather than writing a partial agent.
			int size = iss.available();
			byte buffer[] = new byte[size];
			int bytesRead = iss.read(buffer);
			if(bytesRead!=size){
				System.out.println("Unable to generate agents");
				System.exit(1);
			}
			iss.close();
						
			String buf = new String(buffer,0,size);
			// replaceAll takes a regular expression, so the parentheses are escaped to match the
			// literal text if("true").
			buf = buf.replaceAll("if\\(\"true\"\\)","if(true)");
			
			OutputStream oss = new FileOutputStream(fileName);
			oss.write(buf.getBytes());
			oss.close();
		}	
		catch(Exception e){e.printStackTrace();System.exit(1);}				
	}

	/** 
	 * The following code is used to 
	 * create the secondary agent from the previously generated Original class,
	 * deleting the Original file afterwards.
	 *
	 * @param fileName refers to the name of the file which has to be created
	 */
	public void generateClassSecondary(String fileName){
		try{
			// The Original name is derived the same way as in generateClassPrimary.
			String oldFileName = fileName.replaceAll("\\.java$","Original.java");
			InputStream iss = new FileInputStream(oldFileName);
			
			int size = iss.available();
			byte buffer[] = new byte[size];
			int bytesRead = iss.read(buffer);
			if(bytesRead!=size){
				System.out.println("Unable to generate agents");
				System.exit(1);
			}
			iss.close();

			(new File(oldFileName)).delete();				
	
			// The whole Original file is already in memory, so the delete above does not affect
			// this copy. After it, generateClassPrimary can no longer run for this file.
			String buf = new String(buffer,0,size);
			String str;
			// "Lamp.java" becomes "LampSecondary.java", beside the primary file.
			fileName = fileName.replaceAll("\\.java$","Secondary.java");
			
			// \b matches whole words only: with ID Lamp, class Lamp becomes LampSecondary while
			// LampPrimary stays unchanged. ID is read as a regular expression, so it should
			// contain only word characters.
			str="Secondary";
			
			//rename the class to its secondary name
			buf = buf.replaceAll("\\b"+ID+"\\b",ID +str);
			OutputStream oss = new FileOutputStream(fileName);
			oss.write(buf.getBytes());
			oss.close();
		}
		catch(Exception e){e.printStackTrace();System.exit(1);}
	}

	/** 
	 * The following code is used to 
	 * generate the agent class into the file named with the Original suffix.
	 *
	 * @param fileName refers to the name of the file which has to be created
	 */
	public void generateClass(String fileName){
		
		// printDefinitions runs before anything that reads placed, dependentVars or the timestamp
		// table; generateFunEvaluate, later in this method, depends on it.
		try{
			System.out.println("IN Generate Class OUTfile name "+ fileName);			
			DataOutputStream outFile;
			// The agent class is written under the Original name. The file named by className is
			// produced afterwards, by generateClassPrimary or generateClassFT.
			fileName = fileName.replaceFirst("\\.java$","Original.java");
			outFile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));

			CodeGenerator out = new CodeGenerator(outFile,"Java");
			
			String[] importList = {"java.util", "java.io", "newagent", pack};
			for (int i = 0; i < importList.length ; i++) {
				out.println("import "+importList[i]+".*;");
			}
			out.println();
			out.println("import sins.SINSAgent;");
			out.println("import sins.SINSVariable;");
			out.println();
		
			out.begin("public class "+this.ID+" extends SINSAgent ");

			printDefinitions();
			generateVariables(out);
			generateConstructor(out);

			generateFunGetVariables(out);
			generateFunSetAllFalse(out);
			generateFunCheckMonVars(out);
			generateFunGetMonVars(out);
			generateFunEvalMonitoredVars(out);
			generateFunHandleVariable(out);
			generateFunEvalInterface(out);
			generateFunGetInterfaces(out);
		
			generateFunctions(out);
		
			// Import fields are built the same way as in generateClassFT.
			for (int i = 0; i < imports.size(); i++) {
				Object[] pair = (Object[]) imports.elementAt(i);
				String name = "" + pair[1];
				String value = "" + pair[0];
				out.println("I"+value+" "+name+" = "+"(I"+value+")ConnectionAgent.getInstance(I"+value+".class, "+"\""+value+"\""+");");
			}
			out.println();

			generateFunGetControlledVariables(out);
			generateFunGetMonitoredVariables(out);
			generateFunGetInternalVariables(out);
			generateAccessorMethods(out);	
			generateFunEvaluate(out);
			generateFunGetGroups(out);
			generateTypeClasses(out);					
			generateWrapperClasses(out);
			out.end();													
			out.close();
		}
		catch(Exception e){
			e.printStackTrace();
			System.exit(1);
		}

	}

	/**
	 * Method to generate the wrapper class 
	 * used to wrap all the types of the home agent into java classes
	 * 
	 * @param out - the output stream writer
	 */
	private void generateWrapperClasses(CodeGenerator out) throws Exception {

		// Emits one wrapper class, at most once each, for every base type that any variable group
		// uses. User types get their classes from generateTypeClasses instead.
		boolean boolPresent=false,intPresent=false,strPresent=false,fltPresent = false;
		//collect the types used by the monitored vars
		for(int i=0;i<monitoredVars.size();i++){
			Object[] pair = (Object[]) monitoredVars.elementAt(i);
			String type = pair[0].toString();
			if(type.equals("int")){
				intPresent = true;
			}else if(type.equals("boolean")){
				boolPresent = true;
			}else if(type.equals("String")){
				strPresent = true;
			}else if(type.equals("float")){
				fltPresent = true;
			}
		}
		//collect the types used by the controlled vars
		for(int i=0;i<controlledVars.size();i++){
			Object[] pair = (Object[]) controlledVars.elementAt(i);
			String type = pair[0].toString();
			if(type.equals("int")){
				intPresent = true;
			}else if(type.equals("boolean")){
				boolPresent = true;
			}else if(type.equals("String")){
				strPresent = true;
			}else if(type.equals("float")){
				fltPresent = true;
			}
		}
		//collect the types used by the internal vars
		for(int i=0;i<internalVars.size();i++){
			Object[] pair = (Object[]) internalVars.elementAt(i);
			String type = pair[0].toString();
			// Prints each internal group's type to standard output.
			System.out.println(type);
			if(type.equals("int")){
				intPresent = true;
				System.out.println("Found a integer");
			}else if(type.equals("boolean")){
				boolPresent = true;
			}else if(type.equals("String")){
				strPresent = true;
			}else if(type.equals("float")){
				fltPresent = true;
			}
		}
		// The third argument names the value field inside the wrapper, so INTEGER holds int fields
		// yint and prev_yint.
		if(intPresent){
			//create an wrapper integer class
			printWrapperClass(out, "INTEGER", "int", "yint");
		}
		if(boolPresent){
			printWrapperClass(out,"BOOLEAN", "boolean", "ybool");
		}
		if(strPresent){
			printWrapperClass(out,"STRING", "String", "ystring");
		}
		if(fltPresent){
			//float variables are wrapped as double values
			printWrapperClass(out, "REAL","double","yreal");
		}		
	}

	/**
	 * Method to create the wrapper classes for the types
	 * used by the FT agent.
	 * @param out - the method to write the generator
	 * @param monitoredVars - monitored variables of the home agent
	 * @param controlledVars - controlled variables of the home Agent
	 * @param internalVars - internal variables of the home agent
	 * @param types - types of all the home agent
	 * @throws Exception
	 */
	private void generateWrapperClassesFT(CodeGenerator out,
			Vector monitoredVars, Vector controlledVars, Vector internalVars,
			Hashtable types) throws Exception {

		// Same selection as generateWrapperClasses, over the given lists. Groups keyed by a name
		// from typesFTDummy, such as Switc or Modes, need no wrapper.
		boolean boolPresent=false,intPresent=false,strPresent=false,fltPresent = false;
		//collect the types used by the monitored vars
		for(int i=0;i<monitoredVars.size();i++){
			Object[] pair = (Object[]) monitoredVars.elementAt(i);
			String type = pair[0].toString();
			if(type.equals("int")){
				intPresent = true;
			}else if(type.equals("boolean")){
				boolPresent = true;
			}else if(type.equals("String")){
				strPresent = true;
			}else if(type.equals("float")){
				fltPresent = true;
			}
		}
		//collect the types used by the controlled vars
		for(int i=0;i<controlledVars.size();i++){
			Object[] pair = (Object[]) controlledVars.elementAt(i);
			String type = pair[0].toString();
			if(type.equals("int")){
				intPresent = true;
			}else if(type.equals("boolean")){
				boolPresent = true;
			}else if(type.equals("String")){
				strPresent = true;
			}else if(type.equals("float")){
				fltPresent = true;
			}
		}
		//collect the types used by the internal vars
		for(int i=0;i<internalVars.size();i++){
			Object[] pair = (Object[]) internalVars.elementAt(i);
			String type = pair[0].toString();
			if(type.equals("int")){
				intPresent = true;
			}else if(type.equals("boolean")){
				boolPresent = true;
			}else if(type.equals("String")){
				strPresent = true;
			}else if(type.equals("float")){
				fltPresent = true;
			}
		}
		if(intPresent){
			//create an wrapper integer class
			printWrapperClass(out, "INTEGER", "int", "yint");
		}
		if(boolPresent){
			printWrapperClass(out,"BOOLEAN", "boolean", "ybool");
		}
		if(strPresent){
			printWrapperClass(out,"STRING", "String", "ystring");
		}
		if(fltPresent){
			//float variables are wrapped as double values
			printWrapperClass(out, "REAL","double","yreal");
		}		
	}

	/** 
	 * Method that creates the wrapper class for different types
	 * and convert them into java classes
	 * 
	 * @param out - the writer to write the output
	 * @param typeName - name of the java class to be created
	 * @param valueName - java type of the wrapped value
	 * @param lowerCaseTypeName - name of the field holding the value
	 * @throws Exception 
	 */	
	private void printWrapperClass(CodeGenerator out, String typeName, String valueName, String lowerCaseTypeName) throws Exception {
			//print class definition
			out.begin("class "+typeName+" implements SINSVariable");
			// Generated fields: type is the kind tag ("monitored", "controlled" or "internal"),
			// name is the variable name, then the value and its prev, init, hasBeenInitialized, a
			// timestamp, and the changed flag that getChanged returns.
			out.println("private String type = null;");
			out.println("private String name = null;");
			out.println("private "+ valueName +" prev_"+lowerCaseTypeName+","+lowerCaseTypeName+";");			
			out.println("private String init;");
			//this handles the multiple initializations
			out.println("private String hasBeenInitialized = \"false\";");
			// time stamp for every variable
			out.println("private long ts=0;");
			//flag that checks if the value changed
			out.println("private boolean changed=false;");
			out.println();
	
			//constructor
			out.begin("public "+ typeName +"(String t,String n,"+ valueName +" v)");
			out.println("setType(t);");
			out.println("setName(n);");
			out.println("this."+lowerCaseTypeName+" = v;");
			out.println("prev_"+lowerCaseTypeName+"="+lowerCaseTypeName+";");
			out.end();
			out.println();
	
			// This constructor leaves both the value and prev at the Java field default for
			// valueName, except that a String starts as the text "null", as toString prints it.
			out.begin("public "+ typeName +"(String t,String n)");
			out.println("setType(t);");
			out.println("setName(n);");
			if(valueName.equals("String"))
				out.println("prev_"+lowerCaseTypeName+"="+lowerCaseTypeName+"=\"null\";");
			out.end();
			out.println();
	
			//toString()
			out.begin("public String toString()");
			out.println("return String.valueOf("+lowerCaseTypeName+");");
			out.end();
			out.println();
	
			//setValue()
			out.begin("public void setValue("+ valueName +" "+"dummy)");
			// Generated setValue: a monitored variable with init "true" takes the value as both
			// current and prev; otherwise the old value moves to prev. init must be set before a
			// monitored setValue, as init.equals throws on null; evaluateMonitoredVariable and
			// handle_variable set it first.
			out.println("if(type.equals(\"monitored\"))");
			out.println("{");
			out.println(" if(init.equals(\"true\"))");
			out.println("  {");
			out.println("   prev_"+lowerCaseTypeName+"=dummy;");
			out.println("  "+lowerCaseTypeName+"=dummy;");
			out.println("   hasBeenInitialized = \"true\";");
			out.println("  }");
			out.println(" else ");
			out.println("  {");
			out.println("   prev_"+lowerCaseTypeName+"="+lowerCaseTypeName+";");
			out.println("  "+lowerCaseTypeName+"=dummy;");
			out.println("  }");
			out.println("}");
			// Controlled and internal variables take the first value, or the first one after
			// setAllFalse, as both current and prev. Later calls shift prev, and init switches
			// from "true" to "false".
			out.println("else");
			out.println("{");
			out.println("\tif(init == null||hasBeenInitialized.equals(\"false\"))");
			out.println("\t{");
			out.println("   prev_"+lowerCaseTypeName+"=dummy;");
			out.println("  "+lowerCaseTypeName+"=dummy;");
			out.println("     hasBeenInitialized = \"true\";");
			out.println("     init = \"true\";");
			out.println("\t}");
			out.println("\telse");
			out.println("\t{");
			out.println("   prev_"+lowerCaseTypeName+"="+lowerCaseTypeName+";");
			out.println("  "+lowerCaseTypeName+"=dummy;");
			out.println(" \tinit = \"false\";");
			out.println("\t}");
			out.println("");
			out.println("}");
			//if it is a reactive model then add the following
			if(this.isReactive){
				if(valueName.equals("int") || valueName.equals("double") || valueName.equals("boolean")){
					out.begin("if("+ lowerCaseTypeName + "!=prev_"+ lowerCaseTypeName +")");
				}
				else{
					out.begin("if(!"+ lowerCaseTypeName + ".equals(prev_"+ lowerCaseTypeName +"))");
				}
			}
			// setValue never resets changed; evaluate clears it through setChanged(false) at the
			// end of each step.
			out.println("changed = true;");
			if(this.isReactive){
				out.end();
			}
			out.end();
		
			//getPrev
			out.begin("public "+ valueName +" getPrev()");
			out.println("return prev_"+lowerCaseTypeName+";");
			out.end();
			out.println();
	
			//setPrev
			out.begin("public void setPrev("+ valueName +" dummy)");
			out.println("prev_"+lowerCaseTypeName+"=dummy;");
			out.end();
			out.println();
	
			//getName
			out.begin("public String getName()");
			out.println("return name;");
			out.end();
			out.println();

			//getVal
			out.begin("public "+ valueName +" getVal()");
			out.println("return "+lowerCaseTypeName+";");
			out.end();
			out.println();

			//getValue
			out.begin("public String getValue()");
			out.println("return String.valueOf("+lowerCaseTypeName+");");
			out.end();
			out.println();
	
			//get prev string
			out.begin("public String getPrevString()");
			out.println("return String.valueOf(prev_"+lowerCaseTypeName+");");
			out.end();
			out.println();

			//getType
			out.begin("public String getType()");
			out.println("return type;");
			out.end();
			out.println();
		
			//setName
			out.begin("public void setName(String n)");
			out.println("name = n;");
			out.end();
			out.println();

			//setType
			out.begin("public void setType(String t)");
			out.println("type = t;");
			out.end();
			out.println();

			//setInit
			out.begin("public void setInit(String init)");
			out.println(" this.init = init;");
			out.end();
	
			//setTimeStamp
			out.begin("public void setTimeStamp(String ts)");
			// setTimeStamp parses text, so a non-numeric timestamp throws NumberFormatException.
			out.println(" this.ts = Long.parseLong(ts);");
			out.end();
	
			//getTimeStamp
			out.begin("public long getTimeStamp()");
			out.println(" return ts;");
			out.end();
	
			//increaseTimeStamp
			out.begin("public void increaseTimeStamp()");
			out.println("this.ts ++;");
			out.end();
			
			//clear TimeStamp
			out.begin("public void clearTimeStamp()");
			out.println("this.ts = 0;");
			out.end();

			//getInit
			out.begin("public String getInit()");
			out.println("  return init;");
			out.end();
	
			//setHasBeenInitialized
			out.begin("public void setHasBeenInitialized(String hasBeenInitialized)");
			out.println("\tthis.hasBeenInitialized = hasBeenInitialized;");
			out.end();
			//getHasBeenInitialized
			out.begin("public String getHasBeenInitialized()");
			out.println("return\tthis.hasBeenInitialized;");
			out.end();

			//getChanged
			out.begin("public boolean getChanged()");
			out.println("return changed;");
			out.end();

			//setChanged
			out.begin("public void setChanged(boolean flag)");
			out.println("changed =flag;");
			out.end();
			out.end();	
	
			out.println("/* End of Type Definitions */\n\n");
	}

	/**
	 * Emits one class per user type in types, named after the type, whose value field takes the
	 * Type object's text as its Java type. setValue increases the timestamp, checks the value
	 * against the type's range or members, and then updates current, prev and changed as the
	 * wrapper classes do.
	 */
	private void generateTypeClasses(CodeGenerator cgen) throws Exception
	{
		cgen.println("/* Start of Type Definitions  */\n\n");
	
		Enumeration e = this.types.keys();
		while(e.hasMoreElements())
		{
			Object tkey = e.nextElement();
			String Cname = tkey.toString();
			// The value field is the lower-cased type name, so type Speed gives fields speed and
			// prev_speed.
			String ivname = Cname.toLowerCase();
			String type = types.get(tkey).toString();
			Type t = (Type) this.types.get(tkey);
			
			cgen.begin("class " + Cname + " implements SINSVariable");
			
			//Now declare the fields of the class
			cgen.println("private String type = null;");
			cgen.println("private String name = null;");
			 cgen.println("private "+type+" prev_"+ivname+","+ivname+";");
			 
			 cgen.println("private String init;");
			    cgen.println("private String hasBeenInitialized = \"false\";");
				
			 cgen.println("private long ts=0;");
				cgen.println("boolean changed=false;");
		

				cgen.println();

			//If the class is an enumeration class, declare the constants in the class
			if(t.type.equals("enumeration"))
			{
				// Enumeration members become String constants named after themselves: member On
				// gives public static final String On="On";.
				Iterator ii=t.enumeration.iterator();
				while(ii.hasNext())
				{
					String enumConst = (String)ii.next();
					cgen.println("public static final String " + enumConst + "=\"" + enumConst + "\";");
				}
			}
			
			
			//Declare the public constructor initializing the value
			cgen.begin("public " + Cname + "(String t,String n," + type + " v)");
			cgen.println("setType(t);");
			cgen.println("setName(n);");
			cgen.println("this." + ivname + " = v;");
			cgen.println("prev_"+ivname+"="+ivname+";");
			cgen.end();
			cgen.println();

			

			//Declare the public constructor for the class which does not take any value 
			cgen.begin("public " + Cname + "(String t,String n)");
		       cgen.println("setType(t);");
			cgen.println("setName(n);");
			
			// A String type's value starts as the empty string, while the wrapper STRING starts
			// with the text "null".
			if (t.type=="String")
			{
				cgen.println("this." + ivname + " = " + "\"\";");
				cgen.println("prev_"+ivname+"="+ivname+";");
			}
			
			
			cgen.end();
			cgen.println();

			//To string method
			cgen.begin("public String toString()");
			cgen.println("return String.valueOf("+ivname+");");
			cgen.end();
			cgen.println();
			
			//Declare the set method for the class
			cgen.begin("public void setValue(" + type +" " + "dummy)");
			// The timestamp goes up on every call, even when the value is out of range and
			// rejected.
			cgen.println("this.increaseTimeStamp();");
			//Depending on the type of the stored value, perform appropriate type checking available.
			if (t.type=="int")
			{
				//Get the upper and lower bounds for this class.
				Float f1 = new Float(t.lowerbound);
			
				Float f2 = new Float(t.upperbound);
						
				// Bounds are truncated to int, so a lower bound of 1.9 gives 1.
				int intlowerbound = f1.intValue();
				int intupperbound = f2.intValue();
						
				
				
				//Check for the bounds of the upper and lower values of the range.
				if(intlowerbound==0&&intupperbound==0)
			{  //No Range checking is needed for this class. Set the value anyway...
				
					// Both bounds at 0 means no range was given, so every value is accepted.
					cgen.println("if(type.equals(\"monitored\"))");
					cgen.println("{");
					cgen.println(" if(init.equals(\"true\"))");
		        	cgen.println("  {");
		        	cgen.println("   prev_"+ivname+"=dummy;");
		        	cgen.println("  "+ivname+"=dummy;");
		        	cgen.println("   hasBeenInitialized = \"true\";");
				cgen.println("  }");
			        cgen.println(" else ");
			        cgen.println("  {");
			        cgen.println("   prev_"+ivname+"="+ivname+";");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("  }");
			        cgen.println("}");
			    
			        cgen.println("else");
			        cgen.println("{");
			        cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"=dummy;");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("     hasBeenInitialized = \"true\";");
			        cgen.println("     init = \"true\";");
			        cgen.println("	}");
			        cgen.println("	else");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"="+ivname+";");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println(" 	init = \"false\";");
			        cgen.println("	}");
			        cgen.println("");
			        
			        cgen.println("}");
			        
			        			        if(isReactive)
			        {
			        	cgen.begin("if("+ivname+"!=prev_"+ivname+")");
			        }
			        cgen.println("changed = true;");
			        if(isReactive)
			        {
			        	cgen.end();
			        }

			}
			 else
			 {
			// The range is inclusive at both ends: bounds 1 and 10 print if(dummy>=1&&dummy<=10).
			// Any other value prints Invalid Value and leaves the variable unchanged.
			cgen.begin("if(dummy>=" + intlowerbound + "&&"+"dummy<=" + intupperbound + ")");//Bounds check
			       
			        cgen.println("if(type.equals(\"monitored\"))");
			        cgen.println("{");
			        cgen.println(" if(init.equals(\"true\"))");
			        cgen.println("  {");
			        cgen.println("   prev_"+ivname+"=dummy;");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("   hasBeenInitialized = \"true\";");
				cgen.println("  }");
			        cgen.println(" else ");
			        cgen.println("  {");
			        cgen.println("   prev_"+ivname+"="+ivname+";");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("  }");
			        cgen.println("}");
			       	        cgen.println("else");
			        cgen.println("{");
			        cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"=dummy;");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("     hasBeenInitialized = \"true\";");
			        cgen.println("     init = \"true\";");
			        cgen.println("	}");
			        cgen.println("	else");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"="+ivname+";");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println(" 	init = \"false\";");
			        cgen.println("	}");
		       	        cgen.println("");
			        cgen.println("}");
			       if(isReactive)
			        {
			        	cgen.begin("if("+ivname+"!=prev_"+ivname+")");
			        }
			        cgen.println("changed = true;");
			        if(isReactive)
			        {
			        	cgen.end();
			        }
				   
			   //Value within range   
			   cgen.end();
			   cgen.println();

			   cgen.begin("else");
			       cgen.println("System.out.println(\"Invalid Value\");");
			   cgen.end();
			 }
				}
			//Check for float types of all the values given.
			else if (t.type=="float")
			{
				//Get the lower and upper bounds for the class
				Float f1 = new Float(t.lowerbound);
				
				Float f2 = new Float(t.upperbound);
			    
				// Float bounds follow the same rule as int bounds, but keep their float value in
				// the check.
				if(f1.floatValue()==0&&f2.floatValue()==0F)
				{//No range checking is needed, set the value anyway
					
					
						cgen.println("if(type.equals(\"monitored\"))");
				        cgen.println("{");
				        cgen.println(" if(init.equals(\"true\"))");
				        cgen.println("  {");
				        cgen.println("   prev_"+ivname+"=dummy;");
				        cgen.println("  "+ivname+"=dummy;");
				        cgen.println("   hasBeenInitialized = \"true\";");
			       	cgen.println("  }");
				    cgen.println(" else ");
				    cgen.println("  {");
				    cgen.println("   prev_"+ivname+"="+ivname+";");
				    cgen.println("  "+ivname+"=dummy;");
				    cgen.println("  }");
				    cgen.println("}");
				    cgen.println("else");
					        cgen.println("{");
					        cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
					        cgen.println("	{");
					        cgen.println("   prev_"+ivname+"=dummy;");
					        cgen.println("  "+ivname+"=dummy;");
					        cgen.println("     hasBeenInitialized = \"true\";");
					        cgen.println("     init = \"true\";");
					        cgen.println("	}");
					        cgen.println("	else");
					        cgen.println("	{");
					        cgen.println("   prev_"+ivname+"="+ivname+";");
					        cgen.println("  "+ivname+"=dummy;");
					        cgen.println(" 	init = \"false\";");
					        cgen.println("	}");
					        cgen.println("");
				        cgen.println("}");
					    
					    if(isReactive)
				        {
				        	cgen.begin("if("+ivname+"!=prev_"+ivname+")");
				        }
				        cgen.println("changed = true;");
				        if(isReactive)
				        {
				        	cgen.end();
				        }
			}
			 else
					{
					//check for the lower and upper bounds
					cgen.begin("if(dummy>=" + f1.floatValue() +"&&dummy<=" + f2.floatValue() + ")");//Bounds check
					
							
								
				        cgen.println("if(type.equals(\"monitored\"))");
				        cgen.println("{");
				        cgen.println(" if(init.equals(\"true\"))");
				        cgen.println("  {");
				        cgen.println("   prev_"+ivname+"=dummy;");
				        cgen.println("  "+ivname+"=dummy;");
				        cgen.println("   hasBeenInitialized = \"true\";");
				cgen.println("  }");
				        cgen.println(" else ");
				        cgen.println("  {");
				        cgen.println("   prev_"+ivname+"="+ivname+";");
				        cgen.println("  "+ivname+"=dummy;");
				        cgen.println("  }");
				        cgen.println("}");
				        cgen.println("else");
						        cgen.println("{");
						        cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
						        cgen.println("	{");
						        cgen.println("   prev_"+ivname+"=dummy;");
						        cgen.println("  "+ivname+"=dummy;");
						        cgen.println("     hasBeenInitialized = \"true\";");
						        cgen.println("     init = \"true\";");
						        cgen.println("	}");
						        cgen.println("	else");
						        cgen.println("	{");
						        cgen.println("   prev_"+ivname+"="+ivname+";");
						        cgen.println("  "+ivname+"=dummy;");
						        cgen.println(" 	init = \"false\";");
						        cgen.println("	}");
						        cgen.println("");
						        cgen.println("}");
						       
						        if(isReactive)
						        {
						        	cgen.begin("if("+ivname+"!=prev_"+ivname+")");
						        }
						        cgen.println("changed = true;");
						        if(isReactive)
						        {
						        	cgen.end();
						        }
						        
					//Value within range   
					cgen.end();
					cgen.println();
							
					//Else condition when range is not maintained
					cgen.begin("else");
					cgen.println("System.out.println(\"Invalid Value\");");
					cgen.end();
				}
			}

			//Check for enumeration classes for the enumeration constants available
			else if(t.type=="enumeration")
			{
				
				// The generated test lists the members in HashSet order, joined with ||. Only a
				// member value is stored; anything else prints Invalid Value.
				cgen.println("if(");
					Iterator ii=t.enumeration.iterator();
					while(ii.hasNext())
					{
						String enumConst = (String)ii.next();
						if(ii.hasNext())
						{
							cgen.println("dummy.equals(\"" + enumConst + "\")||");
						}			
						else
						{
							cgen.println("dummy.equals(\"" + enumConst + "\")");
						}
					}
				        cgen.print(")");
						cgen.println("{");
						
					        cgen.println("if(type.equals(\"monitored\"))");
				        cgen.println("{");
				        cgen.println(" if(init.equals(\"true\"))");
				        cgen.println("  {");
				        cgen.println("   prev_"+ivname+"=dummy;");
				        cgen.println("  "+ivname+"=dummy;");
				        cgen.println("   hasBeenInitialized = \"true\";");
			       	cgen.println("  }");
				    cgen.println(" else ");
				    cgen.println("  {");
				    cgen.println("   prev_"+ivname+"="+ivname+";");
				    cgen.println("  "+ivname+"=dummy;");
				    cgen.println("  }");
				    cgen.println("}");
				    cgen.println("else");
							cgen.println("{");
							cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
							cgen.println("	{");
							cgen.println("   prev_"+ivname+"=dummy;");
							cgen.println("  "+ivname+"=dummy;");
							cgen.println("     hasBeenInitialized = \"true\";");
							cgen.println("     init = \"true\";");
							cgen.println("	}");
							cgen.println("	else");
							cgen.println("	{");
							cgen.println("   prev_"+ivname+"="+ivname+";");
							cgen.println("  "+ivname+"=dummy;");
							cgen.println(" 	init = \"false\";");
							cgen.println("	}");
							cgen.println("");
							cgen.println("}");
				
							if(isReactive)
				        {
				        	cgen.begin("if(!"+ivname+".equals(prev_"+ivname+"))");
				        }
				        cgen.println("changed = true;");
				        if(isReactive)
				        {
				        	cgen.end();
				        }
				
				cgen.println("}");
				
				cgen.begin("else");
				cgen.println("System.out.println(\"Invalid Value\");");
					cgen.end();	
					
			}
			
			// Boolean and String types have no check, so every value is taken.
			if(t.type=="boolean")
			{
				
		        cgen.println("if(type.equals(\"monitored\"))");
		        cgen.println("{");
		        cgen.println(" if(init.equals(\"true\"))");
		        cgen.println("  {");
		        cgen.println("   prev_"+ivname+"=dummy;");
		        cgen.println("  "+ivname+"=dummy;");
		        cgen.println("   hasBeenInitialized = \"true\";");
	       	cgen.println("  }");
		    cgen.println(" else ");
		    cgen.println("  {");
		    cgen.println("   prev_"+ivname+"="+ivname+";");
		    cgen.println("  "+ivname+"=dummy;");
		    cgen.println("  }");
		    cgen.println("}");
		    cgen.println("else");
			        cgen.println("{");
			        cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"=dummy;");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("     hasBeenInitialized = \"true\";");
			        cgen.println("     init = \"true\";");
			        cgen.println("	}");
			        cgen.println("	else");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"="+ivname+";");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println(" 	init = \"false\";");
			        cgen.println("	}");
			        cgen.println("");
			        cgen.println("}");
			        if(isReactive)
			        {
			        	cgen.begin("if("+ivname+"!=prev_"+ivname+")");
			        }
			        cgen.println("changed = true;");
			        if(isReactive)
			        {
			        	cgen.end();
			        }
			}

			if(t.type=="String")
			{
				
		        cgen.println("if(type.equals(\"monitored\"))");
		        cgen.println("{");
		        cgen.println(" if(init.equals(\"true\"))");
		        cgen.println("  {");
		        cgen.println("   prev_"+ivname+"=dummy;");
		        cgen.println("  "+ivname+"=dummy;");
		        cgen.println("   hasBeenInitialized = \"true\";");
	       	cgen.println("  }");
		    cgen.println(" else ");
		    cgen.println("  {");
		    cgen.println("   prev_"+ivname+"="+ivname+";");
		    cgen.println("  "+ivname+"=dummy;");
		    cgen.println("  }");
		    cgen.println("}");
		    cgen.println("else");
			        cgen.println("{");
			        cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"=dummy;");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("     hasBeenInitialized = \"true\";");
			        cgen.println("     init = \"true\";");
			        cgen.println("	}");
			        cgen.println("	else");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"="+ivname+";");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println(" 	init = \"false\";");
			        cgen.println("	}");
			        cgen.println("");
			        cgen.println("}");
			        if(isReactive)
			        {
			        	cgen.begin("if(!"+ivname+".equals(prev_"+ivname+"))");
			        }
			        cgen.println("changed = true;");
			        if(isReactive)
			        {
			        	cgen.end();
			        }
			}
			
				//Close the set method
			cgen.end();

			//Now generate the getPrev method for the class
			cgen.begin("public " + type + " getPrev()");
			cgen.println("return prev_"+ivname+";");
			cgen.end();
			cgen.println();

			//Declare the setPrev  method for the class
			cgen.begin("public void setPrev(" + type +" " + "dummy)");
			cgen.println("prev_"+ivname+"=dummy;");
			cgen.end();
			cgen.println();
			//Now generate the get methods for the class
			cgen.begin("public String getName()");
			cgen.println("return name;");
			cgen.end();
			cgen.println();
			 
			cgen.begin("public " + type + " getVal()");
			cgen.println("return " + ivname + ";");
			cgen.end();
			cgen.println();

			cgen.begin("public String getValue()");
			  cgen.println("return String.valueOf("+ivname+");");
			cgen.end();
			cgen.println();

			cgen.begin("public String getPrevString()");
			  cgen.println("return String.valueOf(prev_"+ivname+");");
			cgen.end();
			cgen.println();
			
			cgen.begin("public String getType()");
			cgen.println("return type;");
			cgen.end();
			cgen.println();

			
			cgen.begin("public void setName(String n)");
			
			cgen.println("name = n;");
			cgen.end();
			cgen.println();

			
			cgen.begin("public void setType(String t)");
			
			cgen.println("type = t;");
			cgen.end();
			cgen.println();
			
			cgen.begin("public void setInit(String init)");
		       cgen.println(" this.init = init;");
			cgen.end();
			
			//TimeStamp
			cgen.begin("public void setTimeStamp(String ts)");
		       cgen.println(" this.ts = Long.parseLong(ts);");
			cgen.end();
			
			cgen.begin("public long getTimeStamp()");
			     cgen.println(" return ts;");
			cgen.end();
			
			cgen.begin("public void increaseTimeStamp()");
			cgen.println("this.ts ++;");
			cgen.end();
			
			cgen.begin("public void clearTimeStamp()");
			cgen.println("this.ts = 0;");
			cgen.end();
			
			
			
			cgen.begin("public String getInit()");
			 cgen.println("  return init;");
			cgen.end();
			
			//Has been initialized code
			cgen.begin("public void setHasBeenInitialized(String hasBeenInitialized)");
			 cgen.println("	this.hasBeenInitialized = hasBeenInitialized;");
			 cgen.end();
			 
			 cgen.begin("public String getHasBeenInitialized()");
			cgen.println("return	this.hasBeenInitialized;");
			cgen.end();
			
			
			cgen.begin("public boolean getChanged()");
			cgen.println("return changed;");
			cgen.end();
			
			cgen.begin("public void setChanged(boolean flag)");
			cgen.println("changed =flag;");
			cgen.end();
			
			
			//Close the class
			cgen.end();
			
		
		}
	}

    /**
     * Same type classes as generateTypeClasses, but built from typesFT. Here setValue does not
     * increase the timestamp, and the two-argument constructor leaves a String value unset.
     * typesFTDummy adds the Modes and Switc enumerations, whose setValue accepts only their
     * members.
     */
    private void generateTypeClassesFT(CodeGenerator cg, Vector monitoredVarsMain, Vector controlledVarsMain, Vector internalVarsMain, Hashtable typesFT) throws Exception {

        cg.println("/* Start of Type Definitions  */\n\n");
        for (Enumeration e = typesFT.keys(); e.hasMoreElements();) {

            Object ty = e.nextElement();

            String typeName       = ty.toString();
            String typeNameVar    = (typeName.toLowerCase());
            String varInbuiltType =  typesFT.get(ty).toString(); // built-in Java type that backs this type

            Type typeDef = (Type) typesFT.get(ty);

            cg.begin("class "+typeName+ " implements SINSVariable");
            cg.println("private String type = null;");
            cg.println("private String name = null;");
            cg.println("private "+varInbuiltType+ " prev_"+typeNameVar+","+typeNameVar+";");
            cg.println("private String init;");
            cg.println("private String hasBeenInitialized = \"false\";");
            cg.println("private long ts=0;");
            cg.println("boolean changed=false;");

            cg.println();

            if (typeDef.type.equals("enumeration")) {

                Iterator I = typeDef.enumeration.iterator();

                while (I.hasNext()) {

                    String enumConst = (String)I.next();

                cg.println("public static final String "+enumConst+"=\""+enumConst+"\";");
                }
            }
            //constructor for type class ...
                cg.begin("public "+typeName+"(String t,String n,"+varInbuiltType+" v)");
                cg.println("setType(t);"); //calling the constructors set methods
                cg.println("setName(n);");
                cg.println("this."+typeNameVar+" = v;");
                cg.println("prev_"+typeNameVar+"="+typeNameVar+";");
                cg.end();

                cg.println();

                cg.begin("public "+typeName+"(String t,String n)");
                cg.println("setType(t);"); //calling the constructors set methods
                cg.println("setName(n);");
                cg.end();

                cg.println();

                // toString method for each type Class
                cg.begin("public String toString()");
                    cg.println("return String.valueOf("+typeNameVar+");");
                cg.end();
                cg.println();

                cg.begin("public void setValue("+varInbuiltType+" "+"dummy)");

                        if(typeDef.type == "int")
                        {
                             Float lower = new Float(typeDef.lowerbound);
                             Float upper = new Float(typeDef.upperbound);

                             int lowerBound =lower.intValue();
                             int upperBound = upper.intValue() ;

                            if(lowerBound == 0 && upperBound == 0) // If bounds are not enforced.
                            {
                                cg.println("if(type.equals(\"monitored\"))");
                                cg.println("{");

                                cg.println(" if(init.equals(\"true\"))");
                                cg.println("  {");
                                cg.println("   prev_"+typeNameVar+"=dummy;");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("   hasBeenInitialized = \"true\";");
                                cg.println("  }");
                                cg.println(" else ");
                                cg.println("  {");
                                cg.println("   prev_"+typeNameVar+"="+typeNameVar+";");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("  }");
                                cg.println("}");
                                cg.println("else");
                                cg.println("{");
                                cg.println("\tif(init == null||hasBeenInitialized.equals(\"false\"))");
                                cg.println("\t{");
                                cg.println("   prev_"+typeNameVar+"=dummy;");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("     hasBeenInitialized = \"true\";");
                                cg.println("     init = \"true\";");
                                cg.println("\t}");
                                cg.println("\telse");
                                cg.println("\t{");
                                cg.println("   prev_"+typeNameVar+"="+typeNameVar+";");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println(" \tinit = \"false\";");
                                cg.println("\t}");
                                cg.println("");
                                cg.println("}");
                                if (isReactive){
                                    cg.begin("if("+typeNameVar+"!=prev_"+typeNameVar+")");
                                }
                                cg.println("changed = true;");
                                if (isReactive){
                                    cg.end();
                                }
                            }
                            else
                            {
                               cg.begin("if(dummy>="+lowerBound+"&&"+"dummy<="+upperBound+")");
                                cg.println("if(type.equals(\"monitored\"))");
                                cg.println("{");

                                cg.println(" if(init.equals(\"true\"))");
                                cg.println("  {");
                                cg.println("   prev_"+typeNameVar+"=dummy;");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("   hasBeenInitialized = \"true\";");
                                cg.println("  }");
                                cg.println(" else ");
                                cg.println("  {");
                                cg.println("   prev_"+typeNameVar+"="+typeNameVar+";");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("  }");
                                cg.println("}");
                                cg.println("else");
                                cg.println("{");
                                cg.println("\tif(init == null||hasBeenInitialized.equals(\"false\"))");
                                cg.println("\t{");
                                cg.println("   prev_"+typeNameVar+"=dummy;");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("     hasBeenInitialized = \"true\";");
                                cg.println("     init = \"true\";");
                                cg.println("\t}");
                                cg.println("\telse");
                                cg.println("\t{");
                                cg.println("   prev_"+typeNameVar+"="+typeNameVar+";");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println(" \tinit = \"false\";");
                                cg.println("\t}");
                                cg.println("");
                                cg.println("}");
                                if (isReactive){
                                    cg.begin("if("+typeNameVar+"!=prev_"+typeNameVar+")");
                                }
                                cg.println("changed = true;");
                                if (isReactive){
                                    cg.end();
                                }

                                cg.end();
                                cg.println();
                                cg.begin("else");
                                cg.println("System.out.println(\"Invalid Value\");");
                                cg.end();
                            }

                        }
                        else if(typeDef.type == "float")
                        {
                             Float lower = new Float(typeDef.lowerbound);
                             Float upper = new Float(typeDef.upperbound);

                             if(lower.floatValue() == 0.0f && upper.floatValue() == 0.0f)//If bounds are not enforced.
                            {
                                cg.println("if(type.equals(\"monitored\"))");
                                cg.println("{");

                                cg.println(" if(init.equals(\"true\"))");
                                cg.println("  {");
                                cg.println("   prev_"+typeNameVar+"=dummy;");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("   hasBeenInitialized = \"true\";");
                                cg.println("  }");
                                cg.println(" else ");
                                cg.println("  {");
                                cg.println("   prev_"+typeNameVar+"="+typeNameVar+";");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("  }");
                                cg.println("}");
                                cg.println("else");
                                cg.println("{");
                                cg.println("\tif(init == null||hasBeenInitialized.equals(\"false\"))");
                                cg.println("\t{");
                                cg.println("   prev_"+typeNameVar+"=dummy;");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("     hasBeenInitialized = \"true\";");
                                cg.println("     init = \"true\";");
                                cg.println("\t}");
                                cg.println("\telse");
                                cg.println("\t{");
                                cg.println("   prev_"+typeNameVar+"="+typeNameVar+";");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println(" \tinit = \"false\";");
                                cg.println("\t}");
                                cg.println("");
                                cg.println("}");
                                if (isReactive){
                                    cg.begin("if("+typeNameVar+"!=prev_"+typeNameVar+")");
                                }
                                cg.println("changed = true;");
                                if (isReactive){
                                    cg.end();
                                }

                            }
                            else
                            {
                              cg.begin("if(dummy>="+lower.floatValue()+"&&"+"dummy<="+upper.floatValue()+")");
                                cg.println("if(type.equals(\"monitored\"))");
                                cg.println("{");

                                cg.println(" if(init.equals(\"true\"))");
                                cg.println("  {");
                                cg.println("   prev_"+typeNameVar+"=dummy;");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("   hasBeenInitialized = \"true\";");
                                cg.println("  }");
                                cg.println(" else ");
                                cg.println("  {");
                                cg.println("   prev_"+typeNameVar+"="+typeNameVar+";");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("  }");
                                cg.println("}");
                                cg.println("else");
                                cg.println("{");
                                cg.println("\tif(init == null||hasBeenInitialized.equals(\"false\"))");
                                cg.println("\t{");
                                cg.println("   prev_"+typeNameVar+"=dummy;");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("     hasBeenInitialized = \"true\";");
                                cg.println("     init = \"true\";");
                                cg.println("\t}");
                                cg.println("\telse");
                                cg.println("\t{");
                                cg.println("   prev_"+typeNameVar+"="+typeNameVar+";");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println(" \tinit = \"false\";");
                                cg.println("\t}");
                                cg.println("");
                                cg.println("}");
                                if (isReactive){
                                    cg.begin("if("+typeNameVar+"!=prev_"+typeNameVar+")");
                                }
                                cg.println("changed = true;");
                                if (isReactive){
                                    cg.end();
                                }

                                cg.end();
                                cg.println();
                                cg.begin("else");
                                cg.println("System.out.println(\"Invalid Value\");");
                                cg.end();
                            }

                        }
                        else if(typeDef.type == "enumeration")
                        {
                           cg.println("if(");
                           Iterator I = typeDef.enumeration.iterator();
                           while(I.hasNext())
                           {
                               String enumConst = (String)I.next();
                               if(I.hasNext())
                                cg.println("dummy.equals(\""+enumConst+"\")||");
                               else
                                 cg.println("dummy.equals(\""+enumConst+"\")");
                           }
                           cg.print(")");
                        cg.println("{");
                        cg.println("if(type.equals(\"monitored\"))");
                        cg.println("{");

                        cg.println(" if(init.equals(\"true\"))");
                        cg.println("  {");
                        cg.println("   prev_"+typeNameVar+"=dummy;");
                        cg.println("  "+typeNameVar+"=dummy;");
                        cg.println("   hasBeenInitialized = \"true\";");
                        cg.println("  }");
                        cg.println(" else ");
                        cg.println("  {");
                        cg.println("   prev_"+typeNameVar+"="+typeNameVar+";");
                        cg.println("  "+typeNameVar+"=dummy;");
                        cg.println("  }");
                        cg.println("}");
                        cg.println("else");
                        cg.println("{");
                        cg.println("\tif(init == null||hasBeenInitialized.equals(\"false\"))");
                        cg.println("\t{");
                        cg.println("   prev_"+typeNameVar+"=dummy;");
                        cg.println("  "+typeNameVar+"=dummy;");
                        cg.println("     hasBeenInitialized = \"true\";");
                        cg.println("     init = \"true\";");
                        cg.println("\t}");
                        cg.println("\telse");
                        cg.println("\t{");
                        cg.println("   prev_"+typeNameVar+"="+typeNameVar+";");
                        cg.println("  "+typeNameVar+"=dummy;");
                        cg.println(" \tinit = \"false\";");
                        cg.println("\t}");
                        cg.println("");
                        cg.println("}");
                        if (isReactive){
                            cg.begin("if(!"+typeNameVar+".equals(prev_"+typeNameVar+"))");
                        }
                        cg.println("changed = true;");
                        if (isReactive){
                            cg.end();
                        }

                        cg.println("}");
                        cg.begin("else");
                        cg.println("System.out.println(\"Invalid Value\");");
                        cg.end();

                        }

                        // boolean and String share one branch. In a reactive model, String
                        // compares with equals and boolean with !=.
                        if(typeDef.type == "boolean" || typeDef.type == "String")
                        {
                                cg.println("if(type.equals(\"monitored\"))");
                                cg.println("{");

                                cg.println(" if(init.equals(\"true\"))");
                                cg.println("  {");
                                cg.println("   prev_"+typeNameVar+"=dummy;");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("   hasBeenInitialized = \"true\";");
                                cg.println("  }");
                                cg.println(" else ");
                                cg.println("  {");
                                cg.println("   prev_"+typeNameVar+"="+typeNameVar+";");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("  }");
                                cg.println("}");
                                cg.println("else");
                                cg.println("{");
                                cg.println("\tif(init == null||hasBeenInitialized.equals(\"false\"))");
                                cg.println("\t{");
                                cg.println("   prev_"+typeNameVar+"=dummy;");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println("     hasBeenInitialized = \"true\";");
                                cg.println("     init = \"true\";");
                                cg.println("\t}");
                                cg.println("\telse");
                                cg.println("\t{");
                                cg.println("   prev_"+typeNameVar+"="+typeNameVar+";");
                                cg.println("  "+typeNameVar+"=dummy;");
                                cg.println(" \tinit = \"false\";");
                                cg.println("\t}");
                                cg.println("");
                                cg.println("}");
                                if (isReactive){
                                    cg.begin(typeDef.type == "String" ? "if(!"+typeNameVar+".equals(prev_"+typeNameVar+"))" : "if("+typeNameVar+"!=prev_"+typeNameVar+")");
                                }
                                cg.println("changed = true;");
                                if (isReactive){
                                    cg.end();
                                }

                        }
                cg.end();


                cg.begin("public "+varInbuiltType+" getPrev()");
                cg.println("return prev_"+typeNameVar+";");
                cg.end();

                cg.println();

                cg.begin("public void setPrev("+varInbuiltType+" dummy)");
                cg.println("prev_"+typeNameVar+"=dummy;");
                cg.end();

                cg.println();

                cg.begin("public String getName()");
                cg.println("return name;");
                cg.end();

                cg.println();

                cg.begin("public "+varInbuiltType+" getVal()");
                cg.println("return "+typeNameVar+";");
                cg.end();

                cg.println();

                // String method ...
                cg.begin("public String getValue()");
                cg.println("return String.valueOf("+typeNameVar+");");
                cg.end();

                cg.println();

                cg.begin("public String getPrevString()");
                cg.println("return String.valueOf("+"prev_"+typeNameVar+");");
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
                cg.println(" this.ts = Long.parseLong(ts);");
                cg.end();

                cg.begin("public long getTimeStamp()");
                cg.println(" return ts;");
                cg.end();

                cg.begin("public void increaseTimeStamp()");
                cg.println("this.ts ++ ;");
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

         cg.end();
        }
    }

    // interface class
    public void generateInterface(String outFile) {
        // Writes the interface I<ID>. It has one method per module function throwing
        // RemoteException, a set<name> per monitored and a get<name> per controlled variable with
        // the names as declared, and reset. Types that are keys of the types table are printed
        // through their Type object.
        try {

            DataOutputStream ds =
                new DataOutputStream (new BufferedOutputStream (new FileOutputStream (outFile)));
            CodeGenerator cg = new CodeGenerator (ds,"Java");

            cg.println("package "+pack+";");
            cg.println();
            cg.println("import java.rmi.*;");
            cg.println();
            cg.begin("public interface I"+ID);

            for(int i=0; i<functions.size(); ++i){

                    FunctionInfo x = (FunctionInfo) functions.elementAt(i);

                    // A function without a return type prints "null" here and becomes void, as in
                    // generateFunctions.
                    String returnType= x.signature.type+"";
                    if (returnType.equals("null")) returnType = "void";
                    cg.print(returnType+" "+x.signature.id+"(");
                    for(int j=0; j<x.signature.args.size(); ++j){

                        Object varDecl[]  = (Object[]) x.signature.args.elementAt(j);

                        String type       = varDecl[0]+"";
                        Vector variables  = (Vector)varDecl[1];
                        cg.print(type+" ");

                        for (int k=0;k<variables.size();++k){
                                if (k<(variables.size()-1) || j<(x.signature.args.size()-1) )
                                    cg.print( variables.elementAt(k)+", ");
                                else
                                    cg.print( variables.elementAt(k)+"");
                        }
                    }
                    cg.println(") throws RemoteException;" );
            }

            cg.println("//*************************** accessor methods *******************************");

            for(int i=0; i<monitoredVars.size(); i++){

                    Object pair[]   = (Object[]) monitoredVars.elementAt(i);
                    Object type     = pair[0];  // a base type, or a name that is mapped through types
                    if (types.containsKey(type)) type = types.get(type);

                    Vector vec      = (Vector) pair[1];

                    for(int j=0; j<vec.size(); j++ ){
                        cg.println("public void  set"+vec.elementAt(j)+"("+type+" value) throws Exception;");
                    }
            }

            for(int i=0; i<controlledVars.size(); i++){


                    Object pair[]   = (Object[])  controlledVars.elementAt(i);

                    Object type     = pair[0];
                    if (types.containsKey(type)) type = types.get(type);

                    Vector vec      = (Vector)  pair[1];

                    for(int j=0; j<vec.size(); j++ ){
                      cg.println("public "+type+" get"+vec.elementAt(j)+"() throws RemoteException;");
                    }
            }

            cg.println("public void reset() throws Exception;");
            cg.end();
            cg.close();

        } catch (Exception e) {
            // Any failure, including failing to open outFile, is printed and ends the run with
            // status 1.
            e.printStackTrace();
            System.exit(1);
        }
    }

    private void validateSingleType(String name,Object type,
        CodeGenerator cg) throws Exception
    {

        //we check for enumerated, integer or float type
        if(type instanceof Type && ((Type)type).type.equals("enumeration"))
        {
            Iterator it = ((Type)type).enumeration.iterator();
            //the value is null or not one of the enumerated values
            cg.print("if ("+name+" != null");
            while(it.hasNext())
            {
                cg.print(" && !"+name+".equals("+it.next()+")");
            }
            cg.println(")");
            cg.println("\tthrow new RuntimeException(\" In module "+ID+", "+
                "Invalid value for "+name+" \" + "+name+");");

            //the prev value is null or not one of the enumerated values
            it = ((Type)type).enumeration.iterator();
            cg.print("if (prev_"+name+" != null");
            while(it.hasNext())
            {
                cg.print(" && !prev_"+name+".equals("+it.next()+")");
            }
            cg.println(")");
            cg.println("\tthrow new RuntimeException(\" In module "+ID+", "+
                "Invalid value for prev_"+name+" \" + prev_"+name+");");
        }
        else if(type instanceof Type && ((Type)type).type.equals("int")&&
            (((Type)type).upperbound > ((Type)type).lowerbound))
        {
            cg.println("if ("+name+"< "+((Type)type).lowerbound+" || "+
                name+">"+((Type)type).upperbound+")");
            cg.println("\tthrow new RuntimeException(\" In module "+ID+", "+
                name+" value \" + "+name+" + \" out of range \");");

            cg.println("if (prev_"+name+"< "+((Type)type).lowerbound+" || "+
                "prev_"+name+">"+((Type)type).upperbound+")");
            cg.println("\tthrow new RuntimeException(\" In module "+ID+", "+
                "prev_"+name+" value \" + prev_"+name+" + \" out of range \");");
        }
        else if(type instanceof Type && ((Type)type).type.equals("float")&&
         (((Type)type).upperbound > ((Type)type).lowerbound))
        {
            cg.println("if ("+name+"< "+((Type)type).lowerbound+" || "+
                name+">"+((Type)type).upperbound+")");
            cg.println("\tthrow new RuntimeException(\" In module "+ID+", "+
                name+" value \" + "+name+" + \" out of range \");");

            cg.println("if (prev_"+name+"< "+((Type)type).lowerbound+" || "+
                "prev_"+name+">"+((Type)type).upperbound+")");
            cg.println("\tthrow new RuntimeException(\" In module "+ID+", "+
                "prev_"+name+" value \" + prev_"+name+" + \" out of range \");");
        }
    }

    private void validateTypes(Vector vars, CodeGenerator cg) throws Exception
    {
        for(int i= 0; i < vars.size(); i++)
        {
            Object[] pair = (Object[])vars.elementAt(i);
            Object type = pair[0];
            if(types.containsKey(type))
            type = types.get(type);
            Vector names = (Vector)pair[1];
            for(int j= 0; j < names.size(); j++)
            {
                String name = ((String)names.elementAt(j));
                validateSingleType(name,type,cg);
            }

        }

    }

}
