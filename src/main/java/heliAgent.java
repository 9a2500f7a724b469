/*
 * Runs an event-driven agent with six monitored inputs, four internal values and four controlled
 * outputs. Each one is held in an inner tString or tInt wrapper that tracks its current and
 * previous value, a changed flag, an init flag and a counter timestamp. Inputs arrive through
 * handle_variable. An init-marked round is buffered until all six monitored names have been seen,
 * and then evaluate runs once in reset mode. Later unmarked events go straight through
 * evaluateMonitoredVariable to evaluate. evaluate recomputes the internals and outputs from
 * whichever variables changed, returns a name-to-string table of outputs to publish, and clears
 * every changed flag, so each call reacts only to changes since the previous call.
 */
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import sins.SINSAgent;
import sins.SINSVariable;

public class heliAgent extends SINSAgent{

	/**
	 * Monitored inputs. handle_variable and evaluateMonitoredVariable dispatch on these exact name
	 * strings, and ch5 is the only integer one, parsed with Integer.valueOf.
	 */
	private tString ch4 = new tString("monitored","ch4");
	private tInt ch5 = new tInt("monitored","ch5");
	private tString lockheli1 = new tString("monitored","lockheli1");
	private tString r0heliAgent = new tString("monitored","r0heliAgent");
	private tString ch6 = new tString("monitored","ch6");
	private tString r1heliAgent = new tString("monitored","r1heliAgent");
	/**
	 * Controlled outputs, written only by evaluate and reported back in its result table.
	 */
	private tString cServiceInvoke = new tString("controlled","cServiceInvoke");
	private tString errorReport = new tString("controlled","errorReport");
	private tString ch7 = new tString("controlled","ch7");
	private tString unlockheli1 = new tString("controlled","unlockheli1");
	/**
	 * Internal values chaining evaluate's steps: a0 gates every step on equalling needHelicopter,
	 * a1 and a2 carry ch5 and ch6, and resource carries lockheli1.
	 */
	private tString a0 = new tString("internal","a0");
	private tInt a1 = new tInt("internal","a1");
	private tString resource = new tString("internal","resource");
	private tString a2 = new tString("internal","a2");

	// Keeps track of monitored variables that have been set
	private Hashtable initMonVars = new Hashtable();
	/**
	 * Set to "true" only by handle_variable, just before the reset-mode evaluate call; evaluate
	 * sets it back to "false" at its end.
	 */
	private String justInitialized = "false";
	/**
	 * Stamp of the latest init-marked event, kept as a decimal string and parsed with
	 * Long.parseLong; it is the base stamp for every published output.
	 */
	private String timeStamp = "0";

	// Constructor
	public heliAgent(){
		NAME = this.getClass().getName();
	}

	/**
	 * Internals are left out, and a tString holding null appears as the text null because toString
	 * appends an empty string.
	 */
	public Hashtable getVariables(){
		Hashtable allVars = new Hashtable();
		allVars.put("ch4",ch4.toString());
		allVars.put("ch5",ch5.toString());
		allVars.put("lockheli1",lockheli1.toString());
		allVars.put("r0heliAgent",r0heliAgent.toString());
		allVars.put("ch6",ch6.toString());
		allVars.put("r1heliAgent",r1heliAgent.toString());
		allVars.put("cServiceInvoke",cServiceInvoke.toString());
		allVars.put("errorReport",errorReport.toString());
		allVars.put("ch7",ch7.toString());
		allVars.put("unlockheli1",unlockheli1.toString());
		return allVars;
	}

	// Functions that help with sequencing
	private void setAllFalse(){
		// Marks the ten monitored and controlled wrappers as never set, so the next setValue on a
		// controlled one takes its first-value branch and copies the value into prev too.
		ch4.setHasBeenInitialized("false");
		ch5.setHasBeenInitialized("false");
		lockheli1.setHasBeenInitialized("false");
		r0heliAgent.setHasBeenInitialized("false");
		ch6.setHasBeenInitialized("false");
		r1heliAgent.setHasBeenInitialized("false");
		cServiceInvoke.setHasBeenInitialized("false");
		errorReport.setHasBeenInitialized("false");
		ch7.setHasBeenInitialized("false");
		unlockheli1.setHasBeenInitialized("false");
	}

	/**
	 * True only when every name from getMonVars is a key in initMonVars, so repeated events for
	 * one name count once.
	 */
	private boolean checkMonVars(){
		Vector x = getMonVars();
		for(int ii=0; ii<x.size(); ii++){
			if (! initMonVars.containsKey((String)x.elementAt(ii))){
				return false;
			}
		}
		return true;
	}

