/*
 * Implements an agent that takes monitored values, derives internal values from them and produces
 * controlled values to send back. Every update enters through handle_variable. Messages flagged as
 * initialization are gathered in initMonVars until all five monitored names have been seen;
 * evaluate then runs once in initialization mode and resets every internal and controlled value.
 * Later plain updates go through evaluateMonitoredVariable, which stores one value and calls
 * evaluate. evaluate applies its rules in a fixed order, driven by the changed flags that setValue
 * raises, returns a table of controlled values to send and then lowers every flag. The inner
 * classes tString and tInt hold each value with its previous value, a timestamp counter and those
 * flags.
 */
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import sins.SINSAgent;
import sins.SINSVariable;

public class feAgent extends SINSAgent{
 
/**
 * The five monitored inputs. ch1 is the only integer one, so its text is parsed with
 * Integer.valueOf and a non-numeric value throws NumberFormatException.
 */
private tInt ch1 = new tInt("monitored", "ch1");
private tString lockfe1 = new tString("monitored", "lockfe1");
private tString r0feAgent = new tString("monitored", "r0feAgent");
private tString ch2 = new tString("monitored", "ch2");
private tString r1feAgent = new tString("monitored", "r1feAgent");
/**
 * Controlled outputs, returned by evaluate and listed by getVariables.
 */
private tString cServiceInvoke = new tString("controlled", "cServiceInvoke");
private tString errorReport = new tString("controlled", "errorReport");
private tString ch3 = new tString("controlled", "ch3");
private tString unlockfe1 = new tString("controlled", "unlockfe1");
/**
 * Internal values that evaluate derives and never sends: a0 copies ch1, resource copies lockfe1
 * and a1 copies ch2, under the conditions set there.
 */
private tInt a0 = new tInt("internal", "a0");
private tString resource = new tString("internal", "resource");
private tString a1 = new tString("internal", "a1");



/**
 * Monitored variables received in the open initialization round, keyed by name. A repeated name
 * overwrites its entry, so it still counts once.
 */
private Hashtable initMonVars = new Hashtable();
/**
 * Holds "true" only for the one evaluate call that closes an initialization round; evaluate sets
 * it back to "false".
 */
private String justInitialized = "false";
/**
 * Timestamp of the latest initialization message, as decimal text. It changes only in the init
 * path, so every later output timestamp is based on it.
 */
private String timeStamp = "0";
	public feAgent(){
	super();
	this.NAME = this.getClass().getName();

	}

