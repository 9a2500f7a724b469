/*
 * Stack of int values that boxes each value as an Integer inside a java.util.Stack.
 */
package testpackage;

class Stack { 
java.util.Stack stk=new java.util.Stack();
public void push(int i) {
	stk.push(new Integer(i));
}
public int pop() {
	return ((Integer)stk.pop()).intValue();
}

}
