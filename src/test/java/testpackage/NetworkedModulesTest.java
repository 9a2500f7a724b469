/*
 * Tests modules that call other modules over TLS. Each test first serves the modules that are
 * called, through TlsSystemTest.serve under an access controller. It then builds the calling
 * module and checks its outputs round by round within TlsSystemTest.LIMIT. The servers must be up
 * before the caller is constructed. The key stores are made once, before all tests.
 */
package testpackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import newagent.API;
import newagent.ModuleAccessController;

/** The modules that use other modules, with those served over TLS as README's start-ups serve them. */
class NetworkedModulesTest {

	@BeforeAll
	static void keyStores() throws Exception {
		// Runs the same script as TlsSystemTest, so that serverStore and clientStore exist before
		// any serve call reads them.
		TlsSystemTest.keyStores();
	}

	@Test
	void sSystemGetsSafetyInjectionFromPressureDefnAndSISabs() throws Exception {
		ModuleAccessController ac = new ModuleAccessController("modulePerms3");
		TlsSystemTest.serve(new PressureDefn(), "PressureDefn", ac);
		TlsSystemTest.serve(new SISabs(), "SISabs", ac);
		assertTimeoutPreemptively(TlsSystemTest.LIMIT, () -> {
			SSystem sys = new SSystem();
			// Each row is Block, Reset, WaterPres and the expected SafetyInjection, applied in
			// order to one SSystem, so an expected value can depend on the rounds before it.
			String[][] rounds = {{"Off", "Off", "500", "On"}, {"On", "Off", "500", "Off"}, {"Off", "On", "500", "On"},
				{"Off", "Off", "950", "Off"}};
			for (String[] r : rounds) {
				sys.setBlock(r[0]);
				sys.setReset(r[1]);
				sys.setWaterPres(Integer.parseInt(r[2]));
				assertEquals(r[3], sys.getSafetyInjection(), "round " + String.join("/", r));
			}
			// The refused value throws with the calling module's own message rather than a
			// transport error.
			RuntimeException e = assertThrows(RuntimeException.class, () -> sys.setBlock("Maybe"));
			assertEquals(" In module SSystem, Invalid value for Block Maybe", e.getMessage());
			assertThrows(RuntimeException.class, () -> sys.setReset("Maybe"));
			assertThrows(RuntimeException.class, () -> sys.setWaterPres(2001));
			sys.setBlock("Off");
			sys.setReset("Off");
			sys.setWaterPres(500);
			assertEquals("On", sys.getSafetyInjection());   // the refused values are not kept: 950 -> 500 is TooLow
		});
	}

	@Test
	void parentShowsPDAsLocationOnDesktop(@TempDir Path dir) throws Exception {
		// The temporary permission file grants CN=client both PDA and Desktop, so the test does
		// not depend on modulePerms3.
		ModuleAccessController ac = new ModuleAccessController(
			Files.writeString(dir.resolve("perms"), "PDA CN=client\nDesktop CN=client\n").toString());
		Vector shown = new Vector();
		TlsSystemTest.serve(new PDA(), "PDA", ac);
		// Overriding displayValue records each location instead of opening a dialog, and returning
		// 0 lets the caller go on.
		TlsSystemTest.serve(new Desktop() {
			// in place of newagent.API's Swing dialog, which gives 0 once closed
			public int displayValue(String location) {
				shown.add(location);
				return 0;
			}
		}, "Desktop", ac);
		if (API.getX() == 15) API.getX(); // PDA's first getX gives 15, its second 5
		assertTimeoutPreemptively(TlsSystemTest.LIMIT, () -> {
			Parent parent = new Parent();
			for (int i = 0; i < 3; i++) {
				parent.setdummyInput(i);
				assertEquals(0, parent.getdummyOutput());
			}
		});
		// One location is shown per round, in the order of the three rounds.
		assertEquals(List.of("outside", "inside", "outside"), shown);
	}

	/** Its stack, and the location of the PDA it holds. */
	@Test
	void pdaCopyEvaluatesWithItsStack(@TempDir Path dir) throws Exception {
		TlsSystemTest.serve(new PDA(), "PDA",
			new ModuleAccessController(Files.writeString(dir.resolve("perms"), "PDA CN=client\n").toString()));
		if (API.getX() == 15) API.getX(); // each round PDAcopy takes two values, then PDA one: 15, 5, 15
		// A single PDAcopy is kept across the rounds, so its location follows the sequence of
		// values the served PDA reads.
		assertTimeoutPreemptively(TlsSystemTest.LIMIT, () -> {
			PDAcopy copy = new PDAcopy();
			copy.setdummyInput(1);
			assertEquals(44, copy.x);
			assertEquals(55, copy.y);
			assertEquals("outside", copy.getlocation());
			copy.setdummyInput(2);
			assertEquals("inside", copy.getlocation());
			copy.setdummyInput(3);
			assertEquals("outside", copy.getlocation());
		});
	}
}
