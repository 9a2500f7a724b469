/*
 * These tests run the spec compiler end to end. The main helper starts newagent.Main in a child
 * JVM whose working directory is the test's temp directory. The compile helper runs the system
 * Java compiler on what Main wrote, and the agent helper loads the result with a class loader that
 * takes default-package names from the compiled classes. Each test then checks the text of the
 * generated evaluate() method and drives the agent, through AgentHost.event or handle_variable,
 * comparing its answers.
 */
package newagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import sins.AgentHost;
import sins.SINSAgent;

/**
 * Runs newagent.Main as the user does (its own JVM, in a working directory that holds
 * newagent/StartUps) and compiles what it writes against the project's classes.
 */
class CompilerTest {

	/**
	 * The test JVM's class path is reused by the child JVM, by javac and by the StartUp process,
	 * so the generated code is built and run against the same project classes.
	 */
	static final String CP = System.getProperty("java.class.path");
	/**
	 * This is the java launcher of the JVM running the tests, so the child runs on the same Java
	 * version.
	 */
	static final String JAVA = Path.of(System.getProperty("java.home"), "bin", "java").toString();

	@TempDir
	Path dir;

	/** Runs Main in dir; returns the exit status followed by everything it printed. */
	static String[] main(Path dir, String... args) throws Exception {
		// createDirectories does nothing if the directory exists, so one test can call main
		// several times in the same directory.
		Files.createDirectories(dir.resolve("newagent/StartUps"));
		List<String> cmd = new ArrayList<>(List.of(JAVA, "-cp", CP, "newagent.Main"));
		cmd.addAll(List.of(args));
		// Error output is merged into standard output, so syntax and type errors show up in the
		// returned text.
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
		// The output is read to its end before waiting; readAllBytes returns once the child closes
		// its output.
		String out = new String(p.getInputStream().readAllBytes());
		// waitFor returns false if the child is still running after 60 seconds, and the assertion
		// then fails the test.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		// The exit status is kept as text so that tests can compare it with "0" or "1", and the
		// output is passed along as the failure message.
		return new String[] {"" + p.exitValue(), out};
	}

	/** Compiles the named files of dir into dir/classes against the project's classes. */
	static void compile(Path dir, String... files) throws Exception {
		// The -d directory is dir/classes, which is where the agent helper's class loader looks.
		List<String> args = new ArrayList<>(List.of("-nowarn", "-cp", CP, "-d", dir.resolve("classes").toString()));
		for (String f : files)
			args.add(dir.resolve(f).toString());
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// run returns 0 on success; diagnostics go to err, and on failure they become the
		// assertion message. The null streams mean the compiler uses the standard ones.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, err, args.toArray(new String[0])), err.toString());
	}

