package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Block, Reset and Pressure strings in. MainSystem feeds Pressure from IPressureDefn.getPressure.
 */
public interface ISISabs extends Remote {
    
    // monitored variables
    void setBlock(String arg) throws Exception;
	void setReset(String arg) throws Exception;
	void setPressure(String arg) throws Exception;
	

    // controlled variables
    String getSafetyInjection() throws RemoteException;

    // Required for interaction with GUI:
    void reset() throws Exception;

}
