/*
 * Implements a SINS agent that turns three monitored inputs into four controlled outputs by way of
 * three internal variables. Inputs arrive through handle_variable. Messages flagged init are
 * gathered in initMonVars until all three monitored names are present, and then one evaluate call
 * resets every derived variable to its default. Later non-init messages go straight to
 * evaluateMonitoredVariable and evaluate. evaluate recomputes only the variables whose inputs have
 * their changed flag set, working in dependency order, returns the controlled values that were
 * written, and then clears every changed flag.
 */
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import sins.SINSAgent;
import sins.SINSVariable;

public class car2ResAg extends SINSAgent{

	private tInt sCycle = new tInt("monitored", "sCycle");
	private tInt car2AR = new tInt("monitored", "car2AR");
	private tString unlockcar2 = new tString("monitored", "unlockcar2");
	private tString cServiceInvoke = new tString("controlled", "cServiceInvoke");
	private tString lockcar2 = new tString("controlled", "lockcar2");
	private tInt car2A = new tInt("controlled", "car2A");
	private tInt car2R = new tInt("controlled", "car2R");
	private tInt t = new tInt("internal", "t");
	private tInt amount = new tInt("internal", "amount");
	private tString resource = new tString("internal", "resource");
	/**
	 * Holds the monitored variables received in the current init round, keyed by name.
	 * handle_variable fills it, and it is cleared once all three have arrived or a newer round
	 * starts.
	 */
	private Hashtable initMonVars = new Hashtable();
	/**
	 * Set to "true" only for the evaluate call that ends an init round; evaluate sets it back to
	 * "false" before returning.
	 */
	private String justInitialized = "false";
	/**
	 * Holds the time of the latest init message. Only handle_variable assigns it, so every later
	 * non-init output is stamped with this value plus one.
	 */
	private String timeStamp = "0";


	public car2ResAg(){
		super();

		NAME = this.getClass().getName();
	}

	/**
	 * Reports the current value of each monitored and controlled variable as a string; t, amount
	 * and resource are left out.
	 */
	public Hashtable getVariables(){
		Hashtable result = new Hashtable();
		result.put("sCycle", sCycle.toString());
		result.put("car2AR", car2AR.toString());
		result.put("unlockcar2", unlockcar2.toString());
		result.put("cServiceInvoke", cServiceInvoke.toString());
		result.put("lockcar2", lockcar2.toString());
		result.put("car2A", car2A.toString());
		result.put("car2R", car2R.toString());
		return result;
	}

	/**
	 * Clears hasBeenInitialized on the monitored and controlled variables but not on t, amount or
	 * resource, so the next setValue on a controlled variable takes its first-write branch.
	 */
	private void setAllFalse() {
		sCycle.setHasBeenInitialized("false");
		car2AR.setHasBeenInitialized("false");
		unlockcar2.setHasBeenInitialized("false");
		cServiceInvoke.setHasBeenInitialized("false");
		lockcar2.setHasBeenInitialized("false");
		car2A.setHasBeenInitialized("false");
		car2R.setHasBeenInitialized("false");

	}

	/**
	 * Returns true only when every name from getMonVars is a key in initMonVars, which means the
	 * init round is complete.
	 */
	private boolean checkMonVars(){
		Vector monvars = getMonVars();
		for(int i=0; i<monvars.size(); i++)
			if( !(initMonVars.containsKey(monvars.elementAt(i))) )
				return false;
		return true;
	}

	private Vector getMonVars(){
		Vector result = new Vector();
		result.add("sCycle");
		result.add("car2AR");
		result.add("unlockcar2");
		return result;
	}

	/**
	 * Handles a non-init update. setInit("false") makes setValue keep the old value as previous,
	 * and then evaluate runs. A non-numeric value for sCycle or car2AR throws
	 * NumberFormatException from Integer.valueOf. An unknown name only prints a message and
	 * returns an empty table.
	 */
	public Hashtable evaluateMonitoredVariable(String var, String value) throws Exception {
		Hashtable result = new Hashtable();

		if(var.equals("sCycle")){
			sCycle.setInit("false");
			sCycle.setValue(Integer.valueOf(value));
			result = evaluate() ;
		}
		else if(var.equals("car2AR")){
			car2AR.setInit("false");
			car2AR.setValue(Integer.valueOf(value));
			result = evaluate() ;
		}
		else if(var.equals("unlockcar2")){
			unlockcar2.setInit("false");
			unlockcar2.setValue(value);
			result = evaluate() ;
		}
		else{
			System.out.println("Incorrect monitored Variable");
		}

		return result;
	}

