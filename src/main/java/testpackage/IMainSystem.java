package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Top-level system: Block, Reset and water pressure in, SafetyInjection out.
 */
public interface IMainSystem extends Remote {
    
    // monitored variables
    void setBlock(String arg) throws Exception;
	void setReset(String arg) throws Exception;
	void setWaterPres(int arg) throws Exception;
	

    // controlled variables
    String getSafetyInjection() throws RemoteException;

    // Required for interaction with GUI:
    void reset() throws Exception;

}
