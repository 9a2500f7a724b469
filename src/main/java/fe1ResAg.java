import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import sins.SINSAgent;
import sins.SINSVariable;

public class fe1ResAg extends SINSAgent {
// List of Monitored Variables
private tInt sCycle = new tInt("monitored", "sCycle");
private tInt fe1AR = new tInt("monitored", "fe1AR");
private tString unlockfe1 = new tString("monitored", "unlockfe1");
// List of Controlled Variables
private tString cServiceInvoke = new tString("controlled", "cServiceInvoke");
private tString lockfe1 = new tString("controlled", "lockfe1");
private tInt fe1A = new tInt("controlled", "fe1A");
private tInt fe1R = new tInt("controlled", "fe1R");
// List of Internal Variables
private tInt t = new tInt("internal", "t");
private tInt amount = new tInt("internal", "amount");
private tString resource = new tString("internal", "resource");
// stores the set of monitored variables that have been initialized
private java.util.Hashtable initMonVars = new java.util.Hashtable();
// tells the agent whether or not it just initialized
private String justInitialized = "false";

private String timeStamp = "0";

	public fe1ResAg(){
		super();
		this.NAME = this.getClass().getName();
	}

	/**
	 * Internal variables t, amount and resource are not included.
	 */
	public java.util.Hashtable getVariables(){
		java.util.Hashtable resources = new java.util.Hashtable();
		resources.put("sCycle",sCycle.toString());
		resources.put("fe1AR",fe1AR.toString());
		resources.put("unlockfe1",unlockfe1.toString());
		resources.put("cServiceInvoke",cServiceInvoke.toString());
		resources.put("lockfe1",lockfe1.toString());
		resources.put("fe1A",fe1A.toString());
		resources.put("fe1R",fe1R.toString());
		return resources;
	}

	/**
	 * Resetting hasBeenInitialized makes the next controlled write act as a first write, where
	 * prev equals the new value.
	 */
	private void setAllFalse(){
		sCycle.setHasBeenInitialized("false");
		fe1AR.setHasBeenInitialized("false");
		unlockfe1.setHasBeenInitialized("false");
		cServiceInvoke.setHasBeenInitialized("false");
		lockfe1.setHasBeenInitialized("false");
		fe1A.setHasBeenInitialized("false");
		fe1R.setHasBeenInitialized("false");
	}

	/**
	 * Returns true only if every name from getMonVars() has been received in the current round.
	 */
	private boolean checkMonVars(){
		java.util.Vector monVars = getMonVars();

		for(int i = 0; i < monVars.size(); i++){
			if(!initMonVars.containsKey(monVars.elementAt(i))){
				return false;
			}
		}

		return true;
	}

	private Vector getMonVars(){
		java.util.Vector mon = new java.util.Vector();
		mon.add("sCycle");
		mon.add("fe1AR");
		mon.add("unlockfe1");
		return mon;
	}

	public java.util.Hashtable evaluateMonitoredVariable(String Name, String Value)
	throws Exception{
		Hashtable resources = new java.util.Hashtable();

		if(Name.equals("sCycle")){
			// setInit must come before setValue: a monitored setValue calls init.equals, which
			// throws NullPointerException while init is null. Setting "false" also makes the value
			// count as a change and keeps the previous value.
			sCycle.setInit("false");
			// Integer.valueOf throws NumberFormatException if Value is not an integer.
			sCycle.setValue(Integer.valueOf(Value));
			resources = evaluate();
		}
		else if(Name.equals("fe1AR")){
			fe1AR.setInit("false");
			fe1AR.setValue(Integer.valueOf(Value));
			resources = evaluate();
		}
		else if(Name.equals("unlockfe1")){
			unlockfe1.setInit("false");
			unlockfe1.setValue(Value);
			resources = evaluate();
		}
		else{
			// An unknown name leaves all state untouched and returns an empty table.
			System.out.println("Incorrect monitored Variable");
		}

		return resources;
	}

