/*
 * These tests run Main with its -ft N and -s options, then compile the output with CompilerTest's
 * helpers. The -ft tests drive the written agents through handle_variable, and the -s tests check
 * the interceptor text. The files each test compiles show what each option writes: with -ft 1, the
 * agent, a Secondary class and an interface; with -s, an interface, an _Interface file and an
 * _Intercepter file, with the agent left in its Original file.
 */
package newagent;

import static newagent.CompilerTest.agent;
import static newagent.CompilerTest.compile;
import static newagent.CompilerTest.main;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sins.SINSAgent;

/** The options -ft N and -s, run on their example specs through Main. */
class OptionsTest {

	@TempDir
	Path dir;

	/**
	 * The path is made absolute because Main runs with the temp directory as its working
	 * directory.
	 */
	static String example(String name) {
		return Path.of("examples", name).toAbsolutePath().toString();
	}

	/**
	 * The method is looked up on the agent's own class by reflection. The text of the first
	 * element of the returned list is the status, which the assertions expect to be Primary or
	 * Secondary.
	 */
	static String status(SINSAgent agent) throws Exception {
		return ((List) agent.getClass().getMethod("getInternalVariables").invoke(agent)).get(0).toString();
	}

	@Test
	void faultToleranceWritesAnAgentThatTurnsToTheSecondaryWhenFailureRises() throws Exception {
		// With -ft no Original file is left behind (checked below), unlike the plain run in
		// CompilerTest.
		String[] run = main(dir, "-ft", "1", example("pumpAgent.spec"));
		assertEquals("0", run[0], run[1]);
		assertFalse(Files.exists(dir.resolve("pumpAgentOriginal.java")));
		compile(dir, "pumpAgent.java", "pumpAgentSecondary.java", "IpumpAgent.java");

		SINSAgent agent = agent(dir, "pumpAgent");
		// Four initialisation lines are sent; the fourth, Reset, closes the round, and its answer
		// takes pump from the primary's P1.
		agent.handle_variable("pumpPrimary", "P1", "true", "1");
		agent.handle_variable("pumpSecondary", "S1", "true", "1");
		agent.handle_variable("Failure", "false", "true", "1");
		assertEquals("P1", agent.handle_variable("Reset", "Off", "true", "1").get("pump"));
		assertEquals("Primary", status(agent));
		// Failure turning true switches the status; the answer is not checked.
		agent.handle_variable("Failure", "true", "false", "2");
		assertEquals("Secondary", status(agent));
		// Once on the secondary, pump follows pumpSecondary, and at 586 a change of pumpPrimary
		// answers nothing.
		assertEquals("S2", agent.handle_variable("pumpSecondary", "S2", "false", "3").get("pump"));
		assertTrue(agent.handle_variable("pumpPrimary", "P2", "false", "4").isEmpty());
		// Reset On turns it back: the switch reads Status as this step found it
		agent.handle_variable("Reset", "On", "false", "5");
		assertEquals("Primary", status(agent));
		// Back on the primary, pump follows pumpPrimary again, and the secondary is ignored.
		assertEquals("P3", agent.handle_variable("pumpPrimary", "P3", "false", "6").get("pump"));
		assertTrue(agent.handle_variable("pumpSecondary", "S3", "false", "7").isEmpty());

		// a spec with imports: the agent reaches the imported module through ConnectionAgent
		Files.writeString(dir.resolve("rules.spec"), CompilerTest.RULES);
		// With imports, only compiling the three written files is checked here.
		assertEquals("0", main(dir, "-ft", "1", "rules.spec")[0]);
		compile(dir, "ruleAgent.java", "ruleAgentSecondary.java", "IruleAgent.java");

		// a controlled variable of a real type of the spec's own keeps its field
		Files.writeString(dir.resolve("ratio.spec"), "module ratioAgent { type definitions Ratio = real [0.0, 1.0];\n"
			+ "\tmonitored variables int m; controlled variables Ratio r; definitions r = if { [] m > 1 -> 1 [] otherwise -> 0 }; }");
		assertEquals("0", main(dir, "-ft", "1", "ratio.spec")[0]);
		// The field is matched as text, because only its declaration shows that r keeps the type
		// Ratio.
		assertTrue(Files.readString(dir.resolve("ratioAgent.java")).contains("private Ratio r = new Ratio(\"controlled\", \"r\");"));

		// a String type of the spec's own keeps its values; the secondary renames the class, not the
		// variables whose names begin with the module's
		Files.writeString(dir.resolve("pump.spec"), "module pump { type definitions Person = String;\n"
			+ "\tmonitored variables Person who; controlled variables Person seen; int pumpRate; definitions seen = who; pumpRate = 1; }");
		assertEquals("0", main(dir, "-ft", "1", "pump.spec")[0]);
		// The module name pump is a prefix of pumpRate, yet all three files compile, so the
		// variable must have kept its name.
		compile(dir, "pump.java", "pumpSecondary.java", "Ipump.java");
		SINSAgent ft = agent(dir, "pump");
		// The fault-tolerant agent's inputs are each controlled variable with Primary and
		// Secondary added, plus Failure; Reset comes last and closes the round.
		for (String v : new String[] {"seenPrimary a", "seenSecondary b", "pumpRatePrimary 1", "pumpRateSecondary 1", "Failure false"})
			ft.handle_variable(v.split(" ")[0], v.split(" ")[1], "true", "1");
		assertEquals("a", ft.handle_variable("Reset", "Off", "true", "1").get("seen"));
		// A new primary value passes straight through to seen.
		assertEquals("c", ft.handle_variable("seenPrimary", "c", "false", "2").get("seen"));
		// The secondary on its own is a plain agent: who alone closes its round, and pumpRate is
		// the constant 1.
		assertEquals("1", agent(dir, "pumpSecondary").handle_variable("who", "x", "true", "1").get("pumpRate"));
	}

