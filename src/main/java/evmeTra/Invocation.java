/*
 * Holds one remote call: the target object's name, the method in serializable form and the
 * argument values, written by LocalInvocationHandler and read back by ServerSideProxy.
 */
package evmeTra;

import java.io.Serializable;
import java.lang.reflect.Method;

public class Invocation implements Serializable
{

	
	private String remoteObjectName;
	private SerializableMethod meth;
	private Object[] args;

	public Invocation(String remoteObjectName, Method m, Object[] args) throws
		Exception
	{
		this.remoteObjectName = remoteObjectName;
		this.meth = new SerializableMethod(m);

		// A proxy passes null for a method with no arguments, and the empty array keeps
		// args.length usable when argument types are written.
		if(args == null) this.args = new Object[0];
		else this.args = args;

	}

	public String getRemoteObjectName()
	{
		return remoteObjectName;
	}

	SerializableMethod getSerializableMethod()
	{
		return meth;
	}

	public Object[] getArgs()
	{
		return args;
	}

}
