package newagent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import util.CodeGenerator;

class ClassGenerator
{
    String pack;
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

    boolean isReactive;
    public static Hashtable interfacesAndVars = new Hashtable();

    Vector controlledVarsPrimary,controlledVarsSecondary,monitoredVarsFT,internalVarsFT,controlledVarsFT;
    Hashtable typesFTDummy;

    Vector definitionTok=new Vector();
    public static boolean basicEvent=false;

    public ArrayList[] dependentVars;
    public static ArrayList [][] timeStampVars;
    //indexes voor de arraylist
    public int [] arraySize;
    public static int index1 = 0;
    public static int index2=0;
    public static boolean timeStampFlag=false;
    public static boolean[][] stampFlags;

    public ArrayList definitionsAL;
    public ArrayList placed;


    private static ClassGenerator classGenerator = null;

    public int count=0;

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
	// Only one instance may exist. The static queries below all read it, so it must be built
	// before any of them is called, and a second construction throws.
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

	classGenerator=this;

	// All per-definition arrays are indexed by position in definitions. timeStampVars and
	// stampFlags are static and are replaced by this single instance.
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
	controlledVarsFT=new Vector(this.controlledVars);
	controlledVarsPrimary=new Vector();
	controlledVarsSecondary=new Vector();
	typesFTDummy=new Hashtable(this.types);
	internalVarsFT=new Vector();
	
    }



    public static boolean isImport(String imp) //return true if imp is an imported node
    {
	Vector v = classGenerator.imports;
	for(int i=0; i<v.size(); i++){
	    // Each import is an Object[] whose element 1 is the name compared here.
	    if( ((Object[])v.elementAt(i))[1].equals(imp) )
		return true;
	}
	return false;
    }

    private void printDefinitions() throws Exception {
	// Collect the variables each definition depends on

	for(int i=0; i<definitions.size(); i++){
	    index2=0;
	    Object[] definition = (Object[]) definitions.elementAt(i);
	    dependentVars[i]=new ArrayList();
	    Vector lhs = (Vector)definition[0];
	    String print = "";
	    
	    String varName = lhs.elementAt(0).toString();
	    print = "";

	    Expr rhs = (Expr) definition[1];
	    
	    if(isVariable(varName))
		findType(varName);
	    
	    if(isConstant(varName))
		{
		    // Constants may not appear on a left-hand side, and this aborts the whole pass.
		    throw new myException("Cannot assign a value to constant");
		}
	    
	    //Statements
	    if(rhs.first instanceof IfExpr){
		
		print += "["+DependencyPrintingIf(rhs)+"]";
	    }

	    else if(rhs.first instanceof CaseExpr){

		print += "@"+DependencyPrintingCase(rhs);
		
	    }
	    else{
		print += "[" + rhs.toString() + "]";
		
	    }
	    // index2 now holds the number of if-guards in this definition, nested ones included, and
	    // it sizes the per-guard stamp arrays below. Case arms add nothing unless they contain an
	    // if.
	    arraySize[i]=index2;
	    String dažo=print;
	    // Dependencies are read from the rendered text, not from the expression tree. Every
	    // identifier directly before ".getVal" counts as one, and each name is kept once.
	    int y=dažo.indexOf(".getVal");
	    y=y-1;
	    String dat;
	    // walk back from each ".getVal" to pick up the variable name before it
	    while(y<dažo.length()&&y>=0){
		dat="";
		while((y>0)&& ((Character.isLetterOrDigit(dažo.charAt(y)))|| (dažo.charAt(y)=='_'))){
		    dat=dažo.charAt(y)+dat;
		    y--;
		}
		if(!dependentVars[i].contains(dat)){
		    dependentVars[i].add(dat);
		}
		// Resume the search just past the ".getVal" that was handled. y sits before the name, so
		// y+dat.length() is the dot, and 7 skips ".getVal". For "[x.getVal()]" the name is "x", y
		// ends at 0 and the next search starts at 8.
		y=(dažo.indexOf(".getVal",(y+dat.length()+7))-1);
	    }
	    
	}

	//stamps
	for(int i=0; i<this.definitions.size(); i++){
	    
	    Object[] definition = (Object[]) definitions.elementAt(i);
	    
	    timeStampVars[i]=new ArrayList[this.arraySize[i]];
	    stampFlags[i]=new boolean[this.arraySize[i]];
	    
	    for(int j=0;j<this.arraySize[i];j++){
		timeStampVars[i][j]=new ArrayList();
		stampFlags[i][j]=false;
	    }
	    
	    // Starting at -1 lets an increment-before-use walk put the first guard in slot 0 of the
	    // arrays just sized.
	    index2=-1;

	    Expr expr=(Expr)definition[1];
	    if(expr.first instanceof IfExpr){
		TimeStampIf(expr,i);
	    }
	}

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

	for(int i=0; i<this.definitions.size();i++){
	    Object[] definition = (Object[]) (Object[]) definitions.elementAt(i);
	    Vector lhs = (Vector)definition[0];
	    String print = "";
	    
	    String varName = lhs.elementAt(0).toString();
	    print = "";
	    //Statements

	    
	    print += varName;
	    definitionsAL.add(varName);
	    // Drop the definition's own name so that a variable reading its previous value does not
	    // wait on itself in reorder.
	    dependentVars[i].remove(varName);
	}	
	
	this.reorder();

    }

    private void reorder(){
	
	// Passes repeat until every definition is placed. A definition is placed once each of its
	// dependencies is monitored or already placed, so placed ends in dependency-first order.
	// Definition names must be distinct, and dependencies must be acyclic and resolve to monitored
	// or defined names; otherwise placed never reaches the size of definitionsAL and this loop
	// does not end.
	while(this.placed.size()<this.definitionsAL.size()){
	    for(int i=0;i<this.definitionsAL.size();i++){
		int changees=0;
		if(this.dependentVars[i].size()>0){
		    for(int j=0;j<dependentVars[i].size();j++){
			String comp=this.dependentVars[i].get(j).toString();
			if(!this.isMonitoredVariable(comp)){
			    if(!this.placed.contains(comp)){
				changees=1;
			    }
			}
		    }
		}
		if((changees==0)&&(!this.placed.contains(this.definitionsAL.get(i)))){
		    this.placed.add(this.definitionsAL.get(i));
		}
	    }
	}


    }

    private static boolean _isVariable(String var, Vector vars){
	
	for(int i=0; i<vars.size(); i++){
	    // Each entry is a pair {type, Vector of names}; a name matches if it equals any name in
	    // any pair.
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
    public static boolean isVariable(String var){
	return (isMonitoredVariable(var)
		|| isInternalVariable(var)
		|| isControlledVariable(var)
		);
	
    }

    public static boolean isInterface(String intf){
	
	return _isInterface(intf, classGenerator.interfaces);
    }
    
    public static boolean _isInterface(String intf, Vector interFaces){
	
	for(int i=0; i<interFaces.size(); i++){
	    // interfaces holds Signature objects, matched by id.
	    if( ((Signature)interFaces.elementAt(i)).id.equals(intf) ){
		return true;
	    }
	}
	return false;
    }

    public static boolean isConstant(String var){
	return _isConstant(var, classGenerator.constants);
    }
    
    public static boolean _isConstant(String var, Hashtable cons){
	
	return cons.containsKey(var);
    }

    public void generate(String dirName, String className){

	String iname =  "I" + className;
	String interfaceName = ID + "_" + "Interface.java";
	String interceptor = ID + "_" + "Intercepter.java";

	if(dirName != null){
	    className = dirName + "/" + className;
 	    iname = dirName + "/" + iname;
	    interfaceName = dirName + "/" + interfaceName;
	    interceptor = dirName + "/" + interceptor;
	}
	
	// "-s" output needs monitored principal and permissionRequest and at least one interface;
	// otherwise only the start-up file is generated.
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
		if(Main.faultTolerance)
		    {
			System.out.println("Generating fault tolerance code");
			generateClassFT(className);
			generateClass(className);
			generateClassPrimary(className);
			generateClassSecondary(className);
			generateInterface(iname);
		    }
		else
		    {
			generateClass(className);
			generateClassPrimary(className);
			generateInterface(iname);

		    }
	    }	       	    

	// Runs for every option value, including ones that match neither branch above.
	generateStartUp("newagent/StartUps/StartUp.java");

	}
   

    
    
    //method to create it variables for fault tolerance
    private void CreateVariablesForFT()
    {
	
	Vector fooVector;
	String str_type = "enumeration";
	
	fooVector=new Vector();
	fooVector.add("Primary");
	fooVector.add("Secondary");
	HashSet enumeration_members=new HashSet();
	String dažo=(String )fooVector.elementAt(0);
	int i,j;
	for(i=0;i<fooVector.size();i++){
	    enumeration_members.add((String )fooVector.elementAt(i));
	}   
	// Modes is an enumeration of Primary and Secondary, passed with its first member, Primary.
	Type foo=new Type(str_type,enumeration_members,dažo);
	this.typesFTDummy.put("Modes",foo);
	
	for(i=0;i<this.controlledVars.size();i++)
	    {
		
		Object fooObj1[];
		fooObj1=(Object[])this.controlledVars.elementAt(i);
		fooVector=(Vector)fooObj1[1];
		Object type=fooObj1[0];
		
		Vector fooV1= new Vector();
		for(j=0;j<fooVector.size();j++)
		    {
			// Each controlled name x becomes monitored xPrimary and xSecondary of the same type;
			// for example speed gives speedPrimary and speedSecondary.
			String dažoStr=((String)fooVector.elementAt(j)).concat("Primary");
			String dažoStr2=((String)fooVector.elementAt(j)).concat("Secondary");
			fooV1.add(dažoStr);
			fooV1.add(dažoStr2);
			System.out.println("Adding prm "+dažoStr + " se"+dažoStr2);
		    }
		
		//added primary and secondary to monitoredVarsFT
		Object fooObj2[]=this.pair(type,fooV1);
		this.monitoredVarsFT.add(fooObj2);
				
	    }

	fooVector=new Vector();
	fooVector.add("On");
	fooVector.add("Off");
	enumeration_members.clear();
	dažo=(String )fooVector.elementAt(0);
	
	for(i=0;i<fooVector.size();i++){
	    enumeration_members.add((String )fooVector.elementAt(i));
	}   
	foo=new Type(str_type,enumeration_members,dažo);
	this.typesFTDummy.put("Switc",foo);
	
	fooVector=new Vector();
	fooVector.add("Failure");
	str_type="boolean";
	foo=new Type(str_type);
	Object fooObj1[]=this.pair(foo,fooVector);
	this.monitoredVarsFT.add(fooObj1);

	fooVector=new Vector();
	fooVector.add("Reset");
	str_type="Switc";

	// Reset and Status name their types by the string keys put in typesFTDummy ("Switc", "Modes"),
	// while Failure carries a Type object.
	fooObj1=this.pair(str_type,fooVector);
	this.monitoredVarsFT.add(fooObj1);

	
	fooVector=new Vector();
	fooVector.add("Status");

	str_type="Modes";

	fooObj1=this.pair(str_type,fooVector);
	this.internalVarsFT.add(fooObj1);
					

	for(i=0;i<this.controlledVars.size();i++)
	    {
		Object fooObj2[];
		fooObj2=(Object[])this.controlledVars.elementAt(i);
		fooVector=(Vector)fooObj2[1];
		Object type=fooObj2[0];

		Vector fooV1= new Vector();
		for(j=0;j<fooVector.size();j++)
		    {
			String dažoStr=((String)fooVector.elementAt(j)).concat("Primary");
			fooV1.add(dažoStr);
		    }
		
		//added primary names to controlledVarsPrimary
		Object fooObj3[]=this.pair(type,fooV1);
		// Same pairing as above, but only the Primary names, kept per type group.
		this.controlledVarsPrimary.add(fooObj3);
				
	    }

	for(i=0;i<this.controlledVars.size();i++)
	    {
		Object fooObj2[];
		fooObj2=(Object[])this.controlledVars.elementAt(i);
		fooVector=(Vector)fooObj2[1];
		Object type=fooObj2[0];

		Vector fooV1= new Vector();
		for(j=0;j<fooVector.size();j++)
		    {
			String dažoStr=((String)fooVector.elementAt(j)).concat("Secondary");
			fooV1.add(dažoStr);
		    }
		
		//added secondary names to controlledVarsSecondary
		Object fooObj3[]=this.pair(type,fooV1);
		this.controlledVarsSecondary.add(fooObj3);
				
	    }

    }
    

    private void generateFunctions(CodeGenerator code) throws Exception
    {
	Object[] foo;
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
		tmps="" + signature.type;
		// ""+null yields "null", so a signature without a type becomes a void method.
		if(tmps.equals("null"))
		    tmps="void";
		    code.print("public " + tmps + " " +  signature.id + "("); 
			
		    for(int j = 0; j< signature.args.size(); j++)
			{
			    foo = (Object[])(Object[])signature.args.elementAt(j);
			    parameterType=""+(foo[0]);
			    idl=(Vector)foo[1];
			    code.print(""+parameterType+" ");
			    for (int k= 0; k < idl.size(); k++)
				{
				    // A comma follows every name except the last name of the last argument group.
				    // For groups (int a,b)(boolean c) this prints "int a, b, boolean c".
				    if((k < idl.size() - 1) || (j < signature.args.size() - 1)) 
					code.print(""+idl.elementAt(k) + ", ");
				    else
					code.print(""+idl.elementAt(k));
				}
			}
		    code.print(")");
		    code.begin("");
		    // An if-expression is emitted as statements; anything else is wrapped in a return.
		    if(expr.isIfExpression())
			code.println(""+expr);
		    else
			code.println("return "+expr+";");
			
		    code.end();
		    code.println();
		}
	
    }


  private String returnInitialValue(String idd) throws Exception{

	// Keys are Vectors of names and only their first name is matched; "" means no initial value.
	// Hashtable order is unspecified, so if two keys share a first name either value may be
	// returned.
	if(initialVars.isEmpty())return "";

	Enumeration en = initialVars.keys();

	while(en.hasMoreElements()){

	    Object key = en.nextElement();
	    String declEntry = ((Vector)key).elementAt(0).toString();
	    
	    
	    if(idd.equals(declEntry)){
		return ((Expr)initialVars.get(key)).toString();
	    }
	}
	return "";
    }




    private void printingCase(CodeGenerator code, Expr expr,String target)
	throws Exception
    {

	if(expr.first instanceof CaseExpr){	

	Vector values = ((CaseExpr)expr.first).values;
	Expr comparee = ((CaseExpr)expr.first).comparee;

	Object[] foo;

	for(int j = 0; j< values.size(); j++){

	    foo = (Object[])values.elementAt(j);

	    Object val = ((Vector)foo[0]).elementAt(0);		
	    Expr nextExpr = (Expr)foo[1];

	    code.print("if(" + comparee.toString());

		
	    if( (val instanceof Integer) ||
		(val instanceof Double) )
		code.print("==" + val + ")");
	    else if( val instanceof String ){
		if( isVariable((String)val) )
		    code.println( val.toString() );
		else{
		    code.print(".equals(\"" + ((String)val) + "\"))");
		}
	    }
	    code.println("{");

	    if((!(nextExpr.first instanceof IfExpr))){
		if(nextExpr.first instanceof CaseExpr)
		    printingCase(code,nextExpr,target);	       		    
		else 			     
		    code.println(target+".setValue(" + nextExpr.toString() + ");");	       		     

	    }		     
		
	    // As in printingIf, the arms are independent ifs. flag is never cleared here, so the
	    // otherwise block sees whatever value flag had before the first arm.
	    code.println("flag=" + true + ";");
	    code.println("}");
	}

	Expr otherwise = (Expr)((CaseExpr)expr.first).otherwise;
	if(otherwise != null){
	    
	    code.println("if(!flag) {");
	    
	    if(!(otherwise.first instanceof IfExpr)){
		if(otherwise.first instanceof CaseExpr)
		    printingCase(code,otherwise,target);	       		    
		else
		    code.println(target+".setValue(" + otherwise.toString() + ");");	       		     

	    }
		
	    code.println("}");
	}
	}
    }

    private void printingIf(CodeGenerator code, Expr ifExpr,String target, boolean s)
	throws Exception
    {
	if(ifExpr.first instanceof IfExpr){	    
	    Vector guardL = ((IfExpr)ifExpr.first).guardL;
	
	    // Each guard becomes a separate if, not an else-if, so every true guard runs and the last
	    // setValue wins. flag only records whether any guard matched, for the otherwise block. A
	    // nested call resets flag inside the outer guard's body, and the outer guard sets it again
	    // afterwards.
	    code.println("flag=false;");
	    if(guardL.size()==0)
		code.println("&&&&&&&&&&JordanTest&&&&&&&&&&&&&");
	    for(int j = 0; j< guardL.size(); j++){	
		// Guards are counted in the same order DependencyPrintingIf counts them, so index2 lines
		// up with the per-guard slots.
		index2++;
		Object[] foo = (Object[])guardL.elementAt(j);	    
		Expr finalRHS = (Expr)foo[1];
		Expr LHS = (Expr)foo[0];
		LHS.setExprFlag(s);

		code.print("if(");
		code.print(LHS.toString());
		code.print(")");
		code.println("{");
		if( finalRHS != null ){
		    if(finalRHS.first instanceof IfExpr){
			printingIf(code,finalRHS,target,s);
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
	    if(otherwise != null){
		code.println("if(!flag) {");
		if(otherwise.first instanceof IfExpr){
		    printingIf(code,otherwise,target,s);
		}
		else if(otherwise.first instanceof String){
		    code.println(target+".setValue(" + otherwise.toString() + ");");	       		     
		}
		else if(otherwise.first instanceof CaseExpr){
		    printingCase(code,otherwise,target);	       		    
		}
		else if(otherwise.first instanceof Integer){
		    code.println(target+".setValue(" + otherwise.toString() + ");");
		}
	
		code.println("}");
	    }
	}
    
    }



    private String DependencyPrintingCase(Expr expr)
	throws Exception
    {
    String tempS="";
    if(expr.first instanceof CaseExpr){	

	Vector values = ((CaseExpr)expr.first).values;
	Expr comparee = ((CaseExpr)expr.first).comparee;

	Object[] foo;
	// Case output is prefixed with "@". Only nested ifs add to index2.
	tempS+="@"+comparee.toString();

	for(int j = 0; j< values.size(); j++){

	    foo = (Object[])values.elementAt(j);

	    ((Vector)foo[0]).elementAt(0);
	    Expr nextExpr = (Expr)foo[1];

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


    private String DependencyPrintingIf(Expr expr)
	throws Exception
    {
    String tempS="";
    if(expr.first instanceof IfExpr){	
	Vector guardL = ((IfExpr)expr.first).guardL;
	
	for(int j = 0; j< guardL.size(); j++){	
	    
	    index2++;

	    Object[] foo = (Object[])guardL.elementAt(j);	    
	    Expr finalRHS = (Expr)foo[1];
	    Expr LHS = (Expr)foo[0];

	    System.out.println("LHS:"+LHS.toString());

	    // The result is only scanned for ".getVal", so brackets and "@" just separate the parts.
	    // index2 counts each guard here, nested ones included.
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
	}
	
    }
    return tempS;
    }

}
