/*
 * Steps a two-button stopwatch model one cycle at a time. Callers set the three boolean inputs,
 * and once all three are set, evaluate derives the timer state, display state, elapsed count and
 * shown value from the previous cycle's values. doneSet tracks what has been set this cycle, so
 * getters block until fresh outputs exist. After computing, evaluate checks ranges and two
 * guarantees, then copies current values into the prev_ fields.
 */
package testpackage;

import java.util.HashSet;

import util.SafeThread;

public class stopwatch1 implements Istopwatch1{

	/**
	 * The only allowed Timer_Status values (running, stopped) and Display_Status values (active,
	 * frozen).
	 */
	private static final String running = "running";
	private static final String stopped = "stopped";
	private static final String active = "active";
	private static final String frozen = "frozen";
	
	
	/**
	 * Each prev_ twin holds the last completed cycle's value; a rising edge is current true with
	 * prev false.
	 */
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

	

	public stopwatch1() throws Exception {
	}

	// Evaluation runs only once every monitored input has been set
	private boolean readyToFire () {
		if (!doneSet.contains("HS")) {
			return false;
		}
		if (!doneSet.contains("start_stop")) {
			return false;
		}
		if (!doneSet.contains("button_2")) {
			return false;
		}
		return true;
	}

	/**
	 * Names of inputs set and outputs computed in the current cycle.
	 */
	HashSet doneSet = new HashSet();
	@Override
	public void setHS(boolean HS) throws Exception {
		// Setting HS twice in one cycle leaves prev_HS alone, so the edge is still judged against
		// the last cycle.
		if (!doneSet.contains("HS")) prev_HS = this.HS;
		this.HS = HS;
		validateMonitoredTypes();
		doneSet.add("HS");
		if (readyToFire()) evaluate();
	}

	@Override
	public void setstart_stop(boolean start_stop) throws Exception {
		if (!doneSet.contains("start_stop")) prev_start_stop = this.start_stop;
		this.start_stop = start_stop;
		validateMonitoredTypes();
		doneSet.add("start_stop");
		if (readyToFire()) evaluate();
	}

	@Override
	public void setbutton_2(boolean button_2) throws Exception {
		if (!doneSet.contains("button_2")) prev_button_2 = this.button_2;
		this.button_2 = button_2;
		validateMonitoredTypes();
		doneSet.add("button_2");
		if (readyToFire()) evaluate();
	}

	private void setdisplay(int display) throws Exception {
		prev_display = this.display;
		this.display = display;
		validateControlledTypes();
		doneSet.add("display");
	}
	
	/**
	 * Polls with SafeThread.sleep until evaluate has set display in the current cycle.
	 */
	@Override
	public int getdisplay() {
		while (!doneSet.contains("display")) SafeThread.sleep(1000);
		return display;
	}

	private void setelapsed_time(int elapsed_time) throws Exception {
		prev_elapsed_time = this.elapsed_time;
		this.elapsed_time = elapsed_time;
		validateControlledTypes();
		doneSet.add("elapsed_time");
	}
	
	@Override
	public int getelapsed_time() {
		while (!doneSet.contains("elapsed_time")) SafeThread.sleep(1000);
		return elapsed_time;
	}

	private void setTimer_Status(String Timer_Status) throws Exception {
		prev_Timer_Status = this.Timer_Status;
		this.Timer_Status = Timer_Status;
		validateControlledTypes();
		doneSet.add("Timer_Status");
	}
	
	@Override
	public String getTimer_Status() {
		while (!doneSet.contains("Timer_Status")) SafeThread.sleep(1000);
		return Timer_Status;
	}

	private void setDisplay_Status(String Display_Status) throws Exception {
		prev_Display_Status = this.Display_Status;
		this.Display_Status = Display_Status;
		validateControlledTypes();
		doneSet.add("Display_Status");
	}
	
	@Override
	public String getDisplay_Status() {
		while (!doneSet.contains("Display_Status")) SafeThread.sleep(1000);
		return Display_Status;
	}

	private void ageVariables () {
		prev_HS = HS;
		prev_start_stop = start_stop;
		prev_button_2 = button_2;
		prev_display = display;
		prev_elapsed_time = elapsed_time;
		prev_Timer_Status = Timer_Status;
		prev_Display_Status = Display_Status;
	}

	private void validateMonitoredTypes () {
	}

