/*
 * Swing window for a safety injection display. It holds a data-entry area with BLOCK and RESET
 * radio pairs and a pressure field, a grid of previous and current BLOCK, RESET, PRESSURE and SIS
 * values, and a Light and a Circle indicator. Pressing Enter only stores the chosen values in
 * fields that are read back through getBlock, getReset and getWaterPres. The grid and indicators
 * change only when a caller pushes values through updateVars, colorPressureTank and the two SIS
 * display methods. colorPressureTank remembers the last pressure in prev_Pres, so its colour
 * depends on the order of earlier calls.
 */
package testpackage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The window registers itself as the listener of the Enter button and of nothing else, so the
 * radio buttons have an effect only when Enter is pressed.
 */
public  class SafetyInjectionSystem
    extends JFrame
    implements ActionListener
{
    private JButton jbtCommit;
    private JTextField jtfPrevReset;
    private JTextField jtfCurrReset;
    private JTextField jtfPrevBlock;
    private JTextField jtfCurrBlock;
    private JTextField jtfPrevSIS;
    private JTextField jtfCurrSIS;
    private JTextField jtfLight ;
    private JTextField jtfPressure;
    private JTextField jtfPrevPres;
    private JTextField jtfCurrPres;
    private JLabel jlbPressure;
    private JLabel jlbBlank;
    private JLabel jlbBlock;
    private JLabel jlbReset;
    private JLabel jlbSIS;
    private JLabel jlbCurr;
    private JLabel jlbPrev;
    private JLabel jlbPres;
    private Light light = new Light();
    private Circle circle =new Circle();
    private JLabel jlbPlane; 
    private JLabel jlbPressureLevel;
    private TitledBorder messagePanelBorder = new TitledBorder("");
    private JRadioButton jrbBlockOn;
    private JRadioButton jrbBlockOff;
    private JRadioButton jrbResetOn;
    private JRadioButton jrbResetOff;

    private ButtonGroup btgBlock = new ButtonGroup();
    private ButtonGroup btgReset = new ButtonGroup();
    /**
     * Both are null until Enter is first pressed, and after that they hold either "On" or "Off".
     */
    private String Block, Reset;
    /**
     * Zero until Enter is pressed; after that it holds the last pressure that parsed successfully.
     */
    private int Pressure;

    /**
     * Pressure from the previous colorPressureTank call; its starting value of 0 is what that
     * method treats as having no earlier reading.
     */
    private int prev_Pres;

    Font FontB = new Font("SansSerif", Font.BOLD, 12);
  
    public SafetyInjectionSystem(){
    	
    	JPanel DataPanel1 = new JPanel();
    	// Cells fill row by row in the order of the add calls: a header row, then BLOCK, RESET,
    	// PRESSURE and SIS, each label followed by its previous and current field, so reordering
    	// the adds moves cells between columns.
    	DataPanel1.setLayout(new GridLayout(5,3));
    	DataPanel1.add(jlbBlank = new JLabel(""));
    	DataPanel1.add(jlbPrev = new JLabel("Previous  "));
    	DataPanel1.add(jlbCurr= new JLabel("Current Value"));
    	DataPanel1.add(jlbBlock = new JLabel("BLOCK "));
    	DataPanel1.add(jtfPrevBlock = new JTextField(4));
    	DataPanel1.add(jtfCurrBlock = new JTextField(4));
    	// The current fields start at "Off" and "0" so that the first updateVars shifts a real
    	// value into the Previous column; the SIS fields start empty.
    	jtfPrevBlock.setText("Off");
    	jtfPrevBlock.setFont(FontB);
    	jtfPrevBlock.setEditable(false);
    	jtfCurrBlock.setText("Off");
   
    	jtfCurrBlock.setEditable(false);
    	DataPanel1.add(jlbReset = new JLabel("RESET "));
    	
    	DataPanel1.add(jtfPrevReset=new JTextField(4));
    	DataPanel1.add(jtfCurrReset=new JTextField(4));
    	jtfPrevReset.setText("Off");
    	jtfPrevReset.setEditable(false);
    	jtfCurrReset.setText("Off");
    	jtfCurrReset.setEditable(false);
    	DataPanel1.add(jlbPres=new JLabel("PRESSURE "));
    	DataPanel1.add(jtfPrevPres=new JTextField(4));
    	DataPanel1.add(jtfCurrPres=new JTextField(4));
    	jtfPrevPres.setText("0");
    	jtfPrevPres.setEditable(false);
    	jtfCurrPres.setText("0");
    	
    	jtfCurrPres.setEditable(false);
    	DataPanel1.add(jlbSIS=new JLabel("SIS   "));
    	DataPanel1.add(jtfPrevSIS=new JTextField(4));
    	jtfPrevSIS.setEditable(false);
    	DataPanel1.add(jtfCurrSIS=new JTextField(4));
    	jtfCurrSIS.setEditable(false);   
    	DataPanel1.setBorder(new TitledBorder("Data Summary"));
    
    	JPanel DataPanel2= new JPanel();
    	DataPanel2.setLayout(new FlowLayout());
    	DataPanel2.setBackground(Color.white);
    	DataPanel2.add(jrbBlockOn= new JRadioButton("Block On", false));
    	DataPanel2.add(jrbBlockOff= new JRadioButton("Block Off",false));
    	DataPanel2.setBorder(new TitledBorder("BLOCK"));

    	JPanel DataPanel3 = new JPanel();
    	DataPanel3.setLayout(new FlowLayout());
    	DataPanel3.setBackground(Color.white);
    	DataPanel3.add(jrbResetOn= new JRadioButton("Reset On", false));
    	DataPanel3.add(jrbResetOff= new JRadioButton("Reset Off",false));
    	DataPanel3.setBorder(new TitledBorder("RESET"));


    	JPanel DataPanel4 = new JPanel();
    	DataPanel4.setLayout(new FlowLayout());
    	DataPanel4.setBackground(Color.white);
    	DataPanel4.add(jlbPressure=new JLabel("Enter Pressure"));
    	DataPanel4.add(jtfPressure=new JTextField(5));
    	DataPanel4.add(jbtCommit = new JButton("Enter"));

    
    	JPanel DataPanel5 = new JPanel();
    	DataPanel5.setLayout(new BorderLayout());
    	DataPanel5.add(DataPanel2 , BorderLayout.NORTH);
    	DataPanel5.add(DataPanel3 , BorderLayout.CENTER);
    	DataPanel5.add(DataPanel4 , BorderLayout.SOUTH);
    	DataPanel5.setBorder(new TitledBorder("DATA ENTRY"));

    	JPanel DataPanel6 = new JPanel();
    	DataPanel6.setLayout(new FlowLayout());
    	light.setSize(85, 245); 
    	DataPanel6.add(jlbPressureLevel = new JLabel("Pressure Level"));
    	jlbPressureLevel.setSize(50, 50);
    	DataPanel6.add(light);
    	DataPanel6.add(new JLabel("Safety Injection System"));	
    	DataPanel6.add(circle);
    
    	getContentPane().setLayout(new BorderLayout());
    	getContentPane().add(DataPanel1, BorderLayout.SOUTH);
    	getContentPane().add(DataPanel6, BorderLayout.EAST);
    	getContentPane().add(DataPanel5, BorderLayout.CENTER);
    	// Grouping makes each pair mutually exclusive, but neither button starts selected, so a
    	// group may have no selection at all; actionPerformed reads that as "Off".
    	btgBlock.add(jrbBlockOn);
    	btgBlock.add(jrbBlockOff);
    	btgReset.add(jrbResetOn);
    	btgReset.add(jrbResetOff);
 
    		
    	jbtCommit.addActionListener(this);
    }
	public String getBlock(){
		return Block;
	}
	public String getReset(){
		return Reset;
	}
	public int getWaterPres(){
		return Pressure;
	}

    // Shifts the current values into the "Previous" column and shows the new ones
    public void updateVars(String block, String reset, int wPres){
	   // Each Previous field copies whatever its Current field shows at the time of the call, so
	   // two calls with the same values make both columns equal. SIS is shifted here, but its
	   // current value is set only by displayCurrSafetyInjection.
	   String s_wPres = ""+wPres;
	   jtfPrevBlock.setText(jtfCurrBlock.getText());
	   jtfPrevReset.setText(jtfCurrReset.getText());
	   jtfPrevPres.setText(jtfCurrPres.getText());
	   jtfPrevSIS.setText(jtfCurrSIS.getText());
           jtfCurrBlock.setText(block);
           jtfCurrReset.setText(reset);
	   jtfCurrPres.setText(s_wPres);
   
    }


   
    // Picks the light colour from the pressure crossing the 900 and 1000 thresholds
    public void colorPressureTank (int pres)
    {
    	        
		 // Example trace starting from prev_Pres 0: a reading of 850 turns the light red; 950
		 // crosses 900 upward and turns it yellow; 1050 after 950 turns it green; 980 after 1050
		 // turns it yellow. A move that matches no branch, such as 1100 after 1050 or 800 after
		 // 850, leaves the light unchanged.
		 System.out.print("pres = "+ pres+", prev P = "+ prev_Pres);		 
		 if ((pres < 900 && prev_Pres == 0) || (pres < 900 && prev_Pres >= 900 && prev_Pres < 1000)){
		 light.turnOnRed();
		 }
		 else if ((pres >= 900 && prev_Pres < 900) || pres < 1000 && prev_Pres >= 1000) {	
		 light.turnOnYellow();
		 }
                 else if ((pres >= 1000 && prev_Pres >= 900 && prev_Pres < 1000)) {
                 light.turnOnGreen();
                 }

		 // Stored after the comparison and on every path, so the next call compares against this
		 // reading even when the colour did not change.
		 prev_Pres = pres;
    }
	/**
	 * The comparison with "On" is case-sensitive, so any other string shows the circle as off. A
	 * null s is written to the field first and then throws NullPointerException at equals.
	 */
	public void displayCurrSafetyInjection( String s){
                jtfCurrSIS.setText(s);
		if(s.equals("On"))
		circle.TurnOn();
		else 
		circle.TurnOff();
	}
	public void displayPrevSafetyInjection( String s){
                jtfPrevSIS.setText(s);
        }


    public void actionPerformed(ActionEvent event){
	// Each value is taken only from the On button, so a selected Off button and no selection both
	// give "Off".
	if(event.getSource() == jbtCommit){
		
		if(jrbBlockOn.isSelected() == true)
			Block="On";
		else 
			Block="Off";
		if(jrbResetOn.isSelected() == true)
			Reset="On";
		else 
			Reset="Off";

	   // Empty or non-numeric text makes parseInt throw NumberFormatException after Block and
	   // Reset have already been updated, and Pressure then keeps its earlier value.
	   Pressure=Integer.parseInt(jtfPressure.getText().trim());

	}
   } 

   /**
    * Sets the light from the BLOCK pair: red when Block On is selected, yellow when Block Off is
    * selected, and no change when neither is selected.
    */
   public void itemStateChanged(ItemEvent event)
         {
         if(jrbBlockOn.isSelected() == true)
                {
                
                 light.turnOnRed();
                }

        if (jrbBlockOff.isSelected() == true)
         {
         light.turnOnYellow();
         }
	 }

  
     /**
      * Every method keeps the On and Off flags opposite to each other. The component draws a
      * larger green "On" disc or a smaller red "OFF" disc within a 50 by 50 preferred area.
      */
     static class Circle extends JPanel
    {	private boolean On, Off;
        public Circle()
	{
	On = false;
	Off = true;
	}
	/**
	 * repaint only schedules a call to paintComponent, which reads the flags set here.
	 */
	public void TurnOn(){
	On = true;
	Off = false;
	repaint();
	}
	public void TurnOff(){
	On = false;
	Off = true;
	repaint();	
	}


	 /**
	  * Calling super first repaints the background, so switching from the 45-pixel disc to the
	  * 35-pixel disc leaves no edge of the larger disc behind.
	  */
	 public void paintComponent(Graphics g)
		{super.paintComponent(g);

			if(On)
			{
			g.setColor(Color.green);
			g.fillOval(0, 0, 45, 45);
			g.setColor(Color.black);
			g.drawString("On", 16, 22);
			g.drawOval(0, 0, 45, 45);
			}
			else if(Off)
			{
			g.setColor(Color.red);
                        g.fillOval(0, 0, 35, 35);
			g.setColor(Color.black);
                        g.drawOval(0, 0, 35, 35);
                        g.drawString("OFF", 8, 22);
			}
				                       
		}

		public Dimension getPreferredSize()
		{return new Dimension(50,50);
		}
    }

    
}
