/*
 * Remote interface taking an integer dummyInput and returning an integer dummyOutput.
 */
package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IParent extends Remote {
    
    // monitored variables
    void setdummyInput(int arg) throws Exception;
	

    // controlled variables
    int getdummyOutput() throws RemoteException;
    
}
