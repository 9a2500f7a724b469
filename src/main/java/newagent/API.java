/*
 * Supplies fixed values: displayValue shows an alert and returns 0, getX alternates 15 and 5
 * starting with 15, and getY always returns 5.
 */
package newagent;

import util.AlertDialog;
import util.LOG;

public class API 
{
	public static int displayValue(String s)
	{
		AlertDialog.showAlertDialog(null, s);
		return 0;
	}
	
	private static int counter = 0;

	public static int getX()
	{
		if ((counter++ % 2) != 0)
		{	
			LOG.println("****************returning 5");
			return 5;
		}
		else
		{
			LOG.println("**************** returning 15");
			return 15;
		}
	}

	public static int getY()
	{
		return 5;
	}
}