	/**
	 * Routes one incoming variable by its init flag. "true" joins the init round. "false" is
	 * dropped with an empty result while a round is pending. Any other case, including "false"
	 * with no round pending, is evaluated at once. A null init throws NullPointerException.
	 */
	public Hashtable handle_variable(String var, String value, String init, String time) throws Exception {
		Hashtable result = new Hashtable();

		if (init.equals("true")) {
			// The first message of a round clears the initialization marks before anything is
			// stored.
			if(initMonVars.isEmpty())
			{
				setAllFalse();
			}
			else
			{
				SINSVariable diff = (SINSVariable) initMonVars.get(var);
				// A message with a later time than the stored one belongs to a newer round, so the
				// partial round is discarded. For example, stored 10 and incoming 12 restarts the
				// round, while incoming 10 joins the current one.
				long myTime = Long.parseLong(timeStamp);
				long otherTime = Long.parseLong(time);
				if (myTime < otherTime) {
					initMonVars.clear();
					setAllFalse();
				}
			}
		timeStamp = time;
		
		    if(var.equals("sCycle")){
				sCycle.setInit(init);
				sCycle.setValue(Integer.valueOf(value));
				// The timestamp is set and then zeroed, so variables stored during an init round
				// carry ts 0.
				sCycle.setTimeStamp(time);
				sCycle.clearTimeStamp();
				initMonVars.put("sCycle",sCycle);
		    }
		    else if(var.equals("car2AR")){
				car2AR.setInit(init);
				car2AR.setValue(Integer.valueOf(value));
				car2AR.setTimeStamp(time);
				car2AR.clearTimeStamp();
				initMonVars.put("car2AR",car2AR);
		    }
		    else if(var.equals("unlockcar2")){
				unlockcar2.setInit(init);
				unlockcar2.setValue(value);
				unlockcar2.setTimeStamp(time);
				unlockcar2.clearTimeStamp();
				initMonVars.put("unlockcar2",unlockcar2);
		    }
		    else{
		    	System.out.println("Incorrect monitored Variable");
		    }

			// Once all three monitored variables have arrived, evaluate runs once in init mode and
			// the round is emptied, so the next init message starts a new round.
			if (checkMonVars()) {
				justInitialized = "true";
				result = this.evaluate();
				initMonVars.clear();
			}
			

		} 
		else if(init.equals("false") && !(initMonVars.isEmpty())){
		}
		else{
			result = this.evaluateMonitoredVariable(var, value);
		}

		return result;
	}

	public void evaluateInterface(String groupName) throws Exception {
	}

	public Hashtable getInterfaces() throws Exception {
		return null;
	}

	/**
	 * Each list holds the live field objects themselves, so callers see later updates to them.
	 */
	public ArrayList getControlledVariables() throws Exception {
		ArrayList con = new ArrayList();
		con.add(cServiceInvoke);
		con.add(lockcar2);
		con.add(car2A);
		con.add(car2R);
		return con;
	}

	public ArrayList getMonitoredVariables() throws Exception {
		ArrayList mon = new ArrayList();
		mon.add(sCycle);
		mon.add(car2AR);
		mon.add(unlockcar2);
		return mon;
	}

	public ArrayList getInternalVariables() throws Exception {
		ArrayList internal = new ArrayList();
		internal.add(t);
		internal.add(amount);
		internal.add(resource);
		return internal;
	}

	/**
	 * For a monitored variable, setInit must have been called first; while init is still null,
	 * setValue throws NullPointerException.
	 */
	public void setSCYCLE(int value) throws Exception {
		sCycle.setValue(value);
	}

	public void setCAR2AR(int value) throws Exception {
		car2AR.setValue(value);
	}

	public void setUNLOCKCAR2(String value) throws Exception {
		unlockcar2.setValue(value);
	}

	public tString getCSERVICEINVOKE() throws Exception {
		return cServiceInvoke;
	}

	public tString getLOCKCAR2() throws Exception {
		return lockcar2;
	}

	public tInt getCAR2A() throws Exception {
		return car2A;
	}

