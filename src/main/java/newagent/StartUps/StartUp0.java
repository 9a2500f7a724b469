/*
 * Starts a server. It sets the ModuleAccessController flags, builds a TLS context from key store
 * files under security/, and runs the ModuleAccessController setup calls with that context, the
 * port and the host name. It then opens a ServerSideProxy on port 10046. The proxy checks
 * permissions from the file named by ModuleAccessController.modacc and loads classes from the
 * listed jars. Last, it wires a track store, propagator and processor together and registers two
 * objects under the names that clients and permission entries use.
 */
package newagent.StartUps;

import java.net.URL;

import javax.net.ssl.SSLContext;

import evmeTra.DataInvocationAccessController;
import evmeTra.SSLUtil;
import evmeTra.ServerSideProxy;

class StartUp0
{
	static String host = "";
	
	StartUp0()
	{
	}


	public static void main(String[] args) throws Exception
	{
	ModuleAccessController.refreshaccessfile = false; //or after change
	ModuleAccessController.refreshnameserver = false; //or after change
	ModuleAccessController.refreshnodes = false;
	ModuleAccessController.installcrls = false;
	
	String hostname = "";
	int port = 10046;	
	
	SSLContext context =  SSLUtil.getContext("<keystore-password>","security/PressureKeys", "security/TrustedClients");
	
	// These calls run before ModuleAccessController.modacc is read when the proxy is built.
	ModuleAccessController.installCrls(context);
	ModuleAccessController.refreshaccessfile(context, port,hostname);
	ModuleAccessController.refreshnameservers(context, port,hostname);
	ModuleAccessController.refreshnodes(context, port,hostname); 
	
	// The proxy starts its accept thread inside the constructor, so it listens before the objects
	// below are registered. Its jar URLs are relative and resolve against the working directory.
	ServerSideProxy ssp = new ServerSideProxy(port, new DataInvocationAccessController(ModuleAccessController.modacc), 
			context,	new URL[] {
				new URL("file:jarfiles/MLActiveDictionary.jar"),
				new URL("file:jarfiles/TrackProcessor.jar"),
				new URL("file:jarfiles/TrackStoreabs.jar"),
				new URL("file:jarfiles/TrackSetabs.jar"),
				new URL("file:jarfiles/Tracks.jar"),
				new URL("file:jarfiles/RemoteProxy.jar"),
				new URL("file:jarfiles/Confsecur.jar"),
				new URL("file:jarfiles/Logs.jar"),
				new URL("file:jarfiles/nlrRMI.jar"),
				new URL("file:jarfiles/Utils.jar")
				
		});
	TrackStore ts = new nrlTrackSet.TrackSet(true);	 

	TrackPropagator tp = new ManeuverMLActiveDictionaryMark2("foo");
					
	TrackProcessor tt = new TrackProcessor(ts, tp, "Track Processing");					
	// "TS" is the remote object name that clients send and that permission file lines must list.
	ssp.makeRemote(ts, "TS");
	ts.setEnabled(true);
	tp.track = tt;
	ts.setTProcessor(tt);
	Pressure MyPressure = new PressureDefn("Map Control", ts, tp);								
	// "PressureMapcontrol" must match the object name in the permission file for any call on it to
	// be allowed.
	ssp.makeRemote(MyPressure, "PressureMapcontrol");
					
	}
	

}
