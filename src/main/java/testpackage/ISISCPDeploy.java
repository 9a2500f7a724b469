package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Integer reset and block inputs become string mReset and mBlock outputs.
 */
public interface ISISCPDeploy extends Remote {
    
    // monitored variables
    void setivReset(int arg) throws Exception;
	void setivBlock(int arg) throws Exception;
	

    // controlled variables
    String getmReset() throws RemoteException;
	String getmBlock() throws RemoteException;

    // Required for interaction with GUI:
    void reset() throws Exception;

}
