/*
 * Starts the controller and its window, then runs two endless polling threads that share them. The
 * first thread reads Block, Reset and WaterPres from the GUI once a second and, when any has
 * changed, pushes all three into MainSystem and echoes them back to the GUI. The second reads
 * SafetyInjection from MainSystem once a second and shows it.
 */
package testpackage;

import java.net.InetAddress;

class Main1 {

    static String host = null;
    static {
        try {
            // A lookup failure is only printed, leaving host null.
            host = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



	public static void main(String arg[]) throws Exception {
	

		final MainSystem sys = new MainSystem();
	
			
		final SafetyInjectionSystem gui = new SafetyInjectionSystem();
		
		gui.pack();
		gui.setTitle("Main Control System xxx");
		gui.setVisible(true);
		
		Thread t = new Thread () {
				public void run () {
					String Block = null, prev_Block = null;
					String Reset = null, prev_Reset = null;
					int WaterPres = 0, prev_WaterPres = 0;
				
					int pauseVar = 0;
					
					while (true) {
						try {
							while (true) {
							
							if (prev_Block != gui.getBlock()) { 
								prev_Block = Block = gui.getBlock();
								pauseVar = 1;
								}
								
							if (prev_Reset != gui.getReset()) { 
								prev_Reset = Reset = gui.getReset();
								pauseVar = 1;
								}
								
							if (prev_WaterPres != gui.getWaterPres()) { 
								prev_WaterPres = WaterPres = gui.getWaterPres();
								pauseVar = 1;
								}
								
							// All three inputs are sent on every change because MainSystem
							// evaluates only once Block, Reset and WaterPres have all been marked
							// since its last evaluation, so the third call, setWaterPres, is the
							// one that triggers it.
							if (pauseVar == 1) {
								sys.setBlock(Block);
								sys.setReset(Reset);
								sys.setWaterPres(WaterPres);
								gui.colorPressureTank(WaterPres);
							
								System.out.print ("**newWaterPress = " + WaterPres);
								gui.updateVars(Block, Reset, WaterPres);
							}

							pauseVar = 0;
								
							// Sleep for 1000 ms
							Thread.sleep (1000);
							}
						} catch (Exception e) {
							System.out.println ("e.getMessage() is " + e.getMessage());
							pauseVar = 0; // the refused input is not sent again until the next change
						}
					}


				} // run()
				
			}; // thread passing GUI input changes to the system
			t.start();
		
		
		Thread t1 = new Thread() {

			public void run () {
			
				// for troubleshooting
				String prevSafetyInjection  = null; 

			String currSafetyInjection;
			
			
			
			// sys.getSafetyInjection blocks until MainSystem has completed an evaluation, so this
			// thread shows nothing before then.
			while (true) {
					
				// Call operator logic.
				currSafetyInjection = sys.getSafetyInjection();
				if (!currSafetyInjection.equals (prevSafetyInjection)) {
					System.out.println ("SafetyInjection = " + currSafetyInjection);
					prevSafetyInjection = currSafetyInjection;
				}
				gui.displayCurrSafetyInjection(currSafetyInjection);
								
				// Sleep for 1000 ms
				try {
				Thread.sleep (1000);
				} catch (Exception e) {e.printStackTrace();
				}
				} 
			} // run() method.
		}; // thread to interact with GUI	
			t1.start(); 			
		
	}
}
