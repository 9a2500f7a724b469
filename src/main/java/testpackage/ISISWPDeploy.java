/*
 * Remote interface taking three integer inputs and returning a failure flag and a pressure string,
 * with a reset for GUI interaction.
 */
package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISISWPDeploy extends Remote {
    
    // monitored variables
    void setivPG(int arg) throws Exception;
	void setivPR(int arg) throws Exception;
	void setivPB(int arg) throws Exception;
	

    // controlled variables
    boolean getmWaterPressFail() throws RemoteException;
	String getsmPressure() throws RemoteException;

    // Required for interaction with GUI:
    void reset() throws Exception;

}
