/*
 * An LR parser built on the java_cup runtime: static production, action and reduce-goto tables are
 * unpacked at class load and handed to the lr_parser engine through accessors. On each reduction
 * the engine calls do_action, which forwards to a CUP$parser$actions object built by init_actions
 * with a reference to this parser. Package-private vectors and hashtables, plus two pair helpers,
 * hold state reachable from that object.
 */
package newagent;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

public class parser extends java_cup.runtime.lr_parser
{ 
    public parser() {}
    public parser(Scanner s) { super(s); }
    /**
     * The tables are static, so all parser instances share one copy, decoded by unpackFromStrings
     * during class initialization.
     */
    protected final static short _production_table[][] =  unpackFromStrings(new String[] {
    ""});

    
    public short [][] production_table() {return _production_table;}
    protected final static short _action_table[][] =  unpackFromStrings(new String[] {
    ""});

      /** Access to parse action table. */
    public short [][] action_table() {return _action_table;}

    protected final static short _reduce_table[][] =  unpackFromStrings(new String[] {
    ""});
   
    /** Access to <code>reduce_goto</code> table. */
    public short[][] reduce_table() {return _reduce_table;}


    protected CUP$parser$actions action_obj;
    
    /**
     * Builds the dispatcher that do_action relies on; before this runs, action_obj is null.
     */
    protected void init_actions()
    { action_obj = new CUP$parser$actions(this); }

    // Invoke a user supplied parse action.
    public java_cup.runtime.Symbol do_action(
        int act_num,
        java_cup.runtime.lr_parser parser,
        java.util.Stack stack,
        int top)
    throws java.lang.Exception
    {
      /* call code in generated class */
      return action_obj.CUP$parser$do_action(act_num, parser, stack, top);
    }

  /** State in the parse machine to start in. */
  public int start_state() {return 0;}
  /** Indicates start production. */
  public int start_production() {return 1;}

  /** <code>EOF</code> Symbol index. */
  public int EOF_sym() {return 0;}

  /** <code>error</code> Symbol index. */
  public int error_sym() {return 1;}

  /**
   * Prints only an empty line; the message and info arguments are ignored.
   */
  public void report_error(String message, Object info) {
      System.out.println("");
    }
  
    public void syntax_error(java_cup.runtime.Symbol lval)
    {
      System.out.println("Syntax Error at Line : "+(lval.left+1)+"At column: "+(lval.right+1));
      
      return;
    }

	Vector imports = new Vector ();
	Vector functions = new Vector();
	Vector interfaces = new Vector();
	Vector guarantees = new Vector();
	Vector definitions = new Vector();
	Vector assumptions = new Vector();
	Vector monitored_vars = new Vector();
	Vector controlled_vars = new Vector();
	Vector internal_vars = new Vector();
	Hashtable initially_vars = new Hashtable();
	Hashtable types = new Hashtable();
	Hashtable constants = new Hashtable();
	boolean inFunction = false;
	Vector lval= null;

	//useful functions
	Object [] pair (Object first, Object second) {
		// Packs the two arguments into a new two-slot array, with first at index 0 and second at
		// index 1.
		Object p[] = new Object[2];
		p[0] = first;
		p[1] = second;
		return p;
	}
	
	Vector pairVector (Object first, Object second) {
		// Wraps a single pair in a new Vector, so pairVector(a, b) yields a one-element vector
		// holding the array {a, b}.
		Vector r = new Vector();
		r.addElement(pair (first, second));
		return r;
	}

	boolean isReactive = false;
  
}
