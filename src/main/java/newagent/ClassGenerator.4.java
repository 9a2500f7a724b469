/*
 * Generates Java source text through a CodeGenerator for a state-update routine. Each definition
 * becomes a guarded assignment that runs only when one of its dependent variables reports
 * getChanged() or on first initialization; bookkeeping for controlled-variable time stamps and
 * change flags follows. The static fields index1, index2 and timeStampFlag are shared state:
 * generateDefinitions points index1 at the current definition and resets index2 to -1, both If
 * walkers bump index2 once per guard, and printBasicEvent reads timeStampVars[index1][index2] to
 * decide how a change event is written. printBasicEvent therefore only sees names that TimeStampIf
 * collected under the same two indices.
 */
package newagent;

import java.util.ArrayList;
import java.util.Vector;

import util.CodeGenerator;

class ClassGenerator {

	/**
	 * Like internalVars below, holds Object[] pairs whose second element is a Vector of variable
	 * names, each cast to String when read.
	 */
	Vector monitoredVars;
	Vector controlledVars;
	Vector internalVars;
	/**
	 * Object[] pairs whose first element is a Vector with the assigned name at position 0 and
	 * whose second element is the right-hand Expr.
	 */
	Vector definitions;
	
	/**
	 * Indexed like definitions; lists the names whose getChanged() calls are OR-ed into the guard
	 * of that definition's generated update.
	 */
	public  ArrayList[] dependentVars;
	/**
	 * First index is the definition, second is the running guard counter index2; each list holds
	 * the names found before ".getChanged" in that guard, with no duplicates.
	 */
	public static ArrayList[][] timeStampVars;

	/**
	 * index1 is the definition being generated; index2 starts at -1 and is incremented before each
	 * guard, so the first guard of a definition uses slot 0.
	 */
	public static int index1 = 0;
	public static int index2 = 0;
	public static boolean timeStampFlag = false;
	
	/**
	 * Order in which definitions are emitted; a definition whose name is absent from this list
	 * produces no code.
	 */
	public ArrayList placed;

