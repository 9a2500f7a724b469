/*
 * These tests check how the two access controllers read their permission files and decide a
 * request. Each test writes a file into a JUnit temp directory and gives its path to the
 * constructor. In the module file, each line holds a module name followed by a client name. In the
 * data file, lines come in pairs: a module with a method signature, then the invoker allowed to
 * call it.
 */
package evmeTra;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import newagent.ModuleAccessController;

class AccessControllerTest {

	@TempDir
	Path dir;

	@Test
	void moduleAccessControllerGrantsTheListedModuleAndClientOnly() throws Exception {
		Path perms = Files.writeString(dir.resolve("modulePerms"),
			"PressureDefn CN=client, OU=x\nSISabs CN=other\n");
		ModuleAccessController c = new ModuleAccessController(perms.toString());
		// The file's name has a space after the comma and the query has none, yet access is
		// granted, so the two spellings must compare as equal.
		assertTrue(c.isPermitted("PressureDefn", "CN=client,OU=x", null));
		// SISabs is listed, but only for CN=other, so the same client is refused.
		assertFalse(c.isPermitted("SISabs", "CN=client, OU=x", null));
	}

	@Test
	void dataInvocationAccessControllerGrantsTheListedMethodToTheListedInvoker() throws Exception {
		Path perms = Files.writeString(dir.resolve("dataPerms"),
			"PressureDefn setWaterPres(int)\nCN=client\nPressureDefn getPressure()\nCN=client\n");
		DataInvocationAccessController c = new DataInvocationAccessController(perms.toString());
		assertTrue(c.isPermitted("PressureDefn", "CN=client", new SerializableMethod("setWaterPres", new String[] {"int"})));
		assertTrue(c.isPermitted("PressureDefn", "CN=client", new SerializableMethod("getPressure", new String[0])));
		// The parameter types count: setWaterPres(long) is refused although setWaterPres(int) is
		// granted.
		assertFalse(c.isPermitted("PressureDefn", "CN=client", new SerializableMethod("setWaterPres", new String[] {"long"})));
		assertFalse(c.isPermitted("PressureDefn", "CN=stranger", new SerializableMethod("getPressure", new String[0])));
		// A module that has no entries refuses even a listed invoker and method.
		assertFalse(c.isPermitted("SISabs", "CN=client", new SerializableMethod("getPressure", new String[0])));
	}
}
