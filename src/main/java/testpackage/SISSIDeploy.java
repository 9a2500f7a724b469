package testpackage;

import java.util.HashSet;

import util.SafeThread;

/**
 * Computes ovSafetyInjection once per tick from four monitored inputs. A tick fires when every
 * monitored input has been set since the last evaluate. The prev_ fields hold the previous tick's
 * values for edge checks.
 */
public class SISSIDeploy implements ISISSIDeploy {
// -----------------------------------
//    Read-Only Constants
// -----------------------------------

private static final String off = "off";
private static final String on = "on";
private static final String sTooLow = "sTooLow";
private static final String sHigh = "sHigh";
private static final String sPermitted = "sPermitted";

// -----------------------------------
//   monitored variable
//   may be set by clients
// -----------------------------------
String mReset;

/** variable holding the last value that mReset had before the current evaluate */
String prev_mReset;
/** variable holding the original value that mReset was initialized to */
String orig_mReset;
// -----------------------------------
//   monitored variable
//   may be set by clients
// -----------------------------------
String mBlock;

/** variable holding the last value that mBlock had before the current evaluate */
String prev_mBlock;
/** variable holding the original value that mBlock was initialized to */
String orig_mBlock;
// -----------------------------------
//   monitored variable
//   may be set by clients
// -----------------------------------
boolean mWaterPressFail;

/** variable holding the last value that mWaterPressFail had before the current evaluate */
boolean prev_mWaterPressFail;
/** variable holding the original value that mWaterPressFail was initialized to */
boolean orig_mWaterPressFail;
// -----------------------------------
//   monitored variable
//   may be set by clients
// -----------------------------------
String smPressure;

/** variable holding the last value that smPressure had before the current evaluate */
String prev_smPressure;
/** variable holding the original value that smPressure was initialized to */
String orig_smPressure;
// -----------------------------------
//   controlled variable
//   computed by evaluate, read by clients
// -----------------------------------
int ovSafetyInjection;

/** variable holding the last value that ovSafetyInjection had before the current evaluate */
int prev_ovSafetyInjection;
/** variable holding the original value that ovSafetyInjection was initialized to */
int orig_ovSafetyInjection;
// -----------------------------------
//   internal variable
//   computed by evaluate
// -----------------------------------
String cSafetyInjection;

/** variable holding the last value that cSafetyInjection had before the current evaluate */
String prev_cSafetyInjection;
/** variable holding the original value that cSafetyInjection was initialized to */
String orig_cSafetyInjection;
// -----------------------------------
//   internal variable
//   computed by evaluate
// -----------------------------------
boolean tOverridden;

/** variable holding the last value that tOverridden had before the current evaluate */
boolean prev_tOverridden;
/** variable holding the original value that tOverridden was initialized to */
boolean orig_tOverridden;

// -----------------------------------
//   Default constructor
// -----------------------------------
public SISSIDeploy() throws Exception {}

// -----------------------------------
//   readyToFire -- tells if all the monitored variables have been set
//   since the last call to evaluate computation method
//   @return boolean -- true value if evaluate can now be invoked
// -----------------------------------
private boolean readyToFire() {
// The setters may run in any order. evaluate runs inside whichever setter completes the set.
if (!doneSet.contains("mReset")) {
return false;
}
if (!doneSet.contains("mBlock")) {
return false;
}
if (!doneSet.contains("mWaterPressFail")) {
return false;
}
if (!doneSet.contains("smPressure")) {
return false;
}
return true;
} // end readyToFire()
// --------------------------------------
// The following variable is used to assure that each monitored
// variable has been set at least once before firing evaluate()
// --------------------------------------
HashSet doneSet = new HashSet();

// --------------------------
// Reset variables to initial values
// --------------------------
public void reset() throws Exception {
// Going back to -1 makes the next evaluate take the first-tick branch. doneSet is left as it is,
// so inputs set before reset still count toward the next firing.
runCount = -1;
this.mReset = this.orig_mReset;
this.prev_mReset = this.orig_mReset;
this.mBlock = this.orig_mBlock;
this.prev_mBlock = this.orig_mBlock;
this.mWaterPressFail = this.orig_mWaterPressFail;
this.prev_mWaterPressFail = this.orig_mWaterPressFail;
this.smPressure = this.orig_smPressure;
this.prev_smPressure = this.orig_smPressure;
this.ovSafetyInjection = this.orig_ovSafetyInjection;
this.prev_ovSafetyInjection = this.orig_ovSafetyInjection;
this.cSafetyInjection = this.orig_cSafetyInjection;
this.prev_cSafetyInjection = this.orig_cSafetyInjection;
this.tOverridden = this.orig_tOverridden;
this.prev_tOverridden = this.orig_tOverridden;
}

// -----------------------------------
//   setter for mReset
//   @param String mReset
// -----------------------------------
public void setmReset( String mReset) throws Exception {
String was = this.mReset;
if (!doneSet.contains("mReset")) this.prev_mReset = this.mReset;
this.mReset = mReset;
// If validation throws, the value before this call is put back and the name never reaches doneSet,
// so this call does not count toward firing.
try { validateMonitoredTypes(); } catch (RuntimeException e) { this.mReset = was; throw e; }
doneSet.add("mReset");
if (readyToFire()) {
evaluate();
}
}

// -----------------------------------
//   setter for mBlock
//   @param String mBlock
// -----------------------------------
public void setmBlock( String mBlock) throws Exception {
String was = this.mBlock;
if (!doneSet.contains("mBlock")) this.prev_mBlock = this.mBlock;
this.mBlock = mBlock;
try { validateMonitoredTypes(); } catch (RuntimeException e) { this.mBlock = was; throw e; } // a refused value is not kept
doneSet.add("mBlock");
if (readyToFire()) {
evaluate();
}
}

// -----------------------------------
//   setter for mWaterPressFail
//   @param boolean mWaterPressFail
// -----------------------------------
public void setmWaterPressFail( boolean mWaterPressFail) throws Exception {
if (!doneSet.contains("mWaterPressFail")) this.prev_mWaterPressFail = this.mWaterPressFail;
this.mWaterPressFail = mWaterPressFail;
validateMonitoredTypes();
doneSet.add("mWaterPressFail");
if (readyToFire()) {
evaluate();
}
}

// -----------------------------------
//   setter for smPressure
//   @param String smPressure
// -----------------------------------
public void setsmPressure( String smPressure) throws Exception {
String was = this.smPressure;
if (!doneSet.contains("smPressure")) this.prev_smPressure = this.smPressure;
this.smPressure = smPressure;
try { validateMonitoredTypes(); } catch (RuntimeException e) { this.smPressure = was; throw e; } // a refused value is not kept
doneSet.add("smPressure");
if (readyToFire()) {
evaluate();
}
}

// -----------------------------------
//   setter for ovSafetyInjection
//   @param int ovSafetyInjection
// -----------------------------------
private void setovSafetyInjection( int ovSafetyInjection) throws Exception {
// Only evaluate calls this. The value must be 0 or 1, or validateControlledTypes throws.
this.prev_ovSafetyInjection = this.ovSafetyInjection;
this.ovSafetyInjection = ovSafetyInjection;
validateControlledTypes();
// evaluate clears doneSet first, so adding this name back is what releases getovSafetyInjection.
doneSet.add("ovSafetyInjection");
}

// -----------------------------------
//   getter for ovSafetyInjection -- returns valid value of 
//   ovSafetyInjection whenever available.
//   @return int
// -----------------------------------
public int getovSafetyInjection( ) {
// Polls once a second with no timeout. Between ticks the last output returns at once. During an
// evaluate, callers wait until the output is set again.
while (!doneSet.contains("ovSafetyInjection"))  {
SafeThread.sleep(1000L);   
}
return ovSafetyInjection;
}

// -----------------------------------
//   ageVariables 
//   save current values of monitored and controlled variables
// -----------------------------------
private void ageVariables() {
this.prev_mReset = this.mReset;
this.prev_mBlock = this.mBlock;
this.prev_mWaterPressFail = this.mWaterPressFail;
this.prev_smPressure = this.smPressure;
this.prev_ovSafetyInjection = this.ovSafetyInjection;
this.prev_cSafetyInjection = this.cSafetyInjection;
this.prev_tOverridden = this.tOverridden;
}
// ----------------------------------
//    validateMonitoredTypes -- validate types and values of all monitored
//    variables
//    @exception Excpetion -- illegal type values 
// ----------------------------------
private void validateMonitoredTypes() {
// null passes this check. Only a non-null value outside the constants throws.
if (mReset != null && (!mReset.equals(off) && !mReset.equals(on))) { 
throw new RuntimeException(" In module SISSIDeploy, Invalid value for mReset "+mReset);
}
if (prev_mReset != null && (!prev_mReset.equals(off) && !prev_mReset.equals(on))) { 
throw new RuntimeException(" In module SISSIDeploy, Invalid value for prev_mReset "+prev_mReset);
}
if (mBlock != null && (!mBlock.equals(off) && !mBlock.equals(on))) { 
throw new RuntimeException(" In module SISSIDeploy, Invalid value for mBlock "+mBlock);
}
if (prev_mBlock != null && (!prev_mBlock.equals(off) && !prev_mBlock.equals(on))) { 
throw new RuntimeException(" In module SISSIDeploy, Invalid value for prev_mBlock "+prev_mBlock);
}
if (smPressure != null && (!smPressure.equals(sTooLow) && !smPressure.equals(sHigh) && !smPressure.equals(sPermitted))) { 
throw new RuntimeException(" In module SISSIDeploy, Invalid value for smPressure "+smPressure);
}
if (prev_smPressure != null && (!prev_smPressure.equals(sTooLow) && !prev_smPressure.equals(sHigh) && !prev_smPressure.equals(sPermitted))) { 
throw new RuntimeException(" In module SISSIDeploy, Invalid value for prev_smPressure "+prev_smPressure);
}
} // end validateMonitoredTypes

// ----------------------------------
//    validateControlledTypes -- validate types and values of all 
//    controlled variables
//    @exception Excpetion -- illegal type values 
// ----------------------------------
private void validateControlledTypes() {
if (ovSafetyInjection < 0 || ovSafetyInjection > 1 ) { 
throw new RuntimeException(" In module SISSIDeploy, ovSafetyInjection value "+ovSafetyInjection+" out of range ");
}
if (prev_ovSafetyInjection < 0 || prev_ovSafetyInjection > 1 ) { 
throw new RuntimeException(" In module SISSIDeploy, prev_ovSafetyInjection value "+prev_ovSafetyInjection+" out of range ");
}
} // end validateControlledTypes
// --------------------------------------------
//   evaluate -- computes new values of controlled variables
//   and then ages all variables
//   @exception Exception 
// --------------------------------------------
private int runCount =  -1; 

public void evaluate() throws Exception {
// clear the done set for next clock tick
doneSet.clear(); 
runCount++;
// The first tick has nothing to compare against, so tOverridden starts false. Later ticks branch
// on prev_smPressure as aged at the end of the previous evaluate.
if (runCount == 0) {
this.tOverridden = false;
} else if (this.prev_smPressure.equals(sHigh)) {
// The override is cleared on the tick pressure leaves sHigh.
if (sHigh.equals(this.prev_smPressure)  &  !sHigh.equals(this.smPressure) ) {
this.tOverridden = false;
}
} else if (this.prev_smPressure.equals(sPermitted)) {
// equals is called on the constants, so null fields compare false instead of throwing. The
// override is set on the tick mBlock turns on while mReset was off.
if (off.equals(this.prev_mReset) & on.equals(this.mBlock) & !on.equals(this.prev_mBlock) ) {
this.tOverridden = true;
} else if (on.equals(this.mReset) & (!on.equals(this.prev_mReset) | sHigh.equals(this.smPressure)) & !sHigh.equals(this.prev_smPressure) ) {
this.tOverridden = false;
}
} else if (this.prev_smPressure.equals(sTooLow)) {
if (off.equals(this.prev_mReset) & on.equals(this.mBlock) & !on.equals(this.prev_mBlock) ) {
this.tOverridden = true;
} else if (on.equals(this.mReset) & (!on.equals(this.prev_mReset) | sHigh.equals(this.smPressure)) & !sHigh.equals(this.prev_smPressure) ) {
this.tOverridden = false;
}
}
if (this.smPressure.equals(sHigh)) {
if (!this.mWaterPressFail) {
this.cSafetyInjection = off;
} else if (this.mWaterPressFail) {
this.cSafetyInjection = on;
}
} else if (this.smPressure.equals(sPermitted)) {
if (!this.mWaterPressFail) {
this.cSafetyInjection = off;
} else if (this.mWaterPressFail) {
this.cSafetyInjection = on;
}
} else if (this.smPressure.equals(sTooLow)) {
// The override only matters at sTooLow: injection goes off when overridden and water pressure has
// not failed. At sHigh and sPermitted it follows mWaterPressFail alone.
if (this.tOverridden & !this.mWaterPressFail) {
this.cSafetyInjection = off;
} else if (!this.tOverridden | this.mWaterPressFail) {
this.cSafetyInjection = on;
}
}
// This compares references, which matches because evaluate assigns only the off and on constants.
// off maps to 1 and on maps to 0. If neither matches, no output is set this tick.
if (this.cSafetyInjection == off) {
setovSafetyInjection(1);
} else if (this.cSafetyInjection == on) {
setovSafetyInjection(0);
}
// Aging comes last so that this tick's values become the prev_ values used by the next tick's edge
// checks.
ageVariables();
} // end evaluate
}