	/**
	 * Same six names, in the same order, as getGroups and getMonitoredVariables; adding an input
	 * means updating all three lists and both dispatch chains.
	 */
	private Vector getMonVars(){
		Vector vars = new Vector();
		vars.add("ch4");
		vars.add("ch5");
		vars.add("lockheli1");
		vars.add("r0heliAgent");
		vars.add("ch6");
		vars.add("r1heliAgent");
		return vars;
	}

	// Function that evaluates timed monitored variable after it has been changed
	public Hashtable evaluateMonitoredVariable(String var_name, String value) throws Exception {
	    // Setting init to "false" first makes setValue keep the old value as prev. An unknown name
	    // only prints a message and returns an empty table. A non-numeric ch5 makes
	    // Integer.valueOf throw before the value or the changed flag is touched.
	    Hashtable changedVars = new Hashtable();
	    if(var_name.equals("ch4")){
		ch4.setInit("false");
		ch4.setValue((value));
		changedVars = evaluate();
	    }
	    else if(var_name.equals("ch5")){
		ch5.setInit("false");
		ch5.setValue(Integer.valueOf(value));
		changedVars = evaluate();
	    }
	    else if(var_name.equals("lockheli1")){
		lockheli1.setInit("false");
		lockheli1.setValue((value));
		changedVars = evaluate();
	    }
	    else if(var_name.equals("r0heliAgent")){
		r0heliAgent.setInit("false");
		r0heliAgent.setValue((value));
		changedVars = evaluate();
	    }
	    else if(var_name.equals("ch6")){
		ch6.setInit("false");
		ch6.setValue((value));
		changedVars = evaluate();
	    }
	    else if(var_name.equals("r1heliAgent")){
		r1heliAgent.setInit("false");
		r1heliAgent.setValue((value));
		changedVars = evaluate();
	    }
	    else
		System.out.println("Incorrect monitored Variable");
	    return changedVars;
	}
	

	// Functions that handles timed monitored variable events and calls appropriate funcitons
	public Hashtable handle_variable(String var_name, String value, String init, String tstamp) throws Exception {
		// Three cases: an init-marked event joins the current initialization round, an unmarked
		// event while a round is open is dropped, and anything else is a normal update. The result
		// stays empty unless evaluate ran.
		Hashtable changedVars = new Hashtable();

		if (init.equals("true")){
			// An empty table starts a fresh round. In an open round, a strictly newer stamp
			// discards the half-collected round and starts over, while equal or older stamps add
			// to the current one.
			if (initMonVars.isEmpty()){
				setAllFalse();
			}
			else { // if this is true, reset the sequencing
				SINSVariable aux =(SINSVariable)(initMonVars.get(var_name));
				if (Long.parseLong(timeStamp) < Long.parseLong(tstamp)){
					initMonVars.clear();
					setAllFalse();
				}
			}
			// Stored even when the stamp is older, so the next evaluate bases its outputs on the
			// last init event received.
			timeStamp = tstamp;
			if(var_name.equals("ch4")){
				// With init "true", setValue puts the value in both prev and current. The stamp is
				// then set and cleared, so any tstamp leaves the wrapper's counter at 0.
				ch4.setInit(init);
				ch4.setValue((value));
				ch4.setTimeStamp(tstamp);
				ch4.clearTimeStamp();
				initMonVars.put("ch4",ch4);
			}
			else if(var_name.equals("ch5")){
				ch5.setInit(init);
				ch5.setValue(Integer.valueOf(value));
				ch5.setTimeStamp(tstamp);
				ch5.clearTimeStamp();
				initMonVars.put("ch5",ch5);
			}
			else if(var_name.equals("lockheli1")){
				lockheli1.setInit(init);
				lockheli1.setValue((value));
				lockheli1.setTimeStamp(tstamp);
				lockheli1.clearTimeStamp();
				initMonVars.put("lockheli1",lockheli1);
			}
			else if(var_name.equals("r0heliAgent")){
				r0heliAgent.setInit(init);
				r0heliAgent.setValue((value));
				r0heliAgent.setTimeStamp(tstamp);
				r0heliAgent.clearTimeStamp();
				initMonVars.put("r0heliAgent",r0heliAgent);
			}
			else if(var_name.equals("ch6")){
				ch6.setInit(init);
				ch6.setValue((value));
				ch6.setTimeStamp(tstamp);
				ch6.clearTimeStamp();
				initMonVars.put("ch6",ch6);
			}
			else if(var_name.equals("r1heliAgent")){
				r1heliAgent.setInit(init);
				r1heliAgent.setValue((value));
				r1heliAgent.setTimeStamp(tstamp);
				r1heliAgent.clearTimeStamp();
				initMonVars.put("r1heliAgent",r1heliAgent);
			}
			else
				System.out.println("Incorrect monitored Variable");
			// Once all six names are in, evaluate runs in reset mode and the table is emptied,
			// closing the round so the next unmarked event takes the normal path.
			if (checkMonVars()){
				justInitialized = "true";
				changedVars = evaluate();
				initMonVars.clear();
			}
		}
		else if( init.equals("false") && ! initMonVars.isEmpty() ){
			// ignoring, this is within sequence
		}
		else {
			// Normal update, reached for unmarked events outside a round or for init values other
			// than "true" and "false".
			changedVars = evaluateMonitoredVariable(var_name, value);
		}
		return changedVars;
	}

