/*
 * Acts as a reactive agent that takes values of three monitored variables, collects them during an
 * initialization round, then recomputes internal and controlled variables and reports the outputs
 * that changed. handle_variable routes each incoming value: initialization values are gathered in
 * initMonVars until every name from getMonVars is present, then evaluate runs once with
 * justInitialized set, while later values go through evaluateMonitoredVariable straight to
 * evaluate. evaluate derives t from sCycle, then heli1A, amount, resource, heli1R and lockheli1 in
 * that order, each block guarded by the changed flags of its inputs. It clears every changed flag
 * at the end, so the next call sees only fresh assignments. tString and tInt hold each value with
 * its previous value, timestamp and flags.
 */
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import sins.SINSAgent;
import sins.SINSVariable;

public class heli1ResAg extends SINSAgent {

private tInt sCycle = new tInt("monitored", "sCycle");

private tInt heli1AR = new tInt("monitored", "heli1AR");

private tString unlockheli1 = new tString("monitored", "unlockheli1");

private tString cServiceInvoke = new tString("controlled", "cServiceInvoke");

private tString lockheli1 = new tString("controlled", "lockheli1");

private tInt heli1A = new tInt("controlled", "heli1A");

private tInt heli1R = new tInt("controlled", "heli1R");

/**
 * Internal variables carry intermediate results between evaluate calls and are left out of
 * getVariables and setAllFalse.
 */
private tInt t = new tInt("internal", "t");

private tInt amount = new tInt("internal", "amount");

private tString resource = new tString("internal", "resource");


/**
 * Maps monitored names to their variable objects for the initialization round in progress; emptied
 * when the round completes or a newer timestamp starts a new one.
 */
private Hashtable initMonVars = new Hashtable();
/**
 * String flag that is "true" only between a completed initialization round and the end of the
 * evaluate call it triggers, where it is reset to "false".
 */
private String justInitialized = "false";
/**
 * Timestamp of the latest initialization value, kept as decimal text and parsed with
 * Long.parseLong, so a non-numeric timestamp throws NumberFormatException.
 */
private String timeStamp = "0";


 public heli1ResAg() {
  NAME = this.getClass().getName();
 }

 /**
  * Snapshot of monitored and controlled values as strings keyed by name; internal variables are
  * not included.
  */
 public Hashtable getVariables() {
  Hashtable v = new Hashtable();
  v.put("sCycle", sCycle.toString());
  v.put("heli1AR", heli1AR.toString());
  v.put("unlockheli1", unlockheli1.toString());
  v.put("cServiceInvoke", cServiceInvoke.toString());
  v.put("lockheli1", lockheli1.toString());
  v.put("heli1A", heli1A.toString());
  v.put("heli1R", heli1R.toString());
  return v;
 }

 /**
  * Clears hasBeenInitialized on monitored and controlled variables only, so the next setValue on a
  * controlled variable takes the first-assignment path in tInt/tString.
  */
 private void setAllFalse() {
sCycle.setHasBeenInitialized("false");
heli1AR.setHasBeenInitialized("false");
unlockheli1.setHasBeenInitialized("false");
cServiceInvoke.setHasBeenInitialized("false");
lockheli1.setHasBeenInitialized("false");
heli1A.setHasBeenInitialized("false");
heli1R.setHasBeenInitialized("false");
}

 /**
  * True when every name from getMonVars has arrived in the current round, so sCycle, heli1AR and
  * unlockheli1 must all be present, in any order.
  */
 private boolean checkMonVars() {
  Vector monVarsNeeded = getMonVars();
  for (int i = 0; i < monVarsNeeded.size(); i++) {
   if (initMonVars.containsKey(monVarsNeeded.elementAt(i)))
    continue;
   else
    return false;
  }
  return true;
 }

 private Vector getMonVars() {
  Vector m = new Vector();
  m.add("sCycle");
  m.add("heli1AR");
  m.add("unlockheli1");
  return m;
 }

