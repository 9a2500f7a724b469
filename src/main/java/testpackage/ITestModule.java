/*
 * Remote interface that takes a boolean trigger and exposes a state string and an integer output.
 */
package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ITestModule extends Remote {
    
    // monitored variables
    void settrigger(boolean arg) throws Exception;
	

    // controlled variables
    String getstate() throws RemoteException;
	int getoutput() throws RemoteException;
    
}