	public tInt getCAR2R() throws Exception {
		return car2R;
	}

	/**
	 * Each block below resets its target when justInitialized is "true"; otherwise it recomputes
	 * only if one of its inputs has its changed flag set. The blocks run in dependency order (t,
	 * car2A, amount, resource, car2R, lockcar2), because later blocks read changed flags that
	 * earlier blocks set in this same call.
	 */
	public Hashtable evaluate() throws Exception {
		System.out.println("evaluate() ##1 called");
		int overT = 0; 
		int is_t_ok = 1;

		if(justInitialized.equals("true")){
			/* t <- 0 */
			t.setValue(0);
		}
		else if(sCycle.getChanged() || justInitialized.equals("true")){
			// t follows sCycle whenever sCycle was written.
			if(sCycle.getChanged()) {
				t.setValue(sCycle.getVal()); 
			} 
			
		}

		if(justInitialized.equals("true")){
			/* car2A <- 0 */
			car2A.setValue(0);
		}
		else if(t.getChanged() || justInitialized.equals("true")){
			
			// car2A becomes 1 only when t is in 0..8. For example, t = 5 sets it, while t = 9 or t
			// = -1 leaves it as it was.
			if(t.getVal() > 8){ 
				overT=1;
			} 
			
			if(overT == 0){
				if(t.getVal() >= 0){ 
					/* car2A <- 1 */
					car2A.setValue(1); 
				}
			} 
		}

		if(justInitialized.equals("true")){
			/* amount <- 0 */
			amount.setValue(0);
		}
		else if(t.getChanged() || car2AR.getChanged() || justInitialized.equals("true")){
			is_t_ok = 1;
			if(t.getVal() > 8){
				is_t_ok = 0;
			}
			// amount copies car2AR only when car2AR itself was written and t is in 0..8; a change
			// to t alone leaves amount as it is.
			if(is_t_ok == 1) {
				if(t.getVal() >= 0) { 
					if(car2AR.getChanged()){
						/* amount <- car2AR */
						amount.setValue(car2AR.getVal());  
					}
				} 
			}
			
			
		}

		if(justInitialized.equals("true")){
			/* resource <- null */
			resource.setValue(null);
		}
		else if(t.getChanged() || amount.getChanged() || unlockcar2.getChanged() || justInitialized.equals("true")){
			is_t_ok = 1;
			if(t.getVal() > 8){
				is_t_ok = 0;
			}
			// resource copies unlockcar2 only when t is in 0..8, amount is at least 1 and
			// unlockcar2 was written in this call.
			if(is_t_ok == 1){
				if(t.getVal() >= 0){ 
					if (amount.getVal() >= 1){ 
						if(unlockcar2.getChanged()){
							/* resource <- unlockcar2 */
							resource.setValue(unlockcar2.getVal()); 
						}
						
					}
					
				}
			}
		}

		if(justInitialized.equals("true")){
			/* car2R <- 0 */
			car2R.setValue(0);
		}
		else if(t.getChanged() || amount.getChanged() || resource.getChanged() || justInitialized.equals("true")){
			is_t_ok = 1;
			if(t.getVal() > 8){
				is_t_ok = 0;
				}
			if(is_t_ok == 1){
				if(t.getVal() >= 0) {
					if (amount.getVal() >=1){
						/* car2R <- 1 */
						boolean isTrue = false;
						// Both branches set car2R to 1, so whenever t is in 0..8 and amount is at
						// least 1, the outcome does not depend on resource.
						if("null".equals(resource.getVal())){
							car2R.setValue(1); 
							isTrue = true;
						}
						if( !isTrue ){
							car2R.setValue(1);
						}
					}
				}
			}
		
		}

		if(justInitialized.equals("true")){
			/* lockcar2 <- null */
			lockcar2.setValue(null);
		}
		else if(t.getChanged() || amount.getChanged() || justInitialized.equals("true")){
			is_t_ok = 1;
			// When t is above 8, lockcar2 gets the string "null", while the init reset stores a
			// Java null; both print as "null" through String.valueOf.
			if(t.getVal() > 8){
				is_t_ok = 0;
				/* lockcar2 <- null */
				lockcar2.setValue("null");
			}
			if(is_t_ok == 1){
				if(t.getVal() >= 0){
					// With t in 0..8 and amount at least 1, lockcar2 becomes "car2"; a t below 0
					// leaves it untouched.
					if (amount.getVal() >= 1){
						/* lockcar2 <- car2 */
						lockcar2.setValue("car2");
					}
				}
			}
		}

		
		
		Hashtable newControlledVariables = new Hashtable();

		// After an init round, all four controlled variables are reported with ts 0 and init
		// "true", whether or not they changed.
		if(justInitialized .equals("true")){
			cServiceInvoke.setTimeStamp(timeStamp);
			cServiceInvoke.clearTimeStamp();
			cServiceInvoke.setInit(justInitialized);
			newControlledVariables.put("cServiceInvoke", cServiceInvoke.toString());
			lockcar2.setTimeStamp(timeStamp);
			lockcar2.clearTimeStamp();
			lockcar2.setInit(justInitialized);
			newControlledVariables.put("lockcar2", lockcar2.toString());
			car2A.setTimeStamp(timeStamp);
			car2A.clearTimeStamp();
			car2A.setInit(justInitialized);
			newControlledVariables.put("car2A", car2A.toString());
			car2R.setTimeStamp(timeStamp);
			car2R.clearTimeStamp();
			car2R.setInit(justInitialized);
			newControlledVariables.put("car2R", car2R.toString());
		}
		else{	
			// Outside init, only variables written in this call are reported, stamped with the
			// stored timeStamp plus one. For example, timeStamp "41" gives ts 42.
			if(cServiceInvoke.getChanged()){
				cServiceInvoke.setTimeStamp(timeStamp);
				cServiceInvoke.increaseTimeStamp();
				cServiceInvoke.setInit(justInitialized);
				newControlledVariables.put("cServiceInvoke", cServiceInvoke.toString());
			}
			
			if(lockcar2.getChanged()){
				lockcar2.setTimeStamp(timeStamp);
				lockcar2.increaseTimeStamp();
				lockcar2.setInit(justInitialized);
				newControlledVariables.put("lockcar2", lockcar2.toString());
			}
			
			if(car2A.getChanged()){
				car2A.setTimeStamp(timeStamp);
				car2A.increaseTimeStamp();
				car2A.setInit(justInitialized);
				newControlledVariables.put("car2A", car2A.toString());
			}
			
			if(car2R.getChanged()){
				car2R.setTimeStamp(timeStamp);
				car2R.increaseTimeStamp();
				car2R.setInit(justInitialized);
				newControlledVariables.put("car2R", car2R.toString());
			}
			
		}
		

		// Clearing every changed flag makes the next call react only to writes made after this
		// one.
		justInitialized = "false";
		sCycle.setChanged(false);
		car2AR.setChanged(false);
		unlockcar2.setChanged(false);
		t.setChanged(false);
		amount.setChanged(false);
		resource.setChanged(false);
		cServiceInvoke.setChanged(false);
		lockcar2.setChanged(false);
		car2A.setChanged(false);
		car2R.setChanged(false);

		return newControlledVariables;

	}

