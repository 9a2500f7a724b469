package testpackage;

import java.util.HashSet;

import util.SafeThread;

/**
 * Derives smPressure and mWaterPressFail from three readings, ivPG, ivPR and ivPB. evaluate runs
 * once all three have been set since the last tick.
 */
public class SISWPDeploy implements ISISWPDeploy {
// -----------------------------------
//    Read-Only Constants
// -----------------------------------

private static final String sTooLow = "sTooLow";
private static final String sHigh = "sHigh";
private static final String sPermitted = "sPermitted";

// -----------------------------------
//   monitored variable
//   may be set by clients
// -----------------------------------
int ivPG;

/** variable holding the last value that ivPG had before the current evaluate */
int prev_ivPG;
/** variable holding the original value that ivPG was initialized to */
int orig_ivPG;
// -----------------------------------
//   monitored variable
//   may be set by clients
// -----------------------------------
int ivPR;

/** variable holding the last value that ivPR had before the current evaluate */
int prev_ivPR;
/** variable holding the original value that ivPR was initialized to */
int orig_ivPR;
// -----------------------------------
//   monitored variable
//   may be set by clients
// -----------------------------------
int ivPB;

/** variable holding the last value that ivPB had before the current evaluate */
int prev_ivPB;
/** variable holding the original value that ivPB was initialized to */
int orig_ivPB;
// -----------------------------------
//   controlled variable
//   computed by evaluate, read by clients
// -----------------------------------
boolean mWaterPressFail;

/** variable holding the last value that mWaterPressFail had before the current evaluate */
boolean prev_mWaterPressFail;
/** variable holding the original value that mWaterPressFail was initialized to */
boolean orig_mWaterPressFail;
// -----------------------------------
//   controlled variable
//   computed by evaluate, read by clients
// -----------------------------------
String smPressure;

/** variable holding the last value that smPressure had before the current evaluate */
String prev_smPressure;
/** variable holding the original value that smPressure was initialized to */
String orig_smPressure;
// -----------------------------------
//   internal variable
//   computed by evaluate
// -----------------------------------
int mWaterPress;

/** variable holding the last value that mWaterPress had before the current evaluate */
int prev_mWaterPress;
/** variable holding the original value that mWaterPress was initialized to */
int orig_mWaterPress;
// -----------------------------------
//   internal variable
// -----------------------------------
int kPermit;

/** variable holding the last value that kPermit had before the current evaluate */
int prev_kPermit;
/** variable holding the original value that kPermit was initialized to */
int orig_kPermit;
// -----------------------------------
//   internal variable
// -----------------------------------
int kLow;

/** variable holding the last value that kLow had before the current evaluate */
int prev_kLow;
/** variable holding the original value that kLow was initialized to */
int orig_kLow;
// -----------------------------------
//   internal variable holding |ivPG - ivPR|
// -----------------------------------
int prefix1_ABS_ivPG_MINUS_ivPR;

/** variable holding the last value that prefix1_ABS_ivPG_MINUS_ivPR had before the current evaluate */
int prev_prefix1_ABS_ivPG_MINUS_ivPR;
/** variable holding the original value that prefix1_ABS_ivPG_MINUS_ivPR was initialized to */
int orig_prefix1_ABS_ivPG_MINUS_ivPR;
// -----------------------------------
//   internal variable holding |ivPB - ivPR|
// -----------------------------------
int prefix2_ABS_ivPB_MINUS_ivPR;

/** variable holding the last value that prefix2_ABS_ivPB_MINUS_ivPR had before the current evaluate */
int prev_prefix2_ABS_ivPB_MINUS_ivPR;
/** variable holding the original value that prefix2_ABS_ivPB_MINUS_ivPR was initialized to */
int orig_prefix2_ABS_ivPB_MINUS_ivPR;
// -----------------------------------
//   internal variable holding |ivPB - ivPG|
// -----------------------------------
int prefix3_ABS_ivPB_MINUS_ivPG;

/** variable holding the last value that prefix3_ABS_ivPB_MINUS_ivPG had before the current evaluate */
int prev_prefix3_ABS_ivPB_MINUS_ivPG;
/** variable holding the original value that prefix3_ABS_ivPB_MINUS_ivPG was initialized to */
int orig_prefix3_ABS_ivPB_MINUS_ivPG;

// -----------------------------------
//   Default constructor
// -----------------------------------
public SISWPDeploy() throws Exception {}

// -----------------------------------
//   readyToFire -- tells if all the monitored variables have been set
//   since the last call to evaluate computation method
//   @return boolean -- true value if evaluate can now be invoked
// -----------------------------------
private boolean readyToFire() {
if (!doneSet.contains("ivPG")) {
return false;
}
if (!doneSet.contains("ivPR")) {
return false;
}
if (!doneSet.contains("ivPB")) {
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
runCount = -1;
this.ivPG = this.orig_ivPG;
this.prev_ivPG = this.orig_ivPG;
this.ivPR = this.orig_ivPR;
this.prev_ivPR = this.orig_ivPR;
this.ivPB = this.orig_ivPB;
this.prev_ivPB = this.orig_ivPB;
this.mWaterPressFail = this.orig_mWaterPressFail;
this.prev_mWaterPressFail = this.orig_mWaterPressFail;
this.smPressure = this.orig_smPressure;
this.prev_smPressure = this.orig_smPressure;
this.mWaterPress = this.orig_mWaterPress;
this.prev_mWaterPress = this.orig_mWaterPress;
this.kPermit = this.orig_kPermit;
this.prev_kPermit = this.orig_kPermit;
this.kLow = this.orig_kLow;
this.prev_kLow = this.orig_kLow;
this.prefix1_ABS_ivPG_MINUS_ivPR = this.orig_prefix1_ABS_ivPG_MINUS_ivPR;
this.prev_prefix1_ABS_ivPG_MINUS_ivPR = this.orig_prefix1_ABS_ivPG_MINUS_ivPR;
this.prefix2_ABS_ivPB_MINUS_ivPR = this.orig_prefix2_ABS_ivPB_MINUS_ivPR;
this.prev_prefix2_ABS_ivPB_MINUS_ivPR = this.orig_prefix2_ABS_ivPB_MINUS_ivPR;
this.prefix3_ABS_ivPB_MINUS_ivPG = this.orig_prefix3_ABS_ivPB_MINUS_ivPG;
this.prev_prefix3_ABS_ivPB_MINUS_ivPG = this.orig_prefix3_ABS_ivPB_MINUS_ivPG;
}

// -----------------------------------
//   setter for ivPG
//   @param int ivPG
// -----------------------------------
public void setivPG( int ivPG) throws Exception {
// If the same reading is set twice in one tick, prev_ivPG ends up holding the first of the two new
// values.
this.prev_ivPG = this.ivPG;
this.ivPG = ivPG;
// If the range check throws, the value before this call is put back, the name stays out of
// doneSet and this call does not count toward firing.
try { validateMonitoredTypes(); } catch (RuntimeException e) { this.ivPG = this.prev_ivPG; throw e; }
doneSet.add("ivPG");
if (readyToFire()) {
evaluate();
}
}

// -----------------------------------
//   setter for ivPR
//   @param int ivPR
// -----------------------------------
public void setivPR( int ivPR) throws Exception {
this.prev_ivPR = this.ivPR;
this.ivPR = ivPR;
try { validateMonitoredTypes(); } catch (RuntimeException e) { this.ivPR = this.prev_ivPR; throw e; } // a refused value is not kept
doneSet.add("ivPR");
if (readyToFire()) {
evaluate();
}
}

// -----------------------------------
//   setter for ivPB
//   @param int ivPB
// -----------------------------------
public void setivPB( int ivPB) throws Exception {
this.prev_ivPB = this.ivPB;
this.ivPB = ivPB;
try { validateMonitoredTypes(); } catch (RuntimeException e) { this.ivPB = this.prev_ivPB; throw e; } // a refused value is not kept
doneSet.add("ivPB");
if (readyToFire()) {
evaluate();
}
}

// -----------------------------------
//   setter for mWaterPressFail
//   @param boolean mWaterPressFail
// -----------------------------------
private void setmWaterPressFail( boolean mWaterPressFail) throws Exception {
this.prev_mWaterPressFail = this.mWaterPressFail;
this.mWaterPressFail = mWaterPressFail;
validateControlledTypes();
doneSet.add("mWaterPressFail");
}

// -----------------------------------
//   getter for mWaterPressFail -- returns valid value of 
//   mWaterPressFail whenever available.
//   @return boolean
// -----------------------------------
public boolean getmWaterPressFail( ) {
// Polls once a second with no timeout. evaluate always sets this output, so the wait lasts at most
// until the running evaluate finishes.
while (!doneSet.contains("mWaterPressFail"))  {
SafeThread.sleep(1000L);   
}
return mWaterPressFail;
}

// -----------------------------------
//   setter for smPressure
//   @param String smPressure
// -----------------------------------
private void setsmPressure( String smPressure) throws Exception {
this.prev_smPressure = this.smPressure;
this.smPressure = smPressure;
validateControlledTypes();
doneSet.add("smPressure");
}

// -----------------------------------
//   getter for smPressure -- returns valid value of 
//   smPressure whenever available.
//   @return String
// -----------------------------------
public String getsmPressure( ) {
// Every tick sets smPressure (a tick without a transition keeps the state), so the wait lasts at
// most until the running evaluate finishes.
while (!doneSet.contains("smPressure"))  {
SafeThread.sleep(1000L);   
}
return smPressure;
}

// -----------------------------------
//   ageVariables 
//   save current values of monitored and controlled variables
// -----------------------------------
private void ageVariables() {
this.prev_ivPG = this.ivPG;
this.prev_ivPR = this.ivPR;
this.prev_ivPB = this.ivPB;
this.prev_mWaterPressFail = this.mWaterPressFail;
this.prev_smPressure = this.smPressure;
this.prev_mWaterPress = this.mWaterPress;
this.prev_kPermit = this.kPermit;
this.prev_kLow = this.kLow;
this.prev_prefix1_ABS_ivPG_MINUS_ivPR = this.prefix1_ABS_ivPG_MINUS_ivPR;
this.prev_prefix2_ABS_ivPB_MINUS_ivPR = this.prefix2_ABS_ivPB_MINUS_ivPR;
this.prev_prefix3_ABS_ivPB_MINUS_ivPG = this.prefix3_ABS_ivPB_MINUS_ivPG;
}
// ----------------------------------
//    validateMonitoredTypes -- validate types and values of all monitored
//    variables
//    @exception Excpetion -- illegal type values 
// ----------------------------------
private void validateMonitoredTypes() {
// Readings are limited to 0..2000, so differences stay within 2000 and pair sums within 4000, far
// from int overflow.
if (ivPG < 0 || ivPG > 2000 ) { 
throw new RuntimeException(" In module SISWPDeploy, ivPG value "+ivPG+" out of range ");
}
if (prev_ivPG < 0 || prev_ivPG > 2000 ) { 
throw new RuntimeException(" In module SISWPDeploy, prev_ivPG value "+prev_ivPG+" out of range ");
}
if (ivPR < 0 || ivPR > 2000 ) { 
throw new RuntimeException(" In module SISWPDeploy, ivPR value "+ivPR+" out of range ");
}
if (prev_ivPR < 0 || prev_ivPR > 2000 ) { 
throw new RuntimeException(" In module SISWPDeploy, prev_ivPR value "+prev_ivPR+" out of range ");
}
if (ivPB < 0 || ivPB > 2000 ) { 
throw new RuntimeException(" In module SISWPDeploy, ivPB value "+ivPB+" out of range ");
}
if (prev_ivPB < 0 || prev_ivPB > 2000 ) { 
throw new RuntimeException(" In module SISWPDeploy, prev_ivPB value "+prev_ivPB+" out of range ");
}
} // end validateMonitoredTypes

// ----------------------------------
//    validateControlledTypes -- validate types and values of all 
//    controlled variables
//    @exception Excpetion -- illegal type values 
// ----------------------------------
private void validateControlledTypes() {
if (smPressure != null && (!smPressure.equals(sTooLow) && !smPressure.equals(sHigh) && !smPressure.equals(sPermitted))) { 
throw new RuntimeException(" In module SISWPDeploy, Invalid value for smPressure "+smPressure);
}
if (prev_smPressure != null && (!prev_smPressure.equals(sTooLow) && !prev_smPressure.equals(sHigh) && !prev_smPressure.equals(sPermitted))) { 
throw new RuntimeException(" In module SISWPDeploy, Invalid value for prev_smPressure "+prev_smPressure);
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
this.kLow = 900;
this.kPermit = 1000;
// The two conditions are complements, so exactly one branch runs. For example, ivPG 97 and ivPR
// 104 give 7.
if (this.ivPG - this.ivPR >= 0) {
this.prefix1_ABS_ivPG_MINUS_ivPR = this.ivPG - this.ivPR;
} else if (this.ivPG - this.ivPR < 0) {
this.prefix1_ABS_ivPG_MINUS_ivPR =  -(this.ivPG - this.ivPR);
}
if (this.ivPB - this.ivPR >= 0) {
this.prefix2_ABS_ivPB_MINUS_ivPR = this.ivPB - this.ivPR;
} else if (this.ivPB - this.ivPR < 0) {
this.prefix2_ABS_ivPB_MINUS_ivPR =  -(this.ivPB - this.ivPR);
}
if (this.ivPB - this.ivPG >= 0) {
this.prefix3_ABS_ivPB_MINUS_ivPG = this.ivPB - this.ivPG;
} else if (this.ivPB - this.ivPG < 0) {
this.prefix3_ABS_ivPB_MINUS_ivPG =  -(this.ivPB - this.ivPG);
}
// mWaterPress averages the first pair that agrees within 5, with integer division truncating. ivPB
// 100 and ivPG 103 give 101. ivPB 100, ivPG 120 and ivPR 104 give 102. If ivPB disagrees with
// both, ivPG and ivPR are averaged even when they disagree too.
if (this.prefix3_ABS_ivPB_MINUS_ivPG <= 5) {
this.mWaterPress = (this.ivPB + this.ivPG) / 2;
} else if (this.prefix3_ABS_ivPB_MINUS_ivPG > 5 & this.prefix2_ABS_ivPB_MINUS_ivPR <= 5) {
this.mWaterPress = (this.ivPB + this.ivPR) / 2;
} else if (this.prefix3_ABS_ivPB_MINUS_ivPG > 5 & this.prefix2_ABS_ivPB_MINUS_ivPR > 5) {
this.mWaterPress = (this.ivPG + this.ivPR) / 2;
}
// The first tick forces sTooLow whatever mWaterPress is.
if (runCount == 0) {
setsmPressure(sTooLow);
} else if (this.prev_smPressure.equals(sHigh)) {
// Transitions fire only on a crossing, where the previous value was on the other side of the
// previous threshold. Suppose kPermit stays 1000: going from 1003 to 998 moves sHigh to
// sPermitted, but staying at 998 on the next tick does nothing.
if (this.mWaterPress < this.kPermit & this.prev_mWaterPress >= this.prev_kPermit) {
setsmPressure(sPermitted);
}
} else if (this.prev_smPressure.equals(sPermitted)) {
// Rising past kPermit is checked before falling below kLow.
if (this.mWaterPress >= this.kPermit & this.prev_mWaterPress < this.prev_kPermit) {
setsmPressure(sHigh);
} else if (this.mWaterPress < this.kLow & this.prev_mWaterPress >= this.prev_kLow) {
setsmPressure(sTooLow);
}
} else if (this.prev_smPressure.equals(sTooLow)) {
if (this.mWaterPress >= this.kLow & this.prev_mWaterPress < this.prev_kLow) {
setsmPressure(sPermitted);
}
}
if (!doneSet.contains("smPressure")) {
setsmPressure(this.prev_smPressure);
}
// Failure means all three pairwise differences exceed 5. For example, ivPG 100, ivPR 110 and ivPB
// 120 give 10, 10 and 20, so it fails and mWaterPress becomes 105. The two conditions are
// complements, so this output is set on every tick.
if (this.prefix3_ABS_ivPB_MINUS_ivPG <= 5 | this.prefix2_ABS_ivPB_MINUS_ivPR <= 5 | this.prefix1_ABS_ivPG_MINUS_ivPR <= 5) {
setmWaterPressFail(false);
} else if (this.prefix3_ABS_ivPB_MINUS_ivPG > 5 & this.prefix2_ABS_ivPB_MINUS_ivPR > 5 & this.prefix1_ABS_ivPG_MINUS_ivPR > 5) {
setmWaterPressFail(true);
}
// Aging comes last so the next tick's crossing checks see this tick's mWaterPress, thresholds and
// state.
ageVariables();
} // end evaluate
}
