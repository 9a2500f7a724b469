/*
 * Implements an agent that turns updates of four monitored inputs into values for four controlled
 * outputs through the SINSAgent base. Inputs arrive through handle_variable. Values flagged as
 * initial are collected in initMonVars until every monitored name is present, and then evaluate
 * runs once in reset mode. Other values go through evaluateMonitoredVariable, which stores the
 * value and runs evaluate at once. evaluate applies its rules in a fixed order, derives the
 * internal a0 and resource first so later rules read their new values, returns only the outputs it
 * set, and then clears every changed flag.
 */
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import sins.SINSAgent;
import sins.SINSVariable;

public class pdAgent extends SINSAgent{

	//Variables for this agent
	//Monitored Variables:
	private tInt ch1 = new tInt("monitored","ch1");
	private tString lockcar2 = new tString("monitored","lockcar2");
	private tString r0pdAgent = new tString("monitored","r0pdAgent");
	private tString r1pdAgent = new tString("monitored","r1pdAgent");

	//Controlled Variables:
	private tString cServiceInvoke = new tString("controlled","cServiceInvoke");
	private tString errorReport = new tString("controlled","errorReport");
	private tString ch2 = new tString("controlled","ch2");
	private tString unlockcar2 = new tString("controlled","unlockcar2");

	//Internal Variables:
	private tInt a0 = new tInt("internal","a0");
	private tString resource = new tString("internal","resource");

	/**
	 * Holds the monitored variables received with init "true" in the current initialization round,
	 * keyed by name; it is cleared when the round completes or when a newer round starts.
	 */
	private Hashtable initMonVars = new Hashtable();
	/**
	 * Text flag that is "true" only during the evaluate call that ends an initialization round;
	 * evaluate sets it back to "false" before returning.
	 */
	private String justInitialized = "false";
	/**
	 * Timestamp of the latest initialization round, kept as text and parsed with Long.parseLong
	 * when compared; evaluate copies it into each output it reports.
	 */
	private String timeStamp = "0";


	/**
	 * Integer holder; ts counts setValue calls since the last setTimeStamp or clearTimeStamp, and
	 * changed stays true until evaluate clears it.
	 */
	class tInt implements SINSVariable{
		private String type = null;
		private String name = null;
		private int prevValue;
		private int value;
		private String init;
		private String hasBeenInitialized = "false";
		private long ts = 0;
		boolean changed = false;
		public tInt(String type, String name, int val){
			setType(type);
			setName(name);
			value = val;
			prevValue = value;
		}
		/**
		 * Leaves value and prevValue at the int default 0.
		 */
		public tInt(String type, String name){
			setType(type);
			setName(name);
		}
		public String toString(){
			return String.valueOf(value);
		}
		/**
		 * Monitored variables read init, so setInit must run first. With init "true" the new value
		 * also replaces prevValue; otherwise the old value moves to prevValue. Other variables
		 * track their own state: the first write, or the first after hasBeenInitialized is reset
		 * to "false", sets both values and init "true", and later writes shift the old value and
		 * set init "false".
		 */
		public void setValue(int val){
			increaseTimeStamp();
			if(type.equals("monitored")){
				if(init.equals("true")){
					this.prevValue = val;
					value = val;
					hasBeenInitialized = "true";
				} else{
					this.prevValue = value;
					value = val;
				}
			} else{
				if(init != null){
					if(hasBeenInitialized.equals("false")){
						this.prevValue = val;
						value = val;
						hasBeenInitialized = "true";
						init = "true";
					}
					else{
						this.prevValue = value;
						value = val;
						init = "false";
					}
				} else{
					this.prevValue = val;
					value = val;
					hasBeenInitialized = "true";
					init = "true";
				}
			}
			changed = true;
		}
		public int getPrev(){return prevValue;}
		public void setPrev(int i){prevValue = i;}
		public String getName(){return name;}
		public int getVal(){return value;}
		public String getValue(){return String.valueOf(value);}
		public String getPrevString(){return String.valueOf(prevValue);}
		public String getType(){return type;}
		public void setName(String nameStr){name = nameStr;}
		public void setType(String typeStr){type = typeStr;}
		public void setInit(String initStr){init = initStr;}
		public void setTimeStamp(String timeStampStr){ts = Long.parseLong(timeStampStr);}
		public long getTimeStamp(){return ts;}
		public void increaseTimeStamp(){ts = ts + 1;}
		public void clearTimeStamp(){ts = 0;}
		public String getInit(){return init;}
		public void setHasBeenInitialized(String initStr){hasBeenInitialized = initStr;}
		public String getHasBeenInitialized(){return hasBeenInitialized;}
		public boolean getChanged(){return changed;}
		public void setChanged(boolean b){changed = b;}
	}