	/**
	 * Lists the same three monitored names as getMonVars.
	 */
	public ArrayList getGroups() throws Exception {
		ArrayList groups = new ArrayList();
		groups.add("sCycle");
		groups.add("car2AR");
		groups.add("unlockcar2");
		return groups;
	}

	/**
	 * Holds a string variable together with its previous value, a timestamp, its init mode and the
	 * hasBeenInitialized mark.
	 */
	class tString implements SINSVariable{
		private String tstring;
		private String prev_tstring;
		private String type = null;
		private String name = null;
		private String init;
		private String hasBeenInitialized = "false";
		private long ts = 0;
		boolean changed = false;

		public tString(String type, String name, String value){
			setType(type);
			setName(name);
			tstring = value;
			prev_tstring = tstring;
		}
		public tString(String type, String name){
			setType(type);
			setName(name);
			tstring = "";
			prev_tstring = tstring;
		}

		public String toString(){
			return String.valueOf(tstring);
		}

		/**
		 * Every call increments ts and sets changed, even when the value is the same. Monitored
		 * variables need init set first: "true" makes previous equal to the new value, and
		 * anything else keeps the old value as previous. Other variables take the first-write
		 * branch until hasBeenInitialized is set and init is non-null; after that they update
		 * normally and switch init to "false".
		 */
		public void setValue(String value){
			increaseTimeStamp();

			if(type.equals("monitored")){
				if(init.equals("true")){
					prev_tstring = value;
					tstring = value;
					hasBeenInitialized = "true";
				}
				else{
					prev_tstring = tstring;
					tstring = value;
				}
			}
			else{
				if(init != null && !(hasBeenInitialized.equals("false")) ){
					prev_tstring = tstring;
					tstring = value;
					init = "false";
				}
				else{
					prev_tstring = value;
					tstring = value;
					hasBeenInitialized = "true";
					init = "true";
				}
			}
			changed = true;
		}

