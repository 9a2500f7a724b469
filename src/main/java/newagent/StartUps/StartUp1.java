/*
 * Starts a server with the same steps as StartUp0 but the AgentKeys store. Its jar URLs resolve
 * directly in the working directory. It registers a single SISimul as the remote object
 * "Pressure".
 */
package newagent.StartUps;

import java.net.URL;

import javax.net.ssl.SSLContext;

import evmeTra.DataInvocationAccessController;
import evmeTra.SSLUtil;
import evmeTra.ServerSideProxy;

class StartUp1
{
	static String host = "";
	
	StartUp1()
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
	
	// The same context both presents this server's identity and verifies client certificates,
	// because ServerSideProxy requires client authentication.
	SSLContext context =  SSLUtil.getContext("<keystore-password>","security/AgentKeys", "security/TrustedClients");
	
	ModuleAccessController.installCrls(context);
	ModuleAccessController.refreshaccessfile(context, port,hostname);
	ModuleAccessController.refreshnameservers(context, port,hostname);
	ModuleAccessController.refreshnodes(context, port,hostname); 
	
	// The accept thread starts inside this constructor, before the target below is registered.
	ServerSideProxy sp = new ServerSideProxy(port, new DataInvocationAccessController(ModuleAccessController.modacc), context,
			new URL[] {
				new URL("file:TrackStoreabs.jar"),
				new URL("file:TrackSetabs.jar"),
				new URL("file:Tracks.jar"),
				new URL("file:RemoteProxy.jar"),
				new URL("file:Confsecur.jar"),
				new URL("file:Logs.jar"),
				new URL("file:nlrRMI.jar"),
				new URL("file:Utils.jar")
				
		});
	SISabs target = new SISimul("SISimul");
	// "Pressure" is the name clients send and that permission file lines must give as the object
	// name.
	sp.makeRemote(target, "Pressure");
	
	}
	

}
