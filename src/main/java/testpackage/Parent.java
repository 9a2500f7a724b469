/*
 * Relays one round through two connected modules each time dummyInput is set: dummyInput goes to
 * P, P's location goes to D, and D's dummyOutput is stored here. The calls run in sequence, so P
 * gets its input before its location is read, and D gets its location before its output is read.
 */
package testpackage;

import java.util.HashSet;

import newagent.ConnectionAgent;

import util.SafeThread;

public class Parent implements IParent {
  public Parent() throws Exception { 
  }

  private final static String inside="inside";
  private final static String outside="outside";

  int dummyInput;
  int prev_dummyInput;
  int dummyOutput;
  int prev_dummyOutput;

  IPDA P = (IPDA)ConnectionAgent.getInstance(IPDA.class,"PDA");
  IDesktop D = (IDesktop)ConnectionAgent.getInstance(IDesktop.class,"Desktop");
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

  private void setdummyOutput(int dummyOutput) throws Exception {
    prev_dummyOutput = this.dummyOutput;
    this.dummyOutput = dummyOutput;
    validateControlledTypes();
    doneSet.add("dummyOutput");
  }

  public int getdummyOutput() {
    // Blocks, polling once a second, until dummyOutput is stored in the current round. Afterwards
    // it keeps returning that value until evaluate clears doneSet again.
    while (! doneSet.contains("dummyOutput")) {
      System.err.println ("blocking on variable dummyOutput in module Parent");
      SafeThread.sleep(1000);
      }
    return this.dummyOutput;
  }

  private void ageVariables() {
    prev_dummyInput = dummyInput;
    prev_dummyOutput = dummyOutput;
  }

private void validateMonitoredTypes(){
}

private void validateControlledTypes(){
}

private int runCount=-1;
public void evaluate() throws Exception {
 doneSet.clear();
  runCount++;

  P.setdummyInput(dummyInput);

D.setlocation(P.getlocation());

  setdummyOutput(D.getdummyOutput());


  ageVariables();
}

}
