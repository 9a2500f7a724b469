package testpackage;

import java.util.HashSet;

import util.SafeThread;

/**
 * Two-state machine driven by trigger edges. In start, a rising edge moves to state1 with output
 * 0. In state1, a falling edge returns to start with output 1.
 */
public class TestModule implements ITestModule {
	
private static final String start = "start";
private static final String state1 = "state1";

boolean trigger;
boolean prev_trigger;
String state;
String prev_state;
int output;
int prev_output;

public TestModule() throws Exception {
}

// Evaluation runs once every monitored variable has been set
private boolean readyToFire(){
if (!doneSet.contains("trigger")) return false;
return true;
}

// Names of the variables assigned since the last evaluation started
HashSet doneSet = new HashSet();



public void settrigger(boolean value) throws Exception {
prev_trigger = trigger;
trigger = value;
validateMonitoredTypes();
doneSet.add("trigger");
if (readyToFire()) evaluate();
}


private void setstate(String value) throws Exception {
prev_state = state;
state = value;
validateControlledTypes();
doneSet.add("state");
}


// Blocks until an evaluation has produced the value
public String getstate() {

while (!doneSet.contains("state")) SafeThread.sleep(1000); 
 return state;
}

private void setoutput(int value) throws Exception {
prev_output = output;
output = value;
validateControlledTypes();
doneSet.add("output");
}


public int getoutput() {

while (!doneSet.contains("output")) SafeThread.sleep(1000); 
 return output;
}



private void ageVariables() {
prev_trigger = trigger;
prev_state = state;
prev_output = output;
}
private void validateMonitoredTypes() {
}
private void validateControlledTypes() {
	if (state!=null && !state.equals(start) && !state.equals(state1))
		throw new RuntimeException(" In module TestModule"+", "+ "Invalid value" + " for state "+ state );
	if (prev_state!=null && !prev_state.equals(start) && !prev_state.equals(state1))
		throw new RuntimeException(" In module TestModule"+", "+ "Invalid value" + " for prev_state "+ prev_state );
}
/**
 * Starts at -1 so the first evaluate sees 0 and sets state start and output 1.
 */
private int runCount = -1;
public void evaluate() throws Exception {
// Cleared first, so the getters wait until this run sets their variable again. A step without a
// matching edge keeps both values.
doneSet.clear();
runCount++;
if (runCount == 0) {
	setstate(start);
	setoutput(1);
	}
	 else
	if (prev_state.equals(state1)){
		if (prev_trigger==true && trigger==false) {
		setstate(start); } else setstate(prev_state);
		if (prev_trigger==true && trigger==false) {
		setoutput(1); } else setoutput(prev_output);
	}
	 else
	if (prev_state.equals(start)){
		if (trigger==true && prev_trigger==false) {
		setstate(state1); } else setstate(prev_state);
		if (trigger==true && prev_trigger==false) {
		setoutput(0); } else setoutput(prev_output);
	}
	ageVariables();
}
}
