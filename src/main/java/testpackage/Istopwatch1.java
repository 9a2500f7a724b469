/*
 * Remote interface declaring the same seven members as Istopwatch: three boolean setters, two
 * integer getters and two status-string getters.
 */
package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Istopwatch1 extends Remote {
    
    // monitored variables
    void setHS(boolean arg) throws Exception;
	void setstart_stop(boolean arg) throws Exception;
	void setbutton_2(boolean arg) throws Exception;
	

    // controlled variables
    int getdisplay() throws RemoteException;
	int getelapsed_time() throws RemoteException;
	String getTimer_Status() throws RemoteException;
	String getDisplay_Status() throws RemoteException;
    
}
