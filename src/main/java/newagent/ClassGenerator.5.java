package newagent;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import util.CodeGenerator;

/**
 * This class writes Java source for the interface, intercepter and start-up classes of a service
 * named by ID. Each entry of monitoredVars, controlledVars and internalVars is an Object[] holding
 * a type key and a Vector of variable names.
 */
class ClassGenerator {

   String pack;
   String ID;
   Vector imports;   
   Vector interfaces;
   Vector monitoredVars;
   Vector controlledVars;
   Vector internalVars;

   Hashtable types;   

   private void generateAccessorMethods(CodeGenerator cg) throws Exception {      
      cg.println("/******************** START ACCESSOR METHODS**********************/");
      if (monitoredVars.size() <= 0 && controlledVars.size() <= 0 && internalVars.size() <= 0) {
	  
      } else {
	  //====generate set methods for monitored variables
	  for (int i = 0; i < monitoredVars.size(); ++i) {
	      // component[0] is the type key and component[1] is the Vector of names sharing it.
	      Object[] component = (Object[]) monitoredVars.elementAt(i);
	      Object typ = component[0]; //type of the variables
	      String type = "";
	      String ts = typ.toString();
	      // A types entry wins over the four basic names.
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
		  String var = ms.substring(1);
		  var = ms.substring(0,1).toUpperCase();
		  //then create the method
		  cg.begin("public void set" + ms.toUpperCase() + "(" + type + " value) " +
			   "throws Exception");
		  // The generated class must have a field with the same name that offers setValue.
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
	      // For the four basic names, ts is rewritten and used as the return type, so int,
	      // boolean, String and float become INTEGER, BOOLEAN, STRING and REAL. For a key found in
	      // types, ts keeps the key's own text.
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
		  String var = ms.substring(1);
		  var = ms.substring(0,1).toUpperCase();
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
   
    /**
     * This does the same work as generateAccessorMethods, but it reads the vectors and type table
     * passed in, which shadow the fields of the same names.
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
		  String var = ms.substring(1);
		  var = ms.substring(0,1).toUpperCase();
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
		  String var = ms.substring(1);
		  var = ms.substring(0,1).toUpperCase();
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
	  // The generated static fields stay null until InitIntercepter runs, so it must be called
	  // before any intercepted method. The Sins instance is looked up by the service's own name.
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
	      
	      String passvars = "";
	      String passargs = "";
	      
	      //set up if the method has arguments
	      for (int j = 0; j < args.size(); ++j) {
		  // Separators go before every argument but the first. passvars joins names with "+" so
		  // the generated code concatenates them into one string, while passargs joins them with
		  // "," for the forwarded call. Example: id foo with arguments a, b reports "foo@"+a+b and
		  // calls sro.foo(a,b).
		  if (j != 0) {
		      cg.print(",");
		      passvars = passvars + "+";
		      passargs = passargs + ",";
		  }
		  
		  Object[] elt = (Object[]) args.elementAt(j);
		  Type tt = (Type) elt[0];
		  Vector vars = (Vector) elt[1];
		  
		  // Only the first name of each argument group becomes a parameter.
		  String var = (String) vars.elementAt(0);
		  cg.print(tt + " " + var);
		  passvars = passvars + var;
		  passargs = passargs + var;
		  
	      }
	      cg.print(")throws Exception");
	      
	      
	      //========== writing the intercepter for the service 
	      
	      cg.println("{");
	      // The principal is reported before the permission request, and both come before the
	      // forwarded call. If either evaluation throws, the service method is never reached.
	      cg.println("sins.evaluateMonitoredVariable(\"principal\",principalName);");
	      cg.println("sins.evaluateMonitoredVariable(\"permissionRequest\", \""+id+"@\"+" + passvars + ");");
	      
	      //forward the call to the service
	      cg.println("return sro."+id+"("+ passargs +");");
	      
	      cg.println("}");
	      
	  }	
	  cg.println();
	  cg.println();
	  cg.println();
	  cg.end();
	  cg.close();
	  
      } catch (Exception e) {
	  e.printStackTrace();
      }
      
  }
    
  public void generateInterfaceFile(String file) {    
      try {
	  DataOutputStream dfile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
	  CodeGenerator cg = new CodeGenerator(dfile, "Java");
	  
	  cg.println("package " + ID + ";");     
	  cg.begin("public interface "+ID+"_Interface");
	  
	  // InitIntercepter relies on getServiceName to find its Sins instance, so every generated
	  // interface declares it.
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
      }    
      
  }
    /**
     * This writes StartUp, which runs two threads: one reads monitored values from standard input,
     * the other prints controlled values when they change.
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
	    cg.println("public static void main(String[] args) throws Exception{");		     		  
	    //instantiate that object		
	    cg.println("	final "+ID+" "+ID+" = new "+ID+"();");
	    
	    cg.println("	new Thread(){");		     
	    cg.println("	public void run(){");		     
	    
	    //monitored wrappers
	    for (int i = 0; i < monitoredVars.size(); ++i) {
		Object[] component = (Object[]) monitoredVars.elementAt(i);
		Object typ = component[0]; //type of the variables
		Vector vars = (Vector) component[1]; //monitored vars				
		// A types entry replaces the type name unless it resolves to "abstract". In that case the
		// declared name is kept.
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
		    // Each monitored variable gets a local named "new" plus its name to hold the latest
		    // input.
		    cg.print("new"+vars.elementAt(j));
		} 
		cg.println(";");
	    }		    
	    
	    
	    cg.println("		BufferedReader buf = new BufferedReader(new InputStreamReader(java.lang.System.in));");
	    cg.println("		while(true) {");
	    cg.println("			try{");
	    
	    // reads numbers the generated input locals across all monitored groups so each name is
	    // unique in the one generated method. Example: three variables give inp0, inp1, inp2.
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
		    if (typ.equals("boolean")) {
			
			cg.println("				String inp"+reads+" = buf.readLine();");
			// Input other than true or false in any case throws. The generated catch prints the
			// message and continues the loop, so that round's remaining prompts are skipped.
			cg.println("				if(!inp"+reads+".toLowerCase().equals(\"true\") && !inp"+reads+".toLowerCase().equals(\"false\"))");
			cg.println("					throw new Exception(\"Invalid input\");");
			cg.println("				new"+vars.elementAt(j)+"= new Boolean(inp"+reads+").booleanValue();");
		    } else if (typ.equals("int")) {
			cg.println("				String inpstr"+reads+" = buf.readLine();");						
			cg.println("				int inp"+reads+" = Integer.parseInt(inpstr"+reads+");");
			cg.println("				new"+vars.elementAt(j)+"= inp"+reads+";");
		    } else {
			cg.println("				String inp"+reads+" = buf.readLine();");
			cg.println("				new"+vars.elementAt(j)+"= inp"+reads+";");
		    }
		    // The setter name is "set" plus the variable name as written. Example: speed gives
		    // setspeed(newspeed).
		    cg.println("				"+ID+"."+"set"+vars.elementAt(j)+"(new"+vars.elementAt(j)+");");
		    cg.println();
		    ++reads;
		} 
	    }		    
	    
					
	    
	    // This pause is one second between full rounds of prompts.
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
		    // A controlled type must be in types or be a basic type. Otherwise the
		    // RuntimeException is caught below and generation stops with the file partly written.
		    if (!Type.isBasicType(typ+"")) {
			throw new RuntimeException("Invalid type "+typ);
		    }						
		}
		cg.print(typ+" ");
		for (int j = 0; j < vars.size(); ++j) {
		    if (j != 0) {
			cg.print(", ");
		    }
		    cg.print("prev_"+vars.elementAt(j));
		    // Only int and String get an initial previous value. The first int reading prints
		    // unless it equals -1.
		    if (typ.equals("int")) {
			cg.print("= -1");
		    } else if (typ.equals("String")) {
			cg.print("= null");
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
			cg.print(", ");
		    }
		    cg.print(vars.elementAt(j)+" = ");
		    cg.println(ID+".get"+vars.elementAt(j)+"();");
		    if (typ.equals("int")) {
			cg.println("	if("+vars.elementAt(j)+" != prev_"+vars.elementAt(j)+") {");
		    } else if (typ.equals("String")) {
			// A String variable prints on its first pass whenever its value is non-null, because
			// prev_ starts as null.
			cg.println("	if(!"+vars.elementAt(j)+".equals(prev_"+vars.elementAt(j)+")) {");
		    }
		    cg.println("		java.lang.System.out.println(\""+vars.elementAt(j)+" = \""+" + "+vars.elementAt(j)+");");
		    cg.println("		prev_"+vars.elementAt(j)+" = "+vars.elementAt(j)+";");
		    cg.println("		}");
		}
	    } 
	    cg.println();
	    cg.println("try{");
	    // The controlled thread polls every getter once a second and prints only values that
	    // changed.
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
	    // One extra StartUp file is written for each import, named by its index, e.g.
	    // StartUp0.java holding class StartUp0. The path is relative to the working directory.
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
		// The generated program needs the PROXYPORT system property set. Integer.parseInt throws
		// on a missing value.
		cg.println("	int proxyPort = Integer.parseInt(System.getProperty(\"PROXYPORT\"));");

		cg.println();
		
		cg.println("   ServerSideProxy ssp = new ServerSideProxy(proxyPort, mac, SSLUtil.getContext(\"password\", \"serverStore\", \"server\"), null);");

		cg.println();
		//instantiate that object
		Object[] comp = (Object[])imports.elementAt(i);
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
	}
	
    }
  
  /**
   * This returns the type name of the last group holding the variable. Monitored groups are
   * searched first, then controlled, then internal, so a later match overwrites an earlier one. It
   * returns "" when nothing matches. Example: x declared int monitored and float internal gives
   * "float".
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


   
}
