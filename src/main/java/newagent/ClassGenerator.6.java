/*
 * Generates Java source text through a CodeGenerator: a service interface file, an interceptor
 * class that reports every call to a Sins object before delegating, and method-body fragments for
 * accessors and a primary/secondary switching definition. The fields supply the shared state: ID
 * names the generated package and types, interfaces holds Signature entries, and the three
 * variable vectors hold pairs of a type key and a Vector of names, resolved through types. The FT
 * methods take their own vectors and type table as parameters, but generateDefinitionsFT still
 * reads the controlledVars field for its copy step. Emitted code refers to justInitialized,
 * Status, Failure, Reset and timeStamp, so the enclosing generated class must declare them.
 */
package newagent;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import util.CodeGenerator;

class ClassGenerator
{
	/**
	 * Used as the package name and as the prefix of generated type names; for example, "Pump"
	 * yields package Pump; and classes Pump_Intercepter and Pump_Interface.
	 */
	String ID;
	/**
	 * Each element is cast to Signature and supplies a return Type, a method name and a Vector of
	 * argument pairs.
	 */
	Vector interfaces;
	/**
	 * Each element is an Object[2]: pair[0] is a type key and pair[1] is a Vector of String names
	 * that share that type.
	 */
	Vector monitoredVars, controlledVars, internalVars;
	/**
	 * Maps type keys to Type objects; a key missing here falls back to the built-in names int,
	 * boolean, String and float.
	 */
	Hashtable types;
	
