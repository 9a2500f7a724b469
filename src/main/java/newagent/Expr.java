/*
 * Models an expression tree of ATOMIC leaves, UNARY nodes and BINARY nodes, and renders it as Java
 * source text through toString. The constructors check the node shape and rewrite <=> and => into
 * || forms. getPrev copies a tree so that variables read their previous values, and getVariables
 * and getPrevVariables gather names through IVarContainer. Rendering reads the static
 * ClassGenerator.basicEvent flag, and a BasicEvent leaf sets that flag, so its subtree prints as
 * comma-separated tokens.
 */
package newagent;

import java.util.HashSet;
import java.util.Vector;

class Expr
    implements IVarContainer
{

    public static final String UNARY = "UNARY";
    public static final String BINARY = "BINARY";
    public static final String ATOMIC = "ATOMIC";
    public static final String IFF = "<=>";
    public static final String IMPLIES = "=>";
    public static final String OR = "||";
    public static final String OROR = "||";
    public static final String AND = "&&";
    public static final String ANDAND = "&&";
    public static final String LT = "<";
    public static final String LTEQ = "<=";
    public static final String EQ = "=";
    public static final String EQEQ = "==";
    public static final String NOTEQ = "!=";
    public static final String GT = ">";
    public static final String GTEQ = ">=";
    public static final String NOT = "!";
    public static final String MINUS = "-";
    public static final String PLUS = "+";
    public static final String MULT = "*";
    public static final String DIV = "/";

    // Type is one of ATOMIC, UNARY, BINARY
    public String type;
    public String operator;
    public Object first;
    public Object second;
    /**
     * True only when the three-argument ATOMIC constructor built the node; toString then renders a
     * variable leaf as name.getPrev() rather than name.getVal().
     */
    boolean prev;
    // for case where expr is basic event
    boolean exprFlag = false;
    public int mResetCounter = 0;

    /**
     * Sets the flag on this node and on any Expr children, recursively, so a whole subtree agrees;
     * the flag is handed to ClassGenerator.printBasicEvent.
     */
    public void setExprFlag(boolean flag) {
	this.exprFlag = flag;
	if (this.first instanceof Expr) {
	    ((Expr) this.first).setExprFlag(flag);
	}

	if (this.second instanceof Expr) {
	    ((Expr) this.second).setExprFlag(flag);
	}
    }

    public Expr(String _type, Object value)
    {
	// This constructor can only be called for ATOMIC
	if(!ATOMIC.equals(_type))
	    throw new RuntimeException("Invalid type");

	// A null value fails here too, through value.getClass().
	if(!(value instanceof Expr) && !(value instanceof String) && !(value instanceof Integer) && !(value instanceof IfExpr) && !(value instanceof InvocationInfo) && !(value instanceof BasicEvent) && !(value instanceof Vector) && !(value instanceof CaseExpr) && !(value instanceof Float))
	    throw new RuntimeException("Invalid value " + value.getClass());

	type = _type;
	first = value;
	second = null;
	prev = false;
    }

    public Expr(String _type, Object value, boolean _prev)
    {
	// This constructor can only be called for ATOMIC
	if(!ATOMIC.equals(_type))
	    throw new RuntimeException("Invalid type");

	if(!(value instanceof Expr) && !(value instanceof String) && !(value instanceof Integer) && !(value instanceof IfExpr) && !(value instanceof InvocationInfo) && !(value instanceof BasicEvent) && !(value instanceof Vector) && !(value instanceof CaseExpr))
	    throw new RuntimeException("Invalid value " + value.getClass());

	type = _type;
	first = value;
	second = null;
	prev = true;
    }

    public Expr(String _type, String _operator, Expr value)
    {
	// This constructor can only be called for UNARY
	if(!UNARY.equals(_type))
	    throw new RuntimeException("Invalid type");

	type = _type;
	first = value;
	operator = _operator;
	prev = false;
    }

    public Expr(String _type, String _operator, Expr _first, Expr _second)
    {
	// This constructor can only be called for BINARY
	if(!BINARY.equals(_type))
	    throw new RuntimeException("Invalid type");

	type = _type;
	// a <=> b becomes (a && b) || (!a && !b), so a node built here never stores <=> or =>.
	if(_operator.equals(IFF))
	    {
		operator = OROR;
		// And the first and second exps
		first = new Expr(BINARY, AND, _first, _second);
		second = new Expr(BINARY, AND, 
				  new Expr(UNARY, NOT, _first), new Expr(UNARY, NOT, _second));
	    }
	else
	    if (_operator.equals(IMPLIES))
		{
		    // a => b becomes (a && b) || !a, which is true when a is false or b is true; the
		    // operands are shared, not rebuilt.
		    operator = OROR;
		    first = new Expr(BINARY, AND, _first, _second);
		    second = new Expr(UNARY, NOT, _first);
		}
	    else
		{
		    operator = _operator;
		    first = _first;
		    second = _second;
		}
	prev = false;
    }

    /**
     * UNARY and BINARY nodes recurse and pass their stored operator, which after any rewrite is
     * already ||, so nothing is expanded a second time.
     */
    public Expr getPrev()
    {
	if(type.equals(UNARY))
	    return new Expr(UNARY, operator, ((Expr)first).getPrev());
	else
	    if(type.equals(BINARY))
		return new Expr(BINARY, operator, ((Expr)first).getPrev(),
				((Expr)second).getPrev());

	    else
		// Type must be ATOMIC
		if(first instanceof String)
		    {
			// A variable name gets the previous-value constructor, so x later renders as
			// x.getPrev(); other strings are copied as plain leaves.
			if(ClassGenerator.
			   isVariable((first) + ""))
			    return new Expr(ATOMIC, (first), true);
			else
			    return new Expr(ATOMIC, (first));
		    }
		else
		    if(first instanceof InvocationInfo)
			return new Expr(ATOMIC, first);
		    else
			if(first instanceof Integer)
			    return new Expr(ATOMIC, first);
		    else
			if(first instanceof Vector)
			    {
				// Each element must be an Expr and is converted separately, in the same order.
				Vector vec = (Vector)first;
				Vector newVec = new Vector();
				for(int i=0; i < vec.size(); i++)
				    {
					Expr expr = (Expr)vec.elementAt(i);
					newVec.addElement(expr.getPrev());
				    }
				return new Expr(ATOMIC,newVec);
			    }
		    else
			throw new RuntimeException("Not Implemented !! " +
						   first.getClass() + " " + first);
    }

    public String toString()
    {
	if(type.equals(UNARY))
	    return operator + first;
	else if(type.equals(ATOMIC))
	    {
		// The literals true and false skip the name checks and reach the plain first + "" branch
		// below.
		if(first instanceof String && !(first.toString().equals("false") || first.toString().equals("true")))
		    {
			
			// Checks run in order. An interface name gets a # marker, which the == case uses to
			// spot a binding. A variable renders as x.getVal(), or as x.getPrev() when prev is
			// set, or as x, inside a basic event.
			String f = (String) first;
			if(f == null)
			    return "";
			else if(ClassGenerator.isInterface(f))
			    return f + "#";
			else if(ClassGenerator.isVariable(f) && !ClassGenerator.basicEvent && !prev)
			    return f + ".getVal()";
			else if(ClassGenerator.isVariable(f) && !ClassGenerator.basicEvent && prev)
			    return f + ".getPrev()";
			else if(ClassGenerator.isVariable(f) && ClassGenerator.basicEvent)
			    return f + ",";
			else if(ClassGenerator.isVariable(f) || ClassGenerator.isConstant(f))
			    if(ClassGenerator.isConstant(f))
				return f;
			    else
				return f;
			else
			    return f;
		    }
		else if(first instanceof BasicEvent)
		    {
			// Comma-token mode stays on while this event's items and when guard print, and it is
			// set back to false afterwards.
			ClassGenerator.basicEvent = true;
			BasicEvent basicEvent = (BasicEvent) first;
			Vector basicVector = basicEvent.expr_l;
			Expr basicExpr = null;
			String tempExpr = "";
			for(int i=0; i<basicVector.size() ; i++)
			    {
				basicExpr = (Expr)basicVector.elementAt(i);

				tempExpr += (basicExpr.toString());
			    }
			Expr when = basicEvent.when;
			String whenExpr = "";
			if (when != null)
			    {
				whenExpr = when.toString();
			    }

			// The output of ClassGenerator then has a>"" rewritten as a.compareTo("")>0.
			String finalBasicExpr = ClassGenerator.printBasicEvent(tempExpr,basicEvent.id, whenExpr,exprFlag);

			//Fixing a string comparison
			finalBasicExpr = finalBasicExpr.replaceAll(">\"\"", ".compareTo(\"\")>0");

			ClassGenerator.basicEvent = false;
			return finalBasicExpr;
		    }
		else if(first instanceof Expr)
		    {
			// In basic-event mode the parentheses become the tokens (, and ,) so they stay
			// separate items.
			if(!ClassGenerator.basicEvent)
			    return "(" + ((Expr)first).toString() + ")";
			else
			    return "(," + ((Expr)first).toString() + ",),";
		    }
		else
		    return first + "";
	    }
	else
	    if(type.equals(BINARY))
		{
		    if(!ClassGenerator.basicEvent)
			{
			    String sec = ((Expr)second).toString();
			    if(operator.equals(EQEQ))
				{
				    //second is a bounded variable
				    if(sec.indexOf("#") != -1)
					{
					    // The left side's rendering x.getVal() is cut back to x: replaceFirst
					    // leaves x), and the substring drops the final character.
					    String fst = ((Expr)first).toString();
					    // For a variable, just cut the getVal();

					    fst = fst.replaceFirst("\\.getVal\\(","");
					    fst = fst.substring(0,fst.length()-1);

					    sec = sec.replaceFirst("#","");

					    // The binding from interface to variable is recorded, and the comparison
					    // renders as true, so it never fails as a test.
					    ClassGenerator.interfacesAndVars.put(sec,fst);
					    return "true";
					}

				    // Variable values and string literals are compared with equals(), e.g. a ==
				    // "x" becomes a.getVal().equals("x"); a == b, whose values may be numbers,
				    // becomes java.util.Objects.equals(a.getVal(),b.getVal()).
				    if(sec.indexOf("\"") != -1)
					return ((Expr)first).toString() + ".equals(" + ((Expr)second).toString() + ")";
				    if(sec.indexOf(".getVal") != -1)
					return "java.util.Objects.equals(" + ((Expr)first).toString() + "," + sec + ")";
				    else
					return ((Expr)first).toString() + operator + ((Expr)second).toString();
				}
			    else
				return ((Expr)first).toString() + operator + ((Expr)second).toString();
			}
		    else
			return ((Expr)first).toString() + "," + operator + "," + ((Expr)second).toString();
		}
	return "";
    }

    public boolean isIfExpression()
    {
	if(ATOMIC.equals(type) && (first instanceof IfExpr))
	    return true;
	else
	    return false;
    }

    /**
     * Only BINARY nodes look at second. A child that is an IVarContainer contributes its own set;
     * any other child counts only if its string form is a variable.
     */
    public HashSet getVariables()
    {
		HashSet returnSet = new HashSet();

		if(first instanceof IVarContainer) {
			returnSet.addAll(((IVarContainer)first).getVariables());
		} else if(ClassGenerator.isVariable(first + ""))
			returnSet.add(first + "");

		if(type.equals(BINARY)) {
			if(second instanceof IVarContainer) {
				returnSet.addAll(((IVarContainer)second).getVariables());
			} else if(ClassGenerator.isVariable(second + ""))
				returnSet.add(second + "");
		}

		return returnSet;
    }

    /**
     * Expr adds no names itself, so a tree made only of Expr nodes yields an empty set.
     */
    public HashSet getPrevVariables()
    {
	HashSet returnSet = new HashSet();

	if(first instanceof IVarContainer)
	    returnSet.addAll(((IVarContainer)first).getPrevVariables());

	if(type.equals(BINARY) && second instanceof IVarContainer)
	    returnSet.addAll(((IVarContainer)second).getPrevVariables());

	return returnSet;
    }
}
