package sins;

import java.util.Hashtable;

/**
 * Stand-in for the security monitor of the agent host program, which is not part of this project:
 * the interceptors that newagent.Main writes with -s look up the monitor of their service and
 * report to it the principal and the permission request of each call before forwarding the call.
 * This one keeps one monitor a service and prints each report it gets.
 */
public class Sins {

	private static Hashtable monitors = new Hashtable();

	private String serviceName;

	private Sins(String serviceName) {
		this.serviceName = serviceName;
	}

	public static synchronized Sins getSins(String serviceName) {
		Sins sins = (Sins) monitors.get(serviceName);
		if (sins == null) {
			sins = new Sins(serviceName);
			monitors.put(serviceName, sins);
		}
		return sins;
	}

	public void evaluateMonitoredVariable(String varName, String value) {
		System.out.println(serviceName + ": " + varName + " = " + value);
	}
}