	//avalable interfaces
	public void evaluateInterface(String var_name) throws Exception {
	}



	/**
	 * Returns null rather than an empty table, so callers must check for it.
	 */
	public Hashtable getInterfaces() throws Exception {
		return null;
	}

	// Function that returns all controlled variables
	public ArrayList getControlledVariables() throws Exception {
		// The list holds the live wrapper objects, so later evaluate calls show through it.
		ArrayList cv = new ArrayList();
		cv.add(cServiceInvoke);
		cv.add(errorReport);
		cv.add(ch7);
		cv.add(unlockheli1);
		return cv;
	}

	// Function that returns all monitored variables
	public ArrayList getMonitoredVariables() throws Exception {
		ArrayList mv = new ArrayList();
		mv.add(ch4);
		mv.add(ch5);
		mv.add(lockheli1);
		mv.add(r0heliAgent);
		mv.add(ch6);
		mv.add(r1heliAgent);
		return mv;
	}

	// Function that returns all internal variables
	public ArrayList getInternalVariables() throws Exception {
		ArrayList intern = new ArrayList();
		intern.add(a0);
		intern.add(a1);
		intern.add(resource);
		intern.add(a2);
		return intern;
	}

	// Setter function for ch4
	public void setCH4(String value) throws Exception{
		// Goes straight to setValue without setting init or stamp and without running evaluate, so
		// the monitored branch uses whatever init value the wrapper last received.
		ch4.setValue(value);
	}

	// Setter function for ch5
	public void setCH5(int value) throws Exception{
		ch5.setValue(value);
	}

	// Setter function for lockheli1
	public void setLOCKHELI1(String value) throws Exception{
		lockheli1.setValue(value);
	}

	// Setter function for r0heliAgent
	public void setR0HELIAGENT(String value) throws Exception{
		r0heliAgent.setValue(value);
	}

	// Setter function for ch6
	public void setCH6(String value) throws Exception{
		ch6.setValue(value);
	}

	// Setter function for r1heliAgent
	public void setR1HELIAGENT(String value) throws Exception{
		r1heliAgent.setValue(value);
	}

	// Getter function for cServiceInvoke
	public tString getCSERVICEINVOKE() throws Exception{
		// Returns the live wrapper, which evaluate keeps updating.
		return cServiceInvoke;
	}

	// Getter function for errorReport
	public tString getERRORREPORT() throws Exception{
		return errorReport;
	}

	// Getter function for ch7
	public tString getCH7() throws Exception{
		return ch7;
	}

	// Getter function for unlockheli1
	public tString getUNLOCKHELI1() throws Exception{
		return unlockheli1;
	}

