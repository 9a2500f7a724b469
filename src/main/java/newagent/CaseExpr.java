/*
 * Stores a case expression's compared Expr, its Vector of values and an optional otherwise part.
 */
package newagent;

import java.util.Vector;

class CaseExpr
{
  Expr comparee;
  Vector values;
  Object otherwise;
  public static int pressCtr = 0;
  public static int clauseCtr = 0;
  public static int statusCtr = 0;

  public CaseExpr(Object _comparee, Object _values, Object _otherwise)
  {
    comparee = (Expr) _comparee;
    values = (Vector) _values;
    otherwise = _otherwise;
  }
  
  public String toString()
  {
    return "";
  }

  public String elsePart()
  {
    String returnStr = "";
    // The closing else branch that restores prev_tOverridden is emitted only when an otherwise
    // part exists; without one nothing is emitted.
    if(otherwise != null)
      returnStr = "} else { setTOverridden(prev_tOverridden); \n }";
    else returnStr = "";
    return returnStr;
  }

}
