/*
 * Remote interface that takes reset, block and pressure strings plus a failure flag, returns an
 * integer safety-injection value, and offers a reset for GUI use.
 */
package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISISSIDeploy extends Remote {
    
    // monitored variables
    void setmReset(String arg) throws Exception;
	void setmBlock(String arg) throws Exception;
	void setmWaterPressFail(boolean arg) throws Exception;
	void setsmPressure(String arg) throws Exception;
	

    // controlled variables
    int getovSafetyInjection() throws RemoteException;

    // Required for interaction with GUI:
    void reset() throws Exception;

}
