package newagent;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import util.CodeGenerator;

class ClassGenerator
{
	Hashtable types;
	boolean isReactive;
	
	
	/**
	 * Emits one class per entry in types, named by the entry's key. The stored value's field is
	 * the lowercased key, so a key "Speed" gives fields "speed" and "prev_speed".
	 */
	private void generateTypeClasses(CodeGenerator cgen) throws Exception
	{
		cgen.println("/* Start of Type Definitions  */\n\n");
	
		// Hashtable enumeration order is not defined, so the order of the generated classes in the
		// output can differ between runs.
		Enumeration e = this.types.keys();
		while(e.hasMoreElements())
		{
			Object tkey = e.nextElement();
			String Cname = tkey.toString();
			String ivname = Cname.toLowerCase();
			// The value's toString() supplies the Java type of the value and prev fields, the
			// constructor argument and the setValue parameter. t from the same entry drives which
			// checks are emitted.
			String type = types.get(tkey).toString();
			Type t = (Type) this.types.get(tkey);
			
			cgen.begin("class " + Cname + " implements SINSVariable");
			
			//Now declare the fields of the class
			cgen.println("private String type = null;");
			cgen.println("private String name = null;");
			 cgen.println("private "+type+" prev_"+ivname+","+ivname+";");
			 
			 cgen.println("private String init;");
			    // The flag is kept as the text "true" or "false" rather than a boolean, and the
			    // generated code compares it with equals.
			    cgen.println("private String hasBeenInitialized = \"false\";");
				
			 cgen.println("private long ts=0;");
				cgen.println("boolean changed=false;");
		

				cgen.println();

			//If the class is an enumeration class, declare the constants in the class
			if(t.type.equals("enumeration"))
			{
				Iterator ii=t.enumeration.iterator();
				while(ii.hasNext())
				{
					String enumConst = (String)ii.next();
					// Each constant's name and its string value are the same, e.g. RED gives
					// public static final String RED="RED".
					cgen.println("public static final String " + enumConst + "=\"" + enumConst + "\";");
				}
			}
			
			
			//Declare the public constructor initializing the value
			cgen.begin("public " + Cname + "(String t,String n," + type + " v)");
			cgen.println("setType(t);");
			cgen.println("setName(n);");
			cgen.println("this." + ivname + " = v;");
			// Starting prev equal to the value means the first reactive comparison in setValue
			// sees no change.
			cgen.println("prev_"+ivname+"="+ivname+";");
			cgen.end();
			cgen.println();

			

			//Declare the public constructor for the class which does not take any value 
			cgen.begin("public " + Cname + "(String t,String n)");
		       cgen.println("setType(t);");
			cgen.println("setName(n);");
			
			// Only String-typed classes get a non-null starting value here. Other types keep the
			// Java field default.
			if (t.type=="String")
			{
				cgen.println("this." + ivname + " = " + "\"\";");
				cgen.println("prev_"+ivname+"="+ivname+";");
			}
			
			
			cgen.end();
			cgen.println();

			//To string method
			cgen.begin("public String toString()");
			cgen.println("return String.valueOf("+ivname+");");
			cgen.end();
			cgen.println();
			
			//Declare the set method for the class
			cgen.begin("public void setValue(" + type +" " + "dummy)");
			// The timestamp is raised before any bounds check, so rejected out-of-range values
			// still advance ts.
			cgen.println("this.increaseTimeStamp();");
			//Depending on the type of the stored value, perform appropriate type checking available.
			if (t.type=="int")
			{
				//Get the upper and lower bounds for this class.
				Float f1 = new Float(t.lowerbound);
			
				Float f2 = new Float(t.upperbound);
						
				// Bounds are parsed as floats and then truncated toward zero, so "2.7" gives 2 and
				// "-2.7" gives -2. A non-numeric bound throws NumberFormatException while
				// generating.
				int intlowerbound = f1.intValue();
				int intupperbound = f2.intValue();
						
				
				
				//Check for the bounds of the upper and lower values of the range.
				if(intlowerbound==0&&intupperbound==0)
			{  //No Range checking is needed for this class. Set the value anyway...
				
					// In the generated setValue, a monitored variable needs setInit called first,
					// because init.equals is called on it. While init is "true", prev and value
					// both take the new value, so no change is seen. Otherwise the old value moves
					// into prev.
					cgen.println("if(type.equals(\"monitored\"))");
					cgen.println("{");
					cgen.println(" if(init.equals(\"true\"))");
		        	cgen.println("  {");
		        	cgen.println("   prev_"+ivname+"=dummy;");
		        	cgen.println("  "+ivname+"=dummy;");
		        	cgen.println("   hasBeenInitialized = \"true\";");
				cgen.println("  }");
			        cgen.println(" else ");
			        cgen.println("  {");
			        cgen.println("   prev_"+ivname+"="+ivname+";");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("  }");
			        cgen.println("}");
			    
			        cgen.println("else");
			        cgen.println("{");
			        // For other variables, the first call (init null or not yet initialized) seeds
			        // both prev and value and sets init to "true". Each later call shifts the old
			        // value into prev and sets init to "false".
			        cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"=dummy;");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("     hasBeenInitialized = \"true\";");
			        cgen.println("     init = \"true\";");
			        cgen.println("	}");
			        cgen.println("	else");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"="+ivname+";");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println(" 	init = \"false\";");
			        cgen.println("	}");
			        cgen.println("");
			        
			        cgen.println("}");
			        
			        			        // In reactive mode, changed is set only when the new value
			        			        // differs from prev. Otherwise every accepted setValue
			        			        // sets it. Nothing in setValue clears it, only setChanged
			        			        // does.
			        			        if(isReactive)
			        {
			        	cgen.begin("if("+ivname+"!=prev_"+ivname+")");
			        }
			        cgen.println("changed = true;");
			        if(isReactive)
			        {
			        	cgen.end();
			        }

			}
			 else
			 {
			// Both bounds are inclusive. Lower 1 and upper 10 emit if(dummy>=1&&dummy<=10).
			cgen.begin("if(dummy>=" + intlowerbound + "&&"+"dummy<=" + intupperbound + ")");//Bounds check
			       
			        cgen.println("if(type.equals(\"monitored\"))");
			        cgen.println("{");
			        cgen.println(" if(init.equals(\"true\"))");
			        cgen.println("  {");
			        cgen.println("   prev_"+ivname+"=dummy;");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("   hasBeenInitialized = \"true\";");
				cgen.println("  }");
			        cgen.println(" else ");
			        cgen.println("  {");
			        cgen.println("   prev_"+ivname+"="+ivname+";");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("  }");
			        cgen.println("}");
			       	        cgen.println("else");
			        cgen.println("{");
			        cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"=dummy;");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("     hasBeenInitialized = \"true\";");
			        cgen.println("     init = \"true\";");
			        cgen.println("	}");
			        cgen.println("	else");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"="+ivname+";");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println(" 	init = \"false\";");
			        cgen.println("	}");
		       	        cgen.println("");
			        cgen.println("}");
			       if(isReactive)
			        {
			        	cgen.begin("if("+ivname+"!=prev_"+ivname+")");
			        }
			        cgen.println("changed = true;");
			        if(isReactive)
			        {
			        	cgen.end();
			        }
				   
