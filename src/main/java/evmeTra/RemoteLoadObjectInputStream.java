/*
 * Reads objects, looking each class up in the system class loader first and then in the loader
 * given to setLoader; when no loader is set, it uses the default resolution.
 */
package evmeTra;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import util.LOG;

class RemoteLoadObjectInputStream extends ObjectInputStream
{


	ClassLoader loader;

	public RemoteLoadObjectInputStream(InputStream is) throws IOException
	{
		super(is);
	}

	protected Class resolveClass(ObjectStreamClass desc) throws IOException,ClassNotFoundException
	{
		try {
			return (ClassLoader.getSystemClassLoader().loadClass(desc.getName()));
		} catch(ClassNotFoundException e) {
			LOG.println("ClassNotFoundException "+desc.getName());
			// Classes are found by loader only after setLoader, and Class.forName with false
			// leaves them uninitialized.
			if(loader == null) return (super.resolveClass(desc));
			else return Class.forName(desc.getName(), false, loader);
		}
	}

	public void setLoader(ClassLoader loader)
	{
		this.loader = loader;
	}

}
