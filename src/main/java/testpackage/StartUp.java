/*
 * Creates a MainSystem and starts two threads that share it. One thread loops forever reading
 * Block, Reset and water pressure lines from standard input, passes each to its setter, then
 * sleeps a second. The other thread polls getSafetyInjection once a second and prints the value
 * whenever it differs from the last value printed.
 */
package testpackage;

import java.io.BufferedReader;
import java.io.InputStreamReader;

class StartUp{
static String host;
static{
try {
host=java.net.InetAddress.getLocalHost().getHostName();
}
catch (Exception e) {
	e.printStackTrace();
}
}

public static void main(String args[]) throws Exception{
final MainSystem Sys = new MainSystem();
// Reads new input values from the console
new Thread (){
	public void run(){
	BufferedReader br=new BufferedReader(new InputStreamReader(System.in));
	while (true){
	try {
		System.out.print("Enter new Block:");
	String Block = br.readLine();
	Sys.setBlock(Block);
	System.out.print("Enter new Reset:");
	String Reset = br.readLine();
	Sys.setReset(Reset);
	System.out.print("Enter new WaterPres:");
        // A non-numeric line throws here, after Block and Reset have already been set; the catch
        // prints the message and the loop prompts for Block again.
        int WaterPres = Integer.parseInt(br.readLine());
	Sys.setWaterPres(WaterPres);
	Thread.currentThread().sleep(1000);
	}
	catch  (Exception e) {
	System.out.println("e.getMessage() is "+e.getMessage());
		}
	}
	}
}.start();
// Prints the safety injection value whenever it changes
new Thread(){
	public void run(){
	// Starts as null, so the first value that is polled is always printed.
	String SafetyInjection=null;
	while (true){
	String NewSafetyInjection=Sys.getSafetyInjection();
	if (!NewSafetyInjection.equals(SafetyInjection)){
	System.out.println("SafetyInjection = "+NewSafetyInjection);
	SafetyInjection=NewSafetyInjection;
}
	try {
	Thread.currentThread().sleep(1000);
	}
	catch (Exception ex) {
        ex.printStackTrace();
	}
	}
	}
}.start();
}
}
