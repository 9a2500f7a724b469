/*
 * Every check goes through AgentHost.event, which takes one text line of variable name, value,
 * init flag and timestamp, and returns a map of the outputs that the line caused. The run helper
 * plays the initialisation lines and then the events, comparing each answer as sorted map text.
 * The refusedLockIsNull test joins two agents: the lock value that a resource agent hands out is
 * fed, unchanged, to heliAgent.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import sins.AgentHost;
import sins.SINSAgent;

/**
 * Each example agent driven as sins.AgentHost drives it: an initialisation round (every monitored
 * variable with init "true" and one timestamp), then events, each answer checked against the
 * controlled values that the agent's evaluate() gives.
 */
class AgentsTest {

	// init: "name value" pairs split by ", "; events: {event "name value", answer}.
	private static SINSAgent run(SINSAgent agent, String init, String initAnswer, String[][] events) throws Exception {
		// Only the last initialisation line may answer with outputs; every earlier one must answer
		// "{}". For heliAgent, the six pairs of HELI_INIT give five empty answers and then
		// HELI_INIT_ANSWER.
		String[] vars = init.split(", ");
		for (int i = 0; i < vars.length; i++)
			assertEquals(i == vars.length - 1 ? initAnswer : "{}", answer(agent, vars[i] + " true 1"), vars[i]);
		// Every event is sent with init flag false and the same timestamp 2; only the order of the
		// lines tells events apart.
		for (String[] e : events)
			assertEquals(e[1], answer(agent, e[0] + " false 2"), e[0]);
		// The agent is returned so that a caller can go on driving it after the scripted lines, as
		// refusedLockIsNull does.
		return agent;
	}

	/**
	 * The raw TreeMap copy sorts the keys, so toString gives one fixed text however the agent's
	 * map orders its entries; the expected strings are written in key order.
	 */
	private static String answer(SINSAgent agent, String line) throws Exception {
		return new TreeMap(AgentHost.event(agent, line)).toString();
	}

	/**
	 * This is shared by heliAgent and refusedLockIsNull, so both start the agent from the same
	 * state.
	 */
	private static final String HELI_INIT = "ch4 none, ch5 0, lockheli1 none, r0heliAgent none, ch6 none, r1heliAgent none";
	/**
	 * This is the answer to the last initialisation pair, "r1heliAgent none", which lists every
	 * controlled variable.
	 */
	private static final String HELI_INIT_ANSWER = "{cServiceInvoke=null, ch7=null, errorReport=null, unlockheli1=null}";

	@Test
	void heliAgent() throws Exception {
		// ch5's value 3 and the lock value h1 reappear as arguments of the dispatch call. The last
		// line, "speed 80", names a variable that is not in HELI_INIT and answers "{}".
		run(new heliAgent(), HELI_INIT, HELI_INIT_ANSWER, new String[][] {
			{"ch4 needHelicopter", "{errorReport=heli1failed}"},
			{"ch5 3", "{}"},
			{"lockheli1 h1", "{cServiceInvoke=helicopter:dispatchHeli(3,h1,r0heliAgent)}"},
			{"ch6 hospital2", "{cServiceInvoke=helicopter:sendHospitalH(hospital2,h1,r1heliAgent)}"},
			{"r1heliAgent arrived", "{ch7=arrived, unlockheli1=h1}"},
			{"speed 80", "{}"}});
	}

	@Test
	void ambAgent() throws Exception {
		// The variable r1ambAgent answers twice: "critical" gives ch4=needHelicopter, and then
		// "minor" turns it to notNeedHelicopter and sends the ambulance to hospital.
		run(new ambAgent(), "ch1 0, lockamb1 none, r0ambAgent none, ch3 none, r1ambAgent none, r2ambAgent none",
			"{cServiceInvoke=null, ch4=null, ch5=0, ch6=null, ch7=null, errorReport=null, unlockamb1=null}", new String[][] {
			{"ch1 5", "{}"},
			{"lockamb1 amb1", "{cServiceInvoke=amb:dispatchAmb(5,amb1,r0ambAgent), ch5=5, ch6=null, unlockamb1=amb1}"},
			{"ch3 2", "{cServiceInvoke=amb:getInjuryStatus(5,2,amb1,r1ambAgent), ch5=5, ch6=2, unlockamb1=amb1}"},
			{"r1ambAgent critical", "{cServiceInvoke=amb:dispatchAmb(5,amb1,r0ambAgent), ch4=needHelicopter, ch5=5, ch6=2, unlockamb1=amb1}"},
			{"r1ambAgent minor", "{cServiceInvoke=amb:sendHospitalA(2,amb1,r2ambAgent), ch4=notNeedHelicopter, unlockamb1=amb1}"},
			{"r2ambAgent hospital1", "{ch7=hospital1}"},
			{"ch3 0", "{cServiceInvoke=amb:dispatchAmb(5,amb1,r0ambAgent), ch7=rescued, unlockamb1=amb1}"}});
	}

