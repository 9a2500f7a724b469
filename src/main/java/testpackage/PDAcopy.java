/*
 * Runs one round each time dummyInput is set, since readyToFire needs only that name. Each round
 * reads x from getX twice, passing it through s into y. It then overwrites x and y by comparing
 * current and previous values against the open square 0 to 10, forwards dummyInput to P and stores
 * the location read back from P. ageVariables runs last, so the prev_ fields always hold the
 * previous round's values.
 */
package testpackage;

import java.util.HashSet;

import newagent.API;
import newagent.ConnectionAgent;

import util.SafeThread;

public class PDAcopy implements IPDAcopy {
  public PDAcopy() throws Exception { 
  }

  private final static String inside="inside";
  private final static String outside="outside";

  int dummyInput;
  int prev_dummyInput;
  String location;
  String prev_location;
  int x;
  int prev_x;
  int y;
  int prev_y;
  Stack s = new Stack();
  Stack prev_s;
  String t;
  String prev_t;

  IPDA P = (IPDA)ConnectionAgent.getInstance(IPDA.class,"PDA");
  public int getX() {
     return API.getX();
   }
  public int getY() {
     return API.getY();
   }
  HashSet doneSet = new HashSet();
 
  private boolean readyToFire() {

    if (! doneSet.contains("dummyInput") )
      return false;

    return true;

    }

  public void setdummyInput(int dummyInput) throws Exception {
    prev_dummyInput = this.dummyInput;
    this.dummyInput = dummyInput;
    validateMonitoredTypes();
    doneSet.add("dummyInput");
    if (readyToFire())
      evaluate();
  }

  private void setlocation(String location) throws Exception {
    prev_location = this.location;
    this.location = location;
    validateControlledTypes();
    doneSet.add("location");
  }

  public String getlocation() {
    // Polls once a second, printing to standard error, until location is stored in the current
    // round. Before the first round it never returns, and between rounds it returns the last
    // value.
    while (! doneSet.contains("location")) {
      System.err.println ("blocking on variable location in module PDAcopy");
      SafeThread.sleep(1000);
      }
    return this.location;
  }

  private void ageVariables() {
    prev_dummyInput = dummyInput;
    prev_location = location;
    prev_x = x;
    prev_y = y;
    prev_s = s;
    prev_t = t;
  }

private void validateMonitoredTypes(){
}

private void validateControlledTypes(){
  // location and prev_location may each be null, inside or outside. Anything else throws after
  // location has already been assigned and before it is marked done.
  if (location!=null && (!location.equals(inside)) && (!location.equals(outside)))
  throw new RuntimeException(" In module "+"PDAcopy"+", "+"Invalid value"+" for "+"location "+location);
  if (prev_location!=null && (!prev_location.equals(inside)) && (!prev_location.equals(outside)))
  throw new RuntimeException(" In module "+"PDAcopy"+", "+"Invalid value"+" for "+"prev_location "+prev_location);
}

private int runCount=-1;
public void evaluate() throws Exception {
 doneSet.clear();
  runCount++;

  x=getX();
 s.push(x);

  y=s.pop();

  x=getX();
 s.push(x);

  y=s.pop();


  // Later rounds call equals on prev_location, so it must be non-null, which holds once an earlier
  // round stored a non-null location. Example: prev_x=5, prev_y=5, x=12, y=3 gives x=1; the y step
  // then sees x=1 and y=3 inside the square and yields y=4.
  if ((runCount==0) )
    {
    x=44;
    y=55;
    }
  else if (prev_location.equals(inside)||(prev_location.equals(outside)))
    {
    if ((prev_x>0)&&(prev_x<10)&&(prev_y>0)&&(prev_y<10)&&((x<=0)||(x>=10)||(y<=0)||(y>=10)))
      {
      x=1;
      }
    else if ((x>0)&&(x<10)&&(y>0)&&(y<10)&&((prev_x<=0)||(prev_x>=10)||(prev_y<=0)||(prev_y>=10)))
      {
      x=2;
      }
    else     {
x=3;
}
    if ((prev_x>0)&&(prev_x<10)&&(prev_y>0)&&(prev_y<10)&&((x<=0)||(x>=10)||(y<=0)||(y>=10)))
      {
      y=2;
      }
    else if ((x>0)&&(x<10)&&(y>0)&&(y<10)&&((prev_x<=0)||(prev_x>=10)||(prev_y<=0)||(prev_y>=10)))
      {
      y=1;
      }
    else     {
y=4;
}
    }

  // Works on the x from the block above, not the freshly read one. In the example, x=1 and y=4 are
  // inside with prev inside, so x becomes 3.
  if ((runCount==0) )
  {
  x=44;
  }
else if (prev_location.equals(inside)||(prev_location.equals(outside)))
  {
  if ((prev_x>0)&&(prev_x<10)&&(prev_y>0)&&(prev_y<10)&&((x<=0)||(x>=10)||(y<=0)||(y>=10)))
  x=1;
else if ((x>0)&&(x<10)&&(y>0)&&(y<10)&&((prev_x<=0)||(prev_x>=10)||(prev_y<=0)||(prev_y>=10)))
  x=2;
else   x=3;
}

  P.setdummyInput(dummyInput);
  setlocation(P.getlocation());

  ageVariables();
}

}
