/*
 * Names a method by its name and its parameter type names, so that it can be serialized, compared
 * and resolved again against a class. Type names take the form given by Class.getName, such as
 * "int" or "[I". That is the form parseSerializableMethod must receive from permission files for
 * equals to match.
 */
package evmeTra;

import java.io.Serializable;
import java.lang.reflect.Method;

public class SerializableMethod implements Serializable
{

	private String methodName;
	private String[] paramTypes;

	public SerializableMethod(Method m) throws Exception
	{
		methodName = m.getName();
		paramTypes = classArrayToClassNameArray(m.getParameterTypes());
	}

	public SerializableMethod(String methodName, String[] paramTypes)
	{
		this.methodName = methodName;
		this.paramTypes = paramTypes;
	}

	public Method toMethod(Class clazz) throws Exception
	{
		// getMethod finds only public methods, including inherited ones.
		return clazz.getMethod(methodName, 
			classNameArrayToClassArray(paramTypes));
	}

	public String getName()
	{
		return methodName;
	}

	public String[] getParamTypes()
	{
		return paramTypes;
	}

	public String toString()
	{
		// Example: setX(int, String) gives "setX:int:java.lang.String:".
		String retString = "" + methodName + ":";
		for(int i = 0; i < paramTypes.length; i++)
		{
			retString += paramTypes[i] + ":";
		}
		return retString;
	}

	public boolean equals(Object o)
	{
	
		// Any argument that is not a SerializableMethod makes the cast throw ClassCastException.
		SerializableMethod sm = (SerializableMethod) o;

		if(!methodName.equals(sm.getName())) return false;

		String[] smParamTypes = sm.getParamTypes();

		if(paramTypes.length != smParamTypes.length) return false;

		for(int i = 0; i < paramTypes.length; i++)
		{
			if(!paramTypes[i].equals(smParamTypes[i])) return false;
		}

		return true;

	}

	private static Class[] classNameArrayToClassArray(String[] strArr) throws
		Exception
	{
		Class[] retVal = new Class[strArr.length];
		for(int i = 0; i < strArr.length; i++)
		{
			retVal[i] = classNameToClass(strArr[i]);
		}

		return retVal;
	}

	private static String[] classArrayToClassNameArray(Class[] clArr) throws
		Exception
	{
		String[] retVal = new String[clArr.length];
		for(int i = 0; i < clArr.length; i++)
		{
			retVal[i] = clArr[i].getName();
		}

		return retVal;
	}

	private static Class classNameToClass(String className) throws Exception
	{
		if(className.equals("int")) return int.class;
		if(className.equals("byte")) return byte.class;
		if(className.equals("double")) return double.class;
		if(className.equals("float")) return float.class;
		if(className.equals("short")) return short.class;
		if(className.equals("long")) return long.class;
		if(className.equals("char")) return char.class;
		if(className.equals("boolean")) return boolean.class;
		// Class.forName cannot resolve primitive names, hence the checks above. It loads through
		// the defining loader of this class, so classes reachable only through a URLClassLoader
		// are not found here.
		return Class.forName(className);
	}

	public void display()
	{
		System.out.println(methodName);
		for(int i = 0; i < paramTypes.length; i++) {
			System.out.println("\t" + paramTypes[i]);
		}
	}

}
