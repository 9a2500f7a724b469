package newagent;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import util.CodeGenerator;

/**
 * Emits Java source text from the parsed declarations: the type classes, and the remote interface
 * for ID in package pack.
 */
class ClassGenerator {

    String pack,ID;
    Vector functions;
    Vector monitoredVars;
    Vector controlledVars;

    Hashtable types;

    /**
     * When true, the generated setValue raises changed only when the value actually differs from
     * prev.
     */
    boolean  isReactive;

    /**
     * Writes one Java class per key of typesFT. Each class holds a current and a previous value of
     * the backing Java type, and tracks initialization, a timestamp and a changed flag.
     */
    private void generateTypeClassesFT(CodeGenerator cg, Vector monitoredVarsMain, Vector controlledVarsMain, Vector internalVarsMain, Hashtable typesFT) throws Exception {

        cg.println("/* Start of Type Definitions  */\n\n");
        for (Enumeration e = typesFT.keys(); e.hasMoreElements();) {

            Object ty = e.nextElement();

            String typeName       = ty.toString();
            String typeNameVar    = (typeName.toLowerCase());
            String varInbuiltType =  typesFT.get(ty).toString(); // built-in Java type that backs this type

            // This is the same map entry as above, so every value in typesFT must be a Type or
            // this cast throws ClassCastException.
            Type enumVals = (Type) typesFT.get(ty);

            cg.begin("class "+typeName+ " implements SINSVariable");
            cg.println("private String type = null;");
            cg.println("private String name = null;");
            // The current and previous value fields are named after the lowercased type name, so
            // type Speed gives prev_speed and speed.
            cg.println("private "+varInbuiltType+ " prev_"+typeNameVar+","+typeNameVar+";");
            cg.println("private String init;");
            cg.println("private String hasBeenInitialized = \"false\";");
            cg.println("private long ts=0;");
            cg.println("boolean changed=false;");

            cg.println();

            if (enumVals.type.equals("enumeration")) {

                Iterator I = enumVals.enumeration.iterator();

                while (I.hasNext()) {

                    String strInitialValue = (String)I.next();

                // Each enumeration value becomes a String constant of the same name, so the value
                // text must be a valid Java identifier.
                cg.println("public static final String "+strInitialValue+"=\""+strInitialValue+"\";");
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

                // This constructor leaves the value at its Java default. Neither constructor sets
                // init, which starts null.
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

                        // A type whose kind matches none of the int, float, enumeration or boolean
                        // branches gets an empty setValue body.
                        if(enumVals.type == "int")
                        {
                             Float lower = new Float(enumVals.lowerbound);
                             Float upper = new Float(enumVals.upperbound);

                             // intValue truncates toward zero, so bounds 1.9 and 10.6 become 1 and
                             // 10 in the emitted check.
                             int lowerBound =lower.intValue();
                             int upperBound = upper.intValue() ;

                            // A range of exactly 0..0, or one that truncates to it such as
                            // 0.5..0.9, emits a setValue with no range check.
                            if(lowerBound == 0 && upperBound == 0) // If bounds are not enforced.
                            {
                                // For monitored variables, while init is "true" the new value goes
                                // into both prev and current, so that reading never looks like a
                                // change. Otherwise the old value shifts into prev. This path
                                // calls init.equals, so setInit must run before the first setValue
                                // on a monitored variable.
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
                                // For other variables the first call (init null or not yet
                                // initialized) fills prev and current alike and sets init to
                                // "true". Every later call shifts the old value into prev and sets
                                // init to "false".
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
                                // In reactive mode changed is raised only when the new value
                                // differs from prev; otherwise every accepted setValue raises it.
                                // setValue never clears it; only setChanged(false) does.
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
                               // The emitted check is inclusive at both ends, so bounds 1..10 give
                               // if(dummy>=1&&dummy<=10). A rejected value prints a message and
                               // leaves the fields and changed untouched.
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
                        else if(enumVals.type == "float")
                        {
                             Float lower = new Float(enumVals.lowerbound);
                             Float upper = new Float(enumVals.upperbound);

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
                        else if(enumVals.type == "enumeration")
                        {
                           // The condition is built line by line rather than through begin. Every
                           // value but the last ends in ||, so values A and B give
                           // if(dummy.equals("A")||dummy.equals("B")).
                           cg.println("if(");
                           Iterator I = enumVals.enumeration.iterator();
                           while(I.hasNext())
                           {
                               String strInitialValue = (String)I.next();
                               if(I.hasNext())
                                cg.println("dummy.equals(\""+strInitialValue+"\")||");
                               else
                                 cg.println("dummy.equals(\""+strInitialValue+"\")");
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
                            // Enumeration values are Strings, so the reactive check compares them
                            // with equals instead of !=.
                            cg.begin("if(!"+typeNameVar+".equals(prev_"+typeNameVar+"))");
                        }
                        cg.println("changed = true;");
                        if (isReactive){
                            cg.end();
                        }

                        // This closes the brace opened by println("{") above, because the
                        // condition was not opened through begin. The two lines must stay paired.
                        cg.println("}");
                        cg.begin("else");
                        cg.println("System.out.println(\"Invalid Value\");");
                        cg.end();

                        }

                        if(enumVals.type == "boolean")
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
                // Closes setValue; the accessors below are emitted for every type kind.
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

                // The generated setter parses its text with Long.parseLong, so a non-numeric or
                // null argument throws NumberFormatException.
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

         // Closes the generated class; one class is emitted per key of typesFT.
         cg.end();
        }
    }

    // interface class
    public void generateInterface(String outFile) {
        try {

            DataOutputStream ds =
                new DataOutputStream (new BufferedOutputStream (new FileOutputStream (outFile)));
            CodeGenerator cg = new CodeGenerator (ds,"Java");

            cg.println("package "+pack+";");
            cg.println();
            cg.println("import java.rmi.*;");
            cg.println();
            // The interface name is "I" followed by ID, so ID Pump gives IPump.
            cg.begin("public interface I"+ID);

            for(int i=0; i<functions.size(); ++i){

                    FunctionInfo x = (FunctionInfo) functions.elementAt(i);

                    // A null signature type concatenates to the text "null", which is then emitted
                    // as void.
                    String returnType= x.signature.type+"";
                    if (returnType.equals("null")) returnType = "void";
                    cg.print(returnType+" "+x.signature.id+"(");
                    for(int j=0; j<x.signature.args.size(); ++j){

                        // Each argument entry is an Object[] of a type and a Vector of the names
                        // that share it.
                        Object varDecl[]  = (Object[]) x.signature.args.elementAt(j);

                        String type       = varDecl[0]+"";
                        Vector variables  = (Vector)varDecl[1];
                        cg.print(type+" ");

                        // A comma follows every name except the last name of the last group, so
                        // groups (int,[a]) and (float,[b]) print "int a, float b".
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
                    // A name found as a key of types is replaced by its mapped value; any other
                    // name is printed as it stands.
                    if (types.containsKey(type)) type = types.get(type);

                    Vector vec      = (Vector) pair[1];

                    for(int j=0; j<vec.size(); j++ ){
                        cg.println("private void  set"+vec.elementAt(j)+"("+type+" value) throws Exception;");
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

            // reset is declared on every generated interface, whatever the variables.
            cg.println("public void reset() throws Exception;");
            cg.end();
            cg.close();

        } catch (Exception e) {
            // Any failure, including failing to open outFile, is printed and not rethrown, so the
            // caller gets no signal that the file was not written.
            e.printStackTrace();
        }
    }
}
