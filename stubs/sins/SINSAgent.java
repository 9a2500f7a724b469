package sins;

import java.util.Hashtable;

/**
 * Stand-in for the base class of the agent host program, which is not part of this project:
 * the agents set NAME and the host hands them their monitored variables through handle_variable,
 * which answers the controlled variables that changed.
 */
public abstract class SINSAgent {

	public String NAME;

	public abstract Hashtable handle_variable(String var_name, String value, String init, String tstamp) throws Exception;
}