	@Test
	void securityWritesAnInterceptorThatReportsEachCallAndCompiles() throws Exception {
		// The -s option writes no gateAgent.java, as the next assertion shows.
		String[] run = main(dir, "-s", example("gateAgent.spec"));
		assertEquals("0", run[0], run[1]);
		assertFalse(Files.exists(dir.resolve("gateAgent.java")));
		// the agent stays in gateAgentOriginal.java; javac wants its public class in gateAgent.java
		Files.createDirectories(dir.resolve("agent"));
		// The copy goes into its own agent directory so that javac finds the public class in a
		// file of its own name.
		Files.copy(dir.resolve("gateAgentOriginal.java"), dir.resolve("agent/gateAgent.java"));
		compile(dir, "agent/gateAgent.java", "IgateAgent.java", "gateAgent_Interface.java", "gateAgent_Intercepter.java");
		String interceptor = Files.readString(dir.resolve("gateAgent_Intercepter.java"));
		// Each interceptor method reports permissionRequest with the method name, "@" and its
		// arguments joined, and then calls the same method on sro.
		assertTrue(interceptor.contains("\"permissionRequest\", \"getLevel@\");\n\treturn sro.getLevel();"), interceptor);
		// The arguments amount and who are joined with + and no separator.
		assertTrue(interceptor.contains("\"permissionRequest\", \"open@\"+amount+who);\n\tsro.open(amount,who);"), interceptor);
	}

	@Test
	void securityWithoutPrincipalOrInterfacesSaysSorry() throws Exception {
		// The example heliAgent spec has neither principal nor permissionRequest, so Main only
		// apologises.
		String[] run = main(dir, "-s", example("heliAgent.spec"));
		assertTrue(run[1].contains("Sorry principal and permissionRequest should be there to generate interceptor files"), run[1]);
		// The bare spec declares both variables but no interfaces, which gives the second message.
		Files.writeString(dir.resolve("bare.spec"), "module bare { monitored variables String principal, permissionRequest; }");
		run = main(dir, "-s", "bare.spec");
		assertTrue(run[1].contains("Sorry no interfaces in the sol Module"), run[1]);
		// Neither refused run wrote an interceptor file.
		assertFalse(Files.exists(dir.resolve("bare_Intercepter.java")) || Files.exists(dir.resolve("heliAgent_Intercepter.java")));
	}
}
