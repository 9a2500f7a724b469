package newagent;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

public class parser extends lr_parser {
	/**
	  * Default constructor.
	  */
	 public parser() {super();}

	 /**
	  * Constructor which sets the default scanner.
	  */
	 public parser(Scanner s) {super(s);}
	protected static final short _production_table[][] =
	  unpackFromStrings(new String[] {
    ""
  });
	 public short [][] production_table() {return _production_table;}
	/** Access to <code>action</code> table. */
	protected static final short _action_table[][] =
	  unpackFromStrings(new String[] {
    ""
  });
	public short[][] action_table() {return _action_table;}

	/** Instance of action encapsulation class. */
  	protected CUP$parser$actions action_obj;
  	
	public short[][] reduce_table() {return _reduce_table;}

  	/** Action encapsulation object initializer. */
  	protected void init_actions() 
  	  {
    action_obj = new CUP$parser$actions(this);
  	  }
	protected static final short _reduce_table[][] =
	  unpackFromStrings(new String[] {
    ""
  });
	
 
  	/** Invoke a user supplied parse action. */
  	public Symbol do_action(
  	  int                        act_num,
  	  lr_parser                  parser,
  	  Stack                      stack,
  	  int                        top)
  	  throws Exception
  	  {
  	    /* call code in generated class */
	 return action_obj.CUP$parser$do_action(act_num, parser, stack, top);
  	}

  	/** Indicates start state. */
  	public int start_state() {return 0;}
	 /** Indicates start production. */
  	public int start_production() {return 1; }

  	/** Indicates end of file symbol. */
  	public int EOF_sym() {return 0;}

  	/** Indicates error symbol. */
  	public int error_sym() {return 1;}

	/** Error reporting method. */
  	public void report_error(String message, Object info) {
  		System.out.println("");
  	}
	public void syntax_error(Symbol cur_token) {
		System.out.println("Syntax Error at Line : " + (cur_token.left+1)+"At column: "+(cur_token.right+1));
	}
	
	Vector imports = new Vector();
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
	Vector lval = null;
	boolean isReactive;

	
	Object[] pair(Object a, Object b) {
		Object []returnVal = {a, b};
		return returnVal;	
	}
	
	Vector pairVector(Object a, Object b) {
		
		Vector temp = new Vector();
		Object pair[] = pair(a,b);
		temp.addElement(pair);
		return temp;
	}
	
}