	/**
	 * Maps each monitored and controlled name to its value as text; internal variables are left
	 * out. A tString whose value is null appears as "null".
	 */
	public Hashtable getVariables(){
	Hashtable variables = new Hashtable();
	variables.put("ch1",this.ch1.toString());
	variables.put("lockfe1",this.lockfe1.toString());
	variables.put("r0feAgent",this.r0feAgent.toString());
	variables.put("ch2",this.ch2.toString());
	variables.put("r1feAgent",this.r1feAgent.toString());
	variables.put("cServiceInvoke",this.cServiceInvoke.toString());
	variables.put("errorReport",this.errorReport.toString());
	variables.put("ch3",this.ch3.toString());
	variables.put("unlockfe1",this.unlockfe1.toString());
	return variables;
	}
	/**
	 * Marks the monitored and controlled variables as uninitialized, so the next setValue on a
	 * controlled one takes its first-write path. a0, resource and a1 are not reset.
	 */
	private void setAllFalse() {
		this.ch1.setHasBeenInitialized("false");
		this.lockfe1.setHasBeenInitialized("false");
		this.r0feAgent.setHasBeenInitialized("false");
		this.ch2.setHasBeenInitialized("false");
		this.r1feAgent.setHasBeenInitialized("false");
		this.cServiceInvoke.setHasBeenInitialized("false");
		this.errorReport.setHasBeenInitialized("false");
		this.ch3.setHasBeenInitialized("false");
		this.unlockfe1.setHasBeenInitialized("false");
}
	/**
	 * True when every name from getMonVars is a key of initMonVars, meaning the initialization
	 * round is complete. Extra keys do not matter.
	 */
	private boolean checkMonVars(){
		Vector vars = this.getMonVars();
		int j=0;
		while (j < vars.size()) {
			if (!this.initMonVars.containsKey(vars.elementAt(j))) return false;
			
			j++;
		}
		return true;
	}
	private Vector getMonVars(){
		Vector vars = new Vector();
		vars.add("ch1");
		vars.add("lockfe1");
		vars.add("r0feAgent");
		vars.add("ch2");
		vars.add("r1feAgent");
		return vars;
	}
	/**
	 * setInit("false") makes setValue move the old value into prev, and the write raises the
	 * changed flag that evaluate reads. An unknown name prints a message and returns an empty
	 * table without evaluating.
	 */
	public Hashtable evaluateMonitoredVariable(String var, String val) throws Exception {
		Hashtable sentThis = new Hashtable();
		if (var.equals("ch1")){
				this.ch1.setInit("false");
			this.ch1.setValue(Integer.valueOf(val).intValue());
			sentThis = this.evaluate();
		}
		else if (var.equals("lockfe1")){
				this.lockfe1.setInit("false");
			this.lockfe1.setValue(val);
			sentThis = this.evaluate();
		}
		else if (var.equals("r0feAgent")){
				this.r0feAgent.setInit("false");
			this.r0feAgent.setValue(val);
			sentThis = this.evaluate();
		}
		else if (var.equals("ch2")){
				this.ch2.setInit("false");
			this.ch2.setValue(val);
			sentThis = this.evaluate();
		}
		else if (var.equals("r1feAgent")){
				this.r1feAgent.setInit("false");
			this.r1feAgent.setValue(val);
			sentThis = this.evaluate();
		}
		else System.out.println("Incorrect monitored Variable");
		return sentThis;
	}

