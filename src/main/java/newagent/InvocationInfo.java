/*
 * Represents a named call with its parameter vector. It renders the call as text and collects
 * variable names from its parameters, recursing into nested IVarContainer values and testing other
 * values with ClassGenerator.isVariable.
 */
package newagent;

import java.util.HashSet;
import java.util.Vector;

class InvocationInfo implements IVarContainer {
	String name;
	Vector params;
	public final static String PREV = "PREV";

	public InvocationInfo(Object nameArg, Object paramsArg) {
		name = (String) nameArg;
		if (paramsArg == null)
			params = new Vector();
		else
			params = (Vector) paramsArg;
	}
	
	public String toString() {
	   // A PREV call with exactly one parameter prints as that bare parameter, e.g. PREV(x) prints
	   // as x.
	   if (name.equals(PREV) && params.size() == 1) {
	   	return params.elementAt(0) + "";
	   }
	   String returnStr = name + "(";
	   for( int i=0; i < params.size(); i++ ) {
	   	if( i > 0 ) {
	   		returnStr = returnStr + ", ";
	   	}
	   	returnStr = returnStr + params.elementAt(i);
	   }
	   returnStr = returnStr + ")";
	   return returnStr;
   }
	
	public HashSet getVariables() {
		HashSet returnSet = new HashSet();
		for( int i=0; i < params.size(); i++ ) {
			Object param = params.elementAt(i);
			if (param instanceof IVarContainer) {
				returnSet.addAll(((IVarContainer) param).getVariables());
			} else if (ClassGenerator.isVariable(param + "")) {
				returnSet.add(param + "");
			}
		}
		return returnSet;
	}
	public HashSet getPrevVariables() {
		HashSet returnSet = new HashSet();
		// Outside PREV only nested containers are searched; plain parameters of this call are not
		// counted as previous-value variables.
		if( !name.equals(PREV) ) {
			for( int i=0; i < params.size(); i++ ) {
				Object param = params.elementAt(i);
				if (param instanceof IVarContainer) {
					returnSet.addAll(((IVarContainer)param).getPrevVariables());
				}
			}
		} 
		else { 
			// A PREV call must wrap exactly one parameter, or the lookup throws.
			if (params.size() != 1)
				throw new RuntimeException("PREV function with #params != 1 ");
			Object param = params.elementAt(0);
			if (ClassGenerator.isVariable(param + "")) {
				returnSet.add(param + "");
			}
		}
		return returnSet;
	}
}
