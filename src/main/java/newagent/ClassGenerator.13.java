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
 * Writes Java source for a SINSAgent subclass named ID. ID, imports and the variable vectors must
 * be filled before any generate method is called. Call order: generateClass, then
 * generateClassPrimary, then generateClassSecondary.
 */
class ClassGenerator {

	String ID;
	
	/**
	 * contains the externally referenced agents as (type, name) pairs
	 */
	Vector imports;
	
	/**
	 * refers to the monitored variables of the agent as a vector
	 */
	Vector monitoredVars;			
	
	/**
	 * refers to the controlled variables of the agent as a vector
	 */
	Vector controlledVars;
	
	/**
	 * refers to the internal variables of the agent as a vector
	 */
	Vector internalVars;

	/**
	 * refers to the monitored variables of the fault tolerant agent
	 */
	Vector monitoredVarsFT;
	
	/**
	 * refers to the internal variables of the fault tolerant agent
	 */
	Vector internalVarsFT;
	
	/**
	 * refers to the controlled variables of the fault tolerant agent
	 */	
	Vector controlledVarsFT;
	
	/**
	 * refers to the types of the variables of the fault tolerant agent
	 */
	Hashtable typesFTDummy;
	
	/**
	 * maintains the agents status whether it is reactive or normal
	 */
	boolean isReactive;
	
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
			// only printed, so the method returns normally and the file may be left partly
			// written.
			outFile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));
			CodeGenerator out = new CodeGenerator(outFile,"Java");
			
			String[] importList = {"java.util", "java.io"};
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
		
			// Each import pair is (type, name); ("Pump", "p") emits IPump p =
			// (IPump)ConnectionAgent.getInstance(IPump.class, "Pump"); as a field of the generated
			// class. A null element is written as the text "null".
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
			generateTypeClassesFT(out, monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			generateWrapperClassesFT(out,  monitoredVarsFT, controlledVarsFT, internalVarsFT, typesFTDummy);
			out.end();													
			out.close();
		}
		catch(Exception e){
				e.printStackTrace();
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
			
			// The first argument is a regular expression, so the dot matches any character;
			// "Foo.java" becomes "FooOriginal.java", the same name generateClass writes with
			// replaceFirst.
			String oldFileName = fileName.replaceAll(".java","Original.java");
			InputStream iss = new FileInputStream(oldFileName);
			
			// available() is taken as the whole file length; if read returns fewer bytes, the
			// entire JVM exits with status 0 rather than writing a partial agent.
			int size = iss.available();
			byte buffer[] = new byte[size];
			int bytesRead = iss.read(buffer);
			if(bytesRead!=size){
				System.out.println("Unable to generate agents");
				System.exit(0);
			}
			iss.close();
						
			String str;

			String buf = new String(buffer,0,size);
			// The primary agent differs from the Original only in this replacement of quoted
			// "true" conditions with the literal true.
			buf = buf.replaceAll("if\\(\"true\"\\)","if(true)");
			str = ID;
			
			for(int i=0;i<controlledVars.size();i++){
				Object[] pair = (Object []) controlledVars.elementAt(i);
				Vector vec = (Vector) pair[1];
				Object name = pair[0];
				Vector actions = new Vector();
				for(int j = 0; j < vec.size(); j++){
					String line = (String)vec.elementAt(j);
				}
			}

			OutputStream oss = new FileOutputStream(fileName);
			// Decoding at buf and encoding here both use the platform default charset.
			oss.write(buf.getBytes());
			oss.close();
		}	
		catch(Exception e){e.printStackTrace();}				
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
			String oldFileName = fileName.replaceAll(".java","Original.java");
			InputStream iss = new FileInputStream(oldFileName);
			
			int size = iss.available();
			byte buffer[] = new byte[size];
			int bytesRead = iss.read(buffer);
			if(bytesRead!=size){
				System.out.println("Unable to generate agents");
				System.exit(0);
			}
			iss.close();

			// The Original file is deleted as soon as it has been read, so generateClassPrimary
			// must run before this method, and generateClass must run again before either can be
			// called a second time.
			boolean deleted = (new File(oldFileName)).delete();				
	
			String buf = new String(buffer,0,size);
			String str;
			// For "Foo.java" the output is "FooSecondary.java".
			fileName = fileName.replaceAll(".java","Secondary.java");
			
			str="Secondary";
			
			for(int i=0;i<controlledVars.size();i++){
				Object[] pair = (Object []) controlledVars.elementAt(i);
				Vector vec = (Vector) pair[1];
				Object name = pair[0];
				Vector actions = new Vector();
				for(int j = 0; j < vec.size(); j++){
					String line = (String)vec.elementAt(j);
				}
			}
			//rename the class to its secondary name
			buf = buf.replaceAll(ID,ID +str);
			OutputStream oss = new FileOutputStream(fileName);
			oss.write(buf.getBytes());
			oss.close();
		}
		catch(Exception e){e.printStackTrace();}
	}

	/** 
	 * The following code is used to 
	 * generate the agent class into the file named with the Original suffix.
	 *
	 * @param fileName refers to the name of the file which has to be created
	 */
	public void generateClass(String fileName){
		
		try{
			System.out.println("IN Generate Class OUTfile name "+ fileName);			
			DataOutputStream outFile;
			// This name must match the one generateClassPrimary and generateClassSecondary derive
			// with replaceAll, or they will not find the file to read.
			fileName = fileName.replaceFirst(".java","Original.java");
			outFile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));

			CodeGenerator out = new CodeGenerator(outFile,"Java");
			
			String[] importList = {"java.util", "java.io"};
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
		}

	}

	/**
	 * Method to generate the wrapper class 
	 * used to wrap all the types of the home agent into java classes
	 * 
	 * @param out - the output stream writer
	 */
	private void generateWrapperClasses(CodeGenerator out) throws Exception {

		// The flags ensure each wrapper class is emitted at most once, however many variables
		// share its type. Type names other than the four checked here get no wrapper from this
		// method.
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
			if(type.equals("integer")){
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
			if(type.equals("integer")){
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
			out.println("private String type = null;");
			out.println("private String name = null;");
			// With ("INTEGER", "int", "yint") this emits private int prev_yint,yint; and every
			// generated accessor refers to these two names.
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
			// valueName.
			out.begin("public "+ typeName +"(String t,String n)");
			out.println("setType(t);");
			out.println("setName(n);");
			out.end();
			out.println();
	
			//toString()
			out.begin("public String toString()");
			out.println("return String.valueOf("+lowerCaseTypeName+");");
			out.end();
			out.println();
	
			//setValue()
			out.begin("public void setValue("+ valueName +" "+"dummy)");
			// For monitored variables, an init of "true" sets both the previous and current value
			// to the new one, so no change is seen between them. Otherwise the current value
			// shifts into prev first.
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
			out.println("else");
			out.println("{");
			// For other variables, the first assignment sets both values and marks the variable
			// initialized with init "true". Later assignments shift the value into prev and set
			// init to "false".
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
				// Primitives are compared with != and String with equals, so the choice depends on
				// valueName.
				if(valueName.equals("int") || valueName.equals("double") || valueName.equals("boolean")){
					out.begin("if("+ lowerCaseTypeName + "!=prev_"+ lowerCaseTypeName +")");
				}
				else{
					out.begin("if(!"+ lowerCaseTypeName + ".equals(prev_"+ lowerCaseTypeName +"))");
				}
			}
			out.println("changed = true;");
			if(this.isReactive){
				out.end();
			}
			// Closes setValue. The reactive if-block, when present, was already closed above.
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
			// A string that is not a decimal long makes the generated code throw
			// NumberFormatException.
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
			// The first end closes setChanged and the second closes the wrapper class.
			out.end();	
	
			out.println("/* End of Type Definitions */\n\n");
	}
	
}
