/*
 * Remote interface with the same members as ISSystem: Block, Reset and WaterPres setters and a
 * SafetyInjection getter.
 */
package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISystem extends Remote {
    
    // monitored variables
    void setBlock(String arg) throws Exception;
	void setReset(String arg) throws Exception;
	void setWaterPres(int arg) throws Exception;
	

    // controlled variables
    String getSafetyInjection() throws RemoteException;
}
