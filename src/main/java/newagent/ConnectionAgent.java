/*
 * Creates remote stubs over SSL. One SSLContext is built when the class loads and shared by every
 * stub. getInstance reads the host and port from system properties named after the target, for
 * example fooHOST and fooPORT.
 */
package newagent;

import javax.net.ssl.SSLContext;

import evmeTra.LocalInvocationHandler;
import evmeTra.SSLUtil;

public class ConnectionAgent {

  static SSLContext _sslc;
  static {
    try{
      _sslc = SSLUtil.getContext("password", "clientStore", "client");
    }catch(Exception e){
      e.printStackTrace();
    }
  }
 
  public static Object getInstance(Class c, String onWhat){
    try{
      return LocalInvocationHandler.getStub(c,
				      System.getProperty(onWhat+"HOST"),
				      (new Integer(System.getProperty(onWhat+"PORT"))).intValue(),
                                      onWhat,_sslc, null);
    }catch(Exception e){
      // Any failure, such as a non-numeric or unset port property, yields null.
      e.printStackTrace();
      return null;
    }
  }
}