			   //Value within range   
			   cgen.end();
			   cgen.println();

			   // An out-of-range value only prints a message. The value and prev keep their old
			   // contents and changed is left as it was.
			   cgen.begin("else");
			       cgen.println("System.out.println(\"Invalid Value\");");
			   cgen.end();
			 }
				}
			//Check for float types of all the values given.
			else if (t.type=="float")
			{
				//Get the lower and upper bounds for the class
				Float f1 = new Float(t.lowerbound);
				
				Float f2 = new Float(t.upperbound);
			    
				// The same zero-zero rule as for int applies, here compared as floats.
				if(f1.floatValue()==0&&f2.floatValue()==0F)
				{//No range checking is needed, set the value anyway
					
					
						cgen.println("if(type.equals(\"monitored\"))");
				        cgen.println("{");
				        cgen.println(" if(init.equals(\"true\"))");
				        cgen.println("  {");
				        cgen.println("   prev_"+ivname+"=dummy;");
				        cgen.println("  "+ivname+"=dummy;");
				        cgen.println("   hasBeenInitialized = \"true\";");
			       	cgen.println("  }");
				    cgen.println(" else ");
				    cgen.println("  {");
				    cgen.println("   prev_"+ivname+"="+ivname+";");
				    cgen.println("  "+ivname+"=dummy;");
				    cgen.println("  }");
				    cgen.println("}");
				    cgen.println("else");
					        cgen.println("{");
					        cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
					        cgen.println("	{");
					        cgen.println("   prev_"+ivname+"=dummy;");
					        cgen.println("  "+ivname+"=dummy;");
					        cgen.println("     hasBeenInitialized = \"true\";");
					        cgen.println("     init = \"true\";");
					        cgen.println("	}");
					        cgen.println("	else");
					        cgen.println("	{");
					        cgen.println("   prev_"+ivname+"="+ivname+";");
					        cgen.println("  "+ivname+"=dummy;");
					        cgen.println(" 	init = \"false\";");
					        cgen.println("	}");
					        cgen.println("");
				        cgen.println("}");
					    
					    if(isReactive)
				        {
				        	cgen.begin("if("+ivname+"!=prev_"+ivname+")");
				        }
				        cgen.println("changed = true;");
				        if(isReactive)
				        {
				        	cgen.end();
				        }
			}
			 else
					{
					//check for the lower and upper bounds
					cgen.begin("if(dummy>=" + f1.floatValue() +"&&dummy<=" + f2.floatValue() + ")");//Bounds check
					
							
								
				        cgen.println("if(type.equals(\"monitored\"))");
				        cgen.println("{");
				        cgen.println(" if(init.equals(\"true\"))");
				        cgen.println("  {");
				        cgen.println("   prev_"+ivname+"=dummy;");
				        cgen.println("  "+ivname+"=dummy;");
				        cgen.println("   hasBeenInitialized = \"true\";");
				cgen.println("  }");
				        cgen.println(" else ");
				        cgen.println("  {");
				        cgen.println("   prev_"+ivname+"="+ivname+";");
				        cgen.println("  "+ivname+"=dummy;");
				        cgen.println("  }");
				        cgen.println("}");
				        cgen.println("else");
						        cgen.println("{");
						        cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
						        cgen.println("	{");
						        cgen.println("   prev_"+ivname+"=dummy;");
						        cgen.println("  "+ivname+"=dummy;");
						        cgen.println("     hasBeenInitialized = \"true\";");
						        cgen.println("     init = \"true\";");
						        cgen.println("	}");
						        cgen.println("	else");
						        cgen.println("	{");
						        cgen.println("   prev_"+ivname+"="+ivname+";");
						        cgen.println("  "+ivname+"=dummy;");
						        cgen.println(" 	init = \"false\";");
						        cgen.println("	}");
						        cgen.println("");
						        cgen.println("}");
						       
						        if(isReactive)
						        {
						        	cgen.begin("if("+ivname+"!=prev_"+ivname+")");
						        }
						        cgen.println("changed = true;");
						        if(isReactive)
						        {
						        	cgen.end();
						        }
						        
					//Value within range   
					cgen.end();
					cgen.println();
							
					//Else condition when range is not maintained
					cgen.begin("else");
					cgen.println("System.out.println(\"Invalid Value\");");
					cgen.end();
				}
			}

			//Check for enumeration classes for the enumeration constants available
			else if(t.type=="enumeration")
			{
				
				// This builds a disjunction over the constants. Only the last one omits the
				// trailing ||, so {A,B} emits dummy.equals("A")|| then dummy.equals("B"). At least
				// one constant is needed for the condition to have a body.
				cgen.println("if(");
					Iterator ii=t.enumeration.iterator();
					while(ii.hasNext())
					{
						String enumConst = (String)ii.next();
						if(ii.hasNext())
						{
							cgen.println("dummy.equals(\"" + enumConst + "\")||");
						}			
						else
						{
							cgen.println("dummy.equals(\"" + enumConst + "\")");
						}
					}
				        // print rather than println keeps ")" and "{" on the same line. This brace
				        // is written as text instead of through begin, so it must stay paired with
				        // the literal "}" below.
				        cgen.print(")");
						cgen.println("{");
						
					        cgen.println("if(type.equals(\"monitored\"))");
				        cgen.println("{");
				        cgen.println(" if(init.equals(\"true\"))");
				        cgen.println("  {");
				        cgen.println("   prev_"+ivname+"=dummy;");
				        cgen.println("  "+ivname+"=dummy;");
				        cgen.println("   hasBeenInitialized = \"true\";");
			       	cgen.println("  }");
				    cgen.println(" else ");
				    cgen.println("  {");
				    cgen.println("   prev_"+ivname+"="+ivname+";");
				    cgen.println("  "+ivname+"=dummy;");
				    cgen.println("  }");
				    cgen.println("}");
				    cgen.println("else");
							cgen.println("{");
							cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
							cgen.println("	{");
							cgen.println("   prev_"+ivname+"=dummy;");
							cgen.println("  "+ivname+"=dummy;");
							cgen.println("     hasBeenInitialized = \"true\";");
							cgen.println("     init = \"true\";");
							cgen.println("	}");
							cgen.println("	else");
							cgen.println("	{");
							cgen.println("   prev_"+ivname+"="+ivname+";");
							cgen.println("  "+ivname+"=dummy;");
							cgen.println(" 	init = \"false\";");
							cgen.println("	}");
							cgen.println("");
							cgen.println("}");
				
							if(isReactive)
				        {
				        	// Enumeration values are Strings, so the reactive check compares
				        	// contents with equals.
				        	cgen.begin("if(!"+ivname+".equals(prev_"+ivname+"))");
				        }
				        cgen.println("changed = true;");
				        if(isReactive)
				        {
				        	cgen.end();
				        }
				
				// Closes the literal "{" opened after the enumeration condition.
				cgen.println("}");
				
				cgen.begin("else");
				cgen.println("System.out.println(\"Invalid Value\");");
					cgen.end();	
					
			}
			
			// This is a separate if rather than part of the else-if chain. It does not overlap the
			// branches above because each tests a different type name.
			if(t.type=="boolean")
			{
				
		        cgen.println("if(type.equals(\"monitored\"))");
		        cgen.println("{");
		        cgen.println(" if(init.equals(\"true\"))");
		        cgen.println("  {");
		        cgen.println("   prev_"+ivname+"=dummy;");
		        cgen.println("  "+ivname+"=dummy;");
		        cgen.println("   hasBeenInitialized = \"true\";");
	       	cgen.println("  }");
		    cgen.println(" else ");
		    cgen.println("  {");
		    cgen.println("   prev_"+ivname+"="+ivname+";");
		    cgen.println("  "+ivname+"=dummy;");
		    cgen.println("  }");
		    cgen.println("}");
		    cgen.println("else");
			        cgen.println("{");
			        cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"=dummy;");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("     hasBeenInitialized = \"true\";");
			        cgen.println("     init = \"true\";");
			        cgen.println("	}");
			        cgen.println("	else");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"="+ivname+";");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println(" 	init = \"false\";");
			        cgen.println("	}");
			        cgen.println("");
			        cgen.println("}");
			        if(isReactive)
			        {
			        	cgen.begin("if("+ivname+"!=prev_"+ivname+")");
			        }
			        cgen.println("changed = true;");
			        if(isReactive)
			        {
			        	cgen.end();
			        }
			}

			if(t.type=="String")
			{
				
		        cgen.println("if(type.equals(\"monitored\"))");
		        cgen.println("{");
		        cgen.println(" if(init.equals(\"true\"))");
		        cgen.println("  {");
		        cgen.println("   prev_"+ivname+"=dummy;");
		        cgen.println("  "+ivname+"=dummy;");
		        cgen.println("   hasBeenInitialized = \"true\";");
	       	cgen.println("  }");
		    cgen.println(" else ");
		    cgen.println("  {");
		    cgen.println("   prev_"+ivname+"="+ivname+";");
		    cgen.println("  "+ivname+"=dummy;");
		    cgen.println("  }");
		    cgen.println("}");
		    cgen.println("else");
			        cgen.println("{");
			        cgen.println("	if(init == null||hasBeenInitialized.equals(\"false\"))");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"=dummy;");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println("     hasBeenInitialized = \"true\";");
			        cgen.println("     init = \"true\";");
			        cgen.println("	}");
			        cgen.println("	else");
			        cgen.println("	{");
			        cgen.println("   prev_"+ivname+"="+ivname+";");
			        cgen.println("  "+ivname+"=dummy;");
			        cgen.println(" 	init = \"false\";");
			        cgen.println("	}");
			        cgen.println("");
			        cgen.println("}");
			        if(isReactive)
			        {
			        	cgen.begin("if("+ivname+"!=prev_"+ivname+")");
			        }
			        cgen.println("changed = true;");
			        if(isReactive)
			        {
			        	cgen.end();
			        }
			}
			
				//Close the set method
			cgen.end();

			//Now generate the getPrev method for the class
			cgen.begin("public " + type + " getPrev()");
			cgen.println("return prev_"+ivname+";");
			cgen.end();
			cgen.println();

			//Declare the setPrev  method for the class
			cgen.begin("public void setPrev(" + type +" " + "dummy)");
			// This writes prev directly without touching value, ts or changed.
			cgen.println("prev_"+ivname+"=dummy;");
			cgen.end();
			cgen.println();
			//Now generate the get methods for the class
			cgen.begin("public String getName()");
			cgen.println("return name;");
			cgen.end();
			cgen.println();
			 
			cgen.begin("public " + type + " getVal()");
			cgen.println("return " + ivname + ";");
			cgen.end();
			cgen.println();

			cgen.begin("public String getValue()");
			  cgen.println("return String.valueOf("+ivname+");");
			cgen.end();
			cgen.println();

			cgen.begin("public String getPrevString()");
			  cgen.println("return String.valueOf(prev_"+ivname+");");
			cgen.end();
			cgen.println();
			
			cgen.begin("public String getType()");
			cgen.println("return type;");
			cgen.end();
			cgen.println();

			
			cgen.begin("public void setName(String n)");
			
			cgen.println("name = n;");
			cgen.end();
			cgen.println();

			
			cgen.begin("public void setType(String t)");
			
			cgen.println("type = t;");
			cgen.end();
			cgen.println();
			
			cgen.begin("public void setInit(String init)");
		       cgen.println(" this.init = init;");
			cgen.end();
			
			//TimeStamp
			cgen.begin("public void setTimeStamp(String ts)");
		       // The timestamp arrives as decimal text. A non-numeric string throws
		       // NumberFormatException in the generated class.
		       cgen.println(" this.ts = Long.parseLong(ts);");
			cgen.end();
			
			cgen.begin("public long getTimeStamp()");
			     cgen.println(" return ts;");
			cgen.end();
			
			cgen.begin("public void increaseTimeStamp()");
			cgen.println("this.ts ++;");
			cgen.end();
			
			cgen.begin("public void clearTimeStamp()");
			// Resets the counter that setValue raises on every call.
			cgen.println("this.ts = 0;");
			cgen.end();
			
			
			
			cgen.begin("public String getInit()");
			 cgen.println("  return init;");
			cgen.end();
			
			//Has been initialized code
			cgen.begin("public void setHasBeenInitialized(String hasBeenInitialized)");
			 cgen.println("	this.hasBeenInitialized = hasBeenInitialized;");
			 cgen.end();
			 
			 cgen.begin("public String getHasBeenInitialized()");
			cgen.println("return	this.hasBeenInitialized;");
			cgen.end();
			
			
			cgen.begin("public boolean getChanged()");
			cgen.println("return changed;");
			cgen.end();
			
			cgen.begin("public void setChanged(boolean flag)");
			// This is the only generated way to clear changed after setValue has set it.
			cgen.println("changed =flag;");
			cgen.end();
			
			
			//Close the class
			cgen.end();
			
		
		}
	}

}