	/**
	 * Same protocol as tInt but for text; the two-argument constructor starts value and prevValue
	 * as the empty string.
	 */
	class tString implements SINSVariable{
		private String type = null;
		private String name = null;
		private String prevValue;
		private String value;
		private String init;
		private String hasBeenInitialized = "false";
		private long ts = 0;
		boolean changed = false;
		public tString(String type, String name, String val){
			setType(type);
			setName(name);
			value = val;
			prevValue = value;
		}
		public tString(String type, String name){
			setType(type);
			setName(name);
			value = "";
			prevValue = value;
		}
		public String toString(){
			return String.valueOf(value);
		}
		public void setValue(String val){
			increaseTimeStamp();
			if(type.equals("monitored")){
				if(init.equals("true")){
					this.prevValue = val;
					value = val;
					hasBeenInitialized = "true";
				} else{
					this.prevValue = value;
					value = val;
				}
			} else{
				if(init != null){
					if(hasBeenInitialized.equals("false")){
						this.prevValue = val;
						value = val;
						hasBeenInitialized = "true";
						init = "true";
					}
					else{
						this.prevValue = value;
						value = val;
						init = "false";
					}
				} else{
					this.prevValue = val;
					value = val;
					hasBeenInitialized = "true";
					init = "true";
				}
			}
			changed = true;
		}
		public String getPrev(){return prevValue;}
		public void setPrev(String i){prevValue = i;}
		public String getName(){return name;}
		/**
		 * Returns the text "null" when value is null, because String.valueOf receives it as an
		 * Object.
		 */
		public String getVal(){return String.valueOf(value);}
		public String getValue(){return String.valueOf(value);}
		public String getPrevString(){return String.valueOf(prevValue);}
		public String getType(){return type;}
		public void setName(String nameStr){name = nameStr;}
		public void setType(String typeStr){type = typeStr;}
		public void setInit(String initStr){init = initStr;}
		public void setTimeStamp(String timeStampStr){ts = Long.parseLong(timeStampStr);}
		public long getTimeStamp(){return ts;}
		public void increaseTimeStamp(){ts = ts + 1;}
		public void clearTimeStamp(){ts = 0;}
		public String getInit(){return init;}
		public void setHasBeenInitialized(String initStr){hasBeenInitialized = initStr;}
		public String getHasBeenInitialized(){return hasBeenInitialized;}
		public boolean getChanged(){return changed;}
		public void setChanged(boolean b){changed = b;}
	}

	public pdAgent(){
		super();
		NAME = this.getClass().getName();
	}

	/**
	 * Snapshots the monitored and controlled values as strings; the internal a0 and resource are
	 * left out.
	 */
	public Hashtable getVariables(){
		Hashtable hrtn = new Hashtable();
		hrtn.put("ch1",ch1.toString());
		hrtn.put("lockcar2",lockcar2.toString());
		hrtn.put("r0pdAgent",r0pdAgent.toString());
		hrtn.put("r1pdAgent",r1pdAgent.toString());
		hrtn.put("cServiceInvoke",cServiceInvoke.toString());
		hrtn.put("errorReport",errorReport.toString());
		hrtn.put("ch2",ch2.toString());
		hrtn.put("unlockcar2",unlockcar2.toString());
		return hrtn;
	}
	
	/**
	 * For controlled variables, this makes the next setValue a first write, with prevValue equal
	 * to the new value; monitored variables branch on init instead.
	 */
	private void setAllFalse(){
		ch1.setHasBeenInitialized("false");
		lockcar2.setHasBeenInitialized("false");
		r0pdAgent.setHasBeenInitialized("false");
		r1pdAgent.setHasBeenInitialized("false");
		cServiceInvoke.setHasBeenInitialized("false");
		errorReport.setHasBeenInitialized("false");
		ch2.setHasBeenInitialized("false");
		unlockcar2.setHasBeenInitialized("false");
	}
	
