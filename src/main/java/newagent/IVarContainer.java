/*
 * Lets expression parts report the variable names they read, current and previous.
 */
package newagent;

import java.util.HashSet;

interface IVarContainer
{

    public HashSet getVariables();
    public HashSet getPrevVariables();
}
