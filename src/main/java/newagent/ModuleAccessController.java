/*
 * Loads permissions from a text file and answers whether a module may call a method by matching
 * keys of the form module_method.
 */
package newagent;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.StringTokenizer;

import evmeTra.InvocationAccessController;
import evmeTra.SerializableMethod;

import util.LOG;

public class ModuleAccessController implements InvocationAccessController
{
    private HashSet _perms;

    public ModuleAccessController(String file) throws Exception
    {
	super();
	_perms = new HashSet();
	BufferedReader br =
	    new BufferedReader(new InputStreamReader(new FileInputStream(file)));
	// Reading stops at the first empty line or end of file; the first token, an underscore, then
	// the remaining tokens joined without spaces form a key, e.g. "m foo (int x)" gives
	// "m_foo(intx)".
	for (String s = br.readLine(); s != null && s.length() > 0;
	     s = br.readLine()) {
	    StringTokenizer tokenizer = new StringTokenizer(s);
	    String s2 = tokenizer.nextToken() + "_";
	    while (tokenizer.hasMoreTokens())
		s2 = s2 + tokenizer.nextToken();
	    LOG.println("************************ adding permstr " + s2);
	    _perms.add(s2);
	}
    }

    public boolean isPermitted(String module, String method,
			       SerializableMethod m) {
	StringTokenizer tokenizer = new StringTokenizer(method);
	String method2 = "";
	while (tokenizer.hasMoreTokens())
	    method2 = method2 + tokenizer.nextToken();
	// Whitespace is stripped from the method so the key matches ones built from the file.
	String s = module + "_" + method2;
	return _perms.contains(s);
    }
}