	/**
	 * True once every name from getMonVars has an entry in initMonVars; since each call adds one
	 * name, this marks the end of the initialization round.
	 */
	private boolean checkMonVars(){
		Vector mvec = this.getMonVars();
		for(int count=0;count<mvec.size();count++){
			if(!initMonVars.containsKey(mvec.elementAt(count))){return false;}
		}
		return true;
	}
	private Vector getMonVars(){
		Vector vrtn = new Vector();
		vrtn.add("ch1");
		vrtn.add("lockcar2");
		vrtn.add("r0pdAgent");
		vrtn.add("r1pdAgent");
		return vrtn;
	}
	/**
	 * Stores a non-initial update: setInit("false") makes setValue shift the old value into
	 * prevValue and bump ts, then evaluate reacts. An unknown name prints a message and yields an
	 * empty table; a non-numeric ch1 throws NumberFormatException from Integer.valueOf.
	 */
	public Hashtable evaluateMonitoredVariable(String name, String val) throws Exception{
		Hashtable hrtn = new Hashtable();
		if(name.equals("ch1")){ ch1.setInit("false"); ch1.setValue(Integer.valueOf(val));  hrtn = evaluate();}
		else if(name.equals("lockcar2")){ lockcar2.setInit("false"); lockcar2.setValue(val);  hrtn = evaluate();}
		else if(name.equals("r0pdAgent")){ r0pdAgent.setInit("false"); r0pdAgent.setValue(val);  hrtn = evaluate();}
		else if(name.equals("r1pdAgent")){ r1pdAgent.setInit("false"); r1pdAgent.setValue(val);  hrtn = evaluate();}
		else{ System.out.println("Incorrect monitored Variable");}
		return hrtn;
	}
	public Hashtable handle_variable(String name, String val, String init, String timeStamp) throws Exception{
		Hashtable hrtn = new Hashtable();
		if(init.equals("true")){
			if(initMonVars.isEmpty()){
				this.setAllFalse();
			} else{
				SINSVariable sv = (SINSVariable)initMonVars.get(name);
				// A newer round discards what was collected: with a stored "5", an incoming "7"
				// clears initMonVars and the flags, while an incoming "5" keeps adding to the
				// current round.
				if(Long.parseLong(this.timeStamp) < Long.parseLong(timeStamp)){
					initMonVars.clear();
					this.setAllFalse();
				}
			}
			this.timeStamp = timeStamp;
            // setTimeStamp followed by clearTimeStamp leaves ts at 0, so each monitored counter
            // restarts from zero; the variable then counts toward checkMonVars.
            if(name.equals("ch1")){ ch1.setInit(init); ch1.setValue(Integer.valueOf(val)); ch1.setTimeStamp(timeStamp); ch1.clearTimeStamp();initMonVars.put("ch1",ch1); }
            else if(name.equals("lockcar2")){ lockcar2.setInit(init); lockcar2.setValue(val); lockcar2.setTimeStamp(timeStamp); lockcar2.clearTimeStamp();initMonVars.put("lockcar2",lockcar2); }
            else if(name.equals("r0pdAgent")){ r0pdAgent.setInit(init); r0pdAgent.setValue(val); r0pdAgent.setTimeStamp(timeStamp); r0pdAgent.clearTimeStamp();initMonVars.put("r0pdAgent",r0pdAgent); }
            else if(name.equals("r1pdAgent")){ r1pdAgent.setInit(init); r1pdAgent.setValue(val); r1pdAgent.setTimeStamp(timeStamp); r1pdAgent.clearTimeStamp();initMonVars.put("r1pdAgent",r1pdAgent); }
			else{ System.out.println("Incorrect monitored Variable");}
			// Only the call that supplies the last missing name evaluates, and it does so in reset
			// mode; earlier calls return an empty table.
			if(this.checkMonVars()){
				justInitialized = "true"; hrtn = evaluate(); initMonVars.clear();
			}
				
		} else{
			// Plain updates are held back while a round is still collecting; any init text other
			// than "true" or "false" is evaluated at once.
			if(init.equals("false")){
				if(!initMonVars.isEmpty()){;
				} else{
					hrtn = evaluateMonitoredVariable(name,val);
				}
			} else{
				hrtn = evaluateMonitoredVariable(name,val);
			}
		}
		return hrtn;
	}
	public void evaluateInterface(String x) throws Exception{

	}
	public Hashtable getInterfaces() throws Exception{
		return null;
	}
	/**
	 * Returns the field objects themselves, in declaration order.
	 */
	public ArrayList getControlledVariables() throws Exception{
		ArrayList cvars = new ArrayList();
		//Controlled Variables:
		cvars.add(cServiceInvoke);
		cvars.add(errorReport);
		cvars.add(ch2);
		cvars.add(unlockcar2);

		return cvars;
	}
	public ArrayList getMonitoredVariables() throws Exception{
		ArrayList mvars = new ArrayList();

		//Monitored Variables:
		mvars.add(ch1);
		mvars.add(lockcar2);
		mvars.add(r0pdAgent);
		mvars.add(r1pdAgent);
		return mvars;
	}
	public ArrayList getInternalVariables() throws Exception{
		ArrayList ivars = new ArrayList();

		//Internal Variables:
		ivars.add(a0);
		ivars.add(resource);
		return ivars;
	}
	/**
	 * Writes through setValue without setInit or evaluate, so the monitored branch uses whatever
	 * init was last set.
	 */
	public void setCH1(int ch1) throws Exception{
this.ch1.setValue(ch1);
	}
	public void setLOCKCAR2(String lockcar2) throws Exception{
this.lockcar2.setValue(lockcar2);
	}
	public void setR0PDAGENT(String r0pdagent) throws Exception{
this.r0pdAgent.setValue(r0pdagent);
	}
	public void setR1PDAGENT(String r1pdagent) throws Exception{
this.r1pdAgent.setValue(r1pdagent);
	}
	/**
	 * Returns the variable object itself, so callers see later writes made by evaluate.
	 */
	public tString getCSERVICEINVOKE() throws Exception{
return cServiceInvoke;
	}
	public tString getERRORREPORT() throws Exception{
return errorReport;
	}
	public tString getCH2() throws Exception{
return ch2;
	}
	public tString getUNLOCKCAR2() throws Exception{
return unlockcar2;
	}

