/*
 * Remote interface through which a location string is set and the integer dummyOutput is read
 * back.
 */
package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IDesktop extends Remote {
    
    // monitored variables
    void setlocation(String arg) throws Exception;
	

    // controlled variables
    int getdummyOutput() throws RemoteException;
    
}
