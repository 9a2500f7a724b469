/*
 * Monitors three string inputs, Block, Reset and Pressure, and derives the SafetyInjection output
 * along with an internal overridden flag once per run. Each public setter validates one input and
 * records its name in doneSet. When all three are recorded, evaluate runs: it clears doneSet,
 * checks that Pressure did not step directly between its extremes, computes overridden from
 * current and previous values, and sets SafetyInjection from Pressure and overridden. It then
 * checks four guarantees and finally copies every value into its prev_ field for the next run.
 * getSafetyInjection waits until a run has set the output.
 */
package testpackage;

public class SISabs implements testpackage.ISISabs{

	public SISabs() throws java.lang.Exception{};
	/**
	 * True only when all three inputs have been set since the last evaluate cleared doneSet; they
	 * may be set in any order.
	 */
	private boolean readyToFire(){
		
		if(!(doneSet.contains("Block"))){return false;}
		if(!(doneSet.contains("Reset"))){return false;}
		if(!(doneSet.contains("Pressure"))){return false;}
		return true;
	}
	/**
	 * Holds the names of the inputs set in the current run, plus SafetyInjection once evaluate has
	 * produced it; evaluate clears it at its start.
	 */
	java.util.HashSet doneSet = new java.util.HashSet();
	/**
	 * Putting runCount back to -1 makes the next evaluate count as run 0, which skips all
	 * history-based logic and checks; every current and previous value is set to its orig_
	 * counterpart.
	 */
	public void reset()throws java.lang.Exception {
		runCount=-1;
		Block = orig_Block;
		prev_Block = orig_Block;
		Reset = orig_Reset;
		prev_Reset = orig_Reset;
		Pressure = orig_Pressure;
		prev_Pressure = orig_Pressure;
		SafetyInjection = orig_SafetyInjection;
		prev_SafetyInjection = orig_SafetyInjection;
		overridden = orig_overridden;
		prev_overridden = orig_overridden;
	}
	public void setBlock(java.lang.String block)throws java.lang.Exception {
		String was = Block;
		// prev_Block is captured only on the first set in a run, so setting Block twice before
		// evaluate still leaves last run's value in prev_Block.
		if (!doneSet.contains("Block")) prev_Block = Block;
		Block = block;
		// An invalid value is put back to what Block held before this call and throws, so the input
		// is not marked done and cannot start an evaluation.
		try { validateMonitoredTypes(); } catch (RuntimeException e) { Block = was; throw e; }
		doneSet.add("Block");
		if(readyToFire()){
			evaluate();
		}
	}
	public void setReset(java.lang.String reset)throws java.lang.Exception {
		String was = Reset;
		if (!doneSet.contains("Reset")) prev_Reset = Reset;
		Reset = reset;
		try { validateMonitoredTypes(); } catch (RuntimeException e) { Reset = was; throw e; } // a refused value is not kept
		doneSet.add("Reset");
		if(readyToFire()){
			evaluate();
		}
	}
	public void setPressure(java.lang.String pressure)throws java.lang.Exception {
		String was = Pressure;
		if (!doneSet.contains("Pressure")) prev_Pressure = Pressure;
		Pressure = pressure;
		try { validateMonitoredTypes(); } catch (RuntimeException e) { Pressure = was; throw e; } // a refused value is not kept
		doneSet.add("Pressure");
		if(readyToFire()){
			evaluate();
		}
	}

	/**
	 * Private, so only evaluate sets the output; adding the name to doneSet releases any caller
	 * waiting in getSafetyInjection.
	 */
	private void setSafetyInjection(java.lang.String safetyinjection)throws java.lang.Exception {
		prev_SafetyInjection = SafetyInjection;
		SafetyInjection = safetyinjection;
		validateControlledTypes();
		doneSet.add("SafetyInjection");
	}

	public java.lang.String getSafetyInjection(){
			// Polls once a second and returns only after evaluate has stored the output; the name
			// stays in doneSet until the next evaluate clears it.
			while (!doneSet.contains("SafetyInjection")){util.SafeThread.sleep(1000);}
			return SafetyInjection;
			}

