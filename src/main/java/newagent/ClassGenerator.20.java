package newagent;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import util.CodeGenerator;

class ClassGenerator
{
    String ID;

    Hashtable types;

    /**
     * Emits Java source that throws RuntimeException when the variable or its prev_ copy falls
     * outside its declared type. Any type other than enumeration, int or float emits nothing.
     */
    private void validateSingleType(String name,Object type,
        CodeGenerator cg) throws Exception
    {

        //we check for enumerated, integer or float type
        if(type instanceof Type && ((Type)type).type.equals("enumeration"))
        {
            Iterator it = ((Type)type).enumeration.iterator();
            //the value is null or not one of the enumerated values
            cg.print("if ("+name+" != null");
            // Enumeration entries are printed verbatim, so they must already be source literals.
            // An empty enumeration leaves only "name != null", which rejects every non-null value.
            while(it.hasNext())
            {
                cg.print(" && !"+name+".equals("+it.next()+")");
            }
            cg.println(")");
            cg.println("\tthrow new RuntimeException(\" In module "+ID+", "+
                "Invalid value for "+name+" \" + "+name+");");

            //the prev value is null or not one of the enumerated values
            it = ((Type)type).enumeration.iterator();
            cg.print("if (prev_"+name+" != null");
            while(it.hasNext())
            {
                cg.print(" && !prev_"+name+".equals("+it.next()+")");
            }
            cg.println(")");
            cg.println("\tthrow new RuntimeException(\" In module "+ID+", "+
                "Invalid value for prev_"+name+" \" + prev_"+name+");");
        }
        else if(type instanceof Type && ((Type)type).type.equals("int")&&
            (((Type)type).upperbound > ((Type)type).lowerbound))
        {
            // Bounds are inclusive: with 0 and 10, both 0 and 10 pass. Equal or reversed bounds
            // skip this branch, so no check is emitted.
            cg.println("if ("+name+"< "+((Type)type).lowerbound+" || "+
                name+">"+((Type)type).upperbound+")");
            cg.println("\tthrow new RuntimeException(\" In module "+ID+", "+
                name+" value \" + "+name+" + \" out of range \");");

            cg.println("if (prev_"+name+"< "+((Type)type).lowerbound+" || "+
                "prev_"+name+">"+((Type)type).upperbound+")");
            cg.println("\tthrow new RuntimeException(\" In module "+ID+", "+
                "prev_"+name+" value \" + prev_"+name+" + \" out of range \");");
        }
        else if(type instanceof Type && ((Type)type).type.equals("float")&&
         (((Type)type).upperbound > ((Type)type).lowerbound))
        {
            cg.println("if ("+name+"< "+((Type)type).lowerbound+" || "+
                name+">"+((Type)type).upperbound+")");
            cg.println("\tthrow new RuntimeException(\" In module "+ID+", "+
                name+" value \" + "+name+" + \" out of range \");");

            cg.println("if (prev_"+name+"< "+((Type)type).lowerbound+" || "+
                "prev_"+name+">"+((Type)type).upperbound+")");
            cg.println("\tthrow new RuntimeException(\" In module "+ID+", "+
                "prev_"+name+" value \" + prev_"+name+" + \" out of range \");");
        }
    }

    /**
     * Each entry of vars is an Object[] of {type, Vector of names}. A type found in types is
     * replaced by its mapping; otherwise it is used as is.
     */
    private void validateTypes(Vector vars, CodeGenerator cg) throws Exception
    {
        for(int i= 0; i < vars.size(); i++)
        {
            Object[] pair = (Object[])vars.elementAt(i);
            Object type = pair[0];
            if(types.containsKey(type))
            type = types.get(type);
            Vector names = (Vector)pair[1];
            for(int j= 0; j < names.size(); j++)
            {
                String name = ((String)names.elementAt(j));
                // The generated code must declare prev_ plus the name for every name checked.
                validateSingleType(name,type,cg);
            }

        }

    }
}