 /**
  * Handles a value outside initialization: setInit("false") makes setValue move the old value to
  * previous, then evaluate recomputes. Integer parsing throws NumberFormatException on a
  * non-integer; an unknown name only prints and yields an empty table.
  */
 public Hashtable evaluateMonitoredVariable(String var, String val) throws Exception {
  Hashtable h = new Hashtable();
  if (var.equals("sCycle")) {
   sCycle.setInit("false");
   sCycle.setValue(Integer.valueOf(val).intValue());
   h = evaluate();
  }
  else if (var.equals("heli1AR")) {
   heli1AR.setInit("false");
   heli1AR.setValue(Integer.valueOf(val).intValue());
   h = evaluate();
  }
  else if (var.equals("unlockheli1")) {
   unlockheli1.setInit("false");
   unlockheli1.setValue(val);
   h = evaluate();
  }
  else {
   System.out.println("Incorrect monitored Variable");
  }
  return h;
 }

 /**
  * Routes one incoming value. Worked round: with timeStamp "0", a first init value at "41" finds
  * initMonVars empty and resets flags; another at "41" is kept since 41 < 41 is false; one at "42"
  * clears the partial round and starts over. Once all three names are present, evaluate runs with
  * justInitialized "true".
  */
 public Hashtable handle_variable(String var, String val, String init, String timestamp) throws Exception {
  Hashtable h = new Hashtable();
  if (init.equals("true")) {
   if (initMonVars.isEmpty()) {
    setAllFalse();
   }
   else {
    SINSVariable r = (SINSVariable) initMonVars.get(var);
    long initialTime = Long.parseLong(timeStamp);
    long ts = Long.parseLong(timestamp);
    // Only a strictly newer timestamp discards the partial round; an older or equal one is added
    // to it.
    if (initialTime < ts) {
     initMonVars.clear();
     setAllFalse();
    }
   }
   // Stored even when older, so the next comparison uses the last timestamp received.
   timeStamp = timestamp;
   if (var.equals("sCycle")){
    sCycle.setInit(init);
    sCycle.setValue(Integer.valueOf(val).intValue());
    // setValue already bumped ts; the round's timestamp is kept in the timeStamp field and the
    // variable's own ts is zeroed.
    sCycle.setTimeStamp(timestamp);
    sCycle.clearTimeStamp();
    initMonVars.put("sCycle", sCycle);
   }
   else if (var.equals("heli1AR")){
    heli1AR.setInit(init);
    heli1AR.setValue(Integer.valueOf(val).intValue());
    heli1AR.setTimeStamp(timestamp);
    heli1AR.clearTimeStamp();
    initMonVars.put("heli1AR", heli1AR);
   }
   else if (var.equals("unlockheli1")){
    unlockheli1.setInit(init);
    unlockheli1.setValue(val);
    unlockheli1.setTimeStamp(timestamp);
    unlockheli1.clearTimeStamp();
    initMonVars.put("unlockheli1", unlockheli1);
   }
   else {
    System.out.println("Incorrect monitored Variable");
   }
   // Clearing after evaluate means the next init value starts a fresh round through the empty-map
   // branch.
   if (checkMonVars()) {
    justInitialized = "true";
    h = evaluate();
    initMonVars.clear();
   }
  }
  else if (!init.equals("false") || initMonVars.isEmpty()) {
   h = evaluateMonitoredVariable(var, val);
  }
  return h;
 }

 public void evaluateInterface(String interfaceName) throws Exception {
 }


 /**
  * Returns null, not an empty table.
  */
 public Hashtable getInterfaces() throws Exception {
  return null;
 }


 /**
  * The list holds the variable objects themselves, so callers share their state with this agent.
  */
 public ArrayList getControlledVariables() throws Exception{
  ArrayList thearray = new ArrayList();
  thearray.add(cServiceInvoke);
  thearray.add(lockheli1);
  thearray.add(heli1A);
  thearray.add(heli1R);
  return thearray;
 }

 public ArrayList getMonitoredVariables() throws Exception{
  ArrayList thearray = new ArrayList();
  thearray.add(sCycle);
  thearray.add(heli1AR);
  thearray.add(unlockheli1);
  return thearray;
 }

 public ArrayList getInternalVariables() throws Exception{
  ArrayList thearray = new ArrayList();
  thearray.add(t);
  thearray.add(amount);
  thearray.add(resource);
  return thearray;
 }

 /**
  * Writes the monitored value directly; setValue reads init, so setInit must have been called on
  * the variable first or init.equals throws NullPointerException.
  */
 public void setSCYCLE(int sCYCLE) throws Exception{
  sCycle.setValue(sCYCLE);
 }