	/**
	 * Builds a bracketed text form of an if-expression: each guard, then its result in brackets,
	 * recursing into nested IfExprs and handing CaseExprs to DependencyPrintingCase after an "@"
	 * marker; returns "" when rhs is not an IfExpr.
	 */
	private String DependencyPrintingIf(Expr rhs) throws Exception
	{
		String stringRhs = "";
		if(rhs.first instanceof IfExpr){
			
			Vector guardedStmts = ((IfExpr)(rhs.first)).guardL;
			
			for(int k=0;k<guardedStmts.size();k++){
				// Advances the shared guard counter so slot numbers stay in step with TimeStampIf
				// and printBasicEvent.
				index2++;
				
				
				Object[] casepairSecond = (Object[]) guardedStmts.elementAt(k);
				Expr finalRHS = (Expr) casepairSecond[1];
				Expr LHS = (Expr) casepairSecond[0];
				System.out.println("LHS:"+LHS.toString());
				
				stringRhs = stringRhs+"["+ LHS.toString()+ "]";
				
				if(finalRHS != null){
					System.out.println("finalRHS:"+finalRHS.toString());	
					if(finalRHS.first instanceof IfExpr)	
						stringRhs = stringRhs +"["+ DependencyPrintingIf(finalRHS) + "]";
					else {
						if(finalRHS.first instanceof CaseExpr){
							stringRhs = stringRhs+ "@" + DependencyPrintingCase(finalRHS);
						}
						else
							stringRhs = stringRhs + "[" + finalRHS.toString() + "]" ;
					}
				}
			}
			
			// The otherwise branch is appended last; each of the three typed cases returns at
			// once, so only the fallback reaches the final append.
			Expr ifOtherwise = (Expr)(((IfExpr)(rhs.first)).otherwise);
			if(ifOtherwise != null){
				
				if(ifOtherwise.first instanceof IfExpr)	
				{
					stringRhs = stringRhs +"[" +DependencyPrintingIf(ifOtherwise) + "]";
					return stringRhs;
				}
				if(ifOtherwise.first instanceof String){
					stringRhs = stringRhs +"[" +ifOtherwise.toString() + "]";
					return stringRhs;
				}
				if(ifOtherwise.first instanceof CaseExpr){
					stringRhs = stringRhs+ "@" + DependencyPrintingCase(ifOtherwise);
					return stringRhs;
				}
				stringRhs = stringRhs +"[" +ifOtherwise.toString() + "]";
			}
			return stringRhs;
		}
		
		return stringRhs;
		
	}
	
	
	/**
	 * Walks the guards of an if-expression and records, under timeStampVars[index][index2], the
	 * variable names that appear before ".getChanged" in each guard whose result is not itself an
	 * IfExpr. A nested IfExpr result is walked recursively with the same index.
	 */
	private void TimeStampIf(Expr rhs, int index) throws Exception
	{
		String stringRhs = "";
		
			if(rhs.first instanceof IfExpr){
				
				
				
				Vector guardedStmts = ((IfExpr)(rhs.first)).guardL;
				
				for(int k=0;k<guardedStmts.size();k++){
					index2++;
					
					
					Object[] casepairSecond = (Object[]) guardedStmts.elementAt(k);
					Expr finalRHS = (Expr) casepairSecond[1];
					Expr LHS = (Expr) casepairSecond[0];
					
					
					
					if(finalRHS != null){
						
						if(finalRHS.first instanceof IfExpr)	
							TimeStampIf(finalRHS,index);
						else {
							String fr = LHS.toString();
							
							// collect the variable names that precede each ".getChanged" in the guard
							int i1 = fr.indexOf(".getChanged");
							// Steps back to the last character of the name; when no ".getChanged"
							// exists, indexOf gives -1, i1 becomes -2 and the loop is skipped.
							i1--;
							while(i1 < fr.length() && i1 >= 0)
							{
								String temp = "";
								// Reads the name backwards. For "(ab.getChanged())", indexOf gives
								// 3, so i1 starts at 2, collects "b" then "a", and stops at 0 with
								// temp "ab".
								while(i1 > 0 && (Character.isLetterOrDigit(fr.charAt(i1)) || fr.charAt(i1)=='_'))
									temp = fr.charAt(i1--)+temp;
								
								System.out.println("temp = "+temp);
								System.out.println("tmpSize = "+index2);
								if(!timeStampVars[index][index2].contains(temp))
									timeStampVars[index][index2].add(temp);
								
								// The 11 is the length of ".getChanged"; in the example, 0 + 2 +
								// 11 = 13, the next search from 13 finds nothing, and i1 becomes
								// -2, ending the loop.
								i1=i1+temp.length()+11;
								i1 = fr.indexOf(".getChanged",i1);
								i1--;
							}
						}
					}
				}
				
				Expr ifOtherwise = (Expr)(((IfExpr)(rhs.first)).otherwise);
				if(ifOtherwise != null){
					
					if(ifOtherwise.first instanceof IfExpr)	
					{
						TimeStampIf(ifOtherwise,index);
						return;
					}
					if(ifOtherwise.first instanceof String){
						stringRhs = stringRhs +"[" +ifOtherwise.toString() + "]";
						return;
					}
				}
				return;
			}
	}
	
	
	/**
	 * Turns comma-separated tokens into a Java boolean expression for an event of kind ID. Without
	 * tokens it returns an isEqual test on current_interface. "T" uses the current values via
	 * getVal(). "F" requires the current form to be false and the same tokens read through
	 * getPrev() to hold. "C" ORs getChanged() calls, or chains time stamp equalities. A non-empty
	 * whenExpr is appended with "&&" and read through getPrev().
	 */
	public static String printBasicEvent(String tempExpr, String ID, String whenExpr, boolean flag) {
		if(tempExpr.equals("") && whenExpr.equals("")){
			return "isEqual(current_interface,\""+ ID +"\")";
		}
		else{
			
			
			String[] tokTempExpr = tempExpr.split(",");
			String[] tokTempExpr1 = tempExpr.split(",");
			String[] tokWhenExpr = whenExpr.split(",");
			String finalExpr = "";
			String finalPrevExpr = "";
			String changeExpr = "";
			
			String ret = "";
			String temp1pd = "";
			
			
			for(int i=0; i<tokTempExpr.length; i++){
				boolean not = false;
				
				// A leading "!" marks a negated variable, while "!(" is left as an ordinary token
				// and copied unchanged.
				if(tokTempExpr[i].startsWith("!") && !tokTempExpr[i].startsWith("!(")){
					not = true;
					tokTempExpr[i] = tokTempExpr[i].substring(1, tokTempExpr[i].length());
				}
				if(isVariable(tokTempExpr[i]) && not){
					finalExpr = finalExpr + "!(" +  tokTempExpr[i] +".getVal())";
					changeExpr = changeExpr + (changeExpr.equals("") ? "" : "||") + tokTempExpr[i] +".getChanged()";
				}
				else if(isVariable(tokTempExpr[i]) && !not){
					finalExpr = finalExpr + tokTempExpr[i] +".getVal()";
					changeExpr = changeExpr + (changeExpr.equals("") ? "" : "||") + temp1pd + tokTempExpr[i] +".getChanged()";
				}
				else if(tokTempExpr[i].equals("==") && tokTempExpr[i+1].indexOf("\"")!=-1){
					finalExpr = finalExpr + ".equals(";
				}
				else if( i!=0 && tokTempExpr[i-1].equals("==") && tokTempExpr[i].indexOf("\"")!=-1){
					finalExpr = finalExpr + tokTempExpr[i] + ")";
				}
				else
					finalExpr = finalExpr + tokTempExpr[i];
				
			}
			
			// Same token rules as the loop above, but every variable is read through getPrev().
			for(int i=0; i<tokTempExpr1.length; i++){
				boolean not = false;
				
				if(tokTempExpr1[i].startsWith("!") && !tokTempExpr1[i].startsWith("!(")){
					not = true;
					tokTempExpr1[i] = tokTempExpr1[i].substring(1, tokTempExpr1[i].length());
				}
				
				if(isVariable(tokTempExpr1[i]) && not){
					finalPrevExpr = finalPrevExpr + "!(" +  tokTempExpr1[i] +".getPrev())";
				}
					
				else if(isVariable(tokTempExpr1[i]) && !not){
					finalPrevExpr = finalPrevExpr + tokTempExpr1[i] +".getPrev()";
				}
					
				else if(tokTempExpr1[i].equals("==") && tokTempExpr1[i+1].indexOf("\"")!=-1){
					finalPrevExpr = finalPrevExpr + ".equals(";
				}
				else if( i!=0 && tokTempExpr1[i-1].equals("==") && tokTempExpr1[i].indexOf("\"")!=-1){
					finalPrevExpr = finalPrevExpr + tokTempExpr1[i] + ")";
				}
				else
					finalPrevExpr = finalPrevExpr + tokTempExpr1[i];
				
			}
			
			if(ID.equalsIgnoreCase("T"))
				ret = "(" +finalExpr+")" ;
			
			if(ID.equalsIgnoreCase("F"))
				ret = "!("+ finalExpr + ")"+ " && " + "(" +finalPrevExpr + ")";
			if(ID.equalsIgnoreCase("C")){
				System.out.println("index1 = "+index1+"    index2="+index2);
				// With more than one name recorded for this guard, consecutive names are compared
				// pairwise: for a, b, c this gives (a.getTimeStamp()== b.getTimeStamp() &&
				// b.getTimeStamp()== c.getTimeStamp()).
				if(timeStampFlag && timeStampVars[index1][index2].size() > 1)
				{
					String timeStampStr = "(";
					for(int ti=0;ti<timeStampVars[index1][index2].size()-1;ti++){
						if(ti < timeStampVars[index1][index2].size()-2)
						{
							timeStampStr = timeStampStr + timeStampVars[index1][index2].get(ti)+
								".getTimeStamp()== "+
								timeStampVars[index1][index2].get(ti+1)+
									".getTimeStamp() && ";
						}
						else
						{
							timeStampStr = timeStampStr + timeStampVars[index1][index2].get(ti)+
							".getTimeStamp()== "+
							timeStampVars[index1][index2].get(ti+1)+
								".getTimeStamp()";
						}
					}
					timeStampStr = timeStampStr+")";
					ret = timeStampStr;
				}
				else
					ret = "(" +changeExpr+ ")";
			}
			
			// An ID other than T, F or C leaves ret empty, so the result then starts with "&&".
			if(!whenExpr.equals("")){
				ret = ret + "&&" ;
				for(int i=0; i<tokWhenExpr.length; i++){
					boolean not = false;
					if(tokWhenExpr[i].startsWith("!") && !tokWhenExpr[i].startsWith("!(")){
						not = true;
						tokWhenExpr[i] = tokWhenExpr[i].substring(1, tokWhenExpr[i].length());
					}
					
					if(isVariable(tokWhenExpr[i]) && not)
										
						ret = ret + "!(" + tokWhenExpr[i] +".getPrev())";
					
					else if(isVariable(tokWhenExpr[i]) && !not)
						ret = ret + tokWhenExpr[i] +".getPrev()";
					else if(tokWhenExpr[i].equals("==") && tokWhenExpr[i+1].indexOf("\"")!=-1){
						ret = ret + ".equals(";
					}
					else if( i!=0 && tokWhenExpr[i-1].equals("==") && tokWhenExpr[i].indexOf("\"")!=-1){
						ret = ret + tokWhenExpr[i] + ")";
					}
					else
						ret = ret + tokWhenExpr[i];
					
				}
				return ret;
			}
			else
				return ret;
		}
	}
	
	