	/**
	 * Initialization protocol: messages with init "true" are collected until all three monitored
	 * variables have arrived, then one evaluate() runs with justInitialized "true". An init
	 * "false" message that arrives while a collection is pending is dropped and returns an empty
	 * table. Any other message is evaluated on its own.
	 */
	public java.util.Hashtable handle_variable(String Name, String Value, String init, String timestamp)
	throws Exception{
		Hashtable resources = new java.util.Hashtable();

		if( init.equals("true") ){
			if( initMonVars.isEmpty() ){
				setAllFalse();
			}
			else{
				SINSVariable recvdMon = (SINSVariable)initMonVars.get(Name);

				// a newer timestamp starts a new initialization round
				if( Long.parseLong(this.timeStamp) < Long.parseLong(timestamp) ){
					initMonVars.clear();
					setAllFalse();
				}
			}

			this.timeStamp = timestamp;

			if(Name.equals("sCycle")){
				sCycle.setInit(init);
				sCycle.setValue(Integer.valueOf(Value));
				sCycle.setTimeStamp(timestamp);
				sCycle.clearTimeStamp();
				initMonVars.put("sCycle",sCycle);
			}
			else if(Name.equals("fe1AR")){
				fe1AR.setInit(init);
				fe1AR.setValue(Integer.valueOf(Value));
				fe1AR.setTimeStamp(timestamp);
				fe1AR.clearTimeStamp();
				initMonVars.put("fe1AR",fe1AR);
			}
			else if(Name.equals("unlockfe1")){
				unlockfe1.setInit(init);
				unlockfe1.setValue(Value);
				unlockfe1.setTimeStamp(timestamp);
				unlockfe1.clearTimeStamp();
				initMonVars.put("unlockfe1",unlockfe1);
			}
			else{
				System.out.println("Incorrect monitored Variable");
			}

			// The collected set is cleared only after evaluate() returns, so the next init "true"
			// message starts a fresh round through setAllFalse().
			if( checkMonVars() ){
				this.justInitialized = "true";
				resources = evaluate();
				initMonVars.clear();
			}
		}
		else if( init.equals("false") && !initMonVars.isEmpty() ){
			;
		}
		else{
			resources = evaluateMonitoredVariable(Name, Value);
		}

		return resources;
	}

	public void evaluateInterface(String groupName)
	throws Exception{
		;  // Dummy method
	}

	public java.util.Hashtable getInterfaces()
	throws Exception{
		// Returns null, not an empty table.
		return null;
	}

	public java.util.ArrayList getControlledVariables()
	throws Exception{
		java.util.ArrayList lstControlledVars = new java.util.ArrayList();
		lstControlledVars.add(cServiceInvoke);
		lstControlledVars.add(lockfe1);
		lstControlledVars.add(fe1A);
		lstControlledVars.add(fe1R);
		return lstControlledVars;
	}

	public java.util.ArrayList getMonitoredVariables()
	throws Exception{
		java.util.ArrayList lstMonitoredVars = new java.util.ArrayList();
		lstMonitoredVars.add(sCycle);
		lstMonitoredVars.add(fe1AR);
		lstMonitoredVars.add(unlockfe1);
		return lstMonitoredVars;
	}

	public java.util.ArrayList getInternalVariables()
	throws Exception{
		java.util.ArrayList lstInternalVars = new java.util.ArrayList();
		lstInternalVars.add(t);
		lstInternalVars.add(amount);
		lstInternalVars.add(resource);
		return lstInternalVars;
	}

	public void setSCYCLE(int SCYCLE)
	throws Exception{
		sCycle.setValue(SCYCLE);
	}

	public void setFE1AR(int FE1AR)
	throws Exception{
		fe1AR.setValue(FE1AR);
	}

	public void setUNLOCKFE1(String UNLOCKFE1)
	throws Exception{
		unlockfe1.setValue(UNLOCKFE1);
	}

	public tString getCSERVICEINVOKE() throws Exception {
		return cServiceInvoke;
	}

	public tString getLOCKFE1() throws Exception {
		return lockfe1;
	}

	public tInt getFE1A() throws Exception {
		return fe1A;
	}

	public tInt getFE1R() throws Exception {
		return fe1R;
	}

