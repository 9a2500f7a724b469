/*
 * Decides whether a named invoker may call a given method on a named remote object.
 */
package evmeTra;

public interface InvocationAccessController
{

	public boolean isPermitted(String remoteObjectName, String invokerName,
		SerializableMethod m);

}
