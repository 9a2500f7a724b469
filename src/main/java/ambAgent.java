/*
 * Implements a SINS agent that takes six monitored inputs, derives three internal values and
 * computes seven controlled outputs, which it returns as tables of names to string values. Inputs
 * enter through handle_variable. Initial values (init "true") are buffered in initMonVars until
 * all six names have arrived; evaluate then runs once in reset mode and reports every output.
 * Later updates pass through evaluateMonitoredVariable to evaluate, which reports only outputs
 * whose changed flag is set. Each variable's changed flag is set by setValue and cleared at the
 * end of every evaluate, so a pass reacts only to what was set since the previous one.
 */
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import sins.SINSAgent;
import sins.SINSVariable;

public class ambAgent extends SINSAgent {
			/**
			 * Monitored inputs. The type string passed to each constructor is what setValue
			 * checks: only "monitored" gets the input handling; the other types share the
			 * first-value/later-value logic.
			 */
			private tInt ch1 = new tInt("monitored", "ch1");
			private tString lockamb1 = new tString("monitored", "lockamb1");
			private tString r0ambAgent = new tString("monitored", "r0ambAgent");
			private tString ch3 = new tString("monitored", "ch3");
			private tString r1ambAgent = new tString("monitored", "r1ambAgent");
			private tString r2ambAgent = new tString("monitored", "r2ambAgent");

			/**
			 * Controlled outputs, computed in evaluate and returned from it; ch5 is the only
			 * integer one.
			 */
			private tString cServiceInvoke = new tString("controlled", "cServiceInvoke");
			private tString errorReport = new tString("controlled", "errorReport");
			private tString ch7 = new tString("controlled", "ch7");
			private tString unlockamb1 = new tString("controlled", "unlockamb1");
			private tString ch4 = new tString("controlled", "ch4");
			private tInt ch5 = new tInt("controlled", "ch5");
			private tString ch6 = new tString("controlled", "ch6");

			/**
			 * Internal values are computed in evaluate and never reported: a0 takes ch1, resource
			 * takes lockamb1, and a1 takes ch3 under the conditions checked there.
			 */
			private tInt a0 = new tInt("internal", "a0");
			private tString resource = new tString("internal", "resource");
			private tString a1 = new tString("internal", "a1");
			
			/**
			 * Buffer of initial monitored values keyed by name. It is filled by handle_variable
			 * and cleared once all six are present or a newer batch stamp arrives; while it is
			 * non-empty, initialization is in progress.
			 */
			private Hashtable initMonVars = new Hashtable();	
			/**
			 * Holds "true" only for the single evaluate call that completes initialization;
			 * evaluate sets it back to "false" before returning.
			 */
			private String justInitialized = "false";
			/**
			 * Stamp of the current initialization batch, kept as decimal text for Long.parseLong.
			 * Only the init branch of handle_variable assigns it, so ordinary outputs are stamped
			 * relative to the last batch.
			 */
			private String timeStamp = "0";

			public ambAgent()
			{
				// getClass() gives the runtime class, so a subclass would record its own name
				// instead of "ambAgent".
				this.NAME = getClass().getName();
			}

			/**
			 * Snapshot of the six monitored and seven controlled values as strings; internal
			 * variables are left out. A string never set reads as "", and one set to null reads as
			 * "null".
			 */
			public Hashtable getVariables() {
				Hashtable initialVarTable = new Hashtable();
				initialVarTable.put("ch1", this.ch1.toString());
				initialVarTable.put("lockamb1", this.lockamb1.toString());
				initialVarTable.put("r0ambAgent", this.r0ambAgent.toString());
				initialVarTable.put("ch3", this.ch3.toString());
				initialVarTable.put("r1ambAgent", this.r1ambAgent.toString());
				initialVarTable.put("r2ambAgent", this.r2ambAgent.toString());

				initialVarTable.put("cServiceInvoke", this.cServiceInvoke.toString());
				initialVarTable.put("errorReport", this.errorReport.toString());
				initialVarTable.put("ch7", this.ch7.toString());
				initialVarTable.put("unlockamb1", this.unlockamb1.toString());
				initialVarTable.put("ch4", this.ch4.toString());
				initialVarTable.put("ch5", this.ch5.toString());
				initialVarTable.put("ch6", this.ch6.toString());
				return initialVarTable;
		}