 public void setHELI1AR(int hELI1AR) throws Exception{
  heli1AR.setValue(hELI1AR);
 }

 public void setUNLOCKHELI1(String uNLOCKHELI1) throws Exception{
  unlockheli1.setValue(uNLOCKHELI1);
 }

 /**
  * Returns the live variable object rather than its value.
  */
 public tString getCSERVICEINVOKE() throws Exception{
  return cServiceInvoke;
 }

 public tString getLOCKHELI1() throws Exception{
  return lockheli1;
 }

 public tInt getHELI1A() throws Exception{
  return heli1A;
 }

 public tInt getHELI1R() throws Exception{
  return heli1R;
 }


 /**
  * Recomputes in dependency order, so each block sees values set earlier in the same call. Right
  * after initialization every derived variable gets its default (0 or null) and all four outputs
  * are reported with timestamp 0. Otherwise badinputs, once set by t above 10, stays true for the
  * rest of the call and suppresses later assignments.
  */
 public Hashtable evaluate() throws Exception{
  System.out.println("evaluate() ##1 called");
  boolean badinputs = false;
  if (justInitialized.equals("true")) {
   t.setValue(0);
  }
  else if ((sCycle.getChanged()) || (justInitialized.equals("true"))) {
   if ((sCycle.getChanged())) {
    t.setValue(sCycle.getVal());
   }
  }
  if (justInitialized.equals("true")) {
   heli1A.setValue(0);
  }
  else if ((t.getChanged()) || (justInitialized.equals("true"))){
   // Example: sCycle 5 gives t 5 and heli1A 1; sCycle 12 gives t 12, sets badinputs, and heli1A
   // keeps its old value.
   if ((t.getVal() > 10)) {
    badinputs = true;
   }
   if (badinputs == false) {
    badinputs = false;
    if ((t.getVal() >= 0)) {
     heli1A.setValue(1);
    }
   }
  }


  if (justInitialized.equals("true")) {
   amount.setValue(0);
  }
  else if (((t.getChanged()) || (heli1AR.getChanged()) || (justInitialized.equals("true")))) { 
   if ((t.getVal() > 10)) {
    badinputs = true;
   }
   if (badinputs == false) {
    badinputs = false;
    if ((t.getVal() >= 0)) {
     // amount takes heli1AR only when heli1AR itself arrived; a change to t alone leaves amount as
     // it was.
     if ((heli1AR.getChanged())) {
      amount.setValue(heli1AR.getVal());
     }
    }
   }
  }
  if (justInitialized.equals("true")) {
   // tString stores null, but getVal and toString go through String.valueOf, which yields the text
   // "null" that the heli1R block compares against.
   resource.setValue(null);
  }
  else if (((t.getChanged()) || (amount.getChanged()) || (unlockheli1.getChanged()) || (justInitialized.equals("true")))) { 
   if ((t.getVal() > 10)) {
    badinputs = true;
   }
   if (badinputs == false) {
    badinputs = false;
    if ((t.getVal() >= 0)) {
     if ((amount.getVal() >= 1)) {
      if ((unlockheli1.getChanged())) {
       resource.setValue(unlockheli1.getVal());
      }
     }
    }
   }
  }

  if (justInitialized.equals("true")) {
   heli1R.setValue(0);
  }
  else if (false || (t.getChanged()) || (amount.getChanged()) || (resource.getChanged()) || (justInitialized.equals("true"))) { 
   boolean heli1R_chosen = false;
   if ((t.getVal() > 10)) {
    badinputs = true;
   }
   if (badinputs == false) {
    badinputs = false;
    if ((t.getVal() >= 0)) {
     if ((amount.getVal() >= 1)) {
      if (((resource.getVal().equals("null")))) {
       heli1R.setValue(1);
       heli1R_chosen = true;
      }
      if ((heli1R_chosen == false)) {
       heli1R.setValue(1);
       heli1R_chosen = true;
      }
     }
    }
   }
  }

  if (justInitialized.equals("true")) {
   lockheli1.setValue(null);
  }
  else if (false || (t.getChanged()) || (amount.getChanged()) || (justInitialized.equals("true"))) { 
   // An out-of-range t sets lockheli1 to the text "null", unlike the real null set at
   // initialization; both print as "null".
   if ((t.getVal() > 10)) {
    badinputs = true;
    lockheli1.setValue("null");
   }
   if (badinputs == false) {
    badinputs = false;
    if ((t.getVal() >= 0)) {
    // Example: t 3 and amount 2 give lockheli1 "heli1".
    if ((amount.getVal() >= 1)) {
      lockheli1.setValue("heli1");
   }
   }

    }
  }

  Hashtable temp = new Hashtable();
  if (justInitialized.equals("true")) {
   // setTimeStamp followed by clearTimeStamp leaves ts at 0 for every initialization output.
   cServiceInvoke.setTimeStamp(timeStamp);
   cServiceInvoke.clearTimeStamp();
   cServiceInvoke.setInit(justInitialized);
   temp.put("cServiceInvoke", cServiceInvoke.toString());
   lockheli1.setTimeStamp(timeStamp);
   lockheli1.clearTimeStamp();
   lockheli1.setInit(justInitialized);
   temp.put("lockheli1", lockheli1.toString());
   heli1A.setTimeStamp(timeStamp);
   heli1A.clearTimeStamp();
   heli1A.setInit(justInitialized);
   temp.put("heli1A", heli1A.toString());
   heli1R.setTimeStamp(timeStamp);
   heli1R.clearTimeStamp();
   heli1R.setInit(justInitialized);
   temp.put("heli1R", heli1R.toString());
  }
  else {
   // After initialization only outputs whose changed flag is set are reported, stamped one past
   // the last initialization round's timestamp, as in the other agents: a round at 41 gives 42.
   if (cServiceInvoke.getChanged()) {
    cServiceInvoke.setTimeStamp(timeStamp);
    cServiceInvoke.increaseTimeStamp();
    cServiceInvoke.setInit(justInitialized);
    temp.put("cServiceInvoke", cServiceInvoke.toString());
   }
   if (lockheli1.getChanged()) {
    lockheli1.setTimeStamp(timeStamp);
    lockheli1.increaseTimeStamp();
    lockheli1.setInit(justInitialized);
    temp.put("lockheli1", lockheli1.toString());
   }
   if (heli1A.getChanged()) {
    heli1A.setTimeStamp(timeStamp);
    heli1A.increaseTimeStamp();
    heli1A.setInit(justInitialized);
    temp.put("heli1A", heli1A.toString());
   }
   if (heli1R.getChanged()) {
    heli1R.setTimeStamp(timeStamp);
    heli1R.increaseTimeStamp();
    heli1R.setInit(justInitialized);
    temp.put("heli1R", heli1R.toString());
   }
   
  }

// Resetting justInitialized and all changed flags makes the next call react only to values
// assigned after this point.
justInitialized = "false";
sCycle.setChanged(false);
heli1AR.setChanged(false);
unlockheli1.setChanged(false);
t.setChanged(false);
amount.setChanged(false);
resource.setChanged(false);
cServiceInvoke.setChanged(false);
lockheli1.setChanged(false);
heli1A.setChanged(false);
heli1R.setChanged(false);
 return temp;
}