	/**
	 * init and ts arrive as text, and ts must parse as a long. Initialization messages are
	 * collected until the round is complete. A "false" message that arrives while a round is open
	 * is dropped and gets an empty table.
	 */
	public Hashtable handle_variable(String var, String val, String init, 	String ts) throws Exception {
		Hashtable sentThis = new Hashtable();
		if (init.equals("true")){
			// The first message of a round starts from a clean state. Later messages reset only
			// when their ts is newer: with a stored 5, ts 7 clears the round, while 5 or 3 joins
			// it.
			if (this.initMonVars.isEmpty()) this.setAllFalse();
			else {
				SINSVariable variable = (SINSVariable)this.initMonVars.get(var);
				// a newer initialization round discards the values collected so far
				if (Long.parseLong(this.timeStamp) < Long.parseLong(ts)){
					
					this.initMonVars.clear();
					this.setAllFalse();
				}
			}
			// Stored even when ts is older, so an out-of-order message moves timeStamp back.
			this.timeStamp = ts;
			if (var.equals("ch1")){
				this.ch1.setInit(init);
				this.ch1.setValue(Integer.valueOf(val).intValue());
				// setValue has already raised ts, and this step stores ts and then clears it, so
				// each initialized monitored variable ends with timestamp 0.
				this.ch1.setTimeStamp(ts);
				this.ch1.clearTimeStamp();
				this.initMonVars.put("ch1",this.ch1);
			}
			else if (var.equals("lockfe1")){
				this.lockfe1.setInit(init);
				this.lockfe1.setValue(val);
				this.lockfe1.setTimeStamp(ts);
				this.lockfe1.clearTimeStamp();
				this.initMonVars.put("lockfe1",this.lockfe1);
			}
			else if (var.equals("r0feAgent")){
				this.r0feAgent.setInit(init);
				this.r0feAgent.setValue(val);
				this.r0feAgent.setTimeStamp(ts);
				this.r0feAgent.clearTimeStamp();
				this.initMonVars.put("r0feAgent",this.r0feAgent);
			}
			else if (var.equals("ch2")){
				this.ch2.setInit(init);
				this.ch2.setValue(val);
				this.ch2.setTimeStamp(ts);
				this.ch2.clearTimeStamp();
				this.initMonVars.put("ch2",this.ch2);
			}
			else if (var.equals("r1feAgent")){
				this.r1feAgent.setInit(init);
				this.r1feAgent.setValue(val);
				this.r1feAgent.setTimeStamp(ts);
				this.r1feAgent.clearTimeStamp();
				this.initMonVars.put("r1feAgent",this.r1feAgent);
			}
			else System.out.println("Incorrect monitored Variable");
			// Once all five names are present, evaluate runs in initialization mode. The round is
			// then emptied so that later plain updates are no longer dropped.
			if (this.checkMonVars()){
				this.justInitialized = "true";
				sentThis = this.evaluate();
				this.initMonVars.clear();
			}
		}
		else if (init.equals("false") && !this.initMonVars.isEmpty()){
		}else {
			// Reached when init is not "true" and either no round is open or init is text other
			// than "false".
			sentThis = this.evaluateMonitoredVariable(var,val);
		}
		return sentThis;
	}
	public void evaluateInterface(String message) throws Exception {
		}
	public Hashtable getInterfaces() throws Exception {
		return null;
		}
	public ArrayList getControlledVariables() throws Exception {
		ArrayList controlledVariables = new ArrayList();
		controlledVariables.add(this.cServiceInvoke);
		controlledVariables.add(this.errorReport);
		controlledVariables.add(this.ch3);
		controlledVariables.add(this.unlockfe1);
		return controlledVariables;
		}
	public ArrayList getMonitoredVariables() throws Exception {
		ArrayList monitoredVariables = new ArrayList();
		monitoredVariables.add(this.ch1);
		monitoredVariables.add(this.lockfe1);
		monitoredVariables.add(this.r0feAgent);
		monitoredVariables.add(this.ch2);
		monitoredVariables.add(this.r1feAgent);
		return monitoredVariables;
		}
	public ArrayList getInternalVariables() throws Exception {
		ArrayList internalVariables = new ArrayList();
		internalVariables.add(this.a0);
		internalVariables.add(this.resource);
		internalVariables.add(this.a1);
		return internalVariables;
		}
	/**
	 * These setters call setValue directly, so init must already be set on a monitored variable,
	 * because setValue dereferences it. They do not run evaluate.
	 */
	public void setCH1(int val) throws Exception {
		this.ch1.setValue(val);
		}
	public void setLOCKFE1(String val) throws Exception {
		this.lockfe1.setValue(val);
		}
	public void setR0FEAGENT(String val) throws Exception {
		this.r0feAgent.setValue(val);
		}
	public void setCH2(String val) throws Exception {
		this.ch2.setValue(val);
		}
	public void setR1FEAGENT(String val) throws Exception {
		this.r1feAgent.setValue(val);
		}
	public tString getCSERVICEINVOKE() throws Exception {
		return this.cServiceInvoke;
		}
	public tString getERRORREPORT() throws Exception {
		return this.errorReport;
		}
	public tString getCH3() throws Exception {
		return this.ch3;
		}
	public tString getUNLOCKFE1() throws Exception {
		return this.unlockfe1;
		}
	/**
	 * Rules run top to bottom, and each one reads flags raised by earlier ones in the same call. A
	 * lockfe1 write sets resource, which can then fire the errorReport, a1, ch3, unlockfe1 and
	 * cServiceInvoke rules. Flags rise on every write, even of an equal value. In initialization
	 * mode each rule instead resets its target: a0 to 0 and the rest to null.
	 */
	public Hashtable evaluate() throws Exception {
		System.out.println("evaluate() ##1 called");
		// Outside initialization, a0 takes ch1's value only after a ch1 write.
		if (this.justInitialized.equals("true")) this.a0.setValue(0);
		else if (this.ch1.getChanged()||this.justInitialized.equals("true")) {
		if (this.ch1.getChanged()){
			this.a0.setValue(this.ch1.getVal());}}
		if (this.justInitialized.equals("true")) this.resource.setValue(null);
		else if (this.lockfe1.getChanged()||this.justInitialized.equals("true")) {
		if (this.lockfe1.getChanged()){
			this.resource.setValue(this.lockfe1.getVal());}}
		if (this.justInitialized.equals("true")) this.errorReport.setValue(null);
		else if (this.resource.getChanged()||this.justInitialized.equals("true")) {
		// getVal turns a null value into the text "null". So this test catches a resource reset at
		// initialization, as well as a lockfe1 that was sent as "null".
		if (resource.getVal().equals("null")){
			this.errorReport.setValue("fe1failed");}}
		if (this.justInitialized.equals("true")) this.a1.setValue(null);
		else if (this.resource.getChanged()||this.ch2.getChanged()||this.justInitialized.equals("true")) {
		// a1 follows ch2 only while a resource is held, so a ch2 write made without one is not
		// kept.
		if (!resource.getVal().equals("null")){
		if (this.ch2.getChanged()){
			this.a1.setValue(this.ch2.getVal());}
		}}
		if (this.justInitialized.equals("true")) this.ch3.setValue(null);
		else if (this.resource.getChanged()||this.a1.getChanged()||this.r1feAgent.getChanged()||this.justInitialized.equals("true")) {
		if (!resource.getVal().equals("null")){
		// r1feAgent passes to ch3 only while a1 reads "setup" and a resource is held.
		if (this.a1.getVal().equals("setup")){
		if (this.r1feAgent.getChanged()){
			this.ch3.setValue(this.r1feAgent.getVal());}
		}}}
		if (this.justInitialized.equals("true")) this.unlockfe1.setValue(null);
		else if (this.resource.getChanged()||this.a1.getChanged()||this.justInitialized.equals("true")) {
		if (!resource.getVal().equals("null")){
		// Both branches write the same value, so unlockfe1 becomes the resource whenever one is
		// held and resource or a1 was written.
		if (this.a1.getVal().equals("setup")){
			this.unlockfe1.setValue(this.resource.getVal());
		}
		if (!this.a1.getVal().equals("setup")){
			this.unlockfe1.setValue(this.resource.getVal());
		}}}
		if (this.justInitialized.equals("true")) this.cServiceInvoke.setValue(null);
		else if (this.resource.getChanged()||this.a0.getChanged()||this.a1.getChanged()||this.justInitialized.equals("true")) {
		if (!resource.getVal().equals("null")){
		// a0 and resource raise their timestamps on each write and are never cleared, so equal
		// values mean equal write counts. After the first initialization both are 1. A ch1 update
		// makes a0 2, and a following lockfe1 update makes resource 2, so the dispatchFe text is
		// built.
		if ((this.a0.getTimeStamp() == resource.getTimeStamp()&&this.a0.getTimeStamp() == resource.getTimeStamp())){
			this.cServiceInvoke.setValue("fe"+":"+"dispatchFe"+"("+(this.a0.getVal())+","+(this.resource.getVal())+","+"r0feAgent"+")");}
		// When a1 is "setup", the search text overwrites any dispatchFe text written just above.
		if (this.a1.getVal().equals("setup")){
			this.cServiceInvoke.setValue("fe"+":"+"search"+"("+(this.a0.getVal())+","+(this.resource.getVal())+","+"r1feAgent"+")");
		}
		}}
		Hashtable sentThis = new Hashtable();
		// In initialization mode all four controlled values are sent, with timestamp 0 and init
		// "true". Otherwise only written ones are sent, each with init "false" and timestamp
		// timeStamp plus 1; a stored 5 gives 6.
		if (justInitialized.equals("true")) {
		this.cServiceInvoke.setTimeStamp(timeStamp);
		this.cServiceInvoke.clearTimeStamp();
		this.cServiceInvoke.setInit(justInitialized);
		sentThis.put("cServiceInvoke",this.cServiceInvoke.toString());
		this.errorReport.setTimeStamp(timeStamp);
		this.errorReport.clearTimeStamp();
		this.errorReport.setInit(justInitialized);
		sentThis.put("errorReport",this.errorReport.toString());
		this.ch3.setTimeStamp(timeStamp);
		this.ch3.clearTimeStamp();
		this.ch3.setInit(justInitialized);
		sentThis.put("ch3",this.ch3.toString());
		this.unlockfe1.setTimeStamp(timeStamp);
		this.unlockfe1.clearTimeStamp();
		this.unlockfe1.setInit(justInitialized);
		sentThis.put("unlockfe1",this.unlockfe1.toString());
		}
		else{
		if (this.cServiceInvoke.getChanged()) {
		this.cServiceInvoke.setTimeStamp(timeStamp);
		this.cServiceInvoke.increaseTimeStamp();
		this.cServiceInvoke.setInit(justInitialized);
		sentThis.put("cServiceInvoke",this.cServiceInvoke.toString());
		}
		if (this.errorReport.getChanged()) {
		this.errorReport.setTimeStamp(timeStamp);
		this.errorReport.increaseTimeStamp();
		this.errorReport.setInit(justInitialized);
		sentThis.put("errorReport",this.errorReport.toString());
		}
		if (this.ch3.getChanged()) {
		this.ch3.setTimeStamp(timeStamp);
		this.ch3.increaseTimeStamp();
		this.ch3.setInit(justInitialized);
		sentThis.put("ch3",this.ch3.toString());
		}
		if (this.unlockfe1.getChanged()) {
		this.unlockfe1.setTimeStamp(timeStamp);
		this.unlockfe1.increaseTimeStamp();
		this.unlockfe1.setInit(justInitialized);
		sentThis.put("unlockfe1",this.unlockfe1.toString());
		}
		}
		// Lowering every flag here makes the next call react only to values written after this
		// one.
		this.justInitialized="false";
		this.ch1.setChanged(false);
		this.lockfe1.setChanged(false);
		this.r0feAgent.setChanged(false);
		this.ch2.setChanged(false);
		this.r1feAgent.setChanged(false);
		this.a0.setChanged(false);
		this.resource.setChanged(false);
		this.a1.setChanged(false);
		this.cServiceInvoke.setChanged(false);
		this.errorReport.setChanged(false);
		this.ch3.setChanged(false);
		this.unlockfe1.setChanged(false);
		return sentThis;
		}
	/**
	 * Lists the five monitored names in the same order as getMonVars.
	 */
	public ArrayList getGroups() throws Exception {
		ArrayList groups = new ArrayList();
		groups.add("ch1");
		groups.add("lockfe1");
		groups.add("r0feAgent");
		groups.add("ch2");
		groups.add("r1feAgent");
		return groups;
}
/**
 * Text variable that keeps its previous value, a timestamp counter raised on each write, and a
 * changed flag. A null value reads back as the text "null".
 */
class tString implements SINSVariable {
	private String type = null;
	private String name = null;
	private String value;
	private String prevValue;
	private String init;
	private String hasBeenInitialized = "false";
	private long ts = 0;
	boolean changed = false;
	public tString(String type, String name, String val) {
	this.setType(type);
	this.setName(name);
	this.value = val;
	this.prevValue = this.value;
	}
	public tString(String type, String name){
	this.setType(type);
	this.setName(name);
	// Starts as the empty string, which equals neither "null" nor "setup" in evaluate's tests.
	this.value = "";
	this.prevValue = this.value;

	}
	public String toString() {
	return String.valueOf(this.value);
	}
	/**
	 * For monitored variables init must be set first: with "true", value and prev both take val;
	 * otherwise the old value moves to prev. Other types take the first-write path when init is
	 * null or hasBeenInitialized is "false", and init becomes "true". Each later write shifts
	 * value to prev and sets init to "false", so writing "a" then "b" leaves prev "a" and value
	 * "b".
	 */
	public void setValue(String val) {
	this.increaseTimeStamp();
	if (this.type.equals("monitored")){
		if (this.init.equals("true")){
			this.prevValue = val;
			this.value = val;
			this.hasBeenInitialized = "true";
		}
		else {
			this.prevValue = this.value;
			this.value = val;
		}
	}
	else {
		if (this.init == null||this.hasBeenInitialized.equals("false")){
			//prevValue is the same as value if just initialized
			this.prevValue = val;
			this.value = val;
			this.hasBeenInitialized = "true";
			this.init = "true";
		} else {
			this.prevValue = this.value;
			this.value = val;
			this.init="false";
		}
	}
	this.changed = true;
	}
	public String getPrev(){
	return this.prevValue;
	}
	public void setPrev(String val){
	this.prevValue = val;
	}
	public String getName() {
	return this.name;
	}
	public String getVal() {
	return String.valueOf(this.value); 
	}
	public String getValue() {
	return String.valueOf(this.value); 
	}
	public String getPrevString() {
	return String.valueOf(this.prevValue);
	}
	public String getType() {
	return this.type;
	}
	public void setName(String val) {
	this.name = val;
	}
	public void setType(String val) {
	this.type = val;
	}
	public void setInit(String val){
	this.init = val;
	}
	/**
	 * Throws NumberFormatException unless val is a decimal long.
	 */
	public void setTimeStamp(String val) {
	this.ts = Long.parseLong(val);
	}
	public long getTimeStamp() {
	return this.ts; 
	}
	public void increaseTimeStamp(){
	this.ts = this.ts+1;
	}
	public void clearTimeStamp() {
	this.ts = 0;
	}
	public String getInit(){
	return this.init;
	}
	public void setHasBeenInitialized(String val){
	this.hasBeenInitialized = val;
	}
	public String getHasBeenInitialized(){
	return this.hasBeenInitialized;
	}
	public boolean getChanged(){
	return this.changed;
	}
	public void setChanged(boolean change){
	this.changed = change;
	}
}
/**
 * Integer variable with the same init, timestamp and changed rules as tString. The two-argument
 * constructor leaves value and prev at 0.
 */
class tInt implements SINSVariable {
	private String type = null;
	private String name = null;
	private int value;
	private int prevValue;
	private String init;
	private String hasBeenInitialized = "false";
	private long ts = 0;
	boolean changed = false;
	public tInt(String type, String name, int val) {
	this.setType(type);
	this.setName(name);
	this.value = val;
	this.prevValue = this.value;
	}
	public tInt(String type, String name){
	this.setType(type);
	this.setName(name);
	}
	public String toString() {
	return String.valueOf(this.value);
	}
	/**
	 * Follows the same branches as tString.setValue, including the need for init to be set on
	 * monitored variables.
	 */
	public void setValue(int val) {
	this.increaseTimeStamp();
	if (this.type.equals("monitored")){
		if (this.init.equals("true")){
			this.prevValue = val;
			this.value = val;
			this.hasBeenInitialized = "true";
		}
		else {
			this.prevValue = this.value;
			this.value = val;
		}
	}
	else {
		if (this.init == null||this.hasBeenInitialized.equals("false")){
			//prevValue is the same as value if just initialized
			this.prevValue = val;
			this.value = val;
			this.hasBeenInitialized = "true";
			this.init = "true";
		} else {
			this.prevValue = this.value;
			this.value = val;
			this.init="false";
		}
	}
	this.changed = true;
	}
	public int getPrev(){
	return this.prevValue;
	}
	public void setPrev(int val){
	this.prevValue = val;
	}
	public String getName() {
	return this.name;
	}
	public int getVal() {
	return this.value; 
	}
	public String getValue() {
	return String.valueOf(this.value); 
	}
	public String getPrevString() {
	return String.valueOf(this.prevValue);
	}
	public String getType() {
	return this.type;
	}
	public void setName(String val) {
	this.name = val;
	}
	public void setType(String val) {
	this.type = val;
	}
	public void setInit(String val){
	this.init = val;
	}
	public void setTimeStamp(String val) {
	this.ts = Long.parseLong(val);
	}
	public long getTimeStamp() {
	return this.ts; 
	}
	public void increaseTimeStamp(){
	this.ts = this.ts+1;
	}
	public void clearTimeStamp() {
	this.ts = 0;
	}
	public String getInit(){
	return this.init;
	}
	public void setHasBeenInitialized(String val){
	this.hasBeenInitialized = val;
	}
	public String getHasBeenInitialized(){
	return this.hasBeenInitialized;
	}
	public boolean getChanged(){
	return this.changed;
	}
	public void setChanged(boolean change){
	this.changed = change;
	}
}


}