			/**
			 * Marks every monitored and controlled variable uninitialized, so the next setValue on
			 * a controlled one takes its first-value branch. a0, resource and a1 are not touched.
			 */
			private void setAllFalse() {
				this.ch1.setHasBeenInitialized("false");
				this.lockamb1.setHasBeenInitialized("false");
				this.r0ambAgent.setHasBeenInitialized("false");
				this.ch3.setHasBeenInitialized("false");
				this.r1ambAgent.setHasBeenInitialized("false");
				this.r2ambAgent.setHasBeenInitialized("false");

				this.cServiceInvoke.setHasBeenInitialized("false");
				this.errorReport.setHasBeenInitialized("false");
				this.ch7.setHasBeenInitialized("false");
				this.unlockamb1.setHasBeenInitialized("false");
				this.ch4.setHasBeenInitialized("false");
				this.ch5.setHasBeenInitialized("false");
				this.ch6.setHasBeenInitialized("false");
				
			}
		
			/**
			 * True only when initMonVars has a key for each of the six names from getMonVars; any
			 * missing name gives false.
			 */
			private boolean checkMonVars() {
				Vector monVars = getMonVars();
				for (int i = 0; i < monVars.size(); i++) {
					if (!initMonVars.containsKey(monVars.elementAt(i))) {
						return false;
					}
				}
				return true;

			}
			private Vector getMonVars() {
				Vector monVars = new Vector();
				monVars.add("ch1");
				monVars.add("lockamb1");
				monVars.add("r0ambAgent");
				monVars.add("ch3");
				monVars.add("r1ambAgent");
				monVars.add("r2ambAgent");
				
				return monVars;
			}
	
			/**
			 * Applies a non-initial update. setInit("false") makes setValue keep the old value as
			 * previous, and then evaluate runs at once. An unknown name prints a message and
			 * returns an empty table without evaluating. A non-integer value for ch1 throws
			 * NumberFormatException from Integer.valueOf.
			 */
			public Hashtable evaluateMonitoredVariable(String VarName, String __val) throws Exception {
				Hashtable changedVars = new Hashtable();
				
				if (VarName.equals("ch1")) {
					this.ch1.setInit("false");
					this.ch1.setValue(Integer.valueOf(__val).intValue());
					changedVars = evaluate();
				} else if (VarName.equals("lockamb1")) {
					this.lockamb1.setInit("false");
					this.lockamb1.setValue(__val);
					changedVars = evaluate();
				} else if (VarName.equals("r0ambAgent")) {
					this.r0ambAgent.setInit("false");
					this.r0ambAgent.setValue(__val);
					changedVars = evaluate();
				} else if (VarName.equals("ch3")) {
					this.ch3.setInit("false");
					this.ch3.setValue(__val);
					changedVars = evaluate();
				} else if (VarName.equals("r1ambAgent")) {
					this.r1ambAgent.setInit("false");
					this.r1ambAgent.setValue(__val);
					changedVars = evaluate();
				} else if (VarName.equals("r2ambAgent")) {
					this.r2ambAgent.setInit("false");
					this.r2ambAgent.setValue(__val);
					changedVars = evaluate();
				} else {
					System.out.println("Incorrect monitored Variable");
					return changedVars;
				} 
				return changedVars;
			}	

