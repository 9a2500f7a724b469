/*
 * Remote interface with the same two members as IPDA: an integer input setter and a location
 * getter.
 */
package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IPDAcopy extends Remote {
    
    // monitored variables
    void setdummyInput(int arg) throws Exception;
	

    // controlled variables
    String getlocation() throws RemoteException;
    
}
