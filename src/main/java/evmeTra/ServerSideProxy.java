package evmeTra;

import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import util.LOG;

public class ServerSideProxy implements Runnable
{
	
	private ServerSocket ss;
	private Hashtable remoteObjs;
	private InvocationAccessController ac;
	private URL[] clURLs;
	private ClassLoader loader;

	public ServerSideProxy(int port, InvocationAccessController ac, 
		SSLContext context, URL[] clURLs) throws Exception
	{
      LOG.println("port is "+port);
		ss = context.getServerSocketFactory().createServerSocket(port);
		((SSLServerSocket) ss).setNeedClientAuth(true);
		remoteObjs = new Hashtable();
		this.ac = ac;
		this.clURLs = clURLs;
		if(clURLs != null) loader = new URLClassLoader(clURLs);
		new Thread(this).start();
	}

	public void run()
	{

		String clientName;
		SSLSocket ssocket = null;

		try {

			LOG.println("waiting for connection");
			ssocket = (SSLSocket) ss.accept();
			
			LOG.println("got a connection" );
			
			// hand the listening socket over to a new thread for the next client
			new Thread(this).start();

			Invocation inv = readInvocation(ssocket.getInputStream());

			LOG.println("done reading invocation");

			clientName = SSLUtil.getPeerNameFromSocket(ssocket);

			if(!ac.isPermitted(inv.getRemoteObjectName(), clientName,
				inv.getSerializableMethod())) {
					LOG.println("PERMISSION DENIED FOR " + inv.getRemoteObjectName());
					ssocket.close();
					return;
			}

			LOG.println(inv.getSerializableMethod().getName());
			
			Object retVal = executeInvocation(inv);
			
			writeReturnVal(retVal, ssocket.getOutputStream());

			ssocket.close();
		} catch(Exception e) {
			e.printStackTrace();
			// a failed accept hands the listening socket over all the same
			if(ssocket == null) new Thread(this).start();
			// a call that throws gets no answer: close the socket so that its caller goes on
			try { if(ssocket != null) ssocket.close(); } catch(Exception ce) {}
		}

	}

	private Invocation readInvocation(InputStream is) throws Exception
	{

		RemoteLoadObjectInputStream rlois = new RemoteLoadObjectInputStream(is);
		// until the access check a request may hold only what it is made of: URLs, the
		// arguments' java.lang types, the Invocation and the classes of this proxy's own code base
		ObjectInputFilter request = ObjectInputFilter.Config.createFilter("java.net.URL;java.lang.*;evmeTra.Invocation;evmeTra.SerializableMethod;!*");
		rlois.setObjectInputFilter(info -> loader != null && info.serialClass() != null && info.serialClass().getClassLoader() == loader ? ObjectInputFilter.Status.ALLOWED : request.checkInput(info));
		// the sender's code base is part of the stream format; request classes
		// are only loaded from this proxy's own code base
		URL[] requestClassURLs = (URL[]) rlois.readObject();
		ClassLoader urlcl = null;

		if(clURLs != null)
		{
			urlcl = loader;
			rlois.setLoader(urlcl);
		}
		else urlcl = Thread.currentThread().getContextClassLoader();

		String[] classNames = (String[]) rlois.readObject();
		for(int i = 0; i < classNames.length; i++)
		{
			LOG.println("loading "+classNames[i]);
			urlcl.loadClass(classNames[i]);
		}
		Invocation retVal = (Invocation) rlois.readObject(); 
		LOG.println("returning");
		return retVal;

	}

	private void writeReturnVal(Object retVal, OutputStream os) throws Exception
	{

		ObjectOutputStream oos = new ObjectOutputStream(os);
		oos.writeObject(clURLs);

		if(retVal == null)
		{
			oos.writeObject("void");
		}
		else
		{
			oos.writeObject(retVal.getClass().getName());
			oos.writeObject(retVal);
		}

		oos.flush();

	}

	private Object executeInvocation(Invocation inv) throws Exception
	{

		Object realObject = remoteObjs.get(inv.getRemoteObjectName());
		LOG.println("target is "+realObject);

		Method[] methods = realObject.getClass().getMethods();
		for(int i = 0; i < methods.length; i++) {
			if((new SerializableMethod(methods[i])).equals(inv.getSerializableMethod())){
				return methods[i].invoke(realObject, inv.getArgs());
			}
		}

		return null;

	}

	public void makeRemote(Object remoteObject, String remoteObjectName)
	{
		remoteObjs.put(remoteObjectName, remoteObject);
	}
	
	public void unmakeRemote(String remoteObjectName)
	{
			remoteObjs.remove(remoteObjectName);	
	}

}