	/**
	 * Runs as the last step of evaluate, so the prev_ fields hold the finished run's values when
	 * the next run's tables and checks read them.
	 */
	private void ageVariables(){
		prev_Block = Block;
		prev_Reset = Reset;
		prev_Pressure = Pressure;
		prev_SafetyInjection = SafetyInjection;
		prev_overridden = overridden;
	}
	java.lang.String Block;
java.lang.String prev_Block;
java.lang.String orig_Block;
java.lang.String Reset;
java.lang.String prev_Reset;
java.lang.String orig_Reset;
java.lang.String Pressure;
java.lang.String prev_Pressure;
java.lang.String orig_Pressure;
java.lang.String SafetyInjection;
java.lang.String prev_SafetyInjection;
java.lang.String orig_SafetyInjection;
/**
 * Internal state of the first table rather than an input; it carries across runs through
 * prev_overridden.
 */
boolean overridden;
boolean prev_overridden;
boolean orig_overridden;


	/**
	 * Pressure may take TooLow, High or Permitted; every other variable takes Off or On.
	 */
	private static final java.lang.String TooLow = "TooLow";
private static final java.lang.String High = "High";
private static final java.lang.String Permitted = "Permitted";
private static final java.lang.String Off = "Off";
private static final java.lang.String On = "On";