	/**
	 * Nulls pass so the first cycle validates while the prev_ strings are still null.
	 */
	private void validateControlledTypes () {
		if (display < 0 || display > 100000) {
			throw new RuntimeException(" In module stopwatch1, display value " + display + " out of range ");
		}
		if (prev_display < 0 || prev_display > 100000) {
			throw new RuntimeException(" In module stopwatch1, prev_display value " + prev_display + " out of range ");
		}
		if (elapsed_time < 0 || elapsed_time > 100000) {
			throw new RuntimeException(" In module stopwatch1, elapsed_time value " + elapsed_time + " out of range ");
		}
		if (prev_elapsed_time < 0 || prev_elapsed_time > 100000) {
			throw new RuntimeException(" In module stopwatch1, prev_elapsed_time value " + prev_elapsed_time + " out of range ");
		}
		if (Timer_Status != null && (!Timer_Status.equals(running) && !Timer_Status.equals(stopped))) {
			throw new RuntimeException(" In module stopwatch1, Invalid value for Timer_Status " + Timer_Status);
		}
		if (prev_Timer_Status != null && (!prev_Timer_Status.equals(running) && !prev_Timer_Status.equals(stopped))) {
			throw new RuntimeException(" In module stopwatch1, Invalid value for prev_Timer_Status " + prev_Timer_Status);
		}
		if (Display_Status != null && (!Display_Status.equals(active) && !Display_Status.equals(frozen))) {
			throw new RuntimeException(" In module stopwatch1, Invalid value for Display_Status " + Display_Status);
		}
		if (prev_Display_Status != null && (!prev_Display_Status.equals(active) && !prev_Display_Status.equals(frozen))) {
			throw new RuntimeException(" In module stopwatch1, Invalid value for prev_Display_Status " + prev_Display_Status);
		}
	}
	
	/**
	 * Starts at -1 so the first evaluate sees 0 and takes the initial-value branches.
	 */
	private int runCount = -1;
	public void evaluate () throws Exception {
		// Clearing first means the next cycle needs all three inputs again and getters wait for
		// this cycle's outputs.
		doneSet.clear();
		runCount++;
		// Skipped on the first cycle; requires at least two inputs false, so at most one is
		// pressed.
		if (runCount > 0) {
			if (!( !HS & !button_2 | !HS & !start_stop | !button_2 
					& !start_stop ) ) throw new RuntimeException (" In module stopwatch1, Assumption [NAT] violated !!");
		}
		// A button_2 rising edge unfreezes a frozen display, and freezes an active one only while
		// the timer was running.
		if (runCount==0) setDisplay_Status(active);
		else if (prev_Display_Status.equals(frozen) & button_2 & !prev_button_2)
			setDisplay_Status(active);
		else if (prev_Display_Status.equals(active)& prev_Timer_Status.equals(running) & button_2 & !prev_button_2)
			setDisplay_Status(frozen);
		else setDisplay_Status(prev_Display_Status);
		// A start_stop rising edge toggles the timer between stopped and running.
		if (runCount==0) setTimer_Status(stopped);
		else if (prev_Timer_Status.equals(stopped) & start_stop & !prev_start_stop)
			setTimer_Status(running);
		else if (prev_Timer_Status.equals(running) & start_stop & !prev_start_stop)
			setTimer_Status(stopped);
		else setTimer_Status(prev_Timer_Status);
		// Example: running, prev_elapsed_time 5, HS false to true gives 6; a button_2 rising edge
		// while stopped and active resets to 0.
		if (runCount==0) setelapsed_time(0);
		else if (prev_Timer_Status.equals(stopped) & prev_Display_Status.equals(active) & button_2 & !prev_button_2)
			setelapsed_time(0);
		else if (prev_Timer_Status.equals(running) & HS & !prev_HS)
			setelapsed_time(prev_elapsed_time + 1);
		else setelapsed_time(prev_elapsed_time);
		// Must follow the elapsed_time step since it reads the new value: 5 to 6 with an active
		// display shows 6, while a frozen display keeps its old value.
		if (runCount==0) setdisplay(0);
		else if (prev_Display_Status.equals(active) & elapsed_time != prev_elapsed_time)
			setdisplay(elapsed_time);
		else setdisplay(prev_display);
		// The outer test negates trigger-and-frozen, so the pair throws only when a running,
		// active timer sees a button_2 rising edge yet Display_Status did not become frozen.
		if (runCount > 0 && (!prev_Timer_Status.equals(running) || !prev_Display_Status.equals(active) || !button_2 || prev_button_2 || !Display_Status.equals(frozen)))
			if (prev_Timer_Status.equals(running) && prev_Display_Status.equals(active) && button_2 && !prev_button_2)
				throw new RuntimeException (" In module stopwatch1, Guarantee [Button2_to_frozen] violated !!");
		// Throws when a frozen display sees a button_2 rising edge but did not become active.
		if (runCount > 0 && (!prev_Display_Status.equals(frozen) || !button_2 || prev_button_2 || !Display_Status.equals(active)))
			if (prev_Display_Status.equals(frozen) && button_2 && !prev_button_2)
				throw new RuntimeException (" In module stopwatch1, Guarantee [Button2_to_not_frozen] violated !!");
		
		// Runs after the guarantee checks, which still need the old prev_ values.
		ageVariables();
	}
}
