/*
 * Hands its arguments to servers.secureHeli.secureHeli.main, whether or not any are given.
 */
package newagent.StartUps;

class StartUp
{
	static String host = "localhost";
	
	StartUp()
	{
	}

	public static void main(String[] args) throws Exception
	{				
			if(args.length>0)
				{
					servers.secureHeli.secureHeli.main(args);
					
				}
			else
			{
				servers.secureHeli.secureHeli.main(args);
			}
	}
	

}
