/*
 * Tracks whether a point read from API.getX and API.getY has entered or left the open square 0 <
 * x,y < 10, and reports location as inside or outside. Any integer dummyInput is accepted and,
 * being the only precondition, triggers evaluate on each call. evaluate compares the new point
 * with the previous one saved by ageVariables and changes location only when the point crosses the
 * square's edge. getlocation polls until an evaluation has marked location.
 */
package testpackage;

import java.util.HashSet;

import newagent.API;

import util.SafeThread;

public class PDA implements IPDA {

    int dummyInput, prev_dummyInput;
    String location, prev_location;
    int x, prev_x, y, prev_y;

    public PDA( ) throws Exception {
	
    }

    private static final String outside="outside";

    private static final String inside="inside";

    public int getX() {return API.getX();}

   public int getY() {return API.getY();}



    private boolean readyToFire() {
        //PRECONDITION
        if (!doneSet.contains("dummyInput")) return false;


        return true;
    }
    HashSet doneSet = new HashSet();

    public void setdummyInput(int arg) throws Exception {
	prev_dummyInput = dummyInput;
	dummyInput = arg;

        // The check is empty, so every integer is accepted.
        validateMonitoredTypes();
        doneSet.add("dummyInput");

    if (readyToFire()) evaluate();
    }

    private void setlocation(String arg) throws Exception {
	prev_location = location;
	location = arg;

        validateControlledTypes();
        doneSet.add("location");
    }

    public String getlocation() {
        while (true) {
            if (doneSet.contains("location")) 
                return location;
            System.err.println("blocking on variable location in module PDA");
		SafeThread.sleep(1000); // wait for it...
        }
    }

   private void ageVariables() {
	prev_dummyInput = dummyInput;
	prev_location = location;
	prev_x = x;
	prev_y = y;
    }


    private void validateMonitoredTypes() {
    }

    private void validateControlledTypes() {
	if ((location != null) && (!location.equals(outside)) && (!location.equals(inside))) throw new RuntimeException(" In module PDA, Invalid value for location " + location);
	if ((prev_location != null) && (!prev_location.equals(outside)) && (!prev_location.equals(inside))) throw new RuntimeException(" In module PDA, Invalid value for prev_location " + prev_location);
    }


    private int runCount = -1;

    public void evaluate() throws Exception {
        doneSet.clear();
        runCount++;
        x = getX(); // lowest level
        y = getY(); // lowest level
         
        // The first run always reports outside, whatever the point.
        if (runCount == 0) setlocation (outside);
        else if (prev_location.equals(inside) || prev_location.equals(outside)) {
        // Example: prev (5,5) and now (12,5) gives outside; prev (-1,3) and now (4,4) gives
        // inside; prev (5,5) and now (6,6), or both points outside, keeps the previous location.
        if ((prev_x > 0) && (prev_x < 10) && (prev_y > 0) && (prev_y < 10) && ((x <= 0) || (x >= 10) || (y <= 0) || (y >= 10))) {
                setlocation (outside);
        } else if ((x > 0) && (x < 10) && (y > 0) && (y < 10) && ((prev_x <= 0) || (prev_x >= 10) || (prev_y <= 0) || (prev_y >= 10))) {
                setlocation (inside);
        } else setlocation(prev_location);
    }

    ageVariables(); // always do this at end of evaluate
    }
}