			// Initial values are collected until every monitored variable has arrived; only then is evaluate() run.
			public Hashtable handle_variable(String varName, String __val, String init, String timeStamp) throws Exception {
				// Stays empty while a batch is still incomplete or an update is dropped, so
				// callers get no outputs in those cases.
				Hashtable changedVars = new Hashtable();
				if (init.equals("true")) {
					// The first value of a new batch clears every initialized mark.
					if (this.initMonVars.isEmpty()) {
						setAllFalse();
					} else {
						SINSVariable sinsvar = (SINSVariable)this.initMonVars.get(varName);
						// Both stamps must be decimal text or parseLong throws. A newer incoming
						// stamp discards the partial batch: with stored "3" and incoming "5", the
						// buffer is cleared and collection restarts with this value. An equal or
						// older stamp just joins the current batch.
						long currentAgentsTN = Long.parseLong(this.timeStamp);
						long currentVarsTN = Long.parseLong(timeStamp);
						if (currentAgentsTN < currentVarsTN) {
							this.initMonVars.clear();
							setAllFalse();
						}
					}
					// Overwritten on every initial value, even one carrying an older stamp than
					// the batch.
					this.timeStamp = timeStamp;
					if (varName.equals("ch1")) {
						this.ch1.setInit(init);
						this.ch1.setValue(Integer.valueOf(__val).intValue());
						// setTimeStamp followed by clearTimeStamp leaves the counter at 0, the
						// base later setValue calls count from. setTimeStamp still parses the
						// text, so a non-numeric stamp throws here.
						this.ch1.setTimeStamp(timeStamp);
						this.ch1.clearTimeStamp();
						this.initMonVars.put("ch1", this.ch1);
					} else if (varName.equals("lockamb1")) {
						this.lockamb1.setInit(init);
						this.lockamb1.setValue(__val);
						this.lockamb1.setTimeStamp(timeStamp);
						this.lockamb1.clearTimeStamp();
						this.initMonVars.put("lockamb1", this.lockamb1);
					} else if (varName.equals("r0ambAgent")) {
						this.r0ambAgent.setInit(init);
						this.r0ambAgent.setValue(__val);
						this.r0ambAgent.setTimeStamp(timeStamp);
						this.r0ambAgent.clearTimeStamp();
						this.initMonVars.put("r0ambAgent", this.r0ambAgent);
					} else if (varName.equals("ch3")) {
						this.ch3.setInit(init);
						this.ch3.setValue(__val);
						this.ch3.setTimeStamp(timeStamp);
						this.ch3.clearTimeStamp();
						this.initMonVars.put("ch3", this.ch3);
					} else if (varName.equals("r1ambAgent")) {
						this.r1ambAgent.setInit(init);
						this.r1ambAgent.setValue(__val);
						this.r1ambAgent.setTimeStamp(timeStamp);
						this.r1ambAgent.clearTimeStamp();
						this.initMonVars.put("r1ambAgent", this.r1ambAgent);
					} else if (varName.equals("r2ambAgent")) {
						this.r2ambAgent.setInit(init);
						this.r2ambAgent.setValue(__val);
						this.r2ambAgent.setTimeStamp(timeStamp);
						this.r2ambAgent.clearTimeStamp();
						this.initMonVars.put("r2ambAgent", this.r2ambAgent);
					} else {
						System.out.println("Incorrect monitored Variable");
					} 
					// Completing the set runs evaluate in reset mode and empties the buffer, so
					// the next initial value starts a fresh batch.
					if (checkMonVars()) {
						this.justInitialized = "true";
						changedVars = evaluate();
						this.initMonVars.clear();
					} 
				} else if (init.equals("false") && !this.initMonVars.isEmpty()) {
					// non-initial updates are ignored while initialization is still pending
				} else {
					// Reached when init is "false" and no batch is pending. It is also reached for
					// any init text other than "true" or "false", whatever the buffer holds.
					changedVars = evaluateMonitoredVariable(varName, __val);
				} 
				return changedVars;
			}

			public void evaluateInterface(String interface_name) throws Exception {

			}

			public Hashtable getInterfaces() throws Exception {

				return null;

			}

			/**
			 * The list holds references to the live variable objects, so later evaluations show
			 * through it.
			 */
			public ArrayList getControlledVariables() throws Exception {
			ArrayList ctrlvars = new ArrayList();
			ctrlvars.add(this.cServiceInvoke);
			ctrlvars.add(this.errorReport);
			ctrlvars.add(this.ch7);
			ctrlvars.add(this.unlockamb1);
			ctrlvars.add(this.ch4);
			ctrlvars.add(this.ch5);
			ctrlvars.add(this.ch6);
			return ctrlvars;
			}

			public ArrayList getMonitoredVariables() throws Exception {
			ArrayList monvars = new ArrayList();
			monvars.add(this.ch1);
			monvars.add(this.lockamb1);
			monvars.add(this.r0ambAgent);
			monvars.add(this.ch3);
			monvars.add(this.r1ambAgent);
			monvars.add(this.r2ambAgent);
			return monvars;
			}

			public ArrayList getInternalVariables() throws Exception {
			ArrayList intvars = new ArrayList();
			intvars.add(this.a0);
			intvars.add(this.resource);
			intvars.add(this.a1);

			return intvars;
			}

			/**
			 * These setters never call setInit. For a monitored variable, setValue dereferences
			 * init, so init must already have been set by handle_variable or
			 * evaluateMonitoredVariable.
			 */
			public void setCH1(int _val) throws Exception { this.ch1.setValue(_val); }
			public void setLOCKAMB1(String _val) throws Exception { this.lockamb1.setValue(_val); }
			public void setR0AMBAGENT(String _val) throws Exception { this.r0ambAgent.setValue(_val); }
			public void setCH3(String _val) throws Exception { this.ch3.setValue(_val); }
			public void setR1AMBAGENT(String _val) throws Exception { this.r1ambAgent.setValue(_val); }
			public void setR2AMBAGENT(String _val) throws Exception { this.r2ambAgent.setValue(_val); }