		public String getPrev(){
			return prev_tstring;
		}

		public void setPrev(String pr){
			prev_tstring = pr;
		}

		public String getName(){
			return name;
		}

		public String getVal(){
			return tstring;
		}

		/**
		 * Unlike getVal, which returns a null value as is, this turns a null value into the string
		 * "null".
		 */
		public String getValue(){
			return String.valueOf(tstring);
		}

		public String getPrevString(){
			return String.valueOf(prev_tstring);
		}

		public String getType(){
			return type;
		}

		public void setName(String name){
			this.name = name;
		}

		public void setType(String type){
			this.type = type;
		}

		public void setInit(String init){
			this.init = init;
		}

		public void setTimeStamp(String time){
			this.ts = Long.parseLong(time);
		}

		public long getTimeStamp(){
			return this.ts;
		}

		public void increaseTimeStamp(){
			this.ts = this.ts + 1;
		}

		public void clearTimeStamp(){
			this.ts = 0;
		}

		public String getInit(){
			return init;
		}

		public void setHasBeenInitialized(String hasBeenInitialized) {
			this.hasBeenInitialized = hasBeenInitialized;
		}

		public String getHasBeenInitialized() {
			return this.hasBeenInitialized;
		}

		public boolean getChanged(){
			return changed;
		}

		public void setChanged(boolean ch){
			changed = ch;
		}
	}

	/**
	 * Int counterpart of tString, following the same setValue rules; the two-argument constructor
	 * leaves both the value and the previous value at 0.
	 */
	class tInt implements SINSVariable{
		private int tint;
		private int prev_tint;

		private String type = null;
		private String name = null;
		private String init;
		private String hasBeenInitialized = "false";
		private long ts = 0;
		boolean changed = false;

		public tInt(String type, String name, int value){
			setType(type);
			setName(name);
			tint = value;
			prev_tint = tint;
		}
		public tInt(String type, String name){
			setType(type);
			setName(name);
		}

		public String toString(){
			return String.valueOf(tint);
		}

		/**
		 * Follows the same branching as tString.setValue. For example, a monitored variable at 3
		 * with init "false" that is given 7 ends with previous 3 and value 7.
		 */
		public void setValue(int value){
			increaseTimeStamp();

			if(type.equals("monitored")){
				if(init.equals("true")){
					prev_tint = value;
					tint = value;
					hasBeenInitialized = "true";
				}
				else{
					prev_tint = tint;
					tint = value;
				}
			}
			else{
				if(init != null && !(hasBeenInitialized.equals("false")) ){
					prev_tint = tint;
					tint = value;
					init = "false";
				}
				else{
					prev_tint = value;
					tint = value;
					hasBeenInitialized = "true";
					init = "true";
				}
			}
			changed = true;
		}

		public int getPrev(){
			return prev_tint;
		}

		public void setPrev(int pr){
			prev_tint = pr;
		}

		public String getName(){
			return name;
		}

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

		public void setName(String name){
			this.name = name;
		}

		public void setType(String type){
			this.type = type;
		}

		public void setInit(String init){
			this.init = init;
		}

		public void setTimeStamp(String time){
			this.ts = Long.parseLong(time);
		}

		public long getTimeStamp(){
			return this.ts;
		}

		public void increaseTimeStamp(){
			this.ts = this.ts + 1;
		}

		public void clearTimeStamp(){
			this.ts = 0;
		}

		public String getInit(){
			return init;
		}

		public void setHasBeenInitialized(String hasBeenInitialized) {
			this.hasBeenInitialized = hasBeenInitialized;
		}

		public String getHasBeenInitialized() {
			return this.hasBeenInitialized;
		}

		public boolean getChanged(){
			return changed;
		}

		public void setChanged(boolean ch){
			changed = ch;
		}
	}

}
