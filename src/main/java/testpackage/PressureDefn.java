/*
 * Classifies water pressure as TooLow, Permitted or High each time WaterPres is set, with Low
 * fixed at 900 and Permit at 1000. The first round after construction or reset always yields
 * TooLow. Later rounds change state only when WaterPres crosses a threshold between the previous
 * round and this one, measured against the previous round's thresholds; otherwise they keep
 * prev_Pressure. After the first round, three checks throw if the state does not match the band
 * WaterPres lies in. ageVariables then turns the current values into the prev_ values.
 */
package testpackage;

import java.util.HashSet;

import util.SafeThread;

public class PressureDefn implements IPressureDefn {
  public PressureDefn() throws Exception { 
  }
  public int abs(int z){
	if (z>=0) return z;
	return -z;
}
  public boolean inRange(int min, int argument, int max){
	// Half-open: true for min <= argument < max, so 900 belongs to the [900,1000) band, not to
	// [0,900).
	return (min<=argument)&(argument<max);
}

  private final static String Permitted="Permitted";
  private final static String High="High";
  private final static String TooLow="TooLow";

  int WaterPres;
  int prev_WaterPres;
  int orig_WaterPres;
  String Pressure;
  String prev_Pressure;
  String orig_Pressure;
  int Low;
  int prev_Low;
  int orig_Low;
  int Permit;
  int prev_Permit;
  int orig_Permit;
 
  private boolean readyToFire() {

    if (! doneSet.contains("WaterPres") )
      return false;

    return true;

    }
  HashSet doneSet = new HashSet();

  /**
   * With runCount back at -1, the next evaluate is a first round again. doneSet is left as it is.
   */
  public void reset() throws Exception {
    runCount = -1;
    WaterPres=orig_WaterPres;
    prev_WaterPres=orig_WaterPres;
    Pressure=orig_Pressure;
    prev_Pressure=orig_Pressure;
    Low=orig_Low;
    prev_Low=orig_Low;
    Permit=orig_Permit;
    prev_Permit=orig_Permit;
  }

  public void setWaterPres(int WaterPres) throws Exception {
    prev_WaterPres = this.WaterPres;
    this.WaterPres = WaterPres;
    try { validateMonitoredTypes(); } catch (RuntimeException e) { this.WaterPres = prev_WaterPres; throw e; } // a refused value is not kept
    doneSet.add("WaterPres");
    if (readyToFire())
      evaluate();
  }

  private void setPressure(String Pressure) throws Exception {
    prev_Pressure = this.Pressure;
    this.Pressure = Pressure;

    validateControlledTypes();

    doneSet.add("Pressure");
  }

  public String getPressure() {
    // Blocks before the first round, then returns the last Pressure until the next evaluate clears
    // doneSet.
    while (! doneSet.contains("Pressure")) {
      SafeThread.sleep(1000);
      }
    return this.Pressure;
  }

  private void ageVariables() {
    prev_WaterPres = WaterPres;
    prev_Pressure = Pressure;
    prev_Low = Low;
    prev_Permit = Permit;
  }

/**
 * Accepts 0 to 2000 inclusive for both WaterPres and prev_WaterPres. On a refused set,
 * setWaterPres has already copied the old value into prev_WaterPres, so both fields hold it.
 */
private void validateMonitoredTypes(){
//WaterPres
if ((WaterPres<0.0)||(WaterPres>2000.0))
  throw new RuntimeException(" In module "+"PressureDefn"+", "+"WaterPres value"+" "+WaterPres+" "+"out of range"+" ");
//prev_WaterPres
if ((prev_WaterPres<0.0)||(prev_WaterPres>2000.0))
  throw new RuntimeException(" In module "+"PressureDefn"+", "+"prev_WaterPres value"+" "+prev_WaterPres+" "+"out of range"+" ");
}

private void validateControlledTypes(){
  if (Pressure!=null && (!Pressure.equals(Permitted)) && (!Pressure.equals(High)) && (!Pressure.equals(TooLow)))
  throw new RuntimeException(" In module "+"PressureDefn"+", "+"Invalid value"+" for "+"Pressure "+Pressure);
  if (prev_Pressure!=null && (!prev_Pressure.equals(Permitted)) && (!prev_Pressure.equals(High)) && (!prev_Pressure.equals(TooLow)))
  throw new RuntimeException(" In module "+"PressureDefn"+", "+"Invalid value"+" for "+"prev_Pressure "+prev_Pressure);
}

private int runCount=-1;
public void evaluate() throws Exception {
 doneSet.clear();
  runCount++;

  Low=900;

  Permit=1000;


  if ((runCount==0) )
    {
    setPressure(TooLow);
    }
  else if (prev_Pressure.equals(TooLow))
    {
    if ((WaterPres>=Low)&&(prev_WaterPres<prev_Low))
      {
      setPressure(Permitted);
      }
    else     {
setPressure(prev_Pressure);
}
    }
  else if (prev_Pressure.equals(Permitted))
    {
    if ((WaterPres>=Permit)&&(prev_WaterPres<prev_Permit))
      {
      setPressure(High);
      }
    else if ((WaterPres<Low)&&(prev_WaterPres>=prev_Low))
      {
      setPressure(TooLow);
      }
    else     {
setPressure(prev_Pressure);
}
    }
  else if (prev_Pressure.equals(High))
    {
    if ((WaterPres<Permit)&&(prev_WaterPres>=prev_Permit))
      {
      setPressure(Permitted);
      }
    else     {
setPressure(prev_Pressure);
}
    }

  // Skipped on the first round, whose TooLow is forced whatever WaterPres is.
  if ((runCount>0))
    {
    if (Pressure.equals(TooLow)&&(!inRange(0,WaterPres,900))||(!Pressure.equals(TooLow))&&inRange(0,WaterPres,900))
      throw new RuntimeException(" In module "+"PressureDefn"+", "+"Guarantee"+" [A_TooLow_MI] "+"violated !!");
    }
 
  // Example: in TooLow, with WaterPres going from 800 to 1100 in one step, the crossing rule gives
  // Permitted. This check then throws, because 1100 lies outside [900,1000).
  if ((runCount>0))
    {
    if (Pressure.equals(Permitted)&&(!inRange(900,WaterPres,1000))||(!Pressure.equals(Permitted))&&inRange(900,WaterPres,1000))
      throw new RuntimeException(" In module "+"PressureDefn"+", "+"Guarantee"+" [B_Permitted_MI] "+"violated !!");
    }
 
  if ((runCount>0))
    {
    if (Pressure.equals(High)&&(!inRange(1000,WaterPres,2001))||(!Pressure.equals(High))&&inRange(1000,WaterPres,2001))
      throw new RuntimeException(" In module "+"PressureDefn"+", "+"Guarantee"+" [C_High_MI] "+"violated !!");
    }


  ageVariables();
}

}