			public tString getCSERVICEINVOKE() throws Exception { return this.cServiceInvoke; }
			public tString getERRORREPORT() throws Exception { return this.errorReport; }
			public tString getCH7() throws Exception { return this.ch7; }
			public tString getUNLOCKAMB1() throws Exception { return this.unlockamb1; }
			public tString getCH4() throws Exception { return this.ch4; }
			public tInt getCH5() throws Exception { return this.ch5; }
			public tString getCH6() throws Exception { return this.ch6; }
			
			/**
			 * Runs the blocks in a fixed order: a0 and resource first, then errorReport and a1,
			 * then the outputs that read them. The order matters because setValue marks a target
			 * changed, and later blocks in the same pass test those flags. In reset mode every
			 * block assigns its default instead.
			 */
			public Hashtable evaluate() throws Exception { 
			System.out.println("evaluate() ##1 called");

			if (this.justInitialized.equals("true")) {
				// Outside reset, a ch1 update of 42 sets a0 to 42, which also advances a0's
				// counter used by the cServiceInvoke block.
				this.a0.setValue(0);
			} else if (this.ch1.getChanged() || this.justInitialized.equals("true")) {
				if (this.ch1.getChanged()) {
				this.a0.setValue(this.ch1.getVal());
				}
			}
			if (this.justInitialized.equals("true")) {
				this.resource.setValue(null);
			} else if (this.lockamb1.getChanged() || this.justInitialized.equals("true")) {
				if (this.lockamb1.getChanged()) {
				this.resource.setValue(this.lockamb1.getVal());
				}
			}
			// Outside reset, errorReport is only ever set to "amb1failed"; a resource that is not
			// "null" leaves its previous value in place.
			if (this.justInitialized.equals("true")) {
				this.errorReport.setValue(null);
			} else if (this.resource.getChanged() || this.justInitialized.equals("true")) {
				// Only the text "null" (which getVal also gives for an unset value) counts as no
				// resource; every later block skips its work on that same value.
				if (this.resource.getVal().equals("null")) {
				this.errorReport.setValue("amb1failed");
				}
			}
			// a1 copies ch3 only when ch3 itself changed in this pass and resource is not "null".
			// A change to resource alone leaves a1 as it was.
			if (this.justInitialized.equals("true")) {
				this.a1.setValue(null);
			} else if (this.resource.getChanged() || this.ch3.getChanged() || this.justInitialized.equals("true")) {
				boolean __and1 = true;
				if (this.resource.getVal().equals("null")) {
				__and1 = false;
				}
				if (__and1) {
				if (this.ch3.getChanged()) {
				this.a1.setValue(this.ch3.getVal());
				}
				}
			}
			// With a1 "0", ch7 becomes "rescued". Otherwise it takes r2ambAgent's value only when
			// r1ambAgent is "minor" and r2ambAgent was set in this same pass.
			if (this.justInitialized.equals("true")) {
				this.ch7.setValue(null);
			} else if (this.resource.getChanged() || this.a1.getChanged() || this.r1ambAgent.getChanged() || this.r2ambAgent.getChanged() || this.justInitialized.equals("true")) {
				boolean __and1 = true;
				if (this.resource.getVal().equals("null")) {
				__and1 = false;
				}
				if (__and1) {
				boolean __or1 = false;
				if (this.a1.getVal().equals("0")) {
				this.ch7.setValue("rescued");
				__or1 = true;
				}
				if (!__or1) {
				// The comparison is on text, not numbers: "5" and "10" pass, while "-1" and "" do
				// not.
				boolean __and2 = (this.a1.getVal().compareTo("0") > 0);
				if (__and2) {
				boolean __and3 = true;
				if (!this.r1ambAgent.getVal().equals("minor")) {
				__and3 = false;
				}
				if (__and3) {
				boolean __and4 = true;
				if (!this.r2ambAgent.getChanged()) {
				__and4 = false;
				}
				if (__and4) {
				this.ch7.setValue(this.r2ambAgent.getVal());
				}
				}
				}
				}
				}
			}
			// Every branch below assigns the same value, so whenever the guard holds and resource
			// is not "null", unlockamb1 becomes resource.
			if (this.justInitialized.equals("true")) {
				this.unlockamb1.setValue(null);
			} else if (this.resource.getChanged() || this.a1.getChanged() || this.r1ambAgent.getChanged() || this.justInitialized.equals("true")) {
				boolean __and1 = true;
				if (this.resource.getVal().equals("null")) {
				__and1 = false;
				}
				if (__and1) {
				boolean __or1 = false;
				if (this.a1.getVal().equals("0")) {
				this.unlockamb1.setValue(this.resource.getVal());
				__or1 = true;
				}
				if (!__or1) {
				boolean __and2 = (this.a1.getVal().compareTo("0") > 0);
				if (__and2) {
				boolean __or2 = false;
				if (this.r1ambAgent.getVal().equals("minor")) {
				this.unlockamb1.setValue(this.resource.getVal());
				__or2 = true;
				}
				if (!__or2) {
				this.unlockamb1.setValue(this.resource.getVal());
				}
				__or1 = true;
				}
				if (!__or1) {
				this.unlockamb1.setValue(this.resource.getVal());
				}
				}
				}
			}
			// For a1 above "0", "minor" gives "notNeedHelicopter" and "critical" gives
			// "needHelicopter"; any other r1ambAgent value leaves ch4 unchanged.
			if (this.justInitialized.equals("true")) {
				this.ch4.setValue(null);
			} else if (this.resource.getChanged() || this.a1.getChanged() || this.r1ambAgent.getChanged() || this.justInitialized.equals("true")) {
				boolean __and1 = true;
				if (this.resource.getVal().equals("null")) {
				__and1 = false;
				}
				if (__and1) {
				boolean __or1 = false;
				if (this.a1.getVal().equals("0")) {
				__or1 = true;
				}
				if (!__or1) {
				boolean __and2 = (this.a1.getVal().compareTo("0") > 0);
				if (__and2) {
				if (this.r1ambAgent.getVal().equals("minor")) {
				this.ch4.setValue("notNeedHelicopter");
				}
				if (this.r1ambAgent.getVal().equals("critical")) {
				this.ch4.setValue("needHelicopter");
				}
				}
				}
				}
			}
			// ch5 copies a0 only when a1 passes the "0" text comparison and r1ambAgent is anything
			// but "minor". The changed flag of a0 is one of the triggers.
			if (this.justInitialized.equals("true")) {
				this.ch5.setValue(0);
			} else if (this.resource.getChanged() || this.a1.getChanged() || this.r1ambAgent.getChanged() || this.a0.getChanged() || this.justInitialized.equals("true")) {
				boolean __and1 = true;
				if (this.resource.getVal().equals("null")) {
				__and1 = false;
				}
				if (__and1) {
				boolean __or1 = false;
				if (this.a1.getVal().equals("0")) {
				__or1 = true;
				}
				if (!__or1) {
				boolean __and2 = (this.a1.getVal().compareTo("0") > 0);
				if (__and2) {
				boolean __or2 = false;
				if (this.r1ambAgent.getVal().equals("minor")) {
				__or2 = true;
				}
				if (!__or2) {
				this.ch5.setValue(this.a0.getVal());
				}
				}
				}
				}
			}
			// Same condition as ch5, but ch6 copies a1.
			if (this.justInitialized.equals("true")) {
				this.ch6.setValue(null);
			} else if (this.resource.getChanged() || this.a1.getChanged() || this.r1ambAgent.getChanged() || this.justInitialized.equals("true")) {
				boolean __and1 = true;
				if (this.resource.getVal().equals("null")) {
				__and1 = false;
				}
				if (__and1) {
				boolean __or1 = false;
				if (this.a1.getVal().equals("0")) {
				__or1 = true;
				}
				if (!__or1) {
				boolean __and2 = (this.a1.getVal().compareTo("0") > 0);
				if (__and2) {
				boolean __or2 = false;
				if (this.r1ambAgent.getVal().equals("minor")) {
				__or2 = true;
				}
				if (!__or2) {
				this.ch6.setValue(this.a1.getVal());
				}
				}
				}
				}
			}
			// Outside reset, each assignment below overwrites the one before it, and only the
			// final value is reported.
			if (this.justInitialized.equals("true")) {
				this.cServiceInvoke.setValue(null);
			} else if (this.resource.getChanged() || this.a0.getChanged() || this.a1.getChanged() || this.r1ambAgent.getChanged() || this.justInitialized.equals("true")) {
				boolean __and1 = true;
				if (this.resource.getVal().equals("null")) {
				__and1 = false;
				}
				if (__and1) {
				boolean __and2 = true;
				// Both counters start at 0 and gain one per setValue; this class never clears or
				// overwrites them. Reset sets each once (1 and 1). A ch1 update then makes a0 2
				// while resource stays 1, so no dispatch happens until a lockamb1 update brings
				// resource to 2.
				if (this.a0.getTimeStamp() != this.resource.getTimeStamp()) {
				__and2 = false;
				}
				if (__and2) {
				// The third argument is the literal text r0ambAgent, not that variable's value.
				this.cServiceInvoke.setValue("amb:dispatchAmb" + "(" + this.a0.getVal() + "," + this.resource.getVal() + "," + "r0ambAgent" + ")");
				}
				// Example: with a1 "3", a1 changed in this pass and r1ambAgent "minor",
				// getInjuryStatus is set first and then replaced by sendHospitalA.
				boolean __or2 = false;
				if (this.a1.getVal().equals("0")) {
				__or2 = true;
				}
				if (!__or2) {
				boolean __and3 = (this.a1.getVal().compareTo("0") > 0);
				if (__and3) {
				if (this.a1.getChanged()) {
				this.cServiceInvoke.setValue("amb:getInjuryStatus" + "(" + this.a0.getVal() + "," + this.a1.getVal() + "," + this.resource.getVal() + "," + "r1ambAgent" + ")");
				}
				if (this.r1ambAgent.getVal().equals("minor")) {
				this.cServiceInvoke.setValue("amb:sendHospitalA" + "(" + this.a1.getVal() + "," + this.resource.getVal() + "," + "r2ambAgent" + ")");
				}
				}
				}
				}
			}
			// Maps each reported output's name to its toString text: "null" for strings set to
			// null, decimal text for ch5.
			Hashtable result = new Hashtable();
			// Reset reports all seven outputs with init "true" and counter 0, whether or not they
			// changed.
			if (this.justInitialized.equals("true")) {
				this.cServiceInvoke.setTimeStamp(this.timeStamp);
				this.cServiceInvoke.clearTimeStamp();
				this.cServiceInvoke.setInit(this.justInitialized);
				result.put("cServiceInvoke", this.cServiceInvoke.toString());	
				this.errorReport.setTimeStamp(this.timeStamp);
				this.errorReport.clearTimeStamp();
				this.errorReport.setInit(this.justInitialized);
				result.put("errorReport", this.errorReport.toString());	
				this.ch7.setTimeStamp(this.timeStamp);
				this.ch7.clearTimeStamp();
				this.ch7.setInit(this.justInitialized);
				result.put("ch7", this.ch7.toString());	
				this.unlockamb1.setTimeStamp(this.timeStamp);
				this.unlockamb1.clearTimeStamp();
				this.unlockamb1.setInit(this.justInitialized);
				result.put("unlockamb1", this.unlockamb1.toString());	
				this.ch4.setTimeStamp(this.timeStamp);
				this.ch4.clearTimeStamp();
				this.ch4.setInit(this.justInitialized);
				result.put("ch4", this.ch4.toString());	
				this.ch5.setTimeStamp(this.timeStamp);
				this.ch5.clearTimeStamp();
				this.ch5.setInit(this.justInitialized);
				result.put("ch5", this.ch5.toString());	
				this.ch6.setTimeStamp(this.timeStamp);
				this.ch6.clearTimeStamp();
				this.ch6.setInit(this.justInitialized);
				result.put("ch6", this.ch6.toString());	
			}
			else {
				// Only changed outputs are reported. Each is stamped one past the batch stamp
				// (stored "7" gives 8) and carries init "false".
				if (this.cServiceInvoke.getChanged()) {	this.cServiceInvoke.setTimeStamp(this.timeStamp);
				this.cServiceInvoke.increaseTimeStamp();
				this.cServiceInvoke.setInit(this.justInitialized);
				result.put("cServiceInvoke", this.cServiceInvoke.toString());	}
				if (this.errorReport.getChanged()) {	this.errorReport.setTimeStamp(this.timeStamp);
				this.errorReport.increaseTimeStamp();
				this.errorReport.setInit(this.justInitialized);
				result.put("errorReport", this.errorReport.toString());	}
				if (this.ch7.getChanged()) {	this.ch7.setTimeStamp(this.timeStamp);
				this.ch7.increaseTimeStamp();
				this.ch7.setInit(this.justInitialized);
				result.put("ch7", this.ch7.toString());	}
				if (this.unlockamb1.getChanged()) {	this.unlockamb1.setTimeStamp(this.timeStamp);
				this.unlockamb1.increaseTimeStamp();
				this.unlockamb1.setInit(this.justInitialized);
				result.put("unlockamb1", this.unlockamb1.toString());	}
				if (this.ch4.getChanged()) {	this.ch4.setTimeStamp(this.timeStamp);
				this.ch4.increaseTimeStamp();
				this.ch4.setInit(this.justInitialized);
				result.put("ch4", this.ch4.toString());	}
				if (this.ch5.getChanged()) {	this.ch5.setTimeStamp(this.timeStamp);
				this.ch5.increaseTimeStamp();
				this.ch5.setInit(this.justInitialized);
				result.put("ch5", this.ch5.toString());	}
				if (this.ch6.getChanged()) {	this.ch6.setTimeStamp(this.timeStamp);
				this.ch6.increaseTimeStamp();
				this.ch6.setInit(this.justInitialized);
				result.put("ch6", this.ch6.toString());	}
			}
			this.justInitialized = "false";

			// Clearing every flag ends the pass, so the next call reacts only to values set after
			// this point.
			this.ch1.setChanged(false);
			this.lockamb1.setChanged(false);
			this.r0ambAgent.setChanged(false);
			this.ch3.setChanged(false);
			this.r1ambAgent.setChanged(false);
			this.r2ambAgent.setChanged(false);

			this.a0.setChanged(false);
			this.resource.setChanged(false);
			this.a1.setChanged(false);
		
			this.cServiceInvoke.setChanged(false);
			this.errorReport.setChanged(false);
			this.ch7.setChanged(false);
			this.unlockamb1.setChanged(false);
			this.ch4.setChanged(false);
			this.ch5.setChanged(false);
			this.ch6.setChanged(false);

			return result; 
		}



