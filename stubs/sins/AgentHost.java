package sins;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.TreeMap;

/**
 * Stand-in for the start of the agent host program, which is not part of this project: it
 * creates the agent whose class is named on the command line, hands it the events read from
 * standard input, one a line ("name value init timestamp"), and prints what the agent answers to
 * each (the controlled variables that changed).
 */
public class AgentHost {

	public static void main(String[] args) throws Exception {
		SINSAgent agent = (SINSAgent)Class.forName(args[0]).getDeclaredConstructor().newInstance();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().length() > 0)
				System.out.println(new TreeMap(event(agent, line)));
		}
	}

	// Hands one event line to the agent and returns its answer.
	public static Hashtable event(SINSAgent agent, String line) throws Exception {
		String[] e = line.trim().split("\\s+");
		return agent.handle_variable(e[0], e[1], e[2], e[3]);
	}
}
