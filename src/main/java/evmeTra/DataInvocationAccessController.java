/*
 * Decides who may make remote calls, using a permission file. parsePermissions turns the file into
 * a two-level table: object name, then invoker name, then a Vector of allowed SerializableMethods.
 * isPermitted answers a request by walking that table. The table is built once in the constructor
 * and is only read afterwards. ServerSideProxy calls isPermitted with the peer's certificate
 * subject name before it runs any invocation.
 */
package evmeTra;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import util.LOG;

public class DataInvocationAccessController implements InvocationAccessController
{

   private Hashtable permissions;

   public DataInvocationAccessController(String permFile) throws Exception
   {
      permissions = parsePermissions(permFile);
   }

   public boolean isPermitted(String remoteObjectName, String invokerName,
      SerializableMethod m)
   {
	System.out.println("obj name: "+remoteObjectName);
	   
      // A missing object entry or invoker entry denies the call; keys are compared as exact
      // strings, so each object and invoker pair must be listed.
      if(!permissions.containsKey(remoteObjectName)) return false;
      
      Hashtable permsForObject = (Hashtable) permissions.get(remoteObjectName);

		System.out.println("invokerName: "+invokerName);
      
      LOG.println("permissions is "+permissions);
      LOG.println("permsForObject is "+permsForObject);
      
      
      if(!permsForObject.containsKey(invokerName)) return false;

      Vector permsForClient = (Vector) permsForObject.get(invokerName);
      LOG.println("permsForClient.size() is "+permsForClient.size());
      
      

			for(int i = 0; i < permsForClient.size(); i++) 
				{
					LOG.println("meth is "+m);
					LOG.println("permsForClient.get(i) is "+permsForClient.get(i));
					// The match is by name and by parameter type names in order, so a file entry
					// foo(int) does not allow foo(java.lang.Integer).
					if(permsForClient.get(i).equals(m)) return true;
				}

      return false;

   }

   public static Hashtable parsePermissions(String permFile) throws Exception
   {
      BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(permFile)));

      String line = br.readLine();
      StringTokenizer st;
      Hashtable permissions = new Hashtable();

      // each entry is a line "objectName method(type,...)" followed by a line with the invoker name
      while(line != null) 
      {
   
         // The signature must contain no whitespace, because StringTokenizer splits on it and only
         // the first two tokens are used; a blank line makes nextToken throw
         // NoSuchElementException.
         st = new StringTokenizer(line);
         String objectName = st.nextToken();
         String sig = st.nextToken();
         
         SerializableMethod meth = parseSerializableMethod(sig);
         
         // The whole line is the invoker and must equal the caller's certificate subject name
         // exactly; if the file ends here it is null, and the Hashtable lookup in addPermission
         // throws NullPointerException.
         String invokerName = br.readLine();
         
         addPermission(permissions, objectName, invokerName, meth);
         
         line = br.readLine();
	         	          
      }
      
      return permissions;

   }   

   public static SerializableMethod parseSerializableMethod(String sig)
   {

      // Example: "setX(int,java.lang.String)" gives the name setX, the text before each comma
      // ("int"), then the rest up to ')' ("java.lang.String"); "run()" gives no types, and a
      // signature without '(' throws StringIndexOutOfBoundsException.
      int firstPar = sig.indexOf('(');
      
      String methodName = sig.substring(0, firstPar);
      sig = sig.substring(firstPar+1);
      
      int comma = sig.indexOf(',');

      Vector v = new Vector();
     
      while(comma > 0)
      {

         v.add(sig.substring(0, comma));
         sig = sig.substring(sig.indexOf(',')+1);
         comma = sig.indexOf(',');

      }
      
      if(!sig.startsWith(")"))v.add(sig.substring(0, sig.indexOf(')')));

      String[] paramTypes = new String[v.size()];
      
      for(int i = 0; i < paramTypes.length; i++)
      {
         paramTypes[i] = (String) v.get(i);
      }

      return new SerializableMethod(methodName, paramTypes);

   }

   private static void addPermission(Hashtable permissions, String objectName, 
      String invokerName, SerializableMethod m)
   {
      if(!permissions.containsKey(objectName)) permissions.put(objectName, new Hashtable());
      Hashtable permsForObject = (Hashtable) permissions.get(objectName);

      // Listing the same pair again adds another method to the same Vector, and a duplicate line
      // only adds an equal entry.
      if(!permsForObject.containsKey(invokerName)) permsForObject.put(invokerName, new Vector());
      ((Vector) permsForObject.get(invokerName)).add(m);
  
   }


}
