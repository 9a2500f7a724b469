package newagent;

public class sym {
	
	/**
	 * Token numbers shared by the lexer and parser; both must use the same values, so a number
	 * changed here alone breaks their agreement. Each value is distinct within 0 to 71. EOF (0)
	 * and error (1) are reserved for end of input and error recovery. Keyword and operator tokens
	 * carry no value, while ID and the three literal tokens stand for text that varies.
	 */
	public static final int ASSUMPTIONS = 4;
	public static final int CARET = 71;
	public static final int SEMICOLON = 66;
	public static final int THEN = 32;
	public static final int ABSTRACT = 2;
	public static final int EQ = 49;
	public static final int INITIALLY = 18;
	public static final int PLUS = 56;
	public static final int LTEQ = 48;
	public static final int CASE = 6;
	public static final int TRUE = 31;
	public static final int BOOL = 5;
	public static final int REAL = 27;
	public static final int INT = 19;
	public static final int FALSE = 11;
	public static final int STRING = 30;
	public static final int IMPLIES = 42;
	public static final int SINGLETON = 29;
	public static final int GT = 52;
	public static final int ATSYMBOL = 65;
	public static final int EQEQ = 50;
	public static final int OTHERWISE = 24;
	public static final int DEFINITIONS = 9;
	public static final int DIV = 58;
	public static final int INT_LITERAL = 37;
	public static final int COMMA = 68;
	public static final int LBRACK = 63;
	public static final int WHEN = 36;
	public static final int IFF = 41;
	public static final int MONITORED = 23;
	public static final int ID = 40;
	public static final int ANDAND = 46;
	public static final int TYPE = 33;
	public static final int MULT = 57;
	public static final int LT = 47;
	public static final int IN = 16;
	public static final int RBRACK = 64;
	public static final int GTEQ = 53;
	public static final int DETERMINISTIC = 10;
	public static final int GUARANTEES = 13;
	public static final int error = 1;
	public static final int INFINITY = 17;
	public static final int NOT = 54;
	public static final int LBRACE = 59;
	public static final int IMPORTS = 15;
	public static final int NOTEQ = 51;
	public static final int FUNCTION = 12;
	public static final int RPAREN = 62;
	public static final int AND = 45;
	public static final int MODULE = 22;
	public static final int REACTIVE = 26;
	public static final int CONTROLLED = 8;
	public static final int MINUS = 55;
	public static final int INTERNAL = 21;
	public static final int RETURN = 28;
	public static final int REAL_LITERAL = 38;
	public static final int IF = 14;
	public static final int PREV = 25;
	public static final int OR = 43;
	public static final int LPAREN = 61;
	public static final int VARIABLES = 34;
	public static final int LRBRACK = 70;
	public static final int OROR = 44;
	public static final int MINUSGT = 69;
	public static final int STRING_LITERAL = 39;
	public static final int COLON = 67;
	public static final int VOID = 35;
	public static final int AS = 3;
	public static final int EOF = 0;
	public static final int RBRACE = 60;
	public static final int CONSTANTS = 7;
	public static final int INTERFACES = 20;
}
