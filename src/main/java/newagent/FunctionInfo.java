/*
 * Pairs a signature with a body Expr and prints them as a function that returns that expression.
 */
package newagent;

class FunctionInfo
{
  Signature signature;
  Expr expr;

  public FunctionInfo(Object _signature, Object _expr)
  {
    signature = (Signature)_signature;
    expr = (Expr)_expr;
  }

  public String toString()
  {
    return "\n" + signature + "{\n\t return " + expr + ";\n}";
  }
}
