package sins;

/**
 * Stand-in for the variable type of the agent host program, which is not part of this project:
 * the agents' wrapper classes (tString, tInt, ...) implement it.
 */
public interface SINSVariable {
}