		/**
		 * Lists the same six monitored names as getMonVars, in the same order.
		 */
		public ArrayList getGroups() throws Exception { 
			ArrayList groups = new ArrayList();
			groups.add("ch1");
			groups.add("lockamb1");
			groups.add("r0ambAgent");
			groups.add("ch3");
			groups.add("r1ambAgent");
			groups.add("r2ambAgent");
			return groups; 
		}


		/**
		 * String-valued variable. getVal, getValue and toString all go through String.valueOf, so
		 * a null value reads as "null".
		 */
		class tString implements SINSVariable {

			private String type = null;

			private String name = null;

			/**
			 * Value before the latest setValue; equal to the current value after an initial
			 * assignment.
			 */
			private String prev_tstring;

			private String tstring;

			private String init;

			/**
			 * Text flag, "true" or "false". For non-monitored variables it picks between
			 * setValue's first-value and later-value branches.
			 */
			private String hasBeenInitialized = "false";

			/**
			 * Counter that starts at 0, is advanced by every setValue, and is replaced by
			 * setTimeStamp or clearTimeStamp.
			 */
			private long ts = 0L;

			/**
			 * Set by every setValue, even when the value is the same; only setChanged clears it.
			 */
			boolean changed = false;

			public tString(String _type, String _name, String _val) {
			setType(_type);
			setName(_name);
			this.tstring = _val;
			this.prev_tstring = this.tstring;
			}

