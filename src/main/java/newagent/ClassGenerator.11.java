package newagent;
import java.util.Hashtable;
import java.util.Vector;

import util.CodeGenerator;

/**
 * Writes the Java source of an agent class through a CodeGenerator. Each entry of the variable
 * vectors is an Object[] whose element 0 is a type key and element 1 a Vector of variable names.
 * The names are pasted both as Java identifiers and inside string literals, so they must be valid
 * identifiers.
 */
class ClassGenerator
{
    /** Vector containing name of all the monitored variable
     */
    Vector monitoredVars;

    /** Vector containing name of all the controlled variable
     */
    Vector controlledVars;

    /** Vector containing name of all the internal variable
     */
    Vector internalVars;

    /**
     * Same group layout as the vectors above; these feed the FT evaluate body.
     */
    Vector monitoredVarsFT;
    Vector internalVarsFT;
    Vector controlledVarsFT;

    /** Hashtable containing all types that are used in the module
     */
    Hashtable types;
    /**
     * Passed as the type table to generateDefinitionsFT.
     */
    Hashtable typesFTDummy;




    /**
     * Emits evaluateMonitoredVariable, which sets one monitored variable from its string value and
     * reevaluates. Any exception while generating prints a message and ends the JVM with status 0,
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
                Object group[] = (Object[])((Object[])moduleListMon.elementAt(j));
                Object keyt=group[0];

                // Only keys other than the four built-in names use this lookup. Such a key must
                // map to a Type, otherwise the cast or the .type read fails and the catch exits.
                Object abc_type= typesTable.get(keyt);
                String key= keyt.toString();
                Vector gname= (Vector)group[1];
                String actual_type="";
                String mon_type="";
                // "float" is emitted as double, so a value like "2.5" is parsed with
                // Double.valueOf.
                if(key.equals("int"))
                    actual_type="int";
                else if(key.equals("boolean"))
                    actual_type="boolean";
                else if(key.equals("float"))
                    actual_type="double";
                else if(key.equals("String"))
                    actual_type="String";
                else
                    actual_type= ((Type)abc_type).type;

                for(int k=0; k<gname.size(); k++)
                {
                    String varname =(String)gname.elementAt(k);

                    // The very first variable of the whole list opens the chain, and every later
                    // one, across groups, continues it with else if, so one variable name selects
                    // at most one branch. For groups {int,[a,b]} and {boolean,[c]} the output is
                    // if a / else if b / else if c.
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
                        // An update through this path is always marked as not an initialization
                        // value.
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
                    else  if(actual_type.equals("abstract"))
                    {
                        cg.println(varname+".setInit(\"false\");");
                        cg.println(varname+".setValue((Abstract.valueOf(value)).abstractValue());");
                    }
                    else
                    {
                        cg.println(varname+".setInit(\"false\");");
                        // Any other type string passes the raw value to setValue unparsed.
                        cg.println(varname+".setValue(value);");
                    }

                    // Each accepted update triggers a full evaluate, whose table is what the
                    // generated method returns.
                    cg.println("htable = evaluate();");
                    cg.end();
                }
            }
            // The closing else is emitted only when a chain was opened. With no groups the
            // generated method just returns an empty table, and an unknown name also leaves htable
            // empty.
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
            System.exit(0);

        }


    }




    /**
     * Emits handle_variable, which collects initialization values until every monitored variable
     * has one, then evaluates once; plain updates go to evaluateMonitoredVariable.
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
            // An empty initMonVars means a new initialization round starts, so all variables are
            // reset first.
            cg.println("if(initMonVars.isEmpty())");
            cg.println(" {");
            cg.println("   setAllFalse();");
            cg.println(" }");
            cg.println("else ");
            cg.println(" {");
            cg.println("  SINSVariable dummy = (SINSVariable) initMonVars.get(varName);");
            cg.println();
            // A newer timestamp abandons the partly collected round. With stored "100" and
            // incoming "120" the collected values are dropped and collection restarts; an equal or
            // older one, such as "90", joins the current round. Both strings must parse as long or
            // the generated method throws NumberFormatException.
            cg.println("  if(Long.parseLong(this.timeStamp) < Long.parseLong(timeStamp))");
            cg.println("   {");
            cg.println("     initMonVars.clear();");
            cg.println("     setAllFalse();");
            cg.println("");
            cg.println("   }");
            cg.println(" }");
            // Stored after the comparison above so the next init request compares against this
            // one.
            cg.println("this.timeStamp = timeStamp;");

            for (int j=0; j<monitoredVars.size(); j++)
            {
                Object group[] = (Object[])((Object[])monitoredVars.elementAt(j));
                Object keyt=group[0];

                Object abc_type= types.get(keyt);
                String key= keyt.toString();
                Vector gname= (Vector)group[1];
                String actual_type="";
                String mon_type="";

                if(key.equals("int"))
                    actual_type="int";
                else if(key.equals("boolean"))
                    actual_type="boolean";
                else if(key.equals("float"))
                    actual_type="double";
                else if(key.equals("String"))
                    actual_type="String";
                else
                    actual_type= ((Type)abc_type).type;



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

                    // setInit receives the caller's flag here, unlike the update path, which
                    // always passes "false".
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
                    // Keyed by the variable name, so a repeated init for the same variable
                    // replaces its entry rather than counting twice.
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
            // Runs after every init request, including one with an unknown name. Evaluation
            // happens once checkMonVars reports all set, and clearing initMonVars afterwards lets
            // later "false" requests be treated as updates.
            cg.println("     boolean allMonVarsSet = checkMonVars();");
            cg.println("    if(allMonVarsSet)");
            cg.println("     {");
            cg.println("      justInitialized = \"true\";");
            cg.println("      htable = evaluate();");
            cg.println("      initMonVars.clear();");
            cg.println("    }");
            cg.println(" }");
            // While a round is open, updates are dropped and the method returns an empty table.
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
            System.exit(0);
        }


    }

    /**
     * Same generated code as generateFunHandleVariable, but the branches come from moduleListMon
     * and typesTable instead of the fields.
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
                Object group[] = (Object[])((Object[])moduleListMon.elementAt(j));
                Object keyt=group[0];

                Object abc_type= typesTable.get(keyt);
                String key= keyt.toString();
                Vector gname= (Vector)group[1];
                String actual_type="";
                String mon_type="";

                if(key.equals("int"))
                    actual_type="int";
                else if(key.equals("boolean"))
                    actual_type="boolean";
                else if(key.equals("float"))
                    actual_type="double";
                else if(key.equals("String"))
                    actual_type="String";
                else
                    actual_type= ((Type)abc_type).type;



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
            System.exit(0);
        }


    }

    /**
     * evaluateInterface is generated with an empty body, and getInterfaces always returns null.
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
     * The generated getter returns null, not an empty list, when there are no controlled groups.
     * Otherwise the list holds the variable objects themselves, in group order.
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
            Object group[] = (Object[])((Object[])controlledVars.elementAt(i));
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
            Object group[] = (Object[])((Object[])monitoredVars.elementAt(i));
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

    /**
     * Same shape as the other getters, over internalVars.
     */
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
            Object group[] = (Object[])((Object[])internalVars.elementAt(i));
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
            Object group[] = (Object[])((Object[])moduleListCont.elementAt(i));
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
            Object group[] = (Object[])((Object[])moduleListMon.elementAt(i));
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
            Object group[] = (Object[])((Object[])moduleListInt.elementAt(i));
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

