/*
 * Makes the client side of remote calls. getStub wraps an interface in a dynamic proxy whose every
 * call reaches invoke, which opens a new TLS socket to host and port for that one call. It writes
 * the code base URLs, the argument type names and the Invocation, then reads the reply: the
 * server's URLs, a return class name or "void", and the value. ServerSideProxy reads and writes in
 * this same order, so both sides must change together.
 */
package evmeTra;

import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import util.LOG;

public class LocalInvocationHandler implements InvocationHandler
{

	public static Object getStub(Class intf, String host, int port,
		String remoteObjectName, SSLContext context, URL[] clURLs) throws Exception {
		Class[] intfs = new Class[1];
		intfs[0] = intf;

		// The proxy class is defined in the calling thread's context class loader.
		return Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), intfs,
			new LocalInvocationHandler(host, port, remoteObjectName, context, clURLs));
	}

	private SSLSocketFactory csf;
	private String remoteObjectName;
	private String proxyHost;
	private int proxyPort;
	private URL[] clURLs;
	private ClassLoader loader;

	public LocalInvocationHandler(String host, int port,
		String remoteObjectName, SSLContext context, URL[] clURLs) throws Exception
	{
		csf = context.getSocketFactory();
		proxyHost = host;
		proxyPort = port;

		this.remoteObjectName = remoteObjectName;
		this.clURLs = clURLs;
		// The loader exists only when URLs are given, and readReturnValue uses it only under the
		// same condition.
		if(clURLs != null) loader = new URLClassLoader(clURLs);
	}

	public Object invoke(Object proxy, Method m, Object[] args) {
		
		Object retVal = null;
		Invocation inv;
		Socket ss = null;
		try
                {
                LOG.println("host is "+proxyHost+" port is "+proxyPort);
			ss = csf.createSocket(proxyHost, proxyPort);
			
			inv = new Invocation(remoteObjectName, m, args);
 
 LOG.println("haha"+m.getName()+" host is "+proxyHost+" port is "+proxyPort);
			writeInvocation(inv, ss.getOutputStream());
			LOG.println("wrote invocation");
			retVal = readReturnValue(ss.getInputStream());
			LOG.println("got returnval, invoke suceeded");
		} catch(Exception e) {
			e.printStackTrace();
			// a result cannot be left out: the caller gets the failure, not a null in its place
			if(m.getReturnType() != void.class) throw new UndeclaredThrowableException(e);
		} finally {
			// Errors while closing are ignored so that they do not replace the call's own result
			// or exception.
			try { if(ss != null) ss.close(); } catch(Exception ce) {}
		}

		return retVal;

	}

	private void writeInvocation(Invocation inv, OutputStream os) throws
		Exception
	{

		ObjectOutputStream oos = new  ObjectOutputStream(os);
		oos.writeObject(clURLs);
		String[] argTypes = new String[inv.getArgs().length];

		for(int i = 0; i < argTypes.length; i++)
                {
                        LOG.println("i is "+i);
                        LOG.println("inv.getArgs()[i] is "+inv.getArgs()[i]);
                        LOG.println("inv.getRemoteObjectName() is "+inv.getRemoteObjectName());
                        LOG.println("inv.getSerializableMethod() is "+inv.getSerializableMethod().getName());
			// The runtime class of each argument is sent, or the declared type when it is null:
			// foo(Object) called with "x" sends java.lang.String, with null it sends
			// java.lang.Object, and an int argument, boxed, sends java.lang.Integer.
			argTypes[i] = inv.getArgs()[i] == null ? inv.getSerializableMethod().getParamTypes()[i] : inv.getArgs()[i].getClass().getName();
		}

		oos.writeObject(argTypes);
		oos.writeObject(inv);
		oos.flush();

	}

	private Object readReturnValue(InputStream is) throws Exception
	{
		
		RemoteLoadObjectInputStream rlois = new RemoteLoadObjectInputStream(is);

		// the sender's code base is part of the stream format; return classes
		// are only loaded from this handler's own code base
		URL[] returnClassURLs = (URL[]) rlois.readObject();
		ClassLoader urlcl = null;
		
		if(clURLs != null)
		{
			urlcl = loader;
			// Classes the system loader lacks are then looked up through this handler's code base.
			rlois.setLoader(urlcl);
		}
		else urlcl = Thread.currentThread().getContextClassLoader();

		String returnClassName = (String) rlois.readObject();

		// The server writes "void" for any null result, so a method that returned null also yields
		// null here.
		if(returnClassName.equals("void")) return null;
		
		// The class is loaded before the value is read, so a class that cannot be found fails with
		// ClassNotFoundException at this point.
		urlcl.loadClass(returnClassName);

		return rlois.readObject();

	}

}
