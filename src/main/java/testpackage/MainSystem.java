/*
 * Coordinates two remote modules to turn Block, Reset and WaterPres into a SafetyInjection of On
 * or Off. Each setter validates its input, marks it in doneSet and, once all three are marked,
 * runs evaluate. evaluate clears doneSet, passes WaterPres to the pressure module, feeds Block,
 * Reset and the resulting pressure to the SISabs module, and stores its answer. Every variable
 * keeps a prev_ copy, refreshed by the setters and by ageVariables after each evaluation, and an
 * orig_ copy that reset restores. getSafetyInjection blocks until an evaluation has marked its
 * output.
 */
package testpackage;

import java.util.HashSet;

import newagent.ConnectionAgent;

import util.SafeThread;

public class MainSystem implements IMainSystem {
    
    String Block, prev_Block, orig_Block;
    String Reset, prev_Reset, orig_Reset;
    int WaterPres, prev_WaterPres, orig_WaterPres;
    String SafetyInjection, prev_SafetyInjection, orig_SafetyInjection;
    /**
     * Both proxies are fetched when the field initializers run, before the constructor body calls
     * reset on them.
     */
    IPressureDefn P = (IPressureDefn) ConnectionAgent.getInstance(IPressureDefn.class, "PressureDefn");
    ISISabs S = (ISISabs) ConnectionAgent.getInstance(ISISabs.class, "SISabs");


    public MainSystem( ) throws Exception {
	P.reset();
	S.reset();
    }

    private static final String Off="Off";

    private static final String On="On";



    /**
     * All three inputs must arrive after the last evaluate cleared doneSet. For example, setBlock
     * then setReset do nothing further, and the following setWaterPres fires evaluate.
     */
    private boolean readyToFire() {
        //PRECONDITION
        if (!doneSet.contains("Block")) return false;
        if (!doneSet.contains("Reset")) return false;
        if (!doneSet.contains("WaterPres")) return false;


        return true;
    }
    HashSet doneSet = new HashSet();

   /**
    * doneSet is not touched, so inputs already marked still count toward the next evaluation.
    */
   public void reset() throws Exception {
       runCount = -1;
		Block = orig_Block;
    	prev_Block = orig_Block;
		Reset = orig_Reset;
    	prev_Reset = orig_Reset;
		WaterPres = orig_WaterPres;
    	prev_WaterPres = orig_WaterPres;
		SafetyInjection = orig_SafetyInjection;
    	prev_SafetyInjection = orig_SafetyInjection;
    }

public void setBlock(String arg) throws Exception {
	prev_Block = Block;
	Block = arg;

        // Example: with Block at On, setBlock("Maybe") sets prev_Block and Block, validation
        // throws, Block goes back to On, and nothing is marked or evaluated.
        try { validateMonitoredTypes(); } catch (RuntimeException e) { Block = prev_Block; throw e; } // a refused value is not kept
        doneSet.add("Block");

    if (readyToFire()) evaluate();
    }

public void setReset(String arg) throws Exception {
	prev_Reset = Reset;
	Reset = arg;

        try { validateMonitoredTypes(); } catch (RuntimeException e) { Reset = prev_Reset; throw e; } // a refused value is not kept
        doneSet.add("Reset");

    if (readyToFire()) evaluate();
    }

public void setWaterPres(int arg) throws Exception {
	prev_WaterPres = WaterPres;
	WaterPres = arg;

        try { validateMonitoredTypes(); } catch (RuntimeException e) { WaterPres = prev_WaterPres; throw e; } // a refused value is not kept
        doneSet.add("WaterPres");

    if (readyToFire()) evaluate();
    }

    private void setSafetyInjection(String arg) throws Exception {
	prev_SafetyInjection = SafetyInjection;
	SafetyInjection = arg;

        validateControlledTypes();
        doneSet.add("SafetyInjection");
    }

    public String getSafetyInjection() {
        while (!doneSet.contains("SafetyInjection")) 
		SafeThread.sleep(1000); // wait for it...
        return SafetyInjection;
    }

   private void ageVariables() {
	prev_Block = Block;
	prev_Reset = Reset;
	prev_WaterPres = WaterPres;
	prev_SafetyInjection = SafetyInjection;
    }


    private void validateMonitoredTypes() {
	if ((Block != null) && (!Block.equals(Off)) && (!Block.equals(On))) throw new RuntimeException(" In module MainSystem, Invalid value for Block " + Block);
	if ((prev_Block != null) && (!prev_Block.equals(Off)) && (!prev_Block.equals(On))) throw new RuntimeException(" In module MainSystem, Invalid value for prev_Block " + prev_Block);
	if ((Reset != null) && (!Reset.equals(Off)) && (!Reset.equals(On))) throw new RuntimeException(" In module MainSystem, Invalid value for Reset " + Reset);
	if ((prev_Reset != null) && (!prev_Reset.equals(Off)) && (!prev_Reset.equals(On))) throw new RuntimeException(" In module MainSystem, Invalid value for prev_Reset " + prev_Reset);
	// Water pressure bounds are inclusive: 0 and 2000 pass, -1 and 2001 throw.
	if ((WaterPres < 0) || (WaterPres > 2000)) throw new RuntimeException(" In module MainSystem, WaterPres value " + WaterPres + " out of range ");
	if ((prev_WaterPres < 0) || (prev_WaterPres > 2000)) throw new RuntimeException(" In module MainSystem, prev_WaterPres value " + prev_WaterPres + " out of range ");
    }

    private void validateControlledTypes() {
	if ((SafetyInjection != null) && (!SafetyInjection.equals(Off)) && (!SafetyInjection.equals(On))) throw new RuntimeException(" In module MainSystem, Invalid value for SafetyInjection " + SafetyInjection);
	if ((prev_SafetyInjection != null) && (!prev_SafetyInjection.equals(Off)) && (!prev_SafetyInjection.equals(On))) throw new RuntimeException(" In module MainSystem, Invalid value for prev_SafetyInjection " + prev_SafetyInjection);
    }


    private int runCount = -1;

    public void evaluate() throws Exception {
        doneSet.clear();
        runCount++;
	 P.setWaterPres (WaterPres); // lowest level
	 S.setBlock (Block); // lowest level
	 S.setReset (Reset); // lowest level
	 // The pressure handed to S is read from P only after P has received the current WaterPres,
	 // and S is asked for SafetyInjection only after all three of its inputs are set.
	 S.setPressure (P.getPressure()); // lowest level
        setSafetyInjection (S.getSafetyInjection()); // lowest level

    ageVariables(); // always do this at end of evaluate
    }
}