 /**
  * Same three names as getMonVars.
  */
 public ArrayList getGroups() throws Exception {
  ArrayList groups = new ArrayList();
  groups.add("sCycle");
  groups.add("heli1AR");
  groups.add("unlockheli1");
  return groups;
 }


/**
 * String variable with previous value, kind (monitored, controlled or internal), init flags and a
 * timestamp counter; changed is package-visible.
 */
class tString implements SINSVariable{
   private String type = null;
   private String name = null;
   private String prev_tstring;
   private String tstring;
   private String init;
   private String hasBeenInitialized = "false";
   private long ts = 0;
   boolean changed = false;

   public tString(String t, String n, String value){
       setType(t);
       setName(n);
       this.tstring = value;
       prev_tstring = tstring;
   }

   public tString(String t, String n){
       setType(t);
       setName(n);
       this.tstring = "";
       prev_tstring = tstring;
   }

   public String toString(){
       return String.valueOf(tstring);
   }

   /**
    * Bumps ts on every call. A monitored value with init "true" sets previous and current alike,
    * so no transition shows; with any other init the old value moves to previous. Other kinds
    * treat their first assignment (init null or hasBeenInitialized "false") the same way and mark
    * init "true"; later ones shift and set init "false". changed is set even for an equal value.
    */
   public void setValue(String newTstring){
   increaseTimeStamp();
   if(type.equals("monitored"))
   {
      if (init.equals("true")){
          prev_tstring = newTstring;
          tstring = newTstring;
          hasBeenInitialized = "true";
      }
      else{
          prev_tstring=tstring;
          tstring = newTstring;
      }
  }
  else if(init==null || hasBeenInitialized.equals("false")){
      prev_tstring = newTstring;
      tstring = newTstring;
      hasBeenInitialized = "true";
      init = "true";
  }
  else{
      prev_tstring=tstring;
      tstring = newTstring;
      init = "false";
  }
  changed = true;

   }

