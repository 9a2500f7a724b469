/*
 * Remote interface that takes an integer dummyInput and returns the location string it leads to.
 */
package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IPDA extends Remote {
    
    // monitored variables
    void setdummyInput(int arg) throws Exception;
	

    // controlled variables
    String getlocation() throws RemoteException;
    
}
