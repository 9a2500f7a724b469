/*
 * Builds a ModuleAccessController from "modulePerms3", opens a ServerSideProxy on the port given
 * by the PROXYPORT system property with an SSLUtil context, and registers a new PressureDefn under
 * the name "PressureDefn".
 */
package testpackage;

import newagent.ModuleAccessController;

import evmeTra.SSLUtil;
import evmeTra.ServerSideProxy;

class StartUp0{
static String host;
static{
try {
host=java.net.InetAddress.getLocalHost().getHostName();
}
catch (Exception e) {
e.printStackTrace();
}
}
public static void main(String[] args) throws Exception{
ModuleAccessController c = new ModuleAccessController("modulePerms3");
int port=Integer.parseInt(System.getProperty("PROXYPORT"));
ServerSideProxy s = new ServerSideProxy(port,c,SSLUtil.getContext("password","serverStore", "server"),null);
s.makeRemote(new PressureDefn(),"PressureDefn");
}
}