	/** Loads the compiled agent; its own default-package classes come first (the jar holds an older heliAgent). */
	static SINSAgent agent(Path dir, String name) throws Exception {
		// This reverses the usual parent-first order, but only for names without a dot; packaged
		// names such as sins.SINSAgent still come from the parent, so the cast below holds.
		URLClassLoader loader = new URLClassLoader(new URL[] {dir.resolve("classes").toUri().toURL()}, CompilerTest.class.getClassLoader()) {
			protected synchronized Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
				Class<?> c = findLoadedClass(n);
				// For a dotless name there is no fallback to the parent: if dir/classes lacks the
				// class, findClass throws ClassNotFoundException.
				return c != null ? c : n.indexOf('.') < 0 ? findClass(n) : super.loadClass(n, resolve);
			}
		};
		// The generated agent must have a public no-argument constructor.
		return (SINSAgent) loader.loadClass(name).getDeclaredConstructor().newInstance();
	}

	static String evaluate(Path dir, String file) throws Exception {
		String text = Files.readString(dir.resolve(file));
		// This cuts the text from the evaluate() declaration up to getGroups(). If either is
		// missing or they come in the other order, substring throws.
		return text.substring(text.indexOf("public Hashtable evaluate()"), text.indexOf("public ArrayList getGroups()"));
	}

	@Test
	void exampleSpecWritesAnAgentThatCompiles() throws Exception {
		// The path is made absolute because the child resolves relative paths against dir, not
		// against the project.
		String[] run = main(dir, Path.of("examples/heliAgent.spec").toAbsolutePath().toString());
		assertEquals("0", run[0], run[1]);
		// The closing "No errors." line is Main's sign of success, checked together with status 0.
		assertTrue(run[1].endsWith("No errors.\n"), run[1]);
		for (String f : new String[] {"heliAgentOriginal.java", "heliAgent.java", "IheliAgent.java", "newagent/StartUps/StartUp.java"})
			assertTrue(Files.exists(dir.resolve(f)), f);
		compile(dir, "heliAgent.java");
		String eval = evaluate(dir, "heliAgent.java");
		// The generated text is matched with its exact tabs and newlines, so any change in how
		// definitions are indented breaks these checks.
		assertTrue(eval.contains("if((ch4.getChanged())){\n\t\ta0.setValue(ch4.getVal());"), eval);
		assertTrue(eval.contains("if((lockheli1.getChanged())){\n\t\tresource.setValue(lockheli1.getVal());"), eval);
		// The guard compares resource with the text "null", which is the value a resource agent
		// gives when it refuses a lock.
		assertTrue(eval.contains("if(a0.getVal().equals(\"needHelicopter\")&&resource.getVal().equals(\"null\")){\n\t\terrorReport.setValue(\"heli1failed\");"), eval);
		// The flag records whether any guard held; when none did, errorReport falls back to
		// "none".
		assertTrue(eval.contains("if(!flag) {\n\t\terrorReport.setValue(\"none\");"), eval);
		assertTrue(eval.contains("if((r1heliAgent.getChanged())&&(a0.getPrev().equals(\"needHelicopter\"))){\n\t\tunlockheli1.setValue(resource.getVal());"), eval);

		// driven as the host drives it: an initialisation round, then events
		SINSAgent agent = agent(dir, "heliAgent");
		// The first three initialisation lines answer nothing; the fourth, ch5, completes the
		// round.
		for (String e : new String[] {"ch4 none true 1", "lockheli1 none true 1", "r1heliAgent none true 1"})
			assertEquals(Map.of(), AgentHost.event(agent, e));
		// Map.of cannot hold null, so unlockheli1's value here is the text "null".
		assertEquals(Map.of("errorReport", "none", "unlockheli1", "null"), AgentHost.event(agent, "ch5 0 true 1"));
		// The failure is reported because resource still holds "null" when ch4 turns to
		// needHelicopter.
		assertEquals(Map.of("errorReport", "heli1failed"), AgentHost.event(agent, "ch4 needHelicopter false 2"));
		assertEquals(Map.of("errorReport", "none"), AgentHost.event(agent, "lockheli1 h1 false 3"));
		// The answer to this line is not checked; the line only moves a0 on from needHelicopter
		// before the next event.
		AgentHost.event(agent, "ch4 done false 4");
		// @C(r1heliAgent) wakes the rule though r1heliAgent's value is not read; a0 was needHelicopter
		assertEquals(Map.of("unlockheli1", "h1"), AgentHost.event(agent, "r1heliAgent arrived false 5"));
	}

	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void syntaxErrorAndMissingFileExitWithStatusOne() throws Exception {
		Files.writeString(dir.resolve("bad.spec"), "module m {\n\tmonitored variables\n\t\tint x\n\tdefinitions\n}\n");
		String[] run = main(dir, "bad.spec");
		assertEquals("1", run[0]);
		assertTrue(run[1].startsWith("Syntax Error at Line : 4 At column: 2\n"), run[1]);
		// A spec file that does not exist also ends with status 1.
		assertEquals("1", main(dir, "missing.spec")[0]);
		// Nothing is written for module m, because the syntax error stops Main before any output.
		assertFalse(Files.exists(dir.resolve("mOriginal.java")));
		// errors found while generating: an unknown type, definitions that wait on each other
		Files.writeString(dir.resolve("type.spec"), "module t { monitored variables Speed s; }");
		run = main(dir, "type.spec");
		assertEquals("1", run[0], run[1]);
		assertTrue(run[1].contains("Speed IS NOT A VALID TYPE"), run[1]);
		// a reads b and b reads a, so no order can satisfy both. The check only asserts the
		// failure status and the absence of "No errors."
		Files.writeString(dir.resolve("cycle.spec"), "module c { monitored variables int m;\n"
			+ "\tinternal variables int a, b;\n\tdefinitions a = b + m; b = a; }");
		run = main(dir, "cycle.spec");
		assertEquals("1", run[0], run[1]);
		assertFalse(run[1].contains("No errors."), run[1]);
		// and one found while writing the agent: a constant given a value
		Files.writeString(dir.resolve("const.spec"), "module kAgent { constants K = 3; monitored variables int m; definitions K = m; }");
		run = main(dir, "const.spec");
		assertEquals("1", run[0], run[1]);
		assertTrue(run[1].contains("Cannot assign a value to constant") && !run[1].contains("No errors."), run[1]);
	}

	static final String RULES = "module ruleAgent {\n"
		+ "\timports PressureDefn as P;\n"
		+ "\tmonitored variables int m; boolean go; String mode;\n"
		+ "\tcontrolled variables int b; String report, level, tagged;\n"
		+ "\tinternal variables int a; String tag;\n"
		+ "\tdefinitions\n"
		+ "\t\tb = a + 1;\n"
		+ "\t\ta = m;\n"
		+ "\t\ttag = if { [] mode == \"high\" -> mode };\n"
		+ "\t\ttagged = if { [] tag == \"null\" -> \"no\" [] otherwise -> \"yes\" };\n"
		+ "\t\treport = if { [] @T(go) -> \"started\" [] @F(go) -> \"stopped\" [] @C(m) when (m > 1) -> \"moved\" };\n"
		+ "\t\tlevel = case mode { [] high -> \"H\" [] low -> \"L\" [] otherwise -> \"?\" };\n"
		+ "}\n";

	@Test
	void eventsIfAndCaseRenderAndDefinitionsRunInDependencyOrder() throws Exception {
		Files.writeString(dir.resolve("rules.spec"), RULES);
		// Only the exit status is checked here; the output text is not.
		assertEquals("0", main(dir, "rules.spec")[0]);
		String eval = evaluate(dir, "ruleAgent.java");
		// @T, @F and @C ... when (the when part reads the previous values)
		assertTrue(eval.contains("if((go.getVal())){\n\t\treport.setValue(\"started\");"), eval);
		// @F(go) renders as "now false and previously true".
		assertTrue(eval.contains("if(!(go.getVal()) && (go.getPrev())){\n\t\treport.setValue(\"stopped\");"), eval);
		assertTrue(eval.contains("if((m.getChanged())&&(m.getPrev()>1)){\n\t\treport.setValue(\"moved\");"), eval);
		// every guard its own if; otherwise when none of them held
		assertTrue(eval.contains("flag=false;\n\t\tif(tag.getVal().equals(\"null\")){\n\t\ttagged.setValue(\"no\");\n\t\tflag=true;\n\t\t}\n\t\tif(!flag) {\n\t\ttagged.setValue(\"yes\");"), eval);
		assertTrue(eval.contains("if(mode.getVal().equals(\"high\")){\n\t\tlevel.setValue(\"H\");"), eval);
		assertTrue(eval.contains("if(!flag) {\n\t\tlevel.setValue(\"?\");"), eval);
		// a is written before b, which reads it, though the spec defines b first
		assertTrue(eval.indexOf("a.setValue(m.getVal());") < eval.indexOf("b.setValue(a.getVal()+1);"), eval);

		compile(dir, "ruleAgent.java");
		SINSAgent agent = agent(dir, "ruleAgent");
		// The arguments are name, value, init flag and timestamp. The third initialisation call
		// completes the round, so its answer carries the outputs: m=1 gives a=1, and a+1 gives
		// b=2.
		agent.handle_variable("m", "1", "true", "1");
		agent.handle_variable("go", "true", "true", "1");
		Hashtable init = agent.handle_variable("mode", "mid", "true", "1");
		assertEquals("2", init.get("b"));
		assertEquals("no", init.get("tagged"));	// tag was never set: it reads as the text "null"
		assertEquals("started", init.get("report"));
		assertEquals("?", init.get("level"));	// report's guard left flag true; the case clears it
		// go turns false, which fires @F and gives "stopped"; at 432 it turns true again, which
		// fires @T.
		assertEquals("stopped", agent.handle_variable("go", "false", "false", "2").get("report"));
		assertEquals("started", agent.handle_variable("go", "true", "false", "3").get("report"));
		// mode low matches the low arm of the case.
		assertEquals("L", agent.handle_variable("mode", "low", "false", "4").get("level"));
	}

	/**
	 * Values of every form: an if's otherwise, case arms that hold ifs or compare with a variable
	 * (a String or a number), guards that compare two numbers, @C of a condition, a real type of the
	 * spec's own.
	 */
	static final String FORMS = "module formjavaAgent {\n"
		+ "\ttype definitions Ratio = real [0.0, 1.0];\n"
		+ "\tmonitored variables int m, k; boolean x, y; String mode, pick; Ratio r;\n"
		+ "\tcontrolled variables int b; String level, size, moved, same, eq, neg, half;\n"
		+ "\tinternal variables int a;\n"
		+ "\tdefinitions\n"
		+ "\t\tb = if { [] m > 10 -> 0 [] otherwise -> a + 1 };\n"
		+ "\t\tlevel = case mode { [] pick -> \"same\" [] otherwise -> \"differ\" };\n"
		+ "\t\tsize = case mode { [] high -> if { [] m > 1 -> \"big\" [] otherwise -> \"small\" } [] otherwise -> if { [] m > 5 -> \"over5\" } };\n"
		+ "\t\tmoved = if { [] @C(x && y) -> if { [] m > 0 -> \"xy\" } };\n"
		+ "\t\tneg = if { [] @C(x && !y) -> if { [] m > 0 -> \"neg\" } };\n"
		+ "\t\tsame = case m { [] k -> \"yes\" [] otherwise -> \"no\" };\n"
		+ "\t\teq = if { [] m == k -> \"eq\" [] otherwise -> \"ne\" };\n"
		+ "\t\thalf = if { [] r > 0.5 -> \"over\" [] otherwise -> \"under\" };\n"
		+ "\t\ta = m;\n"
		+ "}\n";

	@Test
	void everyFormOfValueIsWrittenAndRuns() throws Exception {
		// The answers below are traced from FORMS: m=1, k=1, x=false, y=false, mode=high, r=0.25
		// and pick=low.
		Files.writeString(dir.resolve("forms.spec"), FORMS);
		// "java" inside the module's name: the agent is still derived from its Original file
		assertEquals("0", main(dir, "forms.spec")[0]);
		assertTrue(Files.exists(dir.resolve("formjavaAgentOriginal.java")));
		compile(dir, "formjavaAgent.java");
		SINSAgent agent = agent(dir, "formjavaAgent");
		// Six initialisation lines are sent first; the seventh, pick, closes the round, and its
		// answer is the one checked.
		for (String e : new String[] {"m 1 true 1", "k 1 true 1", "x false true 1", "y false true 1", "mode high true 1", "r 0.25 true 1"})
			AgentHost.event(agent, e);
		Map init = AgentHost.event(agent, "pick low true 1");
		// m=1 is not above 10, so b takes the otherwise branch: a+1 = 1+1 = 2.
		assertEquals("2", init.get("b"));	// a is written first, then b reads it in the otherwise
		assertEquals("differ", init.get("level"));
		// mode is high, but m=1 is not above 1, so the inner if gives "small".
		assertEquals("small", init.get("size"));
		// m equals k (both 1), so the case matches its k arm and gives "yes".
		assertEquals("yes", init.get("same"));
		assertEquals("eq", init.get("eq"));
		// 0.25 is not above 0.5, so half is "under".
		assertEquals("under", init.get("half"));
		// pick now equals mode, both "high". The answer holds only level, which is the one output
		// whose value changed.
		assertEquals(Map.of("level", "same"), AgentHost.event(agent, "pick high false 2"));
		// m becomes 7: b = 7+1 = 8, 7 > 1 gives "big", and 7 no longer equals k=1, so same is "no"
		// and eq is "ne".
		assertEquals(Map.of("b", "8", "size", "big", "same", "no", "eq", "ne"), AgentHost.event(agent, "m 7 false 3"));
		// mode low no longer equals pick high, and size goes to the otherwise arm, where 7 > 5
		// gives "over5".
		assertEquals(Map.of("level", "differ", "size", "over5"), AgentHost.event(agent, "mode low false 4"));
		assertEquals(Map.of("moved", "xy", "neg", "neg"), AgentHost.event(agent, "x true false 5"));
		// k becomes 7 and now equals m=7, so both same and eq turn back.
		assertEquals(Map.of("same", "yes", "eq", "eq"), AgentHost.event(agent, "k 7 false 6"));
		// 0.75 is above 0.5, so half turns to "over".
		assertEquals(Map.of("half", "over"), AgentHost.event(agent, "r 0.75 false 7"));
	}

	@Test
	void reactiveAgentSeesAChangeOnlyWhenTheTextChanges() throws Exception {
		// The module is marked reactive, and who has a type of the spec's own whose base is
		// String.
		Files.writeString(dir.resolve("person.spec"), "reactive module personAgent {\n"
			+ "\ttype definitions Person = String;\n\tmonitored variables Person who; int x;\n"
			+ "\tcontrolled variables String seen;\n"
			+ "\tdefinitions seen = if { [] @C(who) -> \"moved\" [] x > 100 -> \"x\" [] otherwise -> \"still\" };\n}\n");
		assertEquals("0", main(dir, "person.spec")[0]);
		compile(dir, "personAgent.java");
		SINSAgent agent = agent(dir, "personAgent");
		AgentHost.event(agent, "who a true 1");
		// x is the last initialisation line; who has not changed yet and x=1 is not above 100, so
		// seen is "still".
		assertEquals(Map.of("seen", "still"), AgentHost.event(agent, "x 1 true 1"));
		// A changed text for who fires @C(who).
		assertEquals(Map.of("seen", "moved"), AgentHost.event(agent, "who b false 2"));
		// who is unchanged and 2 is not above 100, so seen goes back from "moved" to "still".
		assertEquals(Map.of("seen", "still"), AgentHost.event(agent, "x 2 false 3"));
		// the same text again, read as a new String
		assertEquals(Map.of(), AgentHost.event(agent, "who b false 4"));
	}

	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void startUpPrintsEachControlledVariableOfTheModule() throws Exception {
		// ivReset and ivBlock each become "on" only at the value 1 and "off" otherwise.
		Files.writeString(dir.resolve("cp.spec"), "module SISCPDeploy {\n"
			+ "\tmonitored variables int ivReset, ivBlock;\n"
			+ "\tcontrolled variables String mReset, mBlock;\n"
			+ "\tdefinitions\n"
			+ "\t\tmReset = if { [] ivReset == 1 -> \"on\" [] otherwise -> \"off\" };\n"
			+ "\t\tmBlock = if { [] ivBlock == 1 -> \"on\" [] otherwise -> \"off\" };\n}\n");
		assertEquals("0", main(dir, "cp.spec")[0]);
		// StartUp is the file that Main writes under newagent/StartUps. It is compiled into
		// dir/classes and run with those classes ahead of the project's.
		compile(dir, "newagent/StartUps/StartUp.java");
		Process p = new ProcessBuilder(JAVA, "-cp", dir.resolve("classes") + File.pathSeparator + CP, "testpackage.StartUp").start();
		try {
			// The expected lines show that 0 reached ivReset, giving off, and 1 reached ivBlock,
			// giving on.
			p.getOutputStream().write("0\n1\n".getBytes());
			p.getOutputStream().flush();
			BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String seen = "";
			// Lines are read until both expected lines have been seen. If readLine returns null,
			// StartUp ended early, and assertNotNull fails with what was read so far.
			while (!(seen.contains("mReset = off") && seen.contains("mBlock = on"))) {
				String line = out.readLine();
				assertNotNull(line, seen);
				seen += line + "\n";
			}
		} finally {
			// StartUp may still be waiting for more input, so it is stopped forcibly either way.
			p.destroyForcibly();
		}

		// real and boolean variables: StartUp parses the real input and compares both kinds of output
		Files.writeString(dir.resolve("gauge.spec"), "module Gauge {\n"
			+ "\tmonitored variables real level;\n\tcontrolled variables boolean alarm; real rate;\n"
			+ "\tdefinitions alarm = level > 2.5; rate = level;\n}\n");
		assertEquals("0", main(dir, "gauge.spec")[0]);
		// Gauge is a hand-written testpackage class whose setter and getters, using float for
		// real, have the names that the new StartUp calls. Only compiling the two together is
		// checked.
		Files.writeString(dir.resolve("Gauge.java"), "package testpackage;\npublic class Gauge {\n"
			+ "\tfloat level;\n\tpublic void setlevel(float v) { level = v; }\n"
			+ "\tpublic boolean getalarm() { return level > 2.5; }\n\tpublic float getrate() { return level; }\n}\n");
		compile(dir, "Gauge.java", "newagent/StartUps/StartUp.java");
	}
}
