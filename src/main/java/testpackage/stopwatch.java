/*
 * Stopwatch state machine that runs in rounds. Callers set the three inputs, and the third
 * distinct input of a round runs evaluate, which derives Display_Status, Timer_Status,
 * elapsed_time and display from the inputs and the previous round's values. doneSet records every
 * variable written since the round began; it gates readyToFire and makes each getter poll once a
 * second until its variable has been written. Transitions fire on rising edges, meaning true now
 * and false in the previous round. After the first round, evaluate also checks an input assumption
 * and two guarantees, throwing RuntimeException when one fails.
 */
package testpackage;

import java.util.HashSet;

import util.SafeThread;

public class stopwatch implements Istopwatch {
	
private static final String running = "running";
private static final String stopped = "stopped";
private static final String active = "active";
private static final String frozen = "frozen";

boolean HS;
boolean prev_HS;
boolean start_stop;
boolean prev_start_stop;
boolean button_2;
boolean prev_button_2;
int display;
int prev_display;
int elapsed_time;
int prev_elapsed_time;
String Timer_Status;
String prev_Timer_Status;
String Display_Status;
String prev_Display_Status;

public stopwatch() throws Exception {
}

// Evaluation runs once every monitored variable has been set
private boolean readyToFire(){
if (!doneSet.contains("HS")) return false;
if (!doneSet.contains("start_stop")) return false;
if (!doneSet.contains("button_2")) return false;
return true;
}

// Names of the variables assigned since the last evaluation started
HashSet doneSet = new HashSet();



/**
 * Inputs may be set in any order. The third distinct input of a round runs evaluate on the
 * caller's thread. Setting one input twice in a round keeps the last value, and prev_ the last
 * run's.
 */
public void setHS(boolean value) throws Exception {
if (!doneSet.contains("HS")) prev_HS = HS;
HS = value;
validateMonitoredTypes();
doneSet.add("HS");
if (readyToFire()) evaluate();
}

public void setstart_stop(boolean value) throws Exception {
if (!doneSet.contains("start_stop")) prev_start_stop = start_stop;
start_stop = value;
validateMonitoredTypes();
doneSet.add("start_stop");
if (readyToFire()) evaluate();
}

public void setbutton_2(boolean value) throws Exception {
if (!doneSet.contains("button_2")) prev_button_2 = button_2;
button_2 = value;
validateMonitoredTypes();
doneSet.add("button_2");
if (readyToFire()) evaluate();
}


/**
 * The output setters are private, so only evaluate writes outputs. Each write validates every
 * output and previous output, so a bad value in any of them throws here.
 */
private void setdisplay(int value) throws Exception {
prev_display = display;
display = value;
validateControlledTypes();
doneSet.add("display");
}


// Blocks until an evaluation has produced the value
public int getdisplay() {

while (!doneSet.contains("display")) SafeThread.sleep(1000); 
 return display;
}

private void setelapsed_time(int value) throws Exception {
prev_elapsed_time = elapsed_time;
elapsed_time = value;
validateControlledTypes();
doneSet.add("elapsed_time");
}


/**
 * Before the first evaluate this waits indefinitely. After a round, the output names stay in
 * doneSet until the next evaluate clears them, so reads between rounds return at once, while a
 * read that begins after a clear waits for the new value.
 */
public int getelapsed_time() {

while (!doneSet.contains("elapsed_time")) SafeThread.sleep(1000); 
 return elapsed_time;
}

private void setTimer_Status(String value) throws Exception {
prev_Timer_Status = Timer_Status;
Timer_Status = value;
validateControlledTypes();
doneSet.add("Timer_Status");
}


public String getTimer_Status() {

while (!doneSet.contains("Timer_Status")) SafeThread.sleep(1000); 
 return Timer_Status;
}

private void setDisplay_Status(String value) throws Exception {
prev_Display_Status = Display_Status;
Display_Status = value;
validateControlledTypes();
doneSet.add("Display_Status");
}


public String getDisplay_Status() {

while (!doneSet.contains("Display_Status")) SafeThread.sleep(1000); 
 return Display_Status;
}



/**
 * Runs last in evaluate so that the next round's edge tests and keep branches compare against this
 * round's values.
 */
private void ageVariables() {
prev_HS = HS;
prev_start_stop = start_stop;
prev_button_2 = button_2;
prev_display = display;
prev_elapsed_time = elapsed_time;
prev_Timer_Status = Timer_Status;
prev_Display_Status = Display_Status;
}
private void validateMonitoredTypes() {
}
/**
 * The int values are promoted to double for the comparisons, and 0 to 100000 inclusive is
 * accepted. A null status passes, which lets the first round's status writes succeed while the
 * other status is still null.
 */
private void validateControlledTypes() {
	if (display<0.0 || display>100000.0)
		throw new RuntimeException(" In module stopwatch"+", "+ "display value "+display+" out of range ");
	if (prev_display<0.0 || prev_display>100000.0)
		throw new RuntimeException(" In module stopwatch"+", "+ "prev_display value "+prev_display+" out of range ");
	if (elapsed_time<0.0 || elapsed_time>100000.0)
		throw new RuntimeException(" In module stopwatch"+", "+ "elapsed_time value "+elapsed_time+" out of range ");
	if (prev_elapsed_time<0.0 || prev_elapsed_time>100000.0)
		throw new RuntimeException(" In module stopwatch"+", "+ "prev_elapsed_time value "+prev_elapsed_time+" out of range ");
	if (Timer_Status!=null && !Timer_Status.equals(running) && !Timer_Status.equals(stopped))
		throw new RuntimeException(" In module stopwatch"+", "+ "Invalid value" + " for Timer_Status "+ Timer_Status );
	if (prev_Timer_Status!=null && !prev_Timer_Status.equals(running) && !prev_Timer_Status.equals(stopped))
		throw new RuntimeException(" In module stopwatch"+", "+ "Invalid value" + " for prev_Timer_Status "+ prev_Timer_Status );
	if (Display_Status!=null && !Display_Status.equals(active) && !Display_Status.equals(frozen))
		throw new RuntimeException(" In module stopwatch"+", "+ "Invalid value" + " for Display_Status "+ Display_Status );
	if (prev_Display_Status!=null && !prev_Display_Status.equals(active) && !prev_Display_Status.equals(frozen))
		throw new RuntimeException(" In module stopwatch"+", "+ "Invalid value" + " for prev_Display_Status "+ prev_Display_Status );
}
/**
 * Starts at -1 so that the first evaluate sees 0 and takes the initial branches, which read no
 * prev_ status; those are still null at that point.
 */
private int runCount = -1;
public void evaluate() throws Exception {
// Cleared first, so that the next round again needs all three inputs and the getters wait until
// this run rewrites their variables.
doneSet.clear();
runCount++;
// At most one of the inputs may be true at a time
if (runCount>0) {
	// ORphase is true when at least two of the three inputs are false. Example: HS true,
	// start_stop true and button_2 false leave only boo2phase true, so every pair fails and the
	// check throws.
	boolean boo1phase = ( !HS );
	boolean boo2phase = ( !button_2 );
	boolean boo3phase = ( !start_stop );
	boolean ANDphase = (boo1phase & boo2phase);
	boolean ANDphase4 = (boo1phase & boo3phase);
	boolean ANDphase5 = (boo2phase & boo3phase);
	boolean ORphase = (ANDphase | ANDphase4 |ANDphase5) ;
	if (!ORphase) throw new RuntimeException(" In module stopwatch"+", "+ "Assumption [NAT]"+ " violated !!");
}
	if (runCount == 0) {
		setDisplay_Status(active);
	}
	 else
	if (prev_Display_Status.equals(frozen) && button_2==true && prev_button_2==false) {
		setDisplay_Status(active);
	}
	 else
	if (prev_Display_Status.equals(active) & prev_Timer_Status.equals(running) && button_2==true && prev_button_2==false) {
		setDisplay_Status(frozen);
	}
	 else
	{
		setDisplay_Status(prev_Display_Status);
	}
	if (runCount == 0) {
		setTimer_Status(stopped);
	}
	 else
	if (prev_Timer_Status.equals(stopped) && start_stop==true && prev_start_stop==false) {
		setTimer_Status(running);
	}
	 else
	if (prev_Timer_Status.equals(running) && start_stop==true && prev_start_stop==false) {
		setTimer_Status(stopped);
	}
	 else
	{
		setTimer_Status(prev_Timer_Status);
	}
	if (runCount == 0) {
		setelapsed_time(0);
	}
	 else
	if (prev_Timer_Status.equals(stopped) & prev_Display_Status.equals(active) && button_2==true && prev_button_2==false) {
		setelapsed_time(0);
	}
	 else
	if (prev_Timer_Status.equals(running) && HS==true && prev_HS==false) {
		setelapsed_time(prev_elapsed_time+1);
	}
	 else
	{
		setelapsed_time(prev_elapsed_time);
	}
	if (runCount == 0) {
		setdisplay(0);
	}
	 else
	if (prev_Display_Status.equals(active) && elapsed_time!=prev_elapsed_time) {
		setdisplay(elapsed_time);
	}
	 else
	{
		setdisplay(prev_display);
	}
	if (runCount>0) {
		// The guarantee holds when a button_2 rising edge after a round with the timer running and
		// the display active leaves Display_Status frozen. It is also met whenever that
		// precondition is absent.
		boolean boo1phase = prev_Timer_Status.equals(running);
		boolean boo2phase = prev_Display_Status.equals(active);
		boolean boo3phase = button_2==true;
		boolean boo4phase = ( !prev_button_2 );
		boolean boo5phase = Display_Status.equals(frozen);
		boolean ANDphase = (boo1phase & boo2phase & boo3phase & boo4phase & boo5phase);
		boolean boo6phase = prev_Timer_Status.equals(running);
		boolean boo7phase = prev_Display_Status.equals(active);
		boolean boo8phase = (boo6phase & boo7phase);
		boolean booNOT9phase = ( !boo8phase );
		boolean boo9phase = button_2==true;
		boolean boo10phase = ( !prev_button_2 );
		boolean ANDphase11 = (booNOT9phase | !(boo9phase & boo10phase));
		boolean ORphase = (ANDphase | ANDphase11) ;
		if (!ORphase) throw new RuntimeException(" In module stopwatch"+", "+ "Guarantee [Button2_to_frozen]"+ " violated !!");
	}
	if (runCount>0) {
		// The mirror check requires that a button_2 rising edge after a frozen round leaves
		// Display_Status active.
		boolean boo1phase = prev_Display_Status.equals(frozen);
		boolean boo2phase = button_2==true;
		boolean boo3phase = ( !prev_button_2 );
		boolean boo4phase = Display_Status.equals(active);
		boolean ANDphase = (boo1phase & boo2phase & boo3phase & boo4phase);
		boolean boo5phase = prev_Display_Status.equals(frozen);
		boolean booNOT6phase = ( !boo5phase );
		boolean boo6phase = button_2==true;
		boolean boo7phase = ( !prev_button_2 );
		boolean ANDphase8 = (booNOT6phase | !(boo6phase & boo7phase));
		boolean ORphase = (ANDphase | ANDphase8) ;
		if (!ORphase) throw new RuntimeException(" In module stopwatch"+", "+ "Guarantee [Button2_to_not_frozen]"+ " violated !!");
	}
	// Runs after both guarantee checks because they read the prev_ values of the round that just
	// ended.
	ageVariables();
}
}