   public String getPrev(){
       return prev_tstring;
   }

   public void setPrev(String v){
       prev_tstring = v;
   }

   public String getName(){
       return name;
   }

   public String getVal(){
       return String.valueOf(tstring);
   }

   public String getValue(){
       return String.valueOf(tstring);
   }

   public String getPrevString(){
       return String.valueOf(prev_tstring);
   }

   public String getType(){
     return type;
   }

   public void setName(String s){
     name = s;
   }

   public void setType(String t){
     type = t;
   }

   public void setInit(String s){
     init = s;
   }

   /**
    * Throws NumberFormatException for non-numeric text.
    */
   public void setTimeStamp(String timeStamp){
	ts = Long.parseLong(timeStamp);
	}
	public long getTimeStamp(){
		return ts;
	}
	public void increaseTimeStamp(){
		ts++;
	}

	public void clearTimeStamp(){
		ts = 0;
	}
	public String getInit(){
		return init;
	}
	public void setHasBeenInitialized(String a){
		hasBeenInitialized = a;
	}
	public String getHasBeenInitialized(){
		return hasBeenInitialized;

	}
	public boolean getChanged(){
		return changed;
	}
	public void setChanged(boolean t){
		changed = t;
	}
}

/**
 * Integer counterpart of tString; the two-argument constructor leaves value and previous at Java's
 * default 0.
 */
class tInt implements SINSVariable{
   private String type = null;
   private String name = null;
   private int prev_tint;
   private int tint;
   private String init;
   private String hasBeenInitialized = "false";
   private long ts = 0;
   boolean changed = false;

   public tInt(String t, String n, int value){
       setType(t);
       setName(n);
       this.tint = value;
       prev_tint = tint;
   }

   public tInt(String t, String n){
       setType(t);
       setName(n);
   }

   public String toString(){
       return String.valueOf(tint);
   }

   /**
    * Same state rules as tString.setValue, applied to int values.
    */
   public void setValue(int newTint){
   increaseTimeStamp();
   if(type.equals("monitored"))
   {
      if (init.equals("true")){
          prev_tint = newTint;
          tint = newTint;
          hasBeenInitialized = "true";
      }
      else{
          prev_tint=tint;
          tint = newTint;
      }
  }
  else if(init==null || hasBeenInitialized.equals("false")){
      prev_tint = newTint;
      tint = newTint;
      hasBeenInitialized = "true";
      init = "true";
  }
  else{
      prev_tint=tint;
      tint = newTint;
      init = "false";
  }
  changed = true;

   }

   public int getPrev(){
       return prev_tint;
   }

   public void setPrev(int v){
       prev_tint = v;
   }

   public String getName(){
       return name;
   }

   /**
    * Returns the raw int, whereas getValue returns its decimal text.
    */
   public int getVal(){
       return tint;
   }

   public String getValue(){
       return String.valueOf(tint);
   }

   public String getPrevString(){
       return String.valueOf(prev_tint);
   }

   public String getType(){
     return type;
   }

   public void setName(String s){
     name = s;
   }

   public void setType(String t){
     type = t;
   }

   public void setInit(String s){
     init = s;
   }

   public void setTimeStamp(String timeStamp){
	ts = Long.parseLong(timeStamp);
	}
	public long getTimeStamp(){
		return ts;
	}
	public void increaseTimeStamp(){
		ts++;
	}

	public void clearTimeStamp(){
		ts = 0;
	}
	public String getInit(){
		return init;
	}
	public void setHasBeenInitialized(String a){
		hasBeenInitialized = a;
	}
	public String getHasBeenInitialized(){
		return hasBeenInitialized;

	}
	public boolean getChanged(){
		return changed;
	}
	public void setChanged(boolean t){
		changed = t;
	}
}

}