			/**
			 * Starts as the empty string, so getVal gives "" until the first setValue.
			 */
			public tString(String _type, String _name) {
			setType(_type);
			setName(_name);
			this.tstring = "";
			this.prev_tstring = this.tstring;
			}

			public String toString() {
			return String.valueOf(this.tstring);
			}

			/**
			 * For monitored variables, init "true" makes value and previous equal and marks the
			 * variable initialized; any other init keeps the old value as previous. Other types
			 * use the first-value branch while init is null or the variable is marked
			 * uninitialized. Example for resource: "A" then "B" gives previous "A", current "A",
			 * init "true", then previous "A", current "B", init "false".
			 */
			public void setValue(String _val) {
			increaseTimeStamp();
			if (this.type.equals("monitored")) {
				if (this.init.equals("true")) {
				this.prev_tstring = _val;
				this.tstring = _val;
				this.hasBeenInitialized = "true";
				} else {
				this.prev_tstring = this.tstring;
				this.tstring = _val;
				} 
			} else if (this.init != null && !this.hasBeenInitialized.equals("false"))
				{
				this.prev_tstring = this.tstring;
				this.tstring = _val;
				this.init = "false";
				}
			else {
				this.prev_tstring = _val;
				this.tstring = _val;
				this.hasBeenInitialized = "true";
				this.init = "true";
				} 
			this.changed = true;
			}