	// Main Method
	public java.util.Hashtable evaluate()
	throws Exception{
		System.out.println("evaluate() ##1 called");
		int aMVChanged = 0;

		if( justInitialized.equals("true") ){
			// select rule Rule groupST for tP = sCycle
			// execute setvalue/timestamp rule rule Rule fillT
			t.setValue( 0 );
		}
		else if( sCycle.getChanged() || justInitialized.equals("true") ){
			aMVChanged = 0;
			// select rule Rule groupST for tP = sCycle
			if( sCycle.getChanged() ){
			aMVChanged = 1;
			// execute setvalue/timestamp rule rule Rule fillT
			t.setValue( sCycle.getVal() );
		}

		}


		if( justInitialized.equals("true") ){
			// select rule Rule groupST for tP = sCycle
			// execute setvalue/timestamp rule rule Rule fillS
			fe1A.setValue( 0 );
		}
		else if( t.getChanged() || justInitialized.equals("true") ){
			aMVChanged = 0;
			// select rule Rule overTime for tP = sCycle
			if( t.getVal() > 10 ){
			aMVChanged = 1;
			// execute setvalue/timestamp rule rule Rule a
			}

			if( aMVChanged == 0 ){
				// select rule Rule nonNegTime for tP = sCycle
				if( t.getVal() >= 0 ){
					aMVChanged = 1;
					// execute setvalue/timestamp rule rule Rule c
					fe1A.setValue(1);
				}

			}

		}


		if( justInitialized.equals("true") ){
			// select rule Rule groupST for tP = sCycle
			// execute setvalue/timestamp rule rule Rule fillT
			amount.setValue( 0 );
		}
		else if( t.getChanged() || fe1AR.getChanged() || justInitialized.equals("true") ){
			aMVChanged = 0;
			// select rule Rule overTime for tP = sCycle
			if( t.getVal() > 10 ){
			aMVChanged = 1;
			// execute setvalue/timestamp rule rule Rule a
			}

			if( aMVChanged == 0 ){
				// select rule Rule nonNegTime for tP = sCycle
				if( t.getVal() >= 0 ){
					aMVChanged = 1;
					if( fe1AR.getChanged() ){
					aMVChanged = 1;
					// execute setvalue/timestamp rule rule Rule fillT
					amount.setValue( fe1AR.getVal() );
				}


					// select rule Rule amountOk for tP = sCycle
					if( aMVChanged == 0 ){
					aMVChanged = 1;
					}

				}

			}

		}


		if( justInitialized.equals("true") ){
			// select rule Rule groupST for tP = sCycle
			// execute setvalue/timestamp rule rule Rule fillS
			resource.setValue( null );
		}
		else if( t.getChanged() || amount.getChanged() || unlockfe1.getChanged() || justInitialized.equals("true") ){
			aMVChanged = 0;
			// select rule Rule overTime for tP = sCycle
			if( t.getVal() > 10 ){
			aMVChanged = 1;
			// execute setvalue/timestamp rule rule Rule a
			}

			if( aMVChanged == 0 ){
				// select rule Rule nonNegTime for tP = sCycle
				if( t.getVal() >= 0 ){
					aMVChanged = 1;
					// select rule Rule amountOk for tP = sCycle
					if( amount.getVal() >= 1 ){
					aMVChanged = 1;
					if( unlockfe1.getChanged() ){
					aMVChanged = 1;
					// execute setvalue/timestamp rule rule Rule fillS
					resource.setValue( unlockfe1.getVal() );
				}


					// select rule Rule safety_check for tP = sCycle
					if( aMVChanged == 0 ){
					aMVChanged = 1;
					}

				}

				}

			}

		}


		if( justInitialized.equals("true") ){
			// select rule Rule groupST for tP = sCycle
			// execute setvalue/timestamp rule rule Rule fillS
			fe1R.setValue( 0 );
		}
		else if( t.getChanged() || amount.getChanged() || resource.getChanged() || justInitialized.equals("true") ){
			aMVChanged = 0;
			// select rule Rule overTime for tP = sCycle
			if( t.getVal() > 10 ){
			aMVChanged = 1;
			// execute setvalue/timestamp rule rule Rule a
			}

			if( aMVChanged == 0 ){
				// select rule Rule nonNegTime for tP = sCycle
				if( t.getVal() >= 0 ){
					aMVChanged = 1;
					// select rule Rule amountOk for tP = sCycle
					if( amount.getVal() >= 1 ){
					aMVChanged = 0;
					// an unset resource counts as "null"
					if( String.valueOf(resource.getVal()).equals("null") ){
					aMVChanged = 1;
					// execute setvalue/timestamp rule rule Rule b
					fe1R.setValue(1);
				}

					if( aMVChanged == 0 ){
					aMVChanged = 1;
					// execute setvalue/timestamp rule rule Rule c
					fe1R.setValue(1);
				}


					// select rule Rule safety_check for tP = sCycle
					if( aMVChanged == 0 ){
					aMVChanged = 1;
					}

				}

				}

			}

		}


		if( justInitialized.equals("true") ){
			// select rule Rule groupST for tP = sCycle
			// execute setvalue/timestamp rule rule Rule fillS
			lockfe1.setValue( null );
		}
		else if( t.getChanged() || amount.getChanged() || justInitialized.equals("true") ){
			aMVChanged = 0;
			// select rule Rule overTime for tP = sCycle
			if( t.getVal() > 10 ){
			aMVChanged = 1;
			// execute setvalue/timestamp rule rule Rule a
			lockfe1.setValue("null");
		}


			if( aMVChanged == 0 ){
				// select rule Rule nonNegTime for tP = sCycle
				if( t.getVal() >= 0 ){
					aMVChanged = 1;
					// select rule Rule amountOk for tP = sCycle
					if( amount.getVal() >= 1 ){
					aMVChanged = 1;
					// execute setvalue/timestamp rule rule Rule c
					lockfe1.setValue("fe1");
				}


					// select rule Rule safety_check for tP = sCycle
					if( aMVChanged == 0 ){
					aMVChanged = 1;
					}

				}

			}

		}


		Hashtable resources = new java.util.Hashtable();
		// After initialization, all four controlled variables are reported, each with its
		// timestamp cleared to 0. Otherwise only changed ones are reported, stamped with the round
		// timestamp plus one, e.g. timestamp 7 gives 8.
		if( justInitialized.equals("true") ){
			cServiceInvoke.setTimeStamp(this.timeStamp);
			cServiceInvoke.clearTimeStamp();
			cServiceInvoke.setInit(justInitialized);
			resources.put("cServiceInvoke", cServiceInvoke.toString());

			lockfe1.setTimeStamp(this.timeStamp);
			lockfe1.clearTimeStamp();
			lockfe1.setInit(justInitialized);
			resources.put("lockfe1", lockfe1.toString());

			fe1A.setTimeStamp(this.timeStamp);
			fe1A.clearTimeStamp();
			fe1A.setInit(justInitialized);
			resources.put("fe1A", fe1A.toString());

			fe1R.setTimeStamp(this.timeStamp);
			fe1R.clearTimeStamp();
			fe1R.setInit(justInitialized);
			resources.put("fe1R", fe1R.toString());

		}
		else{
			// collect the changed variable values
			if( cServiceInvoke.getChanged() ){
				cServiceInvoke.setTimeStamp(this.timeStamp);
				cServiceInvoke.increaseTimeStamp();
				cServiceInvoke.setInit(justInitialized);
				resources.put("cServiceInvoke", cServiceInvoke.toString());
			}

			if( lockfe1.getChanged() ){
				lockfe1.setTimeStamp(this.timeStamp);
				lockfe1.increaseTimeStamp();
				lockfe1.setInit(justInitialized);
				resources.put("lockfe1", lockfe1.toString());
			}

			if( fe1A.getChanged() ){
				fe1A.setTimeStamp(this.timeStamp);
				fe1A.increaseTimeStamp();
				fe1A.setInit(justInitialized);
				resources.put("fe1A", fe1A.toString());
			}

			if( fe1R.getChanged() ){
				fe1R.setTimeStamp(this.timeStamp);
				fe1R.increaseTimeStamp();
				fe1R.setInit(justInitialized);
				resources.put("fe1R", fe1R.toString());
			}

		}


		// set booleans to false
		justInitialized = "false";
		sCycle.setChanged(false);
		fe1AR.setChanged(false);
		unlockfe1.setChanged(false);
		t.setChanged(false);
		amount.setChanged(false);
		resource.setChanged(false);
		cServiceInvoke.setChanged(false);
		lockfe1.setChanged(false);
		fe1A.setChanged(false);
		fe1R.setChanged(false);
		return resources;
	}