	// Function that runs the equations in the state
	public Hashtable evaluate () throws Exception{
      System.out.println("evaluate() ##1 called");
		// Each block recomputes one target only when one of its sources changed, either in this
		// call or in an earlier block. Blocks run in dependency order, so a0 and resource are
		// updated before the outputs that read them. In reset mode every target is set to null, or
		// to 0 for a1.
		if (justInitialized.equals("true")){
			a0.setValue(null);
		}
		else if(ch4.getChanged() || justInitialized.equals("true")){
			if(ch4.getChanged()){
				// setValue marks a0 changed, which lets the later blocks in this same call fire.
				a0.setValue(ch4.getVal());
			}
		}
		if (justInitialized.equals("true")){
			a1.setValue(0);
		}
		else if(a0.getChanged() || ch5.getChanged() || justInitialized.equals("true")){
			// A tString's getVal never returns null, because null reads back as the text null, so
			// these equals calls and the checks against "null" work after a reset.
			if(a0.getVal().equals("needHelicopter")){
				if(ch5.getChanged()){
					a1.setValue(ch5.getVal());
				}
			}
		}
		if (justInitialized.equals("true")){
			resource.setValue(null);
		}
		else if(a0.getChanged() || lockheli1.getChanged() || justInitialized.equals("true")){
			if(a0.getVal().equals("needHelicopter")){
				if(lockheli1.getChanged()){
					resource.setValue(lockheli1.getVal());
				}
			}
		}
		if (justInitialized.equals("true")){
			errorReport.setValue(null);
		}
		else if(a0.getChanged() || resource.getChanged() || justInitialized.equals("true")){
			if(a0.getVal().equals("needHelicopter")){
				// After a reset, resource reads as the text null until lockheli1 is copied in, so
				// needHelicopter with no lock yet produces the heli1failed report.
				if(resource.getVal().equals("null")){
					errorReport.setValue("heli1failed");
				}
			}
		}
		if (justInitialized.equals("true")){
			a2.setValue(null);
		}
		else if(a0.getChanged() || resource.getChanged() || ch6.getChanged() || justInitialized.equals("true")){
			if(a0.getVal().equals("needHelicopter")){
				if(!resource.getVal().equals("null")){
					// a2 takes ch6 only once a resource is held.
					if(ch6.getChanged()){
						a2.setValue(ch6.getVal());
					}
				}
			}
		}
		if (justInitialized.equals("true")){
			ch7.setValue(null);
		}
		else if(a0.getChanged() || resource.getChanged() || r1heliAgent.getChanged() || justInitialized.equals("true")){
			if(a0.getVal().equals("needHelicopter")){
				if(!resource.getVal().equals("null")){
					// Both ch7 and unlockheli1 react to the same r1heliAgent change: ch7 forwards
					// its value and unlockheli1 hands back the held resource.
					if(r1heliAgent.getChanged()){
						ch7.setValue(r1heliAgent.getVal());
					}
				}
			}
		}
		if (justInitialized.equals("true")){
			unlockheli1.setValue(null);
		}
		else if(a0.getChanged() || resource.getChanged() || r1heliAgent.getChanged() || justInitialized.equals("true")){
			if(a0.getVal().equals("needHelicopter")){
				if(!resource.getVal().equals("null")){
					if(r1heliAgent.getChanged()){
						unlockheli1.setValue(resource.getVal());
					}
				}
			}
		}
		if (justInitialized.equals("true")){
			cServiceInvoke.setValue(null);
		}
		else if(a0.getChanged() || resource.getChanged() || a1.getChanged() || a2.getChanged() || justInitialized.equals("true")){
			if(a0.getVal().equals("needHelicopter")){
				if(!resource.getVal().equals("null")){
					// Stamps count setValue calls, so equal stamps mean a1 and resource have been
					// set equally often. After the first reset both stand at 1. If ch5 then moves
					// a1 to 2, nothing is sent; when lockheli1 moves resource to 2, dispatchHeli
					// goes out with both values.
					if(a1.getTimeStamp() == (resource.getTimeStamp()) && (a1.getTimeStamp() == resource.getTimeStamp())){
						cServiceInvoke.setValue("helicopter:dispatchHeli("+a1.getVal()+","+resource.getVal()+","+"r0heliAgent"+")");
					}
					// Checked after dispatchHeli, so if a2 changed in this call, sendHospitalH
					// replaces it and only that value is published.
					if(a2.getChanged()){
						cServiceInvoke.setValue("helicopter:sendHospitalH("+a2.getVal()+","+resource.getVal()+","+"r1heliAgent"+")");
					}
				}
			}
		}
		Hashtable variables = new Hashtable();
		// In reset mode all four outputs are published with stamp 0 and init "true". Otherwise
		// only changed outputs go out, stamped one past the last init stamp, so 5 becomes 6.
		if( justInitialized.equals("true") ){
			cServiceInvoke.setTimeStamp(timeStamp);
			cServiceInvoke.clearTimeStamp();
			cServiceInvoke.setInit(justInitialized);
			variables.put("cServiceInvoke",cServiceInvoke.toString());
			errorReport.setTimeStamp(timeStamp);
			errorReport.clearTimeStamp();
			errorReport.setInit(justInitialized);
			variables.put("errorReport",errorReport.toString());
			ch7.setTimeStamp(timeStamp);
			ch7.clearTimeStamp();
			ch7.setInit(justInitialized);
			variables.put("ch7",ch7.toString());
			unlockheli1.setTimeStamp(timeStamp);
			unlockheli1.clearTimeStamp();
			unlockheli1.setInit(justInitialized);
			variables.put("unlockheli1",unlockheli1.toString());
		}
		else{
			if( cServiceInvoke.getChanged() ) {
				cServiceInvoke.setTimeStamp(timeStamp);
				cServiceInvoke.increaseTimeStamp();
				cServiceInvoke.setInit(justInitialized);
				variables.put("cServiceInvoke",cServiceInvoke.toString());
			}
			if( errorReport.getChanged() ) {
				errorReport.setTimeStamp(timeStamp);
				errorReport.increaseTimeStamp();
				errorReport.setInit(justInitialized);
				variables.put("errorReport",errorReport.toString());
			}
			if( ch7.getChanged() ) {
				ch7.setTimeStamp(timeStamp);
				ch7.increaseTimeStamp();
				ch7.setInit(justInitialized);
				variables.put("ch7",ch7.toString());
			}
			if( unlockheli1.getChanged() ) {
				unlockheli1.setTimeStamp(timeStamp);
				unlockheli1.increaseTimeStamp();
				unlockheli1.setInit(justInitialized);
				variables.put("unlockheli1",unlockheli1.toString());
			}
		}
		// Clearing every changed flag, inputs included, makes the next call react only to fresh
		// events; a stale flag would re-trigger blocks and republish outputs.
		justInitialized = "false";
		ch4.setChanged(false);
		ch5.setChanged(false);
		lockheli1.setChanged(false);
		r0heliAgent.setChanged(false);
		ch6.setChanged(false);
		r1heliAgent.setChanged(false);
		a0.setChanged(false);
		a1.setChanged(false);
		resource.setChanged(false);
		a2.setChanged(false);
		cServiceInvoke.setChanged(false);
		errorReport.setChanged(false);
		ch7.setChanged(false);
		unlockheli1.setChanged(false);
		return variables;
	}

