/*
 * Remote interface that accepts Block and Reset strings and an integer WaterPres, and exposes the
 * resulting SafetyInjection string.
 */
package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISSystem extends Remote {
    
    // monitored variables
    void setBlock(String arg) throws Exception;
	void setReset(String arg) throws Exception;
	void setWaterPres(int arg) throws Exception;
	

    // controlled variables
    String getSafetyInjection() throws RemoteException;
}