	public ArrayList getGroups() throws Exception {
		ArrayList groups = new ArrayList();

		groups.add("sCycle");
		groups.add("fe1AR");
		groups.add("unlockfe1");

		return groups;
	}

	// declare/define the tstring type, implementing SINSVariable
		class tString implements SINSVariable {

		// variables required in all sinsVariable classes
		private String type = null;
		private String name = null;
		private String prev_tstring;
		private String tstring;

		private String init;

		// checks whether the variable has been initialized
		private String hasBeenInitialized = "false";

		// keeps track of how many times variable has changed
		private long ts = 0;

		// keeps track whether an agents variables changed during execution
		boolean changed = false;

		public tString(String type, String name, String tstring){
			this.setType(type);
			this.setName(name);
			this.tstring = tstring;
			this.prev_tstring = this.tstring;
		}

		public tString(String type, String name){
			this.setType(type);
			this.setName(name);
			this.tstring = "";
			this.prev_tstring = this.tstring;
		}

		public String toString(){
			// A null value is rendered as "null".
			return "" + tstring;
		}

		public void setValue(String value){
			this.increaseTimeStamp();

			// For a monitored variable with init "true", prev is overwritten with the new value,
			// so prev and current match after initialization.
			if(type.equals("monitored")){
				if(init.equals("true")){
					this.prev_tstring = value;
					tstring = value;
					hasBeenInitialized = "true";
				}
				else{
					prev_tstring = tstring;
					tstring = value;
				}
			}
			else{
				// For controlled or internal variables, the first write (no init yet, or
				// hasBeenInitialized "false") sets prev to the value and init to "true". Every
				// later write shifts the old value into prev and sets init to "false".
				if( this.init == null ||
					hasBeenInitialized.equals("false") ){
					prev_tstring = value;
					tstring = value;
					hasBeenInitialized = "true";
					init = "true";
				}
				else{
					prev_tstring = tstring;
					tstring = value;
					init = "false";
				}
			}

			changed = true;
		}

