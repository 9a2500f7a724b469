package newagent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import util.CodeGenerator;

/**
 * Writes the generated Java source through a CodeGenerator. The static index1, index2,
 * timeStampVars and timeStampFlag fields carry state into the static printBasicEvent and are
 * shared by all instances.
 */
class ClassGenerator
{

    Vector monitoredVars;
    Vector controlledVars;
    Vector internalVars;
    Vector definitions;
    public ArrayList[] dependentVars;
    /**
     * timeStampVars[i][k] lists the variable names whose getChanged() appears in guard k of
     * definition i.
     */
    public static ArrayList[][] timeStampVars;
    public static int index1 = 0;
    public static int index2 = 0;
    public static boolean timeStampFlag = false;

    public ArrayList placed;

    private void TimeStampIf(Expr expr, int i) throws Exception
    {
        String temp = "";

        if (expr.first instanceof IfExpr)
        {
            Vector l = ((IfExpr) expr.first).guardL;
            for (int j = 0; j < l.size(); j++)
            {
                // index2 is static and shared with nested calls, so guards are numbered
                // depth-first across all nested IfExprs of one definition, and timeStampVars[i]
                // must have a slot for every one.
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
                        String temp2 = "";
                        String tmp = "";

                        // walk back from each ".getChanged" to collect the variable name in front of it
                        beginIndex = condition.indexOf(".getChanged");
                        beginIndex--;

                        // Collects each identifier directly before ".getChanged" (11 characters).
                        // For "(a.getChanged()&&b.getChanged())" the first hit is at 2, the name
                        // "a" is read back from 1, and the next search starts at 0+1+11=12, which
                        // finds b's ".getChanged" at 18.
                        for (tmp = condition; beginIndex < tmp.length() && beginIndex >= 0; beginIndex = condition.indexOf(".getChanged", beginIndex + temp2.length() + 11), beginIndex--)
                        {
                            temp2 = "";
                            for (; beginIndex > 0; beginIndex--)
                            {
                                if (!Character.isLetterOrDigit(tmp.charAt(beginIndex)) && tmp.charAt(beginIndex) != '_')
                                {
                                    break;
                                }
                                temp2 = tmp.charAt(beginIndex) + temp2;
                            }

                            System.out.println("temp = " + temp2);
                            System.out.println("tmpSize = " + index2);
                            // Names are kept once per guard; a variable tested twice in the same
                            // guard adds one entry.
                            if (!timeStampVars[i][index2].contains(temp2))
                            {
                                timeStampVars[i][index2].add(temp2);
                            }
                        }
                    }
                }
            }
            Expr otherwise = (Expr) ((IfExpr) expr.first).otherwise;
            if (otherwise != null)
            {
                if (otherwise.first instanceof IfExpr)
                {
                    TimeStampIf(otherwise, i);
                }
                else if (otherwise.first instanceof String)
                {
                    String o = temp + "[" + otherwise.toString() + "]";
                }
            }
        }

    }

    /**
     * Turns a comma-separated token list into a Java condition for event T (true now), F (false
     * now and true before) or C (changed), then ANDs the optional conjn list evaluated on previous
     * values. With both lists empty it matches the event name against current_interface instead.
     */
    public static String printBasicEvent(String con, String evnt, String conjn, boolean ts)
    {
        int i;
        String condition2 = "";
        String condition3 = "";
        String condition4 = "";

        String retEvent = "";

        if ("".equals(con) && "".equals(conjn))
        {
            return "isEqual(current_interface,\"" + evnt + "\")";
        }
        else
        {

            String[] c2 = con.split(",");
            // c2 and c3 are split separately because the negation pass below rewrites entries in
            // place by stripping the leading "!"; with one shared array the second pass would lose
            // the negation.
            String[] c3 = con.split(",");
            String[] c4 = conjn.split(",");
            boolean negation;

            //first condition
            for (i = 0; i < c2.length; i++)
            {
                negation = false;
                // "!x" is negated as a single variable, but "!(" is left as it is so a
                // parenthesised group keeps its own negation.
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
                    condition4 = condition4 + "!(" + c2[i] + ".getChanged())";
                }
                else if (isVariable(c2[i]) && !negation)
                {
                    condition2 = condition2 + c2[i] + ".getVal()";
                    condition4 = condition4 + condition3 + c2[i] + ".getChanged()";
                }
                else if (c2[i].equals("==") && c2[i + 1].indexOf("\"") != -1)
                {
                    condition2 = condition2 + ".equals(";
                }
                else if (i != 0 && c2[i - 1].equals("==") && c2[i].indexOf("\"") != -1)
                {
                    condition2 = condition2 + c2[i] + ")";
                }
                else
                {
                    condition2 = condition2 + c2[i];
                }
            }

            //prev of first condition
            for (i = 0; i < c3.length; i++)
            {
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
            if (evnt.equalsIgnoreCase("T"))
            {
                retEvent = "(" + condition2 + ")";
            }

            if (evnt.equalsIgnoreCase("F"))
            {
                retEvent = "!(" + condition2 + ") && (" + condition3 + ")";
            }

            if (evnt.equalsIgnoreCase("C"))
            {
                System.out.println("index1 = " + index1 + "    index2=" + index2);
                // Used only when generateDefinitions has set timeStampFlag and the guard selected
                // by the static index1/index2 tests more than one variable. The timestamps are
                // then chained pairwise: with [x,y,z] the result is "(x.getTimeStamp()==
                // y.getTimeStamp() && y.getTimeStamp()== z.getTimeStamp())".
                if (timeStampFlag && timeStampVars[index1][index2].size() > 1)
                {
                    String retEvent1 = "(";
                    for (i = 0; i < timeStampVars[index1][index2].size() - 1; i++)
                    {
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
                    retEvent = "(" + condition4 + ")";
                }
            }


            if (!"".equals(conjn))
            {
                // The conjn condition reads getPrev, so it is checked against the state before
                // this step.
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

    private void generateDefinitions(CodeGenerator cg) throws Exception
    {
        int i, j;
        Object[] o1, o2;
        Vector v;
        String t = "";
        try
        {
            cg.println();
            String output;
            // Definitions are emitted in the order of placed, not their order in definitions; for
            // each name in placed only the definitions whose output matches it are written.
            for (i = 0; i < placed.size(); i++)
            {
                for (j = 0; j < definitions.size(); j++)
                {
                    // index1, index2 and timeStampFlag are static fields read by printBasicEvent,
                    // so they are reset here for each definition before its body is printed.
                    index1 = j;
                    index2 = -1;
                    timeStampFlag = true;
                    o1 = (Object[]) definitions.elementAt(j);
                    v = (Vector) o1[0];
                    output = v.elementAt(0).toString();
                    t = "";
                    t = v.elementAt(0).toString();
                    if (!t.equals(placed.get(i)))
                    {
                        continue;
                    }
                    String rivalue = returnInitialValue(t);
                    // When an initial value exists, the whole update is wrapped as the else of an
                    // initialisation branch. The matching cg.end() below repeats this test, so
                    // returnInitialValue must give the same result both times.
                    if (!rivalue.equals(""))
                    {
                        String initialValue = returnInitialValue(t);
                        cg.begin("if(justInitialized.equals(\"true\"))");
                        cg.println(t + ".setValue(" + initialValue + ");");
                        cg.end();
                        cg.begin("else ");

                    }
                    // Emits for example
                    // "if(a.getChanged()||b.getChanged()||justInitialized.equals(\"true\"))". With
                    // no dependencies the definition runs only on initialisation.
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

                    o2 = (Object[]) o1;
                    Expr expr = (Expr) o2[1];
                    if (isVariable(output))
                    {
                        findType(output);
                    }
                    // A constant output raises myException, which the catch below reports before
                    // ending the process with System.exit(0).
                    if (isConstant(output))
                    {
                        throw new myException("Cannot assign a value to constant");

                    }
                    else if (expr.first instanceof IfExpr)
                    {
                        {
                            System.out.println("----size:" + dependentVars[j].size());
                            // The last argument to printingIf is true only when the definition
                            // depends on more than one variable.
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
                // Cleared after each name in placed, so once the loop has run at least once
                // timeStampFlag is false when the method goes on.
                timeStampFlag = false;
            }

            // Controlled variables are stamped and recorded in htable before the changed flags are
            // cleared below, since the non-initial branch selects variables by getChanged().
            cg.println("Hashtable htable = new Hashtable();");
            cg.begin("if(justInitialized.equals(\"true\"))");
            for (i = 0; i < controlledVars.size(); i++)
            {
                o1 = (Object[]) controlledVars.elementAt(i);
                // Each entry of these Vectors is an Object[] of {group, Vector of variable names};
                // only the names are used.
                Object group = o1[0];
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
                Object group = o1[0];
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

            // Runs after all definitions in the generated method, so every definition above still
            // sees the initialisation state of this step.
            cg.println("justInitialized =\"false\";");

            //reset all changed vars to false
            for (i = 0; i < monitoredVars.size(); i++)
            {
                o1 = (Object[]) monitoredVars.elementAt(i);
                Object group = o1[0];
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
                Object group = o1[0];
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
                Object group = o1[0];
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
            System.out.println(e.toString() + "..........");
            System.out.println("Couldn't compile the file......");
            System.exit(0);
        }
    }

    /**
     * Emits the Primary/Secondary switch: Status starts as "Primary", moves to "Secondary" when
     * Failure goes from false to true, and moves back when Reset becomes "on". Each controlled
     * variable then copies from its name+"Primary" or name+"Secondary" source, depending on
     * Status.
     */
    private void generateDefinitionsFT(CodeGenerator cg, Vector a, Vector b, Vector c, Hashtable h) throws Exception
    {
        int i, j;
        Object[] o1;
        Vector v;
        String newVariable;
        try
        {
            cg.begin("if(justInitialized.equals(\"true\"))");
            cg.println("  Status.setValue(\"Primary\");");
            cg.end();

            cg.begin("else");
            cg.begin("if(Failure.getChanged()||Reset.getChanged())");
            cg.begin("if(Status.getPrev().equals(\"Primary\"))");
            cg.begin("if((Failure.getVal()) && !(Failure.getPrev()))");
            cg.println("Status.setValue(\"Secondary\");");
            cg.end();
            cg.begin("else");
            cg.end();
            cg.end();
            cg.begin("else if(Status.getPrev().equals(\"Secondary\"))");
            cg.begin("if((Reset.getVal().equals(\"on\")) && !(Reset.getPrev().equals(\"on\")))");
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

            cg.begin("  if(Status.getVal().equals(\"Primary\"))");
            // The copying uses controlledVars, while the htable and timestamp code below use the
            // parameter b.
            for (i = 0; i < controlledVars.size(); i++)
            {
                o1 = (Object[]) controlledVars.elementAt(i);
                Object group = o1[0];
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String control = (String) v.elementAt(j);
                    newVariable = control.concat("Primary");

                    if (j == 0)
                    {
                        // In Primary mode every changed source within a group is copied
                        // independently.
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


            cg.begin("else if(Status.getVal().equals(\"Secondary\"))");
            for (i = 0; i < controlledVars.size(); i++)
            {
                o1 = (Object[]) controlledVars.elementAt(i);
                Object group = o1[0];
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
                        // In Secondary mode the sources of one group form an else-if chain after
                        // the first, so only the first changed source of each group is copied in a
                        // step.
                        cg.begin("else if(" + newVariable + ".getChanged())");
                        cg.println(control + ".setValue(" + newVariable + ".getVal());");
                        cg.end();
                    }
                }
            }
            cg.end();

            cg.println("else {");
            cg.println("//throw new RuntimeException(\"invalid value\")");
            cg.println("}");


            cg.println("Hashtable htable = new Hashtable();");
            cg.begin("if(justInitialized.equals(\"true\"))");
            for (i = 0; i < b.size(); i++)
            {
                o1 = (Object[]) b.elementAt(i);
                Object group = o1[0];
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
            for (i = 0; i < b.size(); i++)
            {
                o1 = (Object[]) b.elementAt(i);
                Object group = o1[0];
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
            cg.println("justInitialized =\"false\";");

            //reset all changed vars to false
            for (i = 0; i < a.size(); i++)
            {
                o1 = (Object[]) a.elementAt(i);
                Object group = o1[0];
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String mvar = (String) v.elementAt(j);
                    cg.println(mvar + ".setChanged(false);");
                }
            }

            for (i = 0; i < c.size(); i++)
            {
                o1 = (Object[]) c.elementAt(i);
                Object group = o1[0];
                v = (Vector) o1[1];

                for (j = 0; j < v.size(); j++)
                {
                    String mvar = (String) v.elementAt(j);
                    cg.println(mvar + ".setChanged(false);");
                }
            }
            for (i = 0; i < b.size(); i++)
            {
                o1 = (Object[]) b.elementAt(i);
                Object group = o1[0];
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
            System.out.println(e.toString() + "..........");
            System.out.println("Couldn't compile the file......");
            System.exit(0);
        }
    }
}