	/**
	 * A null value passes, but any non-null value must equal one of the listed constants; previous
	 * values are checked the same way.
	 */
	private void validateMonitoredTypes(){
	if(Block!=null && !(Block.equals(Off) || Block.equals(On))){
		throw new java.lang.RuntimeException(" In module SISabs, Invalid value for Block "+Block);
	}
	if(prev_Block!=null && !(prev_Block.equals(Off) || prev_Block.equals(On))){
		throw new java.lang.RuntimeException(" In module SISabs, Invalid value for prev_Block "+prev_Block);
	}
	if(Reset!=null && !(Reset.equals(Off) || Reset.equals(On))){
		throw new java.lang.RuntimeException(" In module SISabs, Invalid value for Reset "+Reset);
	}
	if(prev_Reset!=null && !(prev_Reset.equals(Off) || prev_Reset.equals(On))){
		throw new java.lang.RuntimeException(" In module SISabs, Invalid value for prev_Reset "+prev_Reset);
	}
	if(Pressure!=null && !(Pressure.equals(TooLow) || Pressure.equals(High) || Pressure.equals(Permitted))){
		throw new java.lang.RuntimeException(" In module SISabs, Invalid value for Pressure "+Pressure);
	}
	if(prev_Pressure!=null && !(prev_Pressure.equals(TooLow) || prev_Pressure.equals(High) || prev_Pressure.equals(Permitted))){
		throw new java.lang.RuntimeException(" In module SISabs, Invalid value for prev_Pressure "+prev_Pressure);
	}
}
	private void validateControlledTypes(){
	if(SafetyInjection!=null && !(SafetyInjection.equals(Off) || SafetyInjection.equals(On))){
		throw new java.lang.RuntimeException(" In module SISabs, Invalid value for SafetyInjection "+SafetyInjection);
	}
	if(prev_SafetyInjection!=null && !(prev_SafetyInjection.equals(Off) || prev_SafetyInjection.equals(On))){
		throw new java.lang.RuntimeException(" In module SISabs, Invalid value for prev_SafetyInjection "+prev_SafetyInjection);
	}
}
/**
 * Stays at -1 until the first evaluate, which makes it 0.
 */
private int runCount = -1;
/**
 * From run 2 on, the pressure-step check throws when prev_Pressure is TooLow and Pressure is High,
 * or the reverse; TooLow to Permitted passes.
 */
public void evaluate()throws java.lang.Exception {
		// Clearing doneSet first makes the next run wait for all three inputs again and makes
		// getSafetyInjection wait for this run's output.
		doneSet.clear();
		// The first run is 0. The NAT check below applies only from run 2, and the guarantees
		// below from run 1.
		runCount++;
		
	//ASSUME [NAT] : Pressure never goes directly from "TooLow" to "High" or from "High" to "TooLow"
	if((runCount>1) && !(( prev_Pressure.equals("TooLow") ? !Pressure.equals("High") : !prev_Pressure.equals("TooLow"))&( prev_Pressure.equals("High") ? !Pressure.equals("TooLow") : !prev_Pressure.equals("High")))) 
		{throw new java.lang.RuntimeException(" In module SISabs, Assumption [NAT] violated !!");}
	
	// Run 0 sets overridden to false. After TooLow or Permitted, Block switching to On while
	// prev_Reset is Off sets it; Reset switching to On, or Pressure reaching High, clears it;
	// otherwise it keeps its value. After High, leaving High clears it. For example, with
	// prev_Pressure Permitted, prev_Reset Off, prev_Block Off and Block On, overridden becomes
	// true.
	if(runCount==0)
	{overridden = false;}
	else
	{if (prev_Pressure.equals(TooLow)||prev_Pressure.equals(Permitted))
	{if( prev_Reset.equals("Off") && Block.equals("On") && !prev_Block.equals("On"))
		{overridden = true;}
	else if (Reset.equals("On") ? !prev_Reset.equals("On") :false )
		{overridden = false;}
	else if (Pressure.equals("High") ? !prev_Pressure.equals("High") :false )
		{overridden = false;}
	else
		{overridden = prev_overridden;}
	}
	else {if (prev_Pressure.equals(High)){if(prev_Pressure.equals("High") ? !Pressure.equals("High") :false )
		{overridden = false;}
	else
		{overridden = prev_overridden;}
	}
	}
	}// End TableMonitor 1
// High or Permitted gives Off, and TooLow gives On unless overridden is set. So Pressure TooLow
// with overridden true gives Off.
if (Pressure.equals(High)||Pressure.equals(Permitted))
	{setSafetyInjection(Off);
	}
else {if (Pressure.equals(TooLow))
	{if (overridden)
		{setSafetyInjection(Off);
		}
	else {if (!overridden)
		{setSafetyInjection(On);
		}
	}
	}
}//end TableMonitor 2
	
	//GUARANTEE one : (Reset = "On" & Pressure != "High") -> not overridden
	if( runCount>0 && (!(
		(Reset.equals("On"))
		&
		(!Pressure.equals("High"))
	) || overridden) &&
	(
		(Reset.equals("On"))
		&
		(!Pressure.equals("High"))
	)) 
	{throw new java.lang.RuntimeException(" In module SISabs, Guarantee [one] violated !!");}
	
	//GUARANTEE two : (Reset = "On" & Pressure = "TooLow") -> SafetyInjection = On
	if( runCount>0 && (!(
		(Reset.equals("On"))
		&
		(Pressure.equals("TooLow"))
	) || (SafetyInjection != On)) &&
	(
		(Reset.equals("On"))
		&
		(Pressure.equals("TooLow"))
	)) 
	{throw new java.lang.RuntimeException(" In module SISabs, Guarantee [two] violated !!");}
	
	//GUARANTEE three : (Block = "Off" & Pressure = "TooLow") -> SafetyInjection = On
	if( runCount>0 && (!(
		(Block.equals("Off"))
		&
		(Pressure.equals("TooLow"))
	) || (SafetyInjection != On)) &&
	(
		(Block.equals("Off"))
		&
		(Pressure.equals("TooLow"))
	)) 
	{throw new java.lang.RuntimeException(" In module SISabs, Guarantee [three] violated !!");}
	
	//GUARANTEE four : (Pressure = "TooLow" & prev_Pressure != "TooLow" & Block = "Off") -> SafetyInjection = On
	if( runCount>0 && (
		(!Pressure.equals("TooLow"))
	|| !(
			(!prev_Pressure.equals("TooLow"))
			&
			(Block.equals("Off"))
		) || (SafetyInjection != On) ) && (Pressure.equals("TooLow")) &&
	(
		(!prev_Pressure.equals("TooLow"))
		&
		(Block.equals("Off"))
	)) 
	{throw new java.lang.RuntimeException(" In module SISabs, Guarantee [four] violated !!");}
	
	// Reached only when no check threw. Each guarantee test has the form (not A or B) and A, which
	// is true exactly when A holds and B holds. For guarantee one, A is Reset On with Pressure not
	// High, and B is overridden.
	ageVariables();
	}
}