	/**
	 * Emits the body of a generated method that returns a Hashtable of changed controlled
	 * variables. Status starts Primary on the first call, moves to Secondary on a rising Failure,
	 * and goes back to Primary when Reset turns "On".
	 */
	private void generateDefinitionsFT(CodeGenerator cg,Vector monitoredVarsMain,Vector controlledVarsMain,Vector internalVarsMain,Hashtable typesFT)throws Exception
	{
		try
		{	
			// The emitted test compares against the string "true", not a boolean, because
			// justInitialized is written back as "false" at the end of each generated call.
			cg.begin("if(justInitialized.equals(\"true\"))");
			cg.println("  Status.setValue(\"Primary\");");
			cg.end();
			cg.begin("else");
				// Status is re-evaluated only when Failure or Reset changed since the last call;
				// otherwise it keeps its previous value.
				cg.begin("if(Failure.getChanged()||Reset.getChanged())");
					cg.begin("if(Status.getVal().equals(\"Primary\"))");
						// Rising edge only: with prev false and val true, Status becomes
						// Secondary, and a Failure that stays true on the next call does not
						// trigger again.
						cg.begin("if((Failure.getVal()) && !(Failure.getPrev()))");
							cg.println("Status.setValue(\"Secondary\");");
						cg.end();
						cg.begin("else");
						cg.end();
					cg.end();
					cg.begin("else if(Status.getVal().equals(\"Secondary\"))");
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
			// Copies use the controlledVars field, not the controlledVarsMain parameter; for the
			// name "valve" this emits if(valvePrimary.getChanged())
			// valve.setValue(valvePrimary.getVal());.
			cg.begin("  if(Status.getVal().equals(\"Primary\"))");
			for(int i=0;i<controlledVars.size();i++)
			{
				Object[] pair = (Object [])controlledVars.elementAt(i);
				Object type = pair[0];
				Vector vec = (Vector)pair[1];
				for(int j=0;j<vec.size();j++)
				{
				String conVar=(String)vec.elementAt(j);				
				String monVar=conVar.concat("Primary");
					// Both branches emit identical text, so the first name in each group gets no
					// special handling.
					if(j==0){
					cg.begin("if("+monVar+".getChanged())");			
					cg.println(conVar+".setValue("+monVar+".getVal());");
					cg.end();
					}else{
					cg.begin("if("+monVar+".getChanged())");			
					cg.println(conVar+".setValue("+monVar+".getVal());");
					cg.end();
					}	
				}
			}
			cg.end();
			// Mirrors the Primary block, but reads from names with the "Secondary" suffix.
			cg.begin("else if(Status.getVal().equals(\"Secondary\"))");
			for(int i=0;i<controlledVars.size();i++)
			{
				Object[] pair = (Object [])controlledVars.elementAt(i);
				Object type = pair[0];
				Vector vec = (Vector)pair[1];
				for(int j=0;j<vec.size();j++)
				{
					String conVar=(String)vec.elementAt(j);				
					String monVar=conVar.concat("Secondary");
					if(j==0){
					cg.begin("if("+monVar+".getChanged())");			
					cg.println(conVar+".setValue("+monVar+".getVal());");
					cg.end();
					}else{
					cg.begin("if("+monVar+".getChanged())");			
					cg.println(conVar+".setValue("+monVar+".getVal());");
					cg.end();
					}	
				}
			}
			cg.end();
			// Written with println rather than begin/end, so the braces of this branch appear
			// literally in the output.
			cg.println("else {");
			cg.println("//throw new RuntimeException(\"invalid value\")");
			cg.println("}");

			// The emitted table maps each reported controlled name to its toString() value and is
			// what the generated method returns.
			cg.println("Hashtable htable = new Hashtable();");
			// On the first call every controlled variable is reported, with its timestamp cleared;
			// on later calls only changed variables are reported, with the timestamp increased.
			cg.begin("if(justInitialized.equals(\"true\"))");
				for(int i=0;i<controlledVarsMain.size();i++)
				{
					Object[] pair = (Object [])controlledVarsMain.elementAt(i);
					Object type = pair[0];
					Vector vec = (Vector)pair[1];
					for(int j=0;j<vec.size();j++)
					{
						String tempVar=(String)vec.elementAt(j);
						cg.println(tempVar+".setTimeStamp(this.timeStamp);");
						cg.println(tempVar+".clearTimeStamp();");
						cg.println(tempVar+".setInit(justInitialized);");
						cg.println("htable.put("+"\""+tempVar+"\""+", "+tempVar+".toString());");
					}
				}
			cg.end();
			cg.begin("else ");
				for(int i=0;i<controlledVarsMain.size();i++)
				{
					Object[] pair = (Object [])controlledVarsMain.elementAt(i);
					Object type = pair[0];
					Vector vec = (Vector)pair[1];
					for(int j=0;j<vec.size();j++)
					{
						String tempVar=(String)vec.elementAt(j);
						cg.println("if("+tempVar+".getChanged())");
						cg.println("{");
							cg.println(tempVar+".setTimeStamp(this.timeStamp);");
							cg.println(tempVar+".increaseTimeStamp();");
							cg.println(tempVar+".setInit(justInitialized);");
							cg.println("htable.put("+"\""+tempVar+"\""+", "+tempVar+".toString());");
						cg.println("}");
					}
				}
			cg.end();
			
			// Emitted after the table is filled, so the first call still takes the initialization
			// branch and every later call takes the else branch.
			cg.println("justInitialized =\"false\";");
			// Changed flags are cleared only after the table reads getChanged(), so the next call
			// sees only changes made after this one.
			for(int i=0;i<monitoredVarsMain.size();i++)
			{
				Object[] pair = (Object [])monitoredVarsMain.elementAt(i);
				Object type = pair[0];
				Vector vec = (Vector)pair[1];
				for(int j=0;j<vec.size();j++)
				{
					String tempVar=(String)vec.elementAt(j);
					cg.println(tempVar+".setChanged(false);");
				}
			}
			for(int i=0;i<internalVarsMain.size();i++)
			{
				Object[] pair = (Object [])internalVarsMain.elementAt(i);
				Object type = pair[0];
				Vector vec = (Vector)pair[1];
				for(int j=0;j<vec.size();j++)
				{
					String tempVar=(String)vec.elementAt(j);
					cg.println(tempVar+".setChanged(false);");
				}
			}
			for(int i=0;i<controlledVarsMain.size();i++)
			{
				Object[] pair = (Object [])controlledVarsMain.elementAt(i);
				Object type = pair[0];
				Vector vec = (Vector)pair[1];
				for(int j=0;j<vec.size();j++)
				{
					String tempVar=(String)vec.elementAt(j);
					cg.println(tempVar+".setChanged(false);");
				}
			}
			
			cg.println("return htable;");
		}
		catch(Exception e)
		{
			// Any generation error ends the whole process with exit status 1.
			System.out.println(e.toString()+"..........");
			System.out.println("Couldn't compile the file......");
			System.exit(1);
		}
	}
	
