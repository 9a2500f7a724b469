package testpackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import newagent.API;

/**
 * The modules called in-process: each round sets every monitored input, which runs evaluate, and
 * reads the controlled outputs back. A getter that waits for a value evaluate never sets fails
 * the test by the timeout. No test opens a window: Desktop's dialog is met headless.
 */
@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class InProcessModulesTest {

	static {
		System.setProperty("java.awt.headless", "true");
	}

	@Test
	void pdaTracksThePointThatApiGives() throws Exception {
		// line API.getX up so that the rounds see x = 15, 5, 15 (y is always 5)
		if (API.getX() == 15)
			API.getX();
		PDA p = new PDA();
		assertEquals("outside", pda(p));  // the first round starts outside
		assertEquals("inside", pda(p));   // (15,5) -> (5,5) enters the square
		assertEquals("outside", pda(p));  // (5,5) -> (15,5) leaves it
	}

	@Test
	void desktopShowsTheLocationInADialog() throws Exception {
		// Without a display the dialog cannot open: the valid location gets through the check and
		// evaluate to API.displayValue, whose dialog refuses; dummyOutput needs a display.
		assumeTrue(GraphicsEnvironment.isHeadless());
		assertThrows(HeadlessException.class, () -> new Desktop().setlocation("inside"));
	}

	@Test
	void sisCpDeployTurnsResetAndBlockIntoModes() throws Exception {
		SISCPDeploy m = new SISCPDeploy();
		assertEquals("off on", cp(m, 0, 1));
		assertEquals("on off", cp(m, 1, 0));
	}

	@Test
	void sisWpDeployDerivesPressureAndFailureFromTheThreeReadings() throws Exception {
		SISWPDeploy m = new SISWPDeploy();
		assertEquals("false sTooLow", wp(m, 500, 500, 500));        // the first round
		assertEquals("false sPermitted", wp(m, 980, 1030, 1026));   // ivPB and ivPR agree: 1028 >= kPermit
		assertEquals("false sTooLow", wp(m, 850, 850, 850));        // 850 < kLow
		assertEquals("true sPermitted", wp(m, 1000, 1010, 1030));   // all disagree: fails, (1000+1010)/2
		SISWPDeploy n = new SISWPDeploy();
		assertEquals("false sTooLow", wp(n, 500, 500, 500));
		assertEquals("false sPermitted", wp(n, 950, 950, 950));     // rises past kLow
		assertEquals("false sPermitted", wp(n, 950, 950, 950));     // no transition: the state holds
		assertEquals("false sHigh", wp(n, 1050, 1050, 1050));       // rises past kPermit
	}

	@Test
	void sisSiDeployGivesSafetyInjectionUnlessOverridden() throws Exception {
		SISSIDeploy m = new SISSIDeploy();
		assertEquals(0, si(m, "off", "off", false, "sTooLow"));   // on, given as 0
		m.setmBlock("on");   // set twice in a round: the edge is still taken against the last round
		assertEquals(1, si(m, "off", "on", false, "sTooLow"));    // block turns on: overridden, off
		m.setmReset("on");   // the same for reset
		assertEquals(0, si(m, "on", "on", false, "sTooLow"));     // reset turns on: override ends
	}

	@Test
	void testModuleFollowsTheTriggerEdges() throws Exception {
		TestModule m = new TestModule();
		assertEquals("start 1", tm(m, false));
		assertEquals("state1 0", tm(m, true));
		assertEquals("state1 0", tm(m, true));   // no edge: both hold
		assertEquals("start 1", tm(m, false));
	}

	@Test
	void stopwatchesRunShowTheElapsedTimeAndFreeze() throws Exception {
		// rounds of HS, start_stop, button_2 (2: button_2 set true twice); display and elapsed time
		int[][] rounds = {{0, 0, 0}, {0, 1, 0}, {1, 0, 0}, {0, 0, 0}, {1, 0, 0}, {0, 0, 2}, {1, 0, 0}, {0, 0, 0}, {0, 0, 1}, {1, 0, 0}};
		String[] out = {"active stopped 0 0", "active running 0 0", "active running 1 1", "active running 1 1",
			"active running 2 2", "frozen running 2 2", "frozen running 2 3", "frozen running 2 3", "active running 2 3",
			"active running 4 4"};
		stopwatch w = new stopwatch();
		stopwatch1 w1 = new stopwatch1();
		for (int i = 0; i < rounds.length; i++) {
			int[] r = rounds[i];
			if (r[2] == 2) {
				w.setbutton_2(true);
				w1.setbutton_2(true);
			}
			assertEquals(out[i], sw(w, r[0] == 1, r[1] == 1, r[2] > 0), "stopwatch round " + i);
			assertEquals(out[i], sw1(w1, r[0] == 1, r[1] == 1, r[2] > 0), "stopwatch1 round " + i);
		}
	}

	@Test
	void inputsOutsideTheirRangeOrTypeAreRefused() throws Exception {
		SISCPDeploy c = new SISCPDeploy();
		RuntimeException e = assertThrows(RuntimeException.class, () -> c.setivReset(2));
		assertEquals(" In module SISCPDeploy, ivReset value 2 out of range ", e.getMessage());
		assertThrows(RuntimeException.class, () -> c.setivBlock(-1));
		assertEquals("on off", cp(c, 1, 0));   // the refused values are not kept
		SISWPDeploy w = new SISWPDeploy();
		e = assertThrows(RuntimeException.class, () -> w.setivPG(2500));
		assertEquals(" In module SISWPDeploy, ivPG value 2500 out of range ", e.getMessage());
		assertEquals("false sTooLow", wp(w, 500, 500, 500));   // the refused value is not kept
		SISSIDeploy s = new SISSIDeploy();
		assertThrows(RuntimeException.class, () -> s.setmReset("maybe"));
		assertThrows(RuntimeException.class, () -> s.setmBlock("maybe"));
		assertThrows(RuntimeException.class, () -> s.setsmPressure("sMaybe"));
		assertEquals(0, si(s, "off", "off", false, "sTooLow"));
		PressureDefn p = new PressureDefn();
		assertThrows(RuntimeException.class, () -> p.setWaterPres(2001));
		p.setWaterPres(500);
		assertEquals("TooLow", p.getPressure());
		SISabs a = new SISabs();
		assertEquals("On", ab(a, "Off", "Off", "TooLow"));
		a.setBlock("On");   // then refused: Block keeps this round's On, not the last round's Off
		assertThrows(RuntimeException.class, () -> a.setBlock("Maybe"));
		assertThrows(RuntimeException.class, () -> a.setReset("Maybe"));
		assertThrows(RuntimeException.class, () -> a.setPressure("Maybe"));
		a.setReset("Off");
		a.setPressure("TooLow");
		assertEquals("Off", a.getSafetyInjection());   // Block turned On: overridden
		SISabs n = new SISabs();
		assertEquals("On", ab(n, "Off", "Off", "TooLow"));
		assertEquals("On", ab(n, "Off", "Off", "TooLow"));   // the assumption holds from the third run
		n.setBlock("Off");
		n.setReset("Off");
		e = assertThrows(RuntimeException.class, () -> n.setPressure(new String("High")));   // text made at run time, as it comes over TLS
		assertEquals(" In module SISabs, Assumption [NAT] violated !!", e.getMessage());
		Desktop d = new Desktop();
		e = assertThrows(RuntimeException.class, () -> d.setlocation("nowhere"));
		assertEquals(" In module Desktop, Invalid value for location nowhere", e.getMessage());
		assumeTrue(GraphicsEnvironment.isHeadless());
		assertThrows(HeadlessException.class, () -> d.setlocation("inside"));   // a valid location after it gets to the dialog
	}

	private static String pda(PDA p) throws Exception {
		p.setdummyInput(0);
		return p.getlocation();
	}

	private static String cp(SISCPDeploy m, int reset, int block) throws Exception {
		m.setivReset(reset);
		m.setivBlock(block);
		return m.getmReset() + " " + m.getmBlock();
	}

	private static String wp(SISWPDeploy m, int pg, int pr, int pb) throws Exception {
		m.setivPG(pg);
		m.setivPR(pr);
		m.setivPB(pb);
		return m.getmWaterPressFail() + " " + m.getsmPressure();
	}

	private static int si(SISSIDeploy m, String reset, String block, boolean fail, String pressure) throws Exception {
		m.setmReset(reset);
		m.setmBlock(block);
		m.setmWaterPressFail(fail);
		m.setsmPressure(pressure);
		return m.getovSafetyInjection();
	}

	private static String ab(SISabs m, String block, String reset, String pressure) throws Exception {
		m.setBlock(block);
		m.setReset(reset);
		m.setPressure(pressure);
		return m.getSafetyInjection();
	}

	private static String tm(TestModule m, boolean trigger) throws Exception {
		m.settrigger(trigger);
		return m.getstate() + " " + m.getoutput();
	}

	private static String sw(stopwatch w, boolean hs, boolean startStop, boolean button2) throws Exception {
		w.setbutton_2(button2);
		w.setHS(hs);
		w.setstart_stop(startStop);
		return w.getDisplay_Status() + " " + w.getTimer_Status() + " " + w.getdisplay() + " " + w.getelapsed_time();
	}

	private static String sw1(stopwatch1 w, boolean hs, boolean startStop, boolean button2) throws Exception {
		w.setbutton_2(button2);
		w.setHS(hs);
		w.setstart_stop(startStop);
		return w.getDisplay_Status() + " " + w.getTimer_Status() + " " + w.getdisplay() + " " + w.getelapsed_time();
	}
}
