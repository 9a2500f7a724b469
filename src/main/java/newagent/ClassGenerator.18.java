/*
 * Emits Java source through a CodeGenerator, one class per entry in the types table. Each
 * generated class implements SINSVariable and holds a current and a previous value of the entry's
 * underlying Java type, plus a name, a role string, initialisation flags, a timestamp counter and
 * a changed flag. generateTypeClasses walks the table and writes fields, enumeration constants and
 * constructors. It then builds setValue from the entry's kind, bounds or allowed values, and ends
 * with plain accessors. The shared isReactive flag decides whether an accepted write always raises
 * changed or raises it only when the new value differs from the previous one.
 */
package newagent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import util.CodeGenerator;

class ClassGenerator
{
	/* isReactive if Reactive Model
	types: List of all possible values for all
	possible types(DataStructure=(Type,Value,Lowerbound,Upperbound))
	*/
	boolean isReactive;
	/**
	 * Keys are the type names and values are Type entries: every value is cast to Type when its
	 * class is generated, so any other value type fails with a ClassCastException.
	 */
	Hashtable types;
/**
 * Writes every class into the one CodeGenerator. Each cg.begin here is closed by a matching
 * cg.end, so the begin and end calls must stay balanced or the emitted braces will not nest.
 */
private void generateTypeClasses(CodeGenerator cg)
	throws Exception
{
	cg.println("/* Start of Type Definitions  */\n\n");
	// Hashtable enumeration order is unspecified, so the generated classes may appear in any
	// order.
	for(Enumeration e = types.keys();e.hasMoreElements();)
	{
		Object ty = e.nextElement();
		String typeName = ty.toString();
		// The lower-cased name names the value field and, with a prev_ prefix, the previous-value
		// field, e.g. Speed gives speed and prev_speed.
		String typeNameVar = typeName.toLowerCase();

		// The entry's string form is pasted in as the Java type of the value fields, the
		// constructor parameter, setValue, getPrev, setPrev and getVal.
		String varInbuiltType = types.get(ty).toString();

        // Type Definition Start
		Type enumVals=(Type)types.get(ty);
		cg.begin("class "+ typeName +" implements SINSVariable");
		cg.println("private String type = null;");
		cg.println("private String name = null;");
		// For a type Speed whose entry prints as int, this emits "private int prev_speed,speed;".
		cg.println("private "+ varInbuiltType +" prev_"+ typeNameVar+","  +typeNameVar +";");
		cg.println("private String init;");
		// Initialisation state is kept as the strings "true" and "false" rather than a boolean,
		// and the generated setValue compares it with equals.
		cg.println("private String hasBeenInitialized = \"false\";");
		// Counter bumped once per setValue call; it can also be replaced by setTimeStamp or reset
		// by clearTimeStamp.
		cg.println("private long ts=0;");
		cg.println("boolean changed=false;");
		cg.println();
		// Each allowed value becomes a String constant whose name and content are the same text,
		// e.g. RED gives RED="RED", so each value must be a valid Java identifier.
		if(enumVals.type.equals("enumeration") ){
			Iterator it = enumVals.enumeration.iterator();
        	while (it.hasNext()) {
	            String strInitialValue = (String) it.next();
            cg.println ( "public static final String "+strInitialValue+"=\""+strInitialValue+"\";" );
           }
		}
        // Constructor for User Defined Class Type Start
        cg.begin("public "+ typeName +"(String t,String n,"+varInbuiltType+" v)");

        cg.println("setType(t);");
        cg.println("setName(n);");
				cg.println("this."+typeNameVar+" = v;");
				// Setting prev equal to the initial value means the first comparison in reactive
				// mode sees no difference.
				cg.println("prev_"+ typeNameVar+"="+typeNameVar +";");
        cg.end();
        cg.println();
				//Constructor definition end
				// Constructor without an initial value
				cg.begin("public "+ typeName +"(String t,String n)");

        cg.println("setType(t);");
        cg.println("setName(n);");
				// Only String-kind types get an explicit empty initial value here. Other kinds
				// keep Java's field defaults (0, false or null) until setValue is called.
				if(enumVals.type=="String")
				{
					cg.println("this."+typeNameVar+" = \"\";");
					cg.println("prev_"+ typeNameVar+"="+typeNameVar +";");
				}
        cg.end();
				cg.println();
				// Default Constructor for User Defined Class Type End
				// Convert Class Type Object to String

				cg.begin(""+"public String toString()");
				cg.println("return String.valueOf("+typeNameVar+");");
				cg.end();
				cg.println();
				// Convert Class Type Object to String End

				// Set Value local method Start
				cg.begin("public void setValue("+ varInbuiltType +" "+"dummy)");
				// The timestamp rises on every call, before any range check, so rejected "Invalid
				// Value" writes still advance it.
				cg.println("this.increaseTimeStamp();");
				if(enumVals.type=="int")
				{
					// Bounds are converted through Float and truncated by intValue, so a lower
					// bound of 2.7 becomes 2 in the emitted check.
					Float lower = new Float(enumVals.lowerbound);
					Float upper = new Float(enumVals.upperbound);
					int lowerBound = lower.intValue();
					int upperBound = upper.intValue();
					// Both bounds zero means unbounded: no range guard is emitted and every value
					// is accepted.
					if (lowerBound==0 && upperBound==0)
					{
						// The emitted logic has two paths. A monitored variable whose init is
						// "true" gets prev and current both set to the new value, so no difference
						// appears. Otherwise prev takes the old current value before the new one
						// is stored. Any other variable, on its first write (init null or not yet
						// initialised), seeds both fields and sets init to "true". Later writes
						// shift old to prev and set init back to "false".
						cg.println("if(type.equals(\"monitored\"))");
						cg.println("{");
						// In the monitored branch init is dereferenced without a null test, so
						// setInit must be called before the first setValue on a monitored
						// variable.
						cg.println(" if(init.equals(\"true\"))");
						cg.println("  {");
						cg.println("   prev_"+ typeNameVar+"=dummy;");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println("   hasBeenInitialized = \"true\";");
						cg.println("  }");
						cg.println(" else ");
						cg.println("  {");
						cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println("  }");
						cg.println("}");
						cg.println("else");
						cg.println("{");
						cg.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
						cg.println("	{");
						cg.println("   prev_"+ typeNameVar+"=dummy;");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println("     hasBeenInitialized = \"true\";");
						cg.println("     init = \"true\";");
						cg.println("	}");
						cg.println("	else");
						cg.println("	{");
						cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println(" 	init = \"false\";");
						cg.println("	}");
						cg.println("");
						cg.println("}");
						// In reactive mode changed is raised only if the value moved, e.g. prev 3
						// and new 5. Otherwise every write raises it, including the seeding writes
						// that leave prev equal to current.
						if(isReactive){
							cg.begin("if("+typeNameVar  +"!=prev_"+ typeNameVar+")");
						}
						cg.println("changed = true;");
						if(isReactive){
							cg.end();
						}
					}
					else
					{
						// The range guard is inclusive at both ends: with bounds 1 and 10, values
						// 1 and 10 pass and 11 prints "Invalid Value" and leaves both fields
						// untouched.
						cg.begin("if(dummy>="+lowerBound+"&&"+"dummy<="+upperBound+")");
						cg.println("if(type.equals(\"monitored\"))");
						cg.println("{");
						cg.println(" if(init.equals(\"true\"))");
						cg.println("  {");
						cg.println("   prev_"+ typeNameVar+"=dummy;");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println("   hasBeenInitialized = \"true\";");
						cg.println("  }");
						cg.println(" else ");
						cg.println("  {");
						cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println("  }");
						cg.println("}");
						cg.println("else");
						cg.println("{");
						cg.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
						cg.println("	{");
						cg.println("   prev_"+ typeNameVar+"=dummy;");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println("     hasBeenInitialized = \"true\";");
						cg.println("     init = \"true\";");
						cg.println("	}");
						cg.println("	else");
						cg.println("	{");
						cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println(" 	init = \"false\";");
						cg.println("	}");
						cg.println("");
						cg.println("}");
						if(isReactive){
							cg.begin("if("+typeNameVar  +"!=prev_"+ typeNameVar+")");
						}
						cg.println("changed = true;");
						if(isReactive){
							cg.end();
						}
						cg.end();
						cg.println();
						// This else attaches to the range-guard block just closed by cg.end, so
						// out-of-range values skip all assignments.
						cg.begin("else");
						cg.println("System.out.println(\"Invalid Value\");");
						cg.end();
					}
				}
				else if(enumVals.type=="float")
				{
					Float lower = new Float(enumVals.lowerbound);
					Float upper = new Float(enumVals.upperbound);
					// The Float objects are unboxed for the comparison with zero, so 0 and 0.0
					// both select the unbounded form.
					if (lower==0 && upper==0)
					{
						cg.println("if(type.equals(\"monitored\"))");
						cg.println("{");
						cg.println(" if(init.equals(\"true\"))");
						cg.println("  {");
						cg.println("   prev_"+ typeNameVar+"=dummy;");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println("   hasBeenInitialized = \"true\";");
						cg.println("  }");
						cg.println(" else ");
						cg.println("  {");
						cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println("  }");
						cg.println("}");
						cg.println("else");
						cg.println("{");
						cg.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
						cg.println("	{");
						cg.println("   prev_"+ typeNameVar+"=dummy;");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println("     hasBeenInitialized = \"true\";");
						cg.println("     init = \"true\";");
						cg.println("	}");
						cg.println("	else");
						cg.println("	{");
						cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println(" 	init = \"false\";");
						cg.println("	}");
						cg.println("");
						cg.println("}");
						if(isReactive){
							cg.begin("if("+typeNameVar  +"!=prev_"+ typeNameVar+")");
						}
						cg.println("changed = true;");
						if(isReactive){
							cg.end();
						}
					}
					else
					{
						// The bounds are printed with Float's string form, so bounds 1.5 and 10
						// emit "dummy>=1.5&&dummy<=10.0".
						cg.begin("if(dummy>="+lower+"&&"+"dummy<="+upper+")");
						cg.println("if(type.equals(\"monitored\"))");
						cg.println("{");
						cg.println(" if(init.equals(\"true\"))");
						cg.println("  {");
						cg.println("   prev_"+ typeNameVar+"=dummy;");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println("   hasBeenInitialized = \"true\";");
						cg.println("  }");
						cg.println(" else ");
						cg.println("  {");
						cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println("  }");
						cg.println("}");
						cg.println("else");
						cg.println("{");
						cg.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
						cg.println("	{");
						cg.println("   prev_"+ typeNameVar+"=dummy;");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println("     hasBeenInitialized = \"true\";");
						cg.println("     init = \"true\";");
						cg.println("	}");
						cg.println("	else");
						cg.println("	{");
						cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
						cg.println("  "+typeNameVar +"=dummy;");
						cg.println(" 	init = \"false\";");
						cg.println("	}");
						cg.println("");
						cg.println("}");
						if(isReactive){
							cg.begin("if("+typeNameVar  +"!=prev_"+ typeNameVar+")");
						}
						cg.println("changed = true;");
						if(isReactive){
							cg.end();
						}
						cg.end();
						cg.println();
						cg.begin("else");
						cg.println("System.out.println(\"Invalid Value\");");
						cg.end();
					}
				}
				else if(enumVals.type=="enumeration")
				{
					// Builds one condition listing every allowed value joined by ||. The last
					// value is printed without a trailing || (checked with it.hasNext()), e.g.
					// RED, GREEN gives dummy.equals("RED")|| then dummy.equals("GREEN").
					cg.println("if(");
					Iterator it = enumVals.enumeration.iterator();
        	while (it.hasNext()) {
	            String strInitialValue = (String) it.next();
							if(it.hasNext()){cg.println("dummy.equals(\""+strInitialValue+"\")||");}
							else{cg.println("dummy.equals(\""+strInitialValue+"\")");}
          }
					// Closes the condition on the same output line; the braces below are printed
					// as literal text rather than with begin and end, so they must be kept paired
					// by hand.
					cg.print(")");

					cg.println("{");

					cg.println("if(type.equals(\"monitored\"))");
					cg.println("{");
					cg.println(" if(init.equals(\"true\"))");
					cg.println("  {");
					cg.println("   prev_"+ typeNameVar+"=dummy;");
					cg.println("  "+typeNameVar +"=dummy;");
					cg.println("   hasBeenInitialized = \"true\";");
					cg.println("  }");
					cg.println(" else ");
					cg.println("  {");
					cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
					cg.println("  "+typeNameVar +"=dummy;");
					cg.println("  }");
					cg.println("}");
					cg.println("else");
					cg.println("{");
					cg.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
					cg.println("	{");
					cg.println("   prev_"+ typeNameVar+"=dummy;");
					cg.println("  "+typeNameVar +"=dummy;");
					cg.println("     hasBeenInitialized = \"true\";");
					cg.println("     init = \"true\";");
					cg.println("	}");
					cg.println("	else");
					cg.println("	{");
					cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
					cg.println("  "+typeNameVar +"=dummy;");
					cg.println(" 	init = \"false\";");
					cg.println("	}");
					cg.println("");
					cg.println("}");
					if(isReactive){
						// Enumeration values are Strings, so the reactive difference test uses
						// equals rather than reference comparison.
						cg.begin("if(!"+typeNameVar  +".equals(prev_"+ typeNameVar+"))");
					}
					cg.println("changed = true;");
					if(isReactive){
						cg.end();
					}
					cg.println("}");
					// Values outside the allowed set only print "Invalid Value"; the fields and
					// changed are left as they were, though the timestamp has already advanced.
					cg.begin("else");
					cg.println("System.out.println(\"Invalid Value\");");
					cg.end();
				}
				// Boolean types get the same update logic with no range or value guard, since
				// every boolean is accepted.
				if(enumVals.type=="boolean")
				{
					cg.println("if(type.equals(\"monitored\"))");
					cg.println("{");
					cg.println(" if(init.equals(\"true\"))");
					cg.println("  {");
					cg.println("   prev_"+ typeNameVar+"=dummy;");
					cg.println("  "+typeNameVar +"=dummy;");
					cg.println("   hasBeenInitialized = \"true\";");
					cg.println("  }");
					cg.println(" else ");
					cg.println("  {");
					cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
					cg.println("  "+typeNameVar +"=dummy;");
					cg.println("  }");
					cg.println("}");
					cg.println("else");
					cg.println("{");
					cg.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
					cg.println("	{");
					cg.println("   prev_"+ typeNameVar+"=dummy;");
					cg.println("  "+typeNameVar +"=dummy;");
					cg.println("     hasBeenInitialized = \"true\";");
					cg.println("     init = \"true\";");
					cg.println("	}");
					cg.println("	else");
					cg.println("	{");
					cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
					cg.println("  "+typeNameVar +"=dummy;");
					cg.println(" 	init = \"false\";");
					cg.println("	}");
					cg.println("");
					cg.println("}");
					if(isReactive){
						cg.begin("if("+typeNameVar  +"!=prev_"+ typeNameVar+")");
					}
					cg.println("changed = true;");
					if(isReactive){
						cg.end();
					}
				}
				// String types are also unguarded, and their reactive test uses equals like the
				// enumeration case.
				if(enumVals.type=="String")
				{
					cg.println("if(type.equals(\"monitored\"))");
					cg.println("{");
					cg.println(" if(init.equals(\"true\"))");
					cg.println("  {");
					cg.println("   prev_"+ typeNameVar+"=dummy;");
					cg.println("  "+typeNameVar +"=dummy;");
					cg.println("   hasBeenInitialized = \"true\";");
					cg.println("  }");
					cg.println(" else ");
					cg.println("  {");
					cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
					cg.println("  "+typeNameVar +"=dummy;");
					cg.println("  }");
					cg.println("}");
					cg.println("else");
					cg.println("{");
					cg.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
					cg.println("	{");
					cg.println("   prev_"+ typeNameVar+"=dummy;");
					cg.println("  "+typeNameVar +"=dummy;");
					cg.println("     hasBeenInitialized = \"true\";");
					cg.println("     init = \"true\";");
					cg.println("	}");
					cg.println("	else");
					cg.println("	{");
					cg.println("   prev_"+ typeNameVar+"="+typeNameVar +";");
					cg.println("  "+typeNameVar +"=dummy;");
					cg.println(" 	init = \"false\";");
					cg.println("	}");
					cg.println("");
					cg.println("}");
					if(isReactive){
						// With a String field the comparison depends on current being non-null.
						// The no-value constructor seeds it with the empty string for this reason.
						cg.begin("if(!"+typeNameVar+".equals(prev_"+typeNameVar+"))");
					}
					cg.println("changed = true;");
					if(isReactive){
						cg.end();
					}
				}
				// Closes setValue for every kind; a kind matching none of the branches gets a
				// setValue that only advances the timestamp.
				cg.end();
				// Set Value local method End
				// Get Previous Value Start
				cg.begin("public "+ varInbuiltType +" "+ "getPrev()");
				cg.println("return prev_"+ typeNameVar +";");
				cg.end();
				cg.println();
				// Get Previous Value End


				// Set Previous Value Start
				cg.begin("public void setPrev("+ varInbuiltType +" dummy)");
				// Overwrites only the previous value, so a following reactive write compares
				// against this value instead of the last stored one.
				cg.println("prev_"+ typeNameVar +"=dummy;");
				cg.end();
				cg.println();
				// Set Previous Value End
				cg.begin("public String getName()");
				cg.println("return name;");
				cg.end();
				cg.println();
				cg.begin("public "+ varInbuiltType +" getVal()");
				cg.println("return "+typeNameVar +";");
				cg.end();
				cg.println();
				// Get Value Start
				cg.begin("public String getValue()");
				// getValue and toString emit the same String.valueOf form of the current value;
				// getVal returns it in its own type.
				cg.println("return String.valueOf("+ typeNameVar +");");
				cg.end();
				cg.println();
				// Get Value End

				// Get Previous Value in form of string
				cg.begin("public String getPrevString()");
				cg.println("return String.valueOf(prev_"+ typeNameVar +");");
				cg.end();
				cg.println();
				// Get Type
				cg.begin("public String getType()");
				cg.println("return type;");
				cg.end();
        cg.println();

        // Set Name
        cg.begin("public void setName(String n)");
        cg.println("name = n;");
        cg.end();
        cg.println();

        // Set Type
        cg.begin("public void setType(String t)");
        cg.println("type = t;");
        cg.end();
        cg.println();
        cg.begin("public void setInit(String init)");
        cg.println(" this.init = init;");
        cg.end();
				cg.begin("public void setTimeStamp(String ts)");
        // Long.parseLong makes the generated setter throw NumberFormatException for non-numeric
        // text.
        cg.println(" this.ts = Long.parseLong(ts);");
        cg.end();
				cg.begin("public long getTimeStamp()");
				cg.println(" return ts;");
        cg.end();
				cg.begin("public void increaseTimeStamp()");
				cg.println("this.ts ++;");
				cg.end();
				cg.begin("public void clearTimeStamp()");
				cg.println("this.ts = 0;");
				cg.end();
        cg.begin("public String getInit()");
        cg.println("  return init;");
        cg.end();
        cg.begin("public void setHasBeenInitialized(String hasBeenInitialized)");
        cg.println("	this.hasBeenInitialized = hasBeenInitialized;");
        cg.end();
        cg.begin("public String getHasBeenInitialized()");
        cg.println("return	this.hasBeenInitialized;");
        cg.end();
				// The generated class only ever sets changed to true; setChanged(false) is the
				// only way to clear it.
				cg.begin("public boolean getChanged()");
        cg.println("return changed;");
        cg.end();
				cg.begin("public void setChanged(boolean flag)");
        cg.println("changed =flag;");
        cg.end();
	// Closes the class body opened for this type before the loop moves to the next table entry.
	cg.end();
	//  Type Definition End
	}//for typeNames
}
}