	/**
	 * Emits a setter for each monitored name and a getter for each controlled name between the
	 * marker comments; internal variables only affect the emptiness check. Setter names are "set"
	 * plus the upper-cased name, so "temp" of type int becomes setTEMP(int value); a type that is
	 * neither in types nor one of the four built-ins gives an empty parameter type.
	 */
	private void generateAccessorMethods(CodeGenerator cg)throws Exception
	{
		cg.println("/******************** START ACCESSOR METHODS**********************/");
		if((monitoredVars.size()>0)||(controlledVars.size()>0)||(internalVars.size()>0))
		{
		for(int i=0; i<monitoredVars.size(); i++)
		{
			Object[] pair = (Object [])monitoredVars.elementAt(i);
			Object type = pair[0];
			String temp1="";
			String s=type.toString();
			if(types.containsKey(type))
			{
				type=types.get(type);
				temp1=((Type)type).toString();
			}
			else if(s.equals("int")) temp1="int";
			else if(s.equals("boolean")) temp1="boolean";
			else if(s.equals("String")) temp1="String";
			else if(s.equals("float")) temp1="float";
			
			Vector vec = (Vector)pair[1];
			for(int j=0;j<vec.size();j++)
			{
				String temp=(String)vec.elementAt(j);		
				String st=temp.substring(1);
				String firstletter=temp.substring(0,1);
				firstletter=firstletter.toUpperCase();
				cg.begin("public void set"+temp.toUpperCase()+"("+temp1+" value) throws Exception");
				cg.println(" "+temp+".setValue(value);");
				cg.end();
				cg.println();
			}
		}
		// The getter's return type is s: for a key found in types, s stays the key's toString
		// while temp1 goes unused; otherwise int, boolean, String and float become INTEGER,
		// BOOLEAN, STRING and REAL, so boolean "flag" yields public BOOLEAN getFLAG().
		for(int i=0; i<controlledVars.size();i++)
		{
			Object[] pair = (Object [])controlledVars.elementAt(i);
			Object type = pair[0];
			String temp1="";
			String s=type.toString();
			if(types.containsKey(type))
			{
				type=types.get(type);
				temp1=((Type)type).toString();
			}
			else if(s.equals("int")) s="INTEGER";
			else if(s.equals("boolean")) s="BOOLEAN";
			else if(s.equals("String")) s="STRING";
			else if(s.equals("float")) s="REAL";
			
			Vector vec = (Vector)pair[1];
			for(int j=0;j<vec.size();j++)
			{
				String temp=(String)vec.elementAt(j);
				String st=temp.substring(1);
				String firstletter=temp.substring(0,1);
				firstletter=firstletter.toUpperCase();
				cg.begin("public "+s+" get"+temp.toUpperCase()+"() throws Exception");
				cg.println(" return "+temp+";");
				cg.end();
				cg.println();
			}
		}

		}
		cg.println("/******************** END ACCESSOR METHODS**********************/");
	}
	
	/**
	 * Same emission as generateAccessorMethods, but reads the vectors and type table passed in
	 * rather than the fields.
	 */
	private void generateAccessorMethodsFT(CodeGenerator cg,Vector monitoredVarsMain,Vector controlledVarsMain,Vector internalVarsMain,Hashtable typesFT)throws Exception
	{
		cg.println("/******************** START ACCESSOR METHODS**********************/");
		if((monitoredVarsMain.size()>0)||(controlledVarsMain.size()>0)||(internalVarsMain.size()>0))
		{
		for(int i=0; i<monitoredVarsMain.size(); i++)
		{
			Object[] pair = (Object [])monitoredVarsMain.elementAt(i);
			Object type = pair[0];
			String temp1="";
			String s=type.toString();
			if(typesFT.containsKey(type))
			{
				type=typesFT.get(type);
				temp1=((Type)type).toString();
			}
			else if(s.equals("int")) temp1="int";
			else if(s.equals("boolean")) temp1="boolean";
			else if(s.equals("String")) temp1="String";
			else if(s.equals("float")) temp1="float";
			
			Vector vec = (Vector)pair[1];
			for(int j=0;j<vec.size();j++)
			{
				String temp=(String)vec.elementAt(j);		
				String st=temp.substring(1);
				String firstletter=temp.substring(0,1);
				firstletter=firstletter.toUpperCase();
				cg.begin("public void set"+temp.toUpperCase()+"("+temp1+" value) throws Exception");
				cg.println(" "+temp+".setValue(value);");
				cg.end();
				cg.println();
			}
		}
		
		for(int i=0; i<controlledVarsMain.size();i++)
		{
			Object[] pair = (Object [])controlledVarsMain.elementAt(i);
			Object type = pair[0];
			String temp1="";
			String s=type.toString();
			if(typesFT.containsKey(type))
			{
				type=typesFT.get(type);
				temp1=((Type)type).toString();
			}
			else if(s.equals("int")) s="INTEGER";
			else if(s.equals("boolean")) s="BOOLEAN";
			else if(s.equals("String")) s="STRING";
			else if(s.equals("float")) s="REAL";
			
			Vector vec = (Vector)pair[1];
			for(int j=0;j<vec.size();j++)
			{
				String temp=(String)vec.elementAt(j);
				String st=temp.substring(1);
				String firstletter=temp.substring(0,1);
				firstletter=firstletter.toUpperCase();
				cg.begin("public "+s+" get"+temp.toUpperCase()+"() throws Exception");
				cg.println(" return "+temp+";");
				cg.end();
				cg.println();
			}
		}
		}
		cg.println("/******************** END ACCESSOR METHODS**********************/");
	}