	// Function that returns all variable groups
	public ArrayList getGroups() throws Exception {
		// Group names match the monitored inputs one for one.
		ArrayList v = new ArrayList();
		v.add("ch4");
		v.add("ch5");
		v.add("lockheli1");
		v.add("r0heliAgent");
		v.add("ch6");
		v.add("r1heliAgent");
		return v;
	}

	// Interface class that defines setters and getters and functions for string type of variables
	class tString implements sins.SINSVariable
	{ 	
		private String type=null;			// "monitored", "controlled" or "internal"
		private String name=null;			// name of variable
		private String prev_tstring;				// previous value
		private String tstring;				// current value
		private String init;				// true only if the variable is initialized; false otherwise
		/**
		 * Reset through setAllFalse. For controlled and internal wrappers it selects the
		 * first-value branch of setValue.
		 */
		private String hasBeenInitialized = "false";
		/**
		 * Counter bumped by every setValue and overwritten by setTimeStamp or clearTimeStamp.
		 */
		private long ts = 0;
		boolean changed = false;			// true only if the variable has changed; false otherwise

		public tString(String type,String name,String tstring){
			setType(type);
			setName(name);
			this.tstring = tstring;
			this.prev_tstring = this.tstring;
		}

		/**
		 * Starts with an empty string as current and previous value, and with init null.
		 */
		public tString(String type,String name){
			setType(type);
			setName(name);
			tstring = "";
			prev_tstring = tstring;
		}

		public String toString(){
			return tstring + "";
		}

		/**
		 * Always bumps the counter and marks changed, even when the value is the same. Monitored
		 * wrappers copy the value into prev when init is "true" and otherwise keep the old value
		 * as prev. Other wrappers treat the first call after construction or setAllFalse as
		 * initial and set init "true"; later calls keep the old value as prev and set init
		 * "false".
		 */
		public void setValue(String value){
			increaseTimeStamp();
			if(type.equals("monitored")){
				if(init.equals("true")){
					this.prev_tstring = value;
					this.tstring = value;
					hasBeenInitialized = "true";
				}
				else{
					this.prev_tstring = this.tstring;
					this.tstring = value;
				}
			}
			else{
				if(init==null || hasBeenInitialized.equals("false")){
					this.prev_tstring = value;
					this.tstring = value;
					hasBeenInitialized = "true";
					init = "true";
				}
				else{
					this.prev_tstring = this.tstring;
					this.tstring = value;
					init = "false";
				}
			}
			changed = true;
		}

