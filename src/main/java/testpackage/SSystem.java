/*
 * Takes Block, Reset and an integer WaterPres, and once all three are set in a run it passes them
 * on to two collaborators. P turns WaterPres into a pressure value, and S computes SafetyInjection
 * from that pressure together with Block and Reset. The setters validate each input and record it
 * in doneSet, and evaluate copies S's output into this object's own SafetyInjection.
 * getSafetyInjection waits until that copy has been made.
 */
package testpackage;

import newagent.ConnectionAgent;

public class SSystem implements testpackage.ISSystem{

	public SSystem() throws java.lang.Exception{};
	private boolean readyToFire(){
		
		if(!(doneSet.contains("Block"))){return false;}
		if(!(doneSet.contains("Reset"))){return false;}
		if(!(doneSet.contains("WaterPres"))){return false;}
		return true;
	}
	
	/**
	 * prev_Block takes the current Block on every call, so a second call in the same run leaves
	 * prev_Block holding this run's earlier value.
	 */
	public void setBlock(java.lang.String block)throws java.lang.Exception {
		prev_Block = Block;
		Block = block;
		try { validateMonitoredTypes(); } catch (RuntimeException e) { Block = prev_Block; throw e; } // a refused value is not kept
		doneSet.add("Block");
		if(readyToFire()){
			evaluate();
		}
	}
	public void setReset(java.lang.String reset)throws java.lang.Exception {
		prev_Reset = Reset;
		Reset = reset;
		try { validateMonitoredTypes(); } catch (RuntimeException e) { Reset = prev_Reset; throw e; } // a refused value is not kept
		doneSet.add("Reset");
		if(readyToFire()){
			evaluate();
		}
	}
	public void setWaterPres(int waterpres)throws java.lang.Exception {
		prev_WaterPres = WaterPres;
		WaterPres = waterpres;
		try { validateMonitoredTypes(); } catch (RuntimeException e) { WaterPres = prev_WaterPres; throw e; } // a refused value is not kept
		doneSet.add("WaterPres");
		if(readyToFire()){
			evaluate();
		}
	}

	private void setSafetyInjection(java.lang.String safetyinjection)throws java.lang.Exception {
		prev_SafetyInjection = SafetyInjection;
		SafetyInjection = safetyinjection;
		validateControlledTypes();
		doneSet.add("SafetyInjection");
	}

	/**
	 * Polls once a second until evaluate has stored S's output; the name stays in doneSet until
	 * the next evaluate clears it.
	 */
	public java.lang.String getSafetyInjection(){
			while (!doneSet.contains("SafetyInjection")){util.SafeThread.sleep(1000);}
			return SafetyInjection;
			}

	private void ageVariables(){
		prev_Block = Block;
		prev_Reset = Reset;
		prev_WaterPres = WaterPres;
		prev_SafetyInjection = SafetyInjection;
	}
	java.lang.String Block;
java.lang.String prev_Block;
java.lang.String Reset;
java.lang.String prev_Reset;
int WaterPres;
int prev_WaterPres;
java.lang.String SafetyInjection;
java.lang.String prev_SafetyInjection;
/**
 * Both collaborators are fetched from ConnectionAgent by interface and name when this object is
 * constructed.
 */
IPressureDefn P=(IPressureDefn)ConnectionAgent.getInstance(IPressureDefn.class,"PressureDefn");
testpackage.ISISabs S=(ISISabs)ConnectionAgent.getInstance(ISISabs.class,"SISabs");
java.util.HashSet doneSet = new java.util.HashSet();



	private static final java.lang.String Off = "Off";
private static final java.lang.String On = "On";

	private void validateMonitoredTypes(){
	if(Block!=null && !(Block.equals(Off) || Block.equals(On))){
		throw new java.lang.RuntimeException(" In module SSystem, Invalid value for Block "+Block);
	}
	if(prev_Block!=null && !(prev_Block.equals(Off) || prev_Block.equals(On))){
		throw new java.lang.RuntimeException(" In module SSystem, Invalid value for prev_Block "+prev_Block);
	}
	if(Reset!=null && !(Reset.equals(Off) || Reset.equals(On))){
		throw new java.lang.RuntimeException(" In module SSystem, Invalid value for Reset "+Reset);
	}
	if(prev_Reset!=null && !(prev_Reset.equals(Off) || prev_Reset.equals(On))){
		throw new java.lang.RuntimeException(" In module SSystem, Invalid value for prev_Reset "+prev_Reset);
	}
	// The accepted range is 0 to 2000 inclusive, so 2000 passes and 2001 throws. Because int
	// fields start at 0, prev_WaterPres passes before any value is set.
	if((WaterPres<0.0) || (WaterPres>2000.0)){
	throw new java.lang.RuntimeException(" In module SSystem, WaterPres value "+WaterPres+" out of range ");
	}
	if((prev_WaterPres<0.0) || (prev_WaterPres>2000.0)){
	throw new java.lang.RuntimeException(" In module SSystem, prev_WaterPres value "+prev_WaterPres+" out of range ");
	}
}
	private void validateControlledTypes(){
	if(SafetyInjection!=null && !(SafetyInjection.equals(Off) || SafetyInjection.equals(On))){
		throw new java.lang.RuntimeException(" In module SSystem, Invalid value for SafetyInjection "+SafetyInjection);
	}
	if(prev_SafetyInjection!=null && !(prev_SafetyInjection.equals(Off) || prev_SafetyInjection.equals(On))){
		throw new java.lang.RuntimeException(" In module SSystem, Invalid value for prev_SafetyInjection "+prev_SafetyInjection);
	}
}
private int runCount = -1;
public void evaluate()throws java.lang.Exception {
		// Clearing doneSet makes the next run wait for all three inputs again and makes
		// getSafetyInjection wait for this run's copy.
		doneSet.clear();
		runCount++;
		
	
	// P gets this run's WaterPres before S receives the pressure that P reports.
	P.setWaterPres(WaterPres);
	
	// S evaluates only once it holds Pressure, Block and Reset, so all three are set before its
	// output is read.
	S.setPressure(P.getPressure());
	
	
	S.setBlock(Block);
	S.setReset(Reset);
	
	// S.getSafetyInjection waits until S has evaluated; storing the value here also marks this
	// module's output as ready.
	setSafetyInjection(S.getSafetyInjection());
	
	
	ageVariables();
	}
}