	//main method that evaluates assignments
	public Hashtable evaluate() throws Exception{
		System.out.println("evaluate() ##1 called");

		// jump records whether a branch of the current rule has already assigned or blocked, and
		// decides whether later branches run; each rule resets it.
		boolean jump = false;
			//Rule for line a0
			if(justInitialized.equals("true")){
				// Reset mode sends every derived value to its default (0 or null), whatever the
				// inputs.
				a0.setValue(0);
			} else if(ch1.getChanged() || justInitialized.equals("true")){
				jump = false;
			// a0 follows ch1 only on the call where ch1 changed; otherwise it keeps its old value.
			if(ch1.getChanged()){a0.setValue(ch1.getVal()); jump = true;}
		}
			//Rule for line resource
			if(justInitialized.equals("true")){
				resource.setValue(null);
			} else if(lockcar2.getChanged() || justInitialized.equals("true")){
				jump = false;
			if(lockcar2.getChanged()){resource.setValue(lockcar2.getVal()); jump = true;}
		}
			//Rule for line errorReport
			if(justInitialized.equals("true")){
				errorReport.setValue(null);
			} else if(resource.getChanged() || justInitialized.equals("true")){
				jump = false;
			// Compares against the text "null" delivered through lockcar2, or given by getVal while unset.
			if(resource.getVal().equals("null")){jump=false; errorReport.setValue("car2failed"); jump = true;jump = true;}
		}
			//Rule for line cServiceInvoke
			if(justInitialized.equals("true")){
				cServiceInvoke.setValue(null);
			} else if(resource.getChanged() || a0.getChanged() || r0pdAgent.getChanged() || justInitialized.equals("true")){
				jump = false;
			jump = false;
			// A resource holding "null", as after a reset, blocks the whole rule.
			if(resource.getVal().equals("null")){jump=true;};
			if(!jump){
				jump = false;
				// Equal counters mean a0 and resource were written equally often. Starting from a
				// reset, both are 1. A ch1 update makes a0 2 while resource stays 1, so nothing is
				// sent; a following lockcar2 update makes resource 2, and the dispatch text is
				// built.
				if(a0.getTimeStamp()==resource.getTimeStamp() && a0.getTimeStamp()==resource.getTimeStamp()){cServiceInvoke.setValue("car:dispatchCar(" + a0.getVal() + "," + resource.getVal() + "," + "r0pdAgent" + ")"); jump = true;}
				jump = false;
				// Checked after the dispatch test, so a "carSent" r0pdAgent replaces the dispatch
				// text with the setupPerimeter text in the same call.
				if(r0pdAgent.getVal().equals("carSent")){jump=false; cServiceInvoke.setValue("car:setupPerimeter(" + a0.getVal() + "," + resource.getVal() + "," + "r1pdAgent" + ")"); jump = true;jump = true;}
			};
		}
			//Rule for line ch2
			if(justInitialized.equals("true")){
				ch2.setValue(null);
			} else if(resource.getChanged() || r0pdAgent.getChanged() || r1pdAgent.getChanged() || justInitialized.equals("true")){
				jump = false;
			jump = false;
			if(resource.getVal().equals("null")){jump=true;};
			if(!jump){
				jump = false;
				if(r0pdAgent.getVal().equals("carSent")){jump=false;
					// ch2 copies r1pdAgent only on a call where r1pdAgent changed and r0pdAgent is
					// "carSent".
					if(r1pdAgent.getChanged()){ ch2.setValue(r1pdAgent.getVal()); jump = true;}
					jump = true;}
			};
		}
			//Rule for line unlockcar2
			if(justInitialized.equals("true")){
				unlockcar2.setValue(null);
			} else if(resource.getChanged() || r0pdAgent.getChanged() || justInitialized.equals("true")){
				jump = false;
			jump = false;
			if(resource.getVal().equals("null")){jump=true;};
			if(!jump){
				jump = false;
				// Both branches assign resource's value, so whenever this rule runs and resource
				// is not "null", unlockcar2 receives it.
				if(r0pdAgent.getVal().equals("carSent")){jump=false; unlockcar2.setValue(resource.getVal()); jump = true;};
				if(!jump){
					jump = false;
					unlockcar2.setValue(resource.getVal()); jump = true;}
			};
		}
		
		Hashtable hrtn = new Hashtable();
		// After a reset, all four outputs are reported with ts 0 and init "true". Otherwise only
		// changed outputs are reported, with ts set to timeStamp plus one (for example, "7" gives
		// 8) and init "false".
		if(justInitialized.equals("true")){
		    cServiceInvoke.setTimeStamp(timeStamp);cServiceInvoke.clearTimeStamp();cServiceInvoke.setInit(justInitialized);
			hrtn.put("cServiceInvoke",cServiceInvoke.toString());
		    errorReport.setTimeStamp(timeStamp);errorReport.clearTimeStamp();errorReport.setInit(justInitialized);
			hrtn.put("errorReport",errorReport.toString());
		    ch2.setTimeStamp(timeStamp);ch2.clearTimeStamp();ch2.setInit(justInitialized);
			hrtn.put("ch2",ch2.toString());
		    unlockcar2.setTimeStamp(timeStamp);unlockcar2.clearTimeStamp();unlockcar2.setInit(justInitialized);
			hrtn.put("unlockcar2",unlockcar2.toString());
		} else{
		    if(cServiceInvoke.getChanged()){cServiceInvoke.setTimeStamp(timeStamp);cServiceInvoke.increaseTimeStamp();cServiceInvoke.setInit(justInitialized);
			hrtn.put("cServiceInvoke",cServiceInvoke.toString());}
		    if(errorReport.getChanged()){errorReport.setTimeStamp(timeStamp);errorReport.increaseTimeStamp();errorReport.setInit(justInitialized);
			hrtn.put("errorReport",errorReport.toString());}
		    if(ch2.getChanged()){ch2.setTimeStamp(timeStamp);ch2.increaseTimeStamp();ch2.setInit(justInitialized);
			hrtn.put("ch2",ch2.toString());}
		    if(unlockcar2.getChanged()){unlockcar2.setTimeStamp(timeStamp);unlockcar2.increaseTimeStamp();unlockcar2.setInit(justInitialized);
			hrtn.put("unlockcar2",unlockcar2.toString());}
		}
		// Clearing every flag here makes changed describe only the current call, so the next
		// evaluate reacts to new updates alone.
		justInitialized = "false";
		ch1.setChanged(false);
		lockcar2.setChanged(false);
		r0pdAgent.setChanged(false);
		r1pdAgent.setChanged(false);
		a0.setChanged(false);
		resource.setChanged(false);
		cServiceInvoke.setChanged(false);
		errorReport.setChanged(false);
		ch2.setChanged(false);
		unlockcar2.setChanged(false);
		return hrtn;
	}

	/**
	 * Lists the same four monitored names as getMonVars.
	 */
	public ArrayList getGroups() throws Exception{
		ArrayList arrayList=new ArrayList();
		arrayList.add("ch1");
		arrayList.add("lockcar2");
		arrayList.add("r0pdAgent");
		arrayList.add("r1pdAgent");
		return arrayList;
	}
}
