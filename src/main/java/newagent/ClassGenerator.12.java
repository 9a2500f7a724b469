/*
 * Writes Java source text through a CodeGenerator for a generated class: field declarations for
 * monitored, controlled and internal variables, a constructor, and the helper methods
 * getVariables, setAllFalse, checkMonVars and getMonVars. Each variable group is a Vector of
 * Object[] entries, where entry[0] is the data type and entry[1] is a Vector of variable-name
 * Strings. The methods ending in FT take their variable lists and a type table as parameters. The
 * other methods read the ID, monitoredVars and controlledVars fields instead. The emitted
 * checkMonVars calls the emitted getMonVars and reads the initMonVars field written by
 * generateVariablesFT, so all three must be emitted into the same class for it to compile.
 */
package newagent;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import util.CodeGenerator;

class ClassGenerator {
  /**
   * Name used for the emitted constructor, so it must equal the simple name of the class being
   * generated.
   */
  String ID;
  /**
   * Same entry shape as the parameter lists: Object[] {dataType, Vector of names}, read by the
   * non-FT generators.
   */
  Vector monitoredVars;
  Vector controlledVars;

  /**
   * Emits one private field per variable name, in three passes: monitored, then controlled, then
   * internal, separated by blank lines. A data type found as a key in typesFT is used verbatim as
   * both field type and constructor. Otherwise it must be one of int, boolean, float or String,
   * which map to INTEGER, BOOLEAN, REAL or STRING. Each constructor receives the group tag and the
   * variable name as strings.
   */
  private void generateVariablesFT(CodeGenerator cg,
                                   Vector monitoredVarsMain,
                                   Vector controlledVarsMain,
                                   Vector internalVarsMain, Hashtable typesFT) throws Exception {

    try {
      for (int i = 0; i < monitoredVarsMain.size(); i++) {
        // Each element must be an Object[] whose second slot is a Vector of Strings. A different
        // shape raises a ClassCastException, which the catch at the end turns into process exit.
        Object[] entry = (Object[]) monitoredVarsMain.elementAt(i);
        Vector varNames = (Vector) entry[1];
        Object dataType = entry[0];

        // The lookup key is the data type object itself, so it must equal the key stored in
        // typesFT exactly, including case, for the user-defined branch to be taken.
        if (typesFT.containsKey(dataType)) {
          Type typeDef = (Type) typesFT.get(dataType);
          float initialValue = 0;
          String strInitialValue = "", initValue = "";
          initialValue = typeDef.lowerbound;
          if (typeDef.enumeration != null) {
            initValue = typeDef.first;
            Iterator it = typeDef.enumeration.iterator();
            if (it.hasNext())
              strInitialValue = (String) it.next();
          }

          for (int j = 0; j < varNames.size(); j++) {
            String tempVar = (String) varNames.elementAt(j);
            // Example: entry {"Speed", ["v"]} with Speed in typesFT emits private Speed v = new
            // Speed("monitored", "v"); with no check of the Type's base type for monitored
            // variables.
            cg.println("private " + dataType + " "
                + tempVar + " = new " + dataType + "(\"monitored\", \"" +
                tempVar + "\");");
          }

        }
        else {
          for (int j = 0; j < varNames.size(); j++) {
            String tempVar = (String) varNames.elementAt(j);
            String typeName = dataType.toString();
            // Example: entry {"int", ["speed"]} emits private INTEGER speed = new
            // INTEGER("monitored", "speed"); the comparisons are case-sensitive, so "Int" falls
            // through to the error branch.
            if (typeName.equals("int"))
              cg.println("private INTEGER " + tempVar +
                  " = new INTEGER(\"monitored\", \"" +
                  tempVar + "\");");
            else if (typeName.equals("boolean"))
              cg.println("private BOOLEAN " + tempVar +
                  " = new BOOLEAN(\"monitored\", \"" +
                  tempVar + "\");");
            else if (typeName.equals("float"))
              cg.println("private REAL " + tempVar +
                  " = new REAL(\"monitored\", \"" + tempVar +
                  "\");");
            else if (typeName.equals("String"))
              cg.println("private STRING " + tempVar +
                  " = new STRING(\"monitored\", \"" +
                  tempVar + "\");");
            else {
              // A type that is neither in typesFT nor one of the four built-in names stops
              // generation. Names already emitted for earlier entries stay in the generator's
              // output.
              System.out.println(typeName +
                  " IS NOT A VALID TYPE --- IN MONITORED VARIABLES");
              throw new myException("Couldn't Complete compilation");
            }
          }
        }
      }

      // Blank line separating the monitored fields from the controlled fields in the emitted
      // source.
      cg.println();

      for (int i = 0; i < controlledVarsMain.size(); i++) {
        Object[] entry = (Object[]) controlledVarsMain.elementAt(i);
        Vector varNames = (Vector) entry[1];
        Object dataType = entry[0];
        if (typesFT.containsKey(dataType)) {
          Type typeDef = (Type) typesFT.get(dataType);
          float initialValue = 0;
          String initValue = "", strInitialValue = "";
          initialValue = typeDef.lowerbound;
          if (typeDef.enumeration != null) {
            initValue = typeDef.first;
            Iterator it = typeDef.enumeration.iterator();
            if (it.hasNext())
              strInitialValue = (String) it.next();
          }

          for (int j = 0; j < varNames.size(); j++) {
            String tempVar = (String) varNames.elementAt(j);
            // In both branches below, the emitted declaration text is the same for a given type.
            // The result of this call therefore only selects which identical branch runs.
            String initText = returnInitialValue(tempVar);
            if (initText.equals("")) {
              // A user-defined type with no enumeration is declared only when its base type is
              // int, boolean, float or String. Any other base type emits no field for the variable.
              if (typeDef.enumeration == null) {
                if (typeDef.type.equals("int")) {
                  cg.println("private " + dataType + " " + tempVar +
                      " = new " + dataType +
                      "(\"controlled\", \"" + tempVar + "\");");
                }
                else if (typeDef.type.equals("boolean")) {
                  cg.println("private " + dataType + " " +
                      tempVar + " = new " + dataType +
                      "(\"controlled\", \"" + tempVar + "\");");
                }
                else if (typeDef.type.equals("float")) {
                  cg.println("private " + dataType + " " +
                      tempVar + " = new " + dataType +
                      "(\"controlled\", \"" + tempVar + "\");");
                }
                else if (typeDef.type.equals("String")) {
                  cg.println("private " + dataType + " " +
                      tempVar +
                      " = new " + dataType +
                      "(\"controlled\", \"" + tempVar + "\");");
                }
              }
              else {
                cg.println("private " + dataType + " " + tempVar +
                    " = new " + dataType +
                    "(\"controlled\", \"" + tempVar + "\");");
              }
            }
            else {
              // The same base-type rule as in the empty-initial-value branch applies here. A
              // non-enumerated user type whose base type is outside the four built-in names emits
              // nothing for this variable.
              if (typeDef.enumeration == null) {
                if (typeDef.type.equals("int")) {
                  cg.println("private " + dataType + " " +
                      tempVar +
                      " = new " + dataType +
                      "(\"controlled\", \"" + tempVar + "\");");
                }
                else if (typeDef.type.equals("boolean")) {
                  cg.println("private " + dataType + " " +
                      tempVar +
                      " = new " + dataType +
                      "(\"controlled\", \"" + tempVar + "\");");
                }
                else if (typeDef.type.equals("float")) {
                  cg.println("private " + dataType + " " +
                      tempVar +
                      " = new " + dataType +
                      "(\"controlled\", \"" + tempVar + "\");");
                }
                else if (typeDef.type.equals("String")) {
                  cg.println("private " + dataType + " " +
                      tempVar +
                      " = new " + dataType +
                      "(\"controlled\", \"" + tempVar + "\");");
                }
              }
              else {
                cg.println("private " + dataType + " " + tempVar +
                    " = new " + dataType + "(\"controlled\", \"" +
                    tempVar + "\");");
              }
            }
          }
        }
        else {
          // Built-in controlled types use the same four-way mapping as monitored variables, with
          // the tag "controlled". Any other name prints an error and throws.
          for (int j = 0; j < varNames.size(); j++) {
            String tempVar = (String) varNames.elementAt(j);
            String initText = returnInitialValue(tempVar);
            String typeName = dataType.toString();
            if (initText.equals("")) {
              if (typeName.equals("int"))
                cg.println("private INTEGER " + tempVar +
                    " = new INTEGER(\"controlled\", \"" + tempVar +
                    "\");");
              else if (typeName.equals("boolean"))
                cg.println("private BOOLEAN " + tempVar +
                    " = new BOOLEAN(\"controlled\", \"" + tempVar +
                    "\");");
              else if (typeName.equals("float"))
                cg.println("private REAL " + tempVar +
                    " = new REAL(\"controlled\", \"" + tempVar +
                    "\");");
              else if (typeName.equals("String"))
                cg.println("private STRING " + tempVar +
                    " = new STRING(\"controlled\", \"" + tempVar +
                    "\");");
              else {
                System.out.println(typeName +
                    " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
                throw new myException("Couldn't Complete compilation");
              }
            }
            else {
              // Identical mapping to the branch above. An unknown type name is rejected here as
              // well, whatever the initial value text is.
              if (typeName.equals("int"))
                cg.println("private INTEGER " + tempVar +
                    " = new INTEGER(\"controlled\", \"" + tempVar +
                    "\");");
              else if (typeName.equals("boolean"))
                cg.println("private BOOLEAN " + tempVar +
                    " = new BOOLEAN(\"controlled\", \"" + tempVar +
                    "\");");
              else if (typeName.equals("float"))
                cg.println("private REAL " + tempVar +
                    " = new REAL(\"controlled\", \"" + tempVar +
                    "\");");
              else if (typeName.equals("String"))
                cg.println("private STRING " + tempVar +
                    " = new STRING(\"controlled\", \"" + tempVar +
                    "\");");
              else {
                System.out.println(typeName +
                    " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
                throw new myException("Couldn't Complete compilation");
              }
            }
          }

        }
      }

      // Blank line separating the controlled fields from the internal fields.
      cg.println();

      // Internal variables follow the controlled rules with the tag "internal". Unlike the other
      // two groups, they are never listed by the emitted getVariables or setAllFalse.
      for (int i = 0; i < internalVarsMain.size(); i++) {
        Object[] entry = (Object[]) internalVarsMain.elementAt(i);
        Vector varNames = (Vector) entry[1];
        Object dataType = entry[0];
        if (typesFT.containsKey(dataType)) {
          Type typeDef = (Type) typesFT.get(dataType);
          float initialValue = 0;
          String initValue = "", strInitialValue = "";
          initialValue = typeDef.lowerbound;
          if (typeDef.enumeration != null) {
            initValue = typeDef.first;
            Iterator it = typeDef.enumeration.iterator();
            if (it.hasNext())
              strInitialValue = (String) it.next();
          }
          // The same per-variable handling as for controlled variables. Enumerated user types
          // always get a field, and non-enumerated ones only get a field when their base type is
          // int, boolean, float or String.
          for (int j = 0; j < varNames.size(); j++) {
            String tempVar = (String) varNames.elementAt(j);
            String initText = returnInitialValue(tempVar);
            if (initText.equals("")) {
              if (typeDef.enumeration == null) {
                if (typeDef.type.equals("int")) {
                  cg.println("private " + dataType + " " + tempVar +
                      " = new " + dataType + "(\"internal\", \"" +
                      tempVar + "\");");
                }
                else if (typeDef.type.equals("boolean")) {
                  cg.println("private " + dataType + " " + tempVar +
                      " = new " + dataType + "(\"internal\", \"" +
                      tempVar + "\");");
                }
                else if (typeDef.type.equals("float")) {
                  cg.println("private " + dataType + " " + tempVar +
                      " = new " + dataType + "(\"internal\", \"" +
                      tempVar + "\");");
                }
                else if (typeDef.type.equals("String")) {
                  cg.println("private " + dataType + " " + tempVar +
                      " = new " + dataType + "(\"internal\", \"" +
                      tempVar + "\");");
                }
              }
              else {
                cg.println("private " + dataType + " " + tempVar +
                    " = new " + dataType + "(\"internal\", \"" +
                    tempVar + "\");");
              }
            }
            else {
              if (typeDef.enumeration == null) {
                if (typeDef.type.equals("int")) {
                  cg.println("private " + dataType + " " + tempVar +
                      " = new " + dataType + "(\"internal\", \"" +
                      tempVar + "\");");
                }
                else if (typeDef.type.equals("boolean")) {
                  cg.println("private " + dataType + " " + tempVar +
                      " = new " + dataType + "(\"internal\", \"" +
                      tempVar + "\");");
                }
                else if (typeDef.type.equals("float")) {
                  cg.println("private " + dataType + " " + tempVar +
                      " = new " + dataType + "(\"internal\", \"" +
                      tempVar + "\");");
                }
                else if (typeDef.type.equals("String")) {
                  cg.println("private " + dataType + " " + tempVar +
                      " = new " + dataType + "(\"internal\", \"" +
                      tempVar + "\");");
                }
              }
              else {
                cg.println("private " + dataType + " " + tempVar +
                    " = new " + dataType + "(\"internal\", \"" +
                    tempVar + "\");");
              }
            }
          }
        }
        else {
          // Built-in internal types map exactly as monitored and controlled ones do. An
          // unsupported name ends generation through the catch below.
          for (int j = 0; j < varNames.size(); j++) {
            String tempVar = (String) varNames.elementAt(j);
            String initText = returnInitialValue(tempVar);
            String typeName = dataType.toString();
            if (initText.equals("")) {
              if (typeName.equals("int"))
                cg.println("private INTEGER " + tempVar +
                    " = new INTEGER(\"internal\", \"" + tempVar +
                    "\");");
              else if (typeName.equals("boolean"))
                cg.println("private BOOLEAN " + tempVar +
                    " = new BOOLEAN(\"internal\", \"" + tempVar +
                    "\");");
              else if (typeName.equals("float"))
                cg.println("private REAL " + tempVar +
                    " = new REAL(\"internal\", \"" + tempVar +
                    "\");");
              else if (typeName.equals("String"))
                cg.println("private STRING " + tempVar +
                    " = new STRING(\"internal\", \"" + tempVar +
                    "\");");
              else {
                System.out.println(typeName +
                    " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
                throw new myException("Couldn't Complete compilation");
              }
            }
            else {
              if (typeName.equals("int"))
                cg.println("private INTEGER " + tempVar +
                    " = new INTEGER(\"internal\", \"" + tempVar +
                    "\");");
              else if (typeName.equals("boolean"))
                cg.println("private BOOLEAN " + tempVar +
                    " = new BOOLEAN(\"internal\", \"" + tempVar +
                    "\");");
              else if (typeName.equals("float"))
                cg.println("private REAL " + tempVar +
                    " = new REAL(\"internal\", \"" + tempVar +
                    "\");");
              else if (typeName.equals("String"))
                cg.println("private STRING " + tempVar +
                    " = new STRING(\"internal\", \"" + tempVar +
                    "\");");
              else {
                System.out.println(typeName +
                    " IS NOT A VALID TYPE --- IN CONTROLLED VARIABLES");
                throw new myException("Couldn't Complete compilation");
              }
            }
          }
        }
      }

      // These three bookkeeping fields are emitted after every variable field. The emitted
      // checkMonVars looks names up in initMonVars, so this line must stay whenever checkMonVars
      // is generated.
      cg.println("private Hashtable initMonVars=new Hashtable();");
      cg.println("private String justInitialized=\"false\";");
      cg.println("private String timeStamp=\"0\";");

    }
    catch (Exception e) {
      // An Exception raised in the loops, such as a ClassCastException from a malformed entry, is
      // printed and terminates the process with status 1 instead of reaching the caller.
      System.out.println(e + ".......");
      System.exit(1);
    }
  }

  /**
   * Emits a no-argument public constructor named by ID. Its body assigns the runtime class name to
   * NAME.
   */
  private void generateConstructor(CodeGenerator cg) throws Exception {
    cg.println();
    cg.begin("public " + ID + "()");
    cg.println("\tNAME = this.getClass().getName();");
    cg.end();
  }

  private void generateFunGetVariables(CodeGenerator cg) throws Exception {
    // Builds a method that maps each monitored and controlled variable name to the toString() of
    // its field.
    cg.begin("public Hashtable getVariables() ");

    // The htable local is declared only under the same condition that later emits return htable,
    // so the emitted method never refers to an undeclared variable.
    if (monitoredVars.size() > 0 || controlledVars.size() > 0) {
      cg.println();
      cg.println("Hashtable htable = new Hashtable();\n");
    }

    // Monitored names are put first and controlled names second. A name appearing in both groups
    // keeps the controlled value, because Hashtable.put replaces the earlier entry.
    for (int i = 0; i < monitoredVars.size(); i++) {
      Object[] entry = (Object[]) monitoredVars.elementAt(i);
      Vector varNames = (Vector) entry[1];
      for (int j = 0; j < varNames.size(); j++) {
        String tempVar = (String) varNames.elementAt(j);
        cg.println("htable.put(\"" + tempVar + "\", " + tempVar +
            ".toString());");
      }
    }

    for (int i = 0; i < controlledVars.size(); i++) {
      Object[] entry = (Object[]) controlledVars.elementAt(i);
      Vector varNames = (Vector) entry[1];
      for (int j = 0; j < varNames.size(); j++) {
        String tempVar = (String) varNames.elementAt(j);
        cg.println("htable.put(\"" + tempVar + "\", " + tempVar +
            ".toString());");
      }
    }

    // With both lists empty the emitted method returns null, not an empty table. If the lists hold
    // entries whose name Vectors are all empty, it returns an empty Hashtable.
    if (monitoredVars.size() > 0 || controlledVars.size() > 0) {
      cg.println();
      cg.println("return htable;");
    }
    else {
      cg.println("return null;");
    }

    cg.end();
    // Adds blank lines after the closing brace, separating this method from whatever is emitted
    // next.
    cg.println("\n");
  }

  /**
   * Emits the same getVariables method as the field-based version, reading the monitored and
   * controlled lists from the parameters. Internal variables are again left out of the table.
   */
  private void generateFunGetVariablesFT(CodeGenerator cg,
                                         Vector monitoredVarsMain,
                                         Vector controlledVarsMain,
                                         Vector internalVarsMain,
                                         Hashtable typesFT) throws Exception {
    cg.begin("public Hashtable getVariables() ");

    // Example: monitoredVarsMain = [{"int", ["a","b"]}] and an empty controlled list emit a table
    // with keys a and b, then return htable.
    if (monitoredVarsMain.size() > 0 || controlledVarsMain.size() > 0) {
      cg.println();
      cg.println("Hashtable htable = new Hashtable();\n");
    }

    for (int i = 0; i < monitoredVarsMain.size(); i++) {
      Object[] entry = (Object[]) monitoredVarsMain.elementAt(i);
      Vector varNames = (Vector) entry[1];
      for (int j = 0; j < varNames.size(); j++) {
        String tempVar = (String) varNames.elementAt(j);
        cg.println("htable.put(\"" + tempVar + "\", " + tempVar +
            ".toString());");
      }
    }

    for (int i = 0; i < controlledVarsMain.size(); i++) {
      Object[] entry = (Object[]) controlledVarsMain.elementAt(i);
      Vector varNames = (Vector) entry[1];
      for (int j = 0; j < varNames.size(); j++) {
        String tempVar = (String) varNames.elementAt(j);
        cg.println("htable.put(\"" + tempVar + "\", " + tempVar +
            ".toString());");
      }
    }

    // This check must match the one that declares htable above, or the emitted code will not
    // compile.
    if (monitoredVarsMain.size() > 0 || controlledVarsMain.size() > 0) {
      cg.println();
      cg.println("return htable;");
    }
    else {
      cg.println("return null;");
    }

    cg.end();
    cg.println("\n");
  }

  private void generateFunSetAllFalse(CodeGenerator cg) throws Exception {
    // Emits a method that calls setHasBeenInitialized("false") on every monitored and controlled
    // field. With both lists empty the emitted body is empty.
    cg.begin("private void setAllFalse()");

    for (int i = 0; i < monitoredVars.size(); i++) {
      Object[] entry = (Object[]) monitoredVars.elementAt(i);
      Vector varNames = (Vector) entry[1];
      for (int j = 0; j < varNames.size(); j++) {
        String temp = (String) varNames.elementAt(j);
        String tempVar = temp;
        cg.println(tempVar + ".setHasBeenInitialized(\"false\");");
      }
    }

    for (int i = 0; i < controlledVars.size(); i++) {
      Object[] entry = (Object[]) controlledVars.elementAt(i);
      Vector varNames = (Vector) entry[1];
      for (int j = 0; j < varNames.size(); j++) {
        String temp = (String) varNames.elementAt(j);
        String tempVar = temp;
        cg.println(tempVar + ".setHasBeenInitialized(\"false\");");
      }
    }

    cg.end();
  }

  private void generateFunSetAllFalseFT(CodeGenerator cg,
                                        Vector monitoredVarsMain,
                                        Vector controlledVarsMain,
                                        Vector internalVarsMain,
                                        Hashtable typesFT) throws Exception {
    // The parameter-driven counterpart of the method above. It emits the same calls for the
    // monitored and controlled names passed in, and nothing for internal variables.
    cg.begin("private void setAllFalse()");
    for (int i = 0; i < monitoredVarsMain.size(); i++) {
      Object[] entry = (Object[]) monitoredVarsMain.elementAt(i);
      Vector varNames = (Vector) entry[1];

      for (int j = 0; j < varNames.size(); j++) {
        String temp = (String) varNames.elementAt(j);
        String tempVar = temp;
        cg.println(tempVar + ".setHasBeenInitialized(\"false\");");
      }
    }

    for (int i = 0; i < controlledVarsMain.size(); i++) {
      Object[] entry = (Object[]) controlledVarsMain.elementAt(i);
      Vector varNames = (Vector) entry[1];

      for (int j = 0; j < varNames.size(); j++) {
        String temp = (String) varNames.elementAt(j);
        String tempVar = temp;
        cg.println(tempVar + ".setHasBeenInitialized(\"false\");");
      }
    }

    cg.end();
  }

  private void generateFunCheckMonVars(CodeGenerator cg) throws Exception {
    // The emitted method reports whether every monitored name is present as a key in initMonVars.
    // It stops at the first missing name, and it returns true when there are no monitored
    // variables.
    cg.begin("private boolean checkMonVars()");
    cg.println("Vector MonVars = getMonVars();");
    cg.println("for (int i=0; i<MonVars.size(); i++)");
    cg.println("{");
    // Only keys are checked, so any value stored under a monitored name's key counts as
    // initialized.
    cg.println("if(!(initMonVars.containsKey(MonVars.elementAt(i)) ) )");
    cg.println("return false;");
    cg.println("}");
    cg.println("return true;");
    cg.end();
  }

  private void generateFunGetMonVars(CodeGenerator cg) throws Exception {
    // Emits a method that rebuilds, on each call, a Vector of monitored variable names in
    // declaration order. The names come from the monitoredVars field, not from the FT parameter
    // lists.
    cg.begin("private Vector getMonVars()");
    cg.println("Vector MonVars = new Vector();");
    for (int i = 0; i < monitoredVars.size(); i++) {
      Object[] entry = (Object[]) monitoredVars.elementAt(i);
      Vector varNames = (Vector) entry[1];
    for (int j = 0; j < varNames.size(); j++){
      String tempVar = (String) varNames.elementAt(j);
      // Example: entries [{"int", ["x"]}, {"float", ["y","z"]}] emit adds for "x", "y" and "z" in
      // that order.
      cg.println("MonVars.add(\"" + tempVar + "\");");
    }
    }
    cg.println("return MonVars;");
    cg.end();
  }
}