	/**
	 * Generates the code for all definitions, in the order given by placed,
	 * followed by the time stamp and change bookkeeping of the variables.
	 */
	private void generateDefinitions(CodeGenerator cg) throws Exception {
		try {
			cg.println();
			
			for(int j=0;j<placed.size();j++)
				{
						for (int i = 0; i < definitions.size(); i++) {
										
											
							// Set before each definition so that printBasicEvent, reached through
							// printingIf or printingCase, reads the time stamp slots of this
							// definition.
							index1 = i;
							index2 = -1;
							timeStampFlag = true;
							Object[] pair = (Object[]) definitions.elementAt(i);
							Vector lhs = (Vector) pair[0];
							lhs.elementAt(0).toString();
							String dataType = "";
							String finalLHS = lhs.elementAt(0).toString();
							// The inner scan over all definitions makes the emission follow the
							// order of placed rather than the order of definitions.
							if(finalLHS.equals(placed.get(j)))
							{
								// With an initial value, the update is wrapped as: on first run
								// set the initial value, else run the guarded update; the matching
								// end() for the "else " block comes after the closing brace below.
								if(!returnInitialValue(finalLHS).equals("")) {
									String init = returnInitialValue(finalLHS);
									cg.begin("if(justInitialized.equals(\"true\"))");
									cg.println(finalLHS + ".setValue(" + init + ");");
									cg.end();
									cg.begin("else ");
								}
								// For dependent variables a and b this writes
								// if(a.getChanged()||b.getChanged()||justInitialized.equals("true")){;
								// with none, only the initialization test remains.
								cg.print("if(");
								for (int k = 0; k < (dependentVars[i]).size(); k++) {
									if(k != 0)
										cg.print("||" + dependentVars[i].get(k)
												+ ".getChanged()");
										else
											cg.print(dependentVars[i].get(k)
													+ ".getChanged()");										
											}
										if(dependentVars[i].size() > 0)
											cg.print("||justInitialized.equals(\"true\"))");
									else
										cg.print("justInitialized.equals(\"true\"))");
								cg.println("{");
								cg.println("// ***************************");
								Expr rhs = (Expr) pair[1];
								if (isVariable(finalLHS)){
									
									
									dataType = findType((finalLHS));
								}
								
								
								// Raises myException, which the catch at the end of this method
								// turns into a message and exit status 1.
								if (isConstant(finalLHS))
									throw new myException("Cannot assign a value to constant");

								if (rhs.first instanceof IfExpr) {

									System.out.println("----size:"+dependentVars[i].size());
									// printingIf receives true only when the guard depends on more
									// than one variable.
									if(dependentVars[i].size() > 1){
										printingIf(cg, rhs, finalLHS, true);
									}	
										
									else
										printingIf(cg, rhs, finalLHS, false);
								}

								else if ((rhs.first) instanceof CaseExpr) {
									if(dependentVars[i].size() > 1)
										printingCase(cg, rhs, finalLHS);
									else
										printingCase(cg, rhs, finalLHS);
									}
								else if (isVariable(finalLHS)) {
									cg
											.println(finalLHS
													+ ".setValue("
													+ (rhs.toString())+ ");");
								} else {
									cg.println(finalLHS + "=" + (rhs.toString())
											+ ";");
								}

								cg.println("}");
								
								

								if(!returnInitialValue(finalLHS).equals("")) 
									cg.end();
							}
							
						}
						timeStampFlag = false;
				}
			
			cg.println("Hashtable htable = new Hashtable();");
			
			// On the first run every controlled variable gets its time stamp set and cleared and
			// is stored in htable; on later runs only the changed ones are stamped, incremented
			// and stored.
			cg.begin("if(justInitialized.equals(\"true\"))");

			for (int i = 0; i < controlledVars.size(); i++) {
				Object[] pair = (Object[]) controlledVars.elementAt(i);
				Object type = pair[0];
				Vector vec = (Vector) pair[1];
				for (int j = 0; j < vec.size(); j++) {
					String tempVar = (String) vec.elementAt(j);
					cg.println(tempVar + ".setTimeStamp(this.timeStamp);");
					cg.println(tempVar + ".clearTimeStamp();");
					cg.println(tempVar + ".setInit(justInitialized);");
					cg.println("htable.put(\"" + tempVar + "\"" + ", " + tempVar
							+ ".toString());");
				}
			}

			cg.end();
			cg.begin("else ");

			for (int i = 0; i < controlledVars.size(); i++) {
				Object[] pair = (Object[]) controlledVars.elementAt(i);
				Object type = pair[0];
				Vector vec = (Vector) pair[1];
				for (int j = 0; j < vec.size(); j++) {
					String tempVar = (String) vec.elementAt(j);
					cg.println("if(" + tempVar + ".getChanged())");
					cg.println("{");
					cg.println(tempVar + ".setTimeStamp(this.timeStamp);");
					cg.println(tempVar + ".increaseTimeStamp();");
					cg.println(tempVar + ".setInit(justInitialized);");
					cg.println("htable.put(\"" + tempVar + "\"" + ", " + tempVar
							+ ".toString());");
					cg.println("}");
				}
			}
			cg.end();

			// The generated code clears all change flags only after htable is filled, since the
			// else branch above reads getChanged() to choose what goes into htable.
			cg.println("justInitialized =\"false\";");

			for (int i = 0; i < monitoredVars.size(); i++) {
				Object[] pair = (Object[]) monitoredVars.elementAt(i);
				Object type = pair[0];
				Vector vec = (Vector) pair[1];
				for (int j = 0; j < vec.size(); j++) {
					String tempVar = (String) vec.elementAt(j);
					cg.println(tempVar + ".setChanged(false);");
				}
			}
			
			for (int i = 0; i < internalVars.size(); i++) {
				Object[] pair = (Object[]) internalVars.elementAt(i);
				Object type = pair[0];
				Vector vec = (Vector) pair[1];
				for (int j = 0; j < vec.size(); j++) {
					String tempVar = (String) vec.elementAt(j);
					cg.println(tempVar + ".setChanged(false);");
				}
			}
			
			for (int i = 0; i < controlledVars.size(); i++) {
				Object[] pair = (Object[]) controlledVars.elementAt(i);
				Object type = pair[0];
				Vector vec = (Vector) pair[1];
				for (int j = 0; j < vec.size(); j++) {
					String tempVar = (String) vec.elementAt(j);
					cg.println(tempVar + ".setChanged(false);");
				}
			}

			// The generated routine returns the table of controlled-variable names mapped to their
			// toString() values.
			cg.println("return htable;");
		} catch (myException E) {
			System.out.println(E.toString() + "..........");
			System.out.println("Couldn't compile the file......");
			System.exit(1);
		}
	}
}
