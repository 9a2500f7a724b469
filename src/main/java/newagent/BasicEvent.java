/*
 * Holds a basic event: its id, a Vector of Expr items and an optional when guard. Expr.toString
 * reads all three to print the event through ClassGenerator.
 */
package newagent;

import java.util.Vector;

class BasicEvent
{
  String id;
  Vector expr_l;
  Expr when;
  public static final String T  = "T";
  public static final String F = "F";
  public static final String C = "C";

  public BasicEvent(Object _id)
  {
    validateID(_id);
    id = (String)_id;
    throw new RuntimeException("Not Implemented !!");

  }

  public BasicEvent(Object _id, Object _expr_l)
  {
    id = (String)_id;
    expr_l = (Vector)_expr_l;
  }

  public void setWhen(Object _when)
  {
    when = (Expr)_when;
  }

  public String toString()
  {
    return "";
  }

  private void validateID(Object _id)
  {
    // Only the ids T, F and C pass; a null id throws NullPointerException.
    if(!_id.equals(T) && !_id.equals(F) && !_id.equals(C))
      {
	throw new RuntimeException("Bad ID " + _id);
      }
  }
}
