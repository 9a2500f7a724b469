/*
 * Command-line entry point: parses each file argument in turn with Lexer and parser, while -s and
 * -ft flags set static options first.
 */
package newagent;

import java.io.FileReader;

public class Main {

   public static String options = "default"; 
   public static boolean faultTolerance = false;
   public static int tolerance = 0;
	
	public static void main(String argv[]) {
		for( int i=0; i < argv.length ; i++ ) {
			try {
				String argument = argv[i];
				if( argument.startsWith("-") ) {
					if( argument.equals("-s") ) {
						options = argument;
					}
					if(argument.equals("-ft")) {
						faultTolerance = true;
						// -ft reads the following argument as the tolerance only if one exists,
						// then skips it; a non-number exits through the catch.
						if(i != (argv.length-1)) {
						   tolerance = Integer.parseInt(argv[i+1]);
						   i += 1;
						}
					}
				}
				else {
					Lexer lexer = new Lexer(new FileReader(argv[i]));
					parser p = new parser(lexer);
					p.parse();
					System.out.println("No errors.");
					// Resets -s so it applies only to the next file named.
					options = "default";
				}
			}
			catch(Exception e) {
				e.printStackTrace(System.out);
				System.exit(1);
			}
		}
	 }
}