	@Test
	void feAgent() throws Exception {
		run(new feAgent(), "ch1 0, lockfe1 none, r0feAgent none, ch2 none, r1feAgent none",
			"{cServiceInvoke=null, ch3=null, errorReport=null, unlockfe1=null}", new String[][] {
			{"ch1 4", "{}"},
			{"lockfe1 fe1", "{cServiceInvoke=fe:dispatchFe(4,fe1,r0feAgent), unlockfe1=fe1}"},
			{"ch2 setup", "{cServiceInvoke=fe:search(4,fe1,r1feAgent), unlockfe1=fe1}"},
			{"r1feAgent fireOut", "{ch3=fireOut}"}});
	}

	@Test
	void pdAgent() throws Exception {
		run(new pdAgent(), "ch1 0, lockcar2 none, r0pdAgent none, r1pdAgent none",
			"{cServiceInvoke=null, ch2=null, errorReport=null, unlockcar2=null}", new String[][] {
			{"ch1 2", "{}"},
			{"lockcar2 car2", "{cServiceInvoke=car:dispatchCar(2,car2,r0pdAgent), unlockcar2=car2}"},
			{"r0pdAgent carSent", "{cServiceInvoke=car:setupPerimeter(2,car2,r1pdAgent), unlockcar2=car2}"},
			{"r1pdAgent secured", "{ch2=secured}"}});
	}

	@Test
	void car2ResAg() throws Exception {
		// A later sCycle value makes the resource agent withdraw the lock, which it answers as
		// lockcar2=null.
		run(new car2ResAg(), "sCycle 0, car2AR 0, unlockcar2 none", "{cServiceInvoke=, car2A=0, car2R=0, lockcar2=null}", new String[][] {
			{"sCycle 1", "{car2A=1}"},
			{"car2AR 2", "{car2R=1, lockcar2=car2}"},
			{"unlockcar2 car2", "{car2R=1}"},
			{"sCycle 9", "{lockcar2=null}"}});
	}

	@Test
	void fe1ResAg() throws Exception {
		run(new fe1ResAg(), "sCycle 0, fe1AR 0, unlockfe1 none", "{cServiceInvoke=, fe1A=0, fe1R=0, lockfe1=null}", new String[][] {
			{"sCycle 1", "{fe1A=1}"},
			{"fe1AR 2", "{fe1R=1, lockfe1=fe1}"},
			{"unlockfe1 fe1", "{fe1R=1}"},
			{"sCycle 11", "{lockfe1=null}"}});
	}

	@Test
	void heli1ResAg() throws Exception {
		run(new heli1ResAg(), "sCycle 0, heli1AR 0, unlockheli1 none", "{cServiceInvoke=, heli1A=0, heli1R=0, lockheli1=null}", new String[][] {
			{"sCycle 1", "{heli1A=1}"},
			{"heli1AR 2", "{heli1R=1, lockheli1=heli1}"},
			{"unlockheli1 heli1", "{heli1R=1}"}});
	}

	// The resource agent refuses the lock out of its time window with the text "null"; passed on,
	// that makes heliAgent report the failure and send nothing.
	@Test
	void refusedLockIsNull() throws Exception {
		// With no events, only the initialisation round is played, and the agent is returned ready
		// for the next line.
		SINSAgent res = run(new heli1ResAg(), "sCycle 0, heli1AR 0, unlockheli1 none", "{cServiceInvoke=, heli1A=0, heli1R=0, lockheli1=null}", new String[0][]);
		// The value is read straight from the answer map and cast, so the assertion below proves
		// it is the four-letter text and not a Java null.
		String refused = (String)AgentHost.event(res, "sCycle 11 false 2").get("lockheli1");
		assertEquals("null", refused);
		// Fed that text as its lock, heliAgent keeps reporting the failure, and the later arrival
		// answers "{}".
		run(new heliAgent(), HELI_INIT, HELI_INIT_ANSWER, new String[][] {
			{"ch4 needHelicopter", "{errorReport=heli1failed}"},
			{"ch5 3", "{}"},
			{"lockheli1 " + refused, "{errorReport=heli1failed}"},
			{"r1heliAgent arrived", "{}"}});
	}
}