    /**
     * Only the opening of evaluate is written here. generateDefinitions must emit the rest of the
     * body, including a return of a Hashtable, before the block is closed.
     */
    private void generateFunEvaluate(CodeGenerator cg) throws Exception
    {


        cg.begin("public Hashtable evaluate() throws Exception ");
        cg.println();
        cg.println("System.out.println(\"evaluate() ##1 called\");");
        cg.println("boolean flag = false;");

        generateDefinitions(cg);
        cg.end();
        cg.println("\n");
    }

    private void generateFunEvaluateFT(CodeGenerator cg,Vector moduleListMon,Vector
                                    moduleListCont, Vector moduleListInt,
                                    Hashtable typesTable) throws Exception
    {


        cg.begin("public Hashtable evaluate() throws Exception ");
        cg.println();
        cg.println("System.out.println(\"evaluate()##2 called\");");

        // The definitions come from the FT fields and typesFTDummy, not from the parameters of
        // this method.
        generateDefinitionsFT(cg,monitoredVarsFT,controlledVarsFT,internalVarsFT,typesFTDummy);
        cg.end();
        cg.println("\n");
    }

    /**
     * Unlike the variable getters, this always returns a list, possibly empty, and it holds the
     * monitored variable names as strings rather than the variable objects.
     */
    private void generateFunGetGroups(CodeGenerator cg) throws Exception
    {
        cg.begin("public ArrayList getGroups() throws Exception ");
        cg.println();
        cg.println("ArrayList a1 = new ArrayList();");
        for (int i=0; i<monitoredVars.size(); i++)
        {
            Object group[] = (Object[])((Object[])monitoredVars.elementAt(i));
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
     * Same as generateFunGetGroups, over moduleListMon.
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
            Object group[] = (Object[])((Object[])moduleListMon.elementAt(i));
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
}
