package testpackage;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Turns water pressure into a pressure string. MainSystem calls reset once, when it is built.
 */
public interface IPressureDefn extends Remote {
    
    // helper functions
    int abs(int value) throws RemoteException;
	boolean inRange(int value, int lower, int upper) throws RemoteException;

    // monitored variables
    void setWaterPres(int arg) throws Exception;
	

    // controlled variables
    String getPressure() throws RemoteException;

    // Required for interaction with GUI:
    void reset() throws Exception;

}
