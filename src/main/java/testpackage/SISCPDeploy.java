/*
 * Maps two 0/1 inputs, ivReset and ivBlock, to the off/on outputs mReset and mBlock. A round runs
 * only once both inputs have been set since the previous one, because evaluate clears doneSet and
 * readyToFire needs both names. The second set call runs the round synchronously. Example:
 * setivReset(1) then setivBlock(0) gives mReset on and mBlock off. Setting ivReset twice before
 * ivBlock only overwrites it, and prev_ivReset takes the first value.
 */
package testpackage;

import java.util.HashSet;

import util.SafeThread;

public class SISCPDeploy implements ISISCPDeploy {
  public SISCPDeploy() throws Exception { 
  }

  private final static String off="off";
  private final static String on="on";

  int ivReset;
  int prev_ivReset;
  int orig_ivReset;
  int ivBlock;
  int prev_ivBlock;
  int orig_ivBlock;
  String mReset;
  String prev_mReset;
  String orig_mReset;
  String mBlock;
  String prev_mBlock;
  String orig_mBlock;
 
  private boolean readyToFire() {

    if (! doneSet.contains("ivReset") )
      return false;

    if (! doneSet.contains("ivBlock") )
      return false;

    return true;

    }
  HashSet doneSet = new HashSet();

  /**
   * Puts runCount back to -1 and the fields to their orig_ values. doneSet is kept, so inputs
   * already marked still count toward the next round.
   */
  public void reset() throws Exception {
    runCount = -1;
    ivReset=orig_ivReset;
    prev_ivReset=orig_ivReset;
    ivBlock=orig_ivBlock;
    prev_ivBlock=orig_ivBlock;
    mReset=orig_mReset;
    prev_mReset=orig_mReset;
    mBlock=orig_mBlock;
    prev_mBlock=orig_mBlock;
  }

  /**
   * An out-of-range value is put back and throws before the input is marked done.
   */
  public void setivReset(int ivReset) throws Exception {
    prev_ivReset = this.ivReset;
    this.ivReset = ivReset;
    try { validateMonitoredTypes(); } catch (RuntimeException e) { this.ivReset = prev_ivReset; throw e; } // a refused value is not kept
    doneSet.add("ivReset");
    if (readyToFire())
      evaluate();
  }

  public void setivBlock(int ivBlock) throws Exception {
    prev_ivBlock = this.ivBlock;
    this.ivBlock = ivBlock;
    // On refusal, prev_ivBlock has already been overwritten with the kept value, so both fields
    // end up equal.
    try { validateMonitoredTypes(); } catch (RuntimeException e) { this.ivBlock = prev_ivBlock; throw e; } // a refused value is not kept
    doneSet.add("ivBlock");
    if (readyToFire())
      evaluate();
  }

  private void setmReset(String mReset) throws Exception {
    prev_mReset = this.mReset;
    this.mReset = mReset;

    validateControlledTypes();

    doneSet.add("mReset");
  }

  public String getmReset() {
    // Blocks, polling once a second, until mReset is stored in the current round. Between rounds
    // it returns the last value, because only evaluate clears doneSet.
    while (! doneSet.contains("mReset")) {
      SafeThread.sleep(1000);
      }
    return this.mReset;
  }

  private void setmBlock(String mBlock) throws Exception {
    prev_mBlock = this.mBlock;
    this.mBlock = mBlock;

    validateControlledTypes();

    doneSet.add("mBlock");
  }

  public String getmBlock() {
    while (! doneSet.contains("mBlock")) {
      SafeThread.sleep(1000);
      }
    return this.mBlock;
  }

  private void ageVariables() {
    prev_ivReset = ivReset;
    prev_ivBlock = ivBlock;
    prev_mReset = mReset;
    prev_mBlock = mBlock;
  }

/**
 * Integer values within 0 to 1 inclusive can only be 0 or 1, so each two-way branch in evaluate
 * always picks one side.
 */
private void validateMonitoredTypes(){
//ivReset
if ((ivReset<0.0)||(ivReset>1.0))
  throw new RuntimeException(" In module "+"SISCPDeploy"+", "+"ivReset value"+" "+ivReset+" "+"out of range"+" ");
//prev_ivReset
if ((prev_ivReset<0.0)||(prev_ivReset>1.0))
  throw new RuntimeException(" In module "+"SISCPDeploy"+", "+"prev_ivReset value"+" "+prev_ivReset+" "+"out of range"+" ");
//ivBlock
if ((ivBlock<0.0)||(ivBlock>1.0))
  throw new RuntimeException(" In module "+"SISCPDeploy"+", "+"ivBlock value"+" "+ivBlock+" "+"out of range"+" ");
//prev_ivBlock
if ((prev_ivBlock<0.0)||(prev_ivBlock>1.0))
  throw new RuntimeException(" In module "+"SISCPDeploy"+", "+"prev_ivBlock value"+" "+prev_ivBlock+" "+"out of range"+" ");
}

/**
 * Null passes, since the outputs are null before the first round; any other string than off or on
 * throws.
 */
private void validateControlledTypes(){
  if (mReset!=null && (!mReset.equals(off)) && (!mReset.equals(on)))
  throw new RuntimeException(" In module "+"SISCPDeploy"+", "+"Invalid value"+" for "+"mReset "+mReset);
  if (prev_mReset!=null && (!prev_mReset.equals(off)) && (!prev_mReset.equals(on)))
  throw new RuntimeException(" In module "+"SISCPDeploy"+", "+"Invalid value"+" for "+"prev_mReset "+prev_mReset);
  if (mBlock!=null && (!mBlock.equals(off)) && (!mBlock.equals(on)))
  throw new RuntimeException(" In module "+"SISCPDeploy"+", "+"Invalid value"+" for "+"mBlock "+mBlock);
  if (prev_mBlock!=null && (!prev_mBlock.equals(off)) && (!prev_mBlock.equals(on)))
  throw new RuntimeException(" In module "+"SISCPDeploy"+", "+"Invalid value"+" for "+"prev_mBlock "+prev_mBlock);
}

private int runCount=-1;
public void evaluate() throws Exception {
 doneSet.clear();
  runCount++;


  if ((ivReset==0))
    {
    setmReset(off);
    }
  else if ((ivReset==1))
    {
    setmReset(on);
    }

  if ((ivBlock==0))
    {
    setmBlock(off);
    }
  else if ((ivBlock==1))
    {
    setmBlock(on);
    }

  ageVariables();
}

}