	/**
	 * Writes ID_Intercepter, whose static fields are shared by every wrapper: InitIntercepter must
	 * run before any wrapper is called, because it sets sro and sins, and setUser supplies the
	 * principal reported on each call. Each wrapper reports "principal", then "permissionRequest",
	 * then delegates to sro with the same arguments.
	 */
	public void generateInterceptionFile(String outFile)
	{
		try
		{
			// FileOutputStream creates outFile or truncates an existing one.
			DataOutputStream ds = new DataOutputStream(
				new BufferedOutputStream(
				new FileOutputStream(outFile)));
	
			CodeGenerator generator = new CodeGenerator(ds,"Java");
			
			generator.println("package "+ID+";");
			generator.println("import sins.Sins;");			
			generator.begin("public class "+ID+"_Intercepter");
			generator.println("private static Sins sins = null;");
			generator.println("private static "+ID+"_Interface sro = null;");
			generator.println("\tprivate static "+ID+"_Intercepter intercepter = null;");
			generator.println("\tprivate static String principalName=null;");
			generator.println("\tpublic "+ID+"_Intercepter(){");
			generator.println("\tsuper();");
			generator.println("}");
			generator.println();
			generator.println();
			generator.println("\tpublic static void InitIntercepter("+ID+"_Interface service)");
			generator.println("{");
			generator.println("sro = service;");
			generator.println("intercepter = new "+ID+"_Intercepter();");
			generator.println("sins = Sins.getSins(service.getServiceName());");
			generator.println("}");
			generator.println();
			generator.println();
			generator.println("public static void setUser(String userID)");
			generator.println("{");
			generator.println("principalName = userID;");
			generator.println("}");
			generator.println();
			generator.println();

			for(int i=0 ;i < interfaces.size();i++ )
			{
				Signature s = (Signature) interfaces.elementAt(i);
				Type t = s.type;
				String funID = s.id;
				Vector args = s.args;
				generator.println();
				generator.println();
				generator.print("public "+t.type +" "+funID+"(");
				String parameters = "";
				String arguments  = "";
				for(int j=0;j< args.size();j++)
				{
					if(j!=0)
					{	
						generator.print(",");
						// parameters becomes a string concatenation in the emitted code and
						// arguments becomes the delegate's argument list; move(int x,int y)
						// reports "move@"+x+y, so x=1 and y=23 give "move@123", and then calls
						// sro.move(x,y).
						parameters += "+";
						arguments += ",";
					}
					Object[] pair = (Object[])args.elementAt(j);
					Type argType = (Type)pair[0];
					// Only the first name in each argument's name Vector is used.
					String argName = (String)((Vector)pair[1]).elementAt(0);
					generator.print(argType + " "+argName);
					parameters += argName;
					arguments  += argName;
				}
				generator.print(")throws Exception");
				generator.println("{");
				generator.println("sins.evaluateMonitoredVariable(\"principal\",principalName);");
				// With no arguments the concatenation is left out and the reported value is just
				// the name followed by "@".
				generator.println("sins.evaluateMonitoredVariable(\"permissionRequest\", "+"\""+funID+"@\""+(args.size() > 0 ? "+"+parameters : "")+");");
				// A return type equal to Type.VOID drops "return", because a void call cannot be
				// returned.
				generator.println((t.type.equals(Type.VOID) ? "" : "return ")+"sro."+funID+"("+arguments+");");
				generator.println("}");
			}
			generator.println();
			generator.println();
			generator.println();
			generator.end();
			// Closing the generator after end() writes the closing brace of the class and ends the
			// file.
			generator.close();
		}
		catch(Exception e)
		{
			// Any failure while writing prints the stack trace and ends the process with status 1.
			e.printStackTrace();
			System.exit(1);
		}	
	}

	/**
	 * Writes ID_Interface, declaring getServiceName() and then one abstract method for each
	 * Signature, with arguments separated by commas.
	 */
	public void generateInterfaceFile(String outFile)
	{
		try
		{
			DataOutputStream ds = new DataOutputStream(
				new BufferedOutputStream(
				new FileOutputStream(outFile)));
	
			CodeGenerator generator = new CodeGenerator(ds,"Java");
			
			generator.println("package "+ID+";");
			generator.begin("public interface "+ID+"_Interface");
			generator.println("String getServiceName();");
			for(int i=0 ;i < interfaces.size();i++ )
			{
				Signature s = (Signature) interfaces.elementAt(i);
				Type t = s.type;
				// This local shadows the ID field; the package and interface names were already
				// emitted from the field before the loop.
				String ID = s.id;
				Vector args = s.args;
				generator.print(t.type +" "+ID+"(");
				for(int j=0;j< args.size();j++)
				{
					if(j!=0)
					{	
						generator.print(",");
					}
					Object[] pair = (Object[])args.elementAt(j);
					Type argType = (Type)pair[0];
					String argName = (String)((Vector)pair[1]).elementAt(0);
					generator.print(argType + " "+argName);
				}
				generator.print(");");
				generator.println();
			}
			generator.println();
			generator.end();
			generator.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.exit(1);
		}	
	}
}