			public String getPrev() {
			return this.prev_tstring;
			}

			public void setPrev(String _val) {
			this.prev_tstring = _val;
			}

			public String getName() {
			return this.name;
			}

			public String getVal() {
			return String.valueOf(this.tstring);
			}

			public String getValue() {
			return String.valueOf(this.tstring);
			}

			public String getPrevString() {
			return String.valueOf(this.prev_tstring);
			}

			public String getType() {
			return this.type;
			}

			public void setName(String _name) {
			this.name = _name;
			}

			public void setType(String _type) {
			this.type = _type;
			}

			public void setInit(String _init) {
			this.init = _init;
			}

			/**
			 * Accepts decimal text only; anything else throws NumberFormatException.
			 */
			public void setTimeStamp(String _ts) {
			this.ts = Long.parseLong(_ts);
			}

			public long getTimeStamp() {
			return this.ts;
			}

			public void increaseTimeStamp() {
			this.ts++;
			}

			public void clearTimeStamp() {
			this.ts = 0L;
			}

			public String getInit() {
			return this.init;
			}

			public void setHasBeenInitialized(String _init) {
			this.hasBeenInitialized = _init;
			}

			public String getHasBeenInitialized() {
			return this.hasBeenInitialized;
			}

			public boolean getChanged() {
			return this.changed;
			}

