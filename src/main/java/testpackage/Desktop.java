/*
 * Maps a single monitored location (inside, outside or null) to an integer output by asking
 * API.displayValue, and keeps current and prev_ copies of each variable. setlocation validates the
 * input and records it in doneSet. Because location is the only precondition, every accepted call
 * runs evaluate at once. evaluate clears doneSet, computes dummyOutput and then ages the
 * variables. getdummyOutput polls until an evaluation has marked dummyOutput done.
 */
package testpackage;

import java.util.HashSet;

import newagent.API;

import util.SafeThread;

public class Desktop implements IDesktop {

    String location, prev_location;
    int dummyOutput, prev_dummyOutput;

    public Desktop( ) throws Exception {
	
    }

    private static final String outside="outside";

    private static final String inside="inside";

    public int displayValue(String location) {return API.displayValue(location);}



    private boolean readyToFire() {
        //PRECONDITION
        if (!doneSet.contains("location")) return false;


        return true;
    }
    HashSet doneSet = new HashSet();

    public void setlocation(String arg) throws Exception {
	prev_location = location;
	location = arg;

        try { validateMonitoredTypes(); } catch (RuntimeException e) { location = prev_location; throw e; } // a refused value is not kept
        doneSet.add("location");

    if (readyToFire()) evaluate();
    }

    /**
     * Assigns first and validates after. A value outside 0 to 2000, such as 2001, throws and
     * leaves dummyOutput unmarked in doneSet, and the exception escapes evaluate before
     * ageVariables runs.
     */
    private void setdummyOutput(int arg) throws Exception {
	prev_dummyOutput = dummyOutput;
	dummyOutput = arg;

        validateControlledTypes();
        doneSet.add("dummyOutput");
    }

    /**
     * Prints a line to standard error and sleeps one second on each pass until dummyOutput is
     * marked.
     */
    public int getdummyOutput() {
        while (true) {
            if (doneSet.contains("dummyOutput")) 
                return dummyOutput;
            System.err.println("blocking on variable dummyOutput in module Desktop");
		SafeThread.sleep(1000); // wait for it...
        }
    }

   private void ageVariables() {
	prev_location = location;
	prev_dummyOutput = dummyOutput;
    }


    private void validateMonitoredTypes() {
	if ((location != null) && (!location.equals(outside)) && (!location.equals(inside))) throw new RuntimeException(" In module Desktop, Invalid value for location " + location);
	if ((prev_location != null) && (!prev_location.equals(outside)) && (!prev_location.equals(inside))) throw new RuntimeException(" In module Desktop, Invalid value for prev_location " + prev_location);
    }

    private void validateControlledTypes() {
	if ((dummyOutput < 0) || (dummyOutput > 2000)) throw new RuntimeException(" In module Desktop, dummyOutput value " + dummyOutput + " out of range ");
	if ((prev_dummyOutput < 0) || (prev_dummyOutput > 2000)) throw new RuntimeException(" In module Desktop, prev_dummyOutput value " + prev_dummyOutput + " out of range ");
    }


    /**
     * Starts at -1 so the first evaluate counts as run 0.
     */
    private int runCount = -1;

    public void evaluate() throws Exception {
        doneSet.clear();
        runCount++;
        setdummyOutput (displayValue(location)); // lowest level

    ageVariables(); // always do this at end of evaluate
    }
}