		public String getPrev(){
			return this.prev_tstring;
		}

		public void setPrev(String value){
			this.prev_tstring = value;
		}

		public String getName(){
			return this.name;
		}

		public String getVal(){
			return this.tstring;
		}

		public String getValue(){
			return "" + this.tstring;
		}

		public String getPrevString(){
			return "" + this.prev_tstring;
		}

		public String getType(){
			return this.type;
		}

		public void setName(String str){
			this.name = str;
		}

		public void setType(String str){
			this.type = str;
		}

		public void setInit(String str){
			this.init = str;
		}

		public void setTimeStamp(String ts){
			this.ts = Long.parseLong(ts);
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
			return this.init;
		}

		public void setHasBeenInitialized(String init){
			this.hasBeenInitialized = init;
		}

		public String getHasBeenInitialized(){
			return this.hasBeenInitialized;
		}

		public boolean getChanged(){
			return this.changed;
		}

		public void setChanged(boolean changed){
			this.changed = changed;
		}
	}

	// declare/define the tint type, implementing SINSVariable
		class tInt implements SINSVariable {

		// variables required in all sinsVariable classes
		private String type = null;
		private String name = null;
		private int prev_tint;
		private int tint;

		private String init;

		// checks whether the variable has been initialized
		private String hasBeenInitialized = "false";

		// keeps track of how many times variable has changed
		private long ts = 0;

		// keeps track whether an agents variables changed during execution
		boolean changed = false;

		public tInt(String type, String name, int val){
			this.setType(type);
			this.setName(name);
			this.tint = val;
			this.prev_tint = this.tint;
		}

		/**
		 * tint and prev_tint start at 0 here.
		 */
		public tInt(String type, String name){
			this.setType(type);
			this.setName(name);
		}

		public String toString(){
			return "" + tint;
		}

		public void setValue(int value){
			// The timestamp advances before the value is stored. Callers that call setTimeStamp
			// afterwards overwrite this increment.
			this.increaseTimeStamp();

			if(type.equals("monitored")){
				if(init.equals("true")){
					this.prev_tint = value;
					tint = value;
					hasBeenInitialized = "true";
				}
				else{
					prev_tint = tint;
					tint = value;
				}
			}
			else{
				if( this.init == null ||
					hasBeenInitialized.equals("false") ){
					prev_tint = value;
					tint = value;
					hasBeenInitialized = "true";
					init = "true";
				}
				else{
					prev_tint = tint;
					tint = value;
					init = "false";
				}
			}

			changed = true;
		}

		public int getPrev(){
			return this.prev_tint;
		}

		public void setPrev(int value){
			this.prev_tint = value;
		}

		public String getName(){
			return this.name;
		}

		public int getVal(){
			return this.tint;
		}

		public String getValue(){
			return "" + this.tint;
		}

		public String getPrevString(){
			return "" + this.prev_tint;
		}

		public String getType(){
			return this.type;
		}

		public void setName(String str){
			this.name = str;
		}

		public void setType(String str){
			this.type = str;
		}

		public void setInit(String str){
			this.init = str;
		}

		public void setTimeStamp(String ts){
			this.ts = Long.parseLong(ts);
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
			return this.init;
		}

		public void setHasBeenInitialized(String init){
			this.hasBeenInitialized = init;
		}

		public String getHasBeenInitialized(){
			return this.hasBeenInitialized;
		}

		public boolean getChanged(){
			return this.changed;
		}

		public void setChanged(boolean changed){
			this.changed = changed;
		}
	}
}
