/*
 * Unchecked exception with no fields, message or constructors of its own.
 */
package newagent;

public class ValueNotSetException extends RuntimeException {

}