		public String getPrev(){
			return prev_tstring;
		}

		public void setPrev(String value){
			prev_tstring = value ;
		}

		public String getName(){
			return name;
		}

		/**
		 * Appending an empty string turns a null value into the text null, which evaluate relies
		 * on.
		 */
		public String getVal(){
			return tstring + "";
		}

		public String getValue(){
			return tstring + "";
		}

		public String getPrevString(){
			return prev_tstring + "";
		}

		public String getType(){
			return type;
		}

		public void setName(String s){
			this.name = s;
		}

		public void setType(String s){
			this.type = s;
		}

		public void setInit(String s){
			this.init = s;
		}
		/**
		 * Throws NumberFormatException if s is not a decimal long.
		 */
		public void setTimeStamp(String s){
			this.ts = Long.parseLong(s);
		}
		public long getTimeStamp(){
			return this.ts;
		}
		public void increaseTimeStamp(){
			this.ts++;
		}
		public void clearTimeStamp(){
			this.ts = 0;
		}

		public String getInit(){
			return init;
		}

		public void setHasBeenInitialized(String h){
			this.hasBeenInitialized = h;
		}

		public String getHasBeenInitialized(){
			return this.hasBeenInitialized;
		}

		public boolean getChanged(){
			return this.changed;
		}

		public void setChanged(boolean value){
			this.changed = value;
		}
	}

	//
	// Interface class that defines setters and getters and functions for integer type of variables
	//
	class tInt implements sins.SINSVariable
	{ 	
		private String type = null;			// "monitored", "controlled" or "internal"
		private String name = null;			// name of variable
		private int prev_tint;				// previous value
		private int tint;					// current value
		private String init;				// true only if the variable is initialized; false otherwise
		private String hasBeenInitialized = "false";
		private long ts = 0;
		boolean changed = false;			// true only if the variable has changed; false otherwise

		public tInt(String type,String name,int tint){
			setType(type);
			setName(name);
			this.tint = tint;
			this.prev_tint = this.tint;
		}

		/**
		 * tint and prev_tint stay at Java's default of 0.
		 */
		public tInt(String type,String name){
			setType(type);
			setName(name);
		}

		public String toString(){
			return tint + "";
		}

		/**
		 * Same branching as tString.setValue, applied to int values.
		 */
		public void setValue(int value){
			increaseTimeStamp();
			if(type.equals("monitored")){
				if(init.equals("true")){
					this.prev_tint = value;
					this.tint = value;
					hasBeenInitialized = "true";
				}
				else{
					this.prev_tint = this.tint;
					this.tint = value;
				}
			}
			else{
				if(init==null || hasBeenInitialized.equals("false")){
					this.prev_tint = value;
					this.tint = value;
					hasBeenInitialized = "true";
					init = "true";
				}
				else{
					this.prev_tint = this.tint;
					this.tint = value;
					init = "false";
				}
			}
			changed = true;
		}

		public int getPrev(){
			return prev_tint;
		}

		public void setPrev(int value){
			prev_tint = value ;
		}

		public String getName(){
			return name;
		}

		/**
		 * Returns the raw int; getValue gives its string form.
		 */
		public int getVal(){
			return tint;
		}

		public String getValue(){
			return tint + "";
		}

		public String getPrevString(){
			return prev_tint + "";
		}

		public String getType(){
			return type;
		}

		public void setName(String s){
			this.name = s;
		}

		public void setType(String s){
			this.type = s;
		}

		public void setInit(String s){
			this.init = s;
		}

		public void setTimeStamp(String s){
			this.ts = Long.parseLong(s);
		}
		public long getTimeStamp(){
			return this.ts;
		}
		public void increaseTimeStamp(){
			this.ts++;
		}
		public void clearTimeStamp(){
			this.ts = 0;
		}


		public String getInit(){
			return init;
		}

		public void setHasBeenInitialized(String h){
			this.hasBeenInitialized = h;
		}

		public String getHasBeenInitialized(){
			return this.hasBeenInitialized;
		}

		public boolean getChanged(){
			return this.changed;
		}

		public void setChanged(boolean value){
			this.changed = value;
		}
	}
}