			public void setChanged(boolean _changed) {
			this.changed = _changed;
			}
		}

		/**
		 * Integer counterpart of tString with the same state and rules. The two-argument
		 * constructor leaves value and previous at Java's default of 0.
		 */
		class tInt implements SINSVariable {

			private String type = null;

			private String name = null;

			private int prev_tint;

			private int tint;

			private String init;

			private String hasBeenInitialized = "false";

			private long ts = 0L;

			boolean changed = false;

			public tInt(String _type, String _name, int _val) {
			setType(_type);
			setName(_name);
			this.tint = _val;
			this.prev_tint = this.tint;
			}

			public tInt(String _type, String _name) {
			setType(_type);
			setName(_name);
			}

			public String toString() {
			return String.valueOf(this.tint);
			}

			/**
			 * Same branch rules as tString.setValue. For example, ch1 in an initial batch with
			 * value 4 ends with previous and current both 4.
			 */
			public void setValue(int _val) {
			increaseTimeStamp();
			if (this.type.equals("monitored")) {
				if (this.init.equals("true")) {
				this.prev_tint = _val;
				this.tint = _val;
				this.hasBeenInitialized = "true";
				} else {
				this.prev_tint = this.tint;
				this.tint = _val;
				} 
			} else if (this.init != null && !this.hasBeenInitialized.equals("false"))
				{
				this.prev_tint = this.tint;
				this.tint = _val;
				this.init = "false";
				}
			else {
				this.prev_tint = _val;
				this.tint = _val;
				this.hasBeenInitialized = "true";
				this.init = "true";
				} 
			this.changed = true;
			}

			public int getPrev() {
			return this.prev_tint;
			}

			public void setPrev(int _val) {
			this.prev_tint = _val;
			}

			public String getName() {
			return this.name;
			}

			/**
			 * Returns the raw int, which evaluate copies into a0 and ch5 and splices into the
			 * cServiceInvoke text.
			 */
			public int getVal() {
			return this.tint;
			}

			public String getValue() {
			return String.valueOf(this.tint);
			}

			public String getPrevString() {
			return String.valueOf(this.prev_tint);
			}

			public String getType() {
			return this.type;
			}

			public void setName(String _name) {
			this.name = _name;
			}

			public void setType(String _type) {
			this.type = _type;
			}

			public void setInit(String _init) {
			this.init = _init;
			}

			public void setTimeStamp(String _ts) {
			this.ts = Long.parseLong(_ts);
			}

			public long getTimeStamp() {
			return this.ts;
			}

			public void increaseTimeStamp() {
			this.ts++;
			}

			public void clearTimeStamp() {
			this.ts = 0L;
			}

			public String getInit() {
			return this.init;
			}

			public void setHasBeenInitialized(String _init) {
			this.hasBeenInitialized = _init;
			}

			public String getHasBeenInitialized() {
			return this.hasBeenInitialized;
			}

			public boolean getChanged() {
			return this.changed;
			}

			public void setChanged(boolean _changed) {
			this.changed = _changed;
			}
		}


	}
