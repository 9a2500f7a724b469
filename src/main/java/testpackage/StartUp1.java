/*
 * Does the same startup as the PressureDefn launcher, except that it registers a new SISabs under
 * the name "SISabs" on the port given by PROXYPORT.
 */
package testpackage;

import newagent.ModuleAccessController;

import evmeTra.SSLUtil;
import evmeTra.ServerSideProxy;

class StartUp1{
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
s.makeRemote(new SISabs(),"SISabs");
}
}
