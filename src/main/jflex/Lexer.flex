package newagent;

import java_cup.runtime.Symbol;

/*
 * The lexer of the module language. Every token carries its line and column (both from 0), which
 * parser.syntax_error prints one higher. String literals keep their double quotes, since the
 * generator tests for them.
 */
%%

%public
%class Lexer
%cup
%line
%column
%unicode

%{
	private Symbol symbol(int type) {
		return new Symbol(type, yyline, yycolumn);
	}

	private Symbol symbol(int type, Object value) {
		return new Symbol(type, yyline, yycolumn, value);
	}
%}

Identifier = [A-Za-z_][A-Za-z0-9_]*
WhiteSpace = [ \t\f\r\n]+
Comment = "//" [^\r\n]* | "/*" ~"*/"

%%

"abstract"       { return symbol(sym.ABSTRACT); }
"as"             { return symbol(sym.AS); }
"assumptions"    { return symbol(sym.ASSUMPTIONS); }
"boolean"        { return symbol(sym.BOOL); }
"case"           { return symbol(sym.CASE); }
"constants"      { return symbol(sym.CONSTANTS); }
"controlled"     { return symbol(sym.CONTROLLED); }
"definitions"    { return symbol(sym.DEFINITIONS); }
"deterministic"  { return symbol(sym.DETERMINISTIC); }
"false"          { return symbol(sym.FALSE); }
"functions"      { return symbol(sym.FUNCTION); }
"guarantees"     { return symbol(sym.GUARANTEES); }
"if"             { return symbol(sym.IF); }
"imports"        { return symbol(sym.IMPORTS); }
"in"             { return symbol(sym.IN); }
"infinity"       { return symbol(sym.INFINITY); }
"initially"      { return symbol(sym.INITIALLY); }
"int"            { return symbol(sym.INT); }
"interfaces"     { return symbol(sym.INTERFACES); }
"internal"       { return symbol(sym.INTERNAL); }
"module"         { return symbol(sym.MODULE); }
"monitored"      { return symbol(sym.MONITORED); }
"otherwise"      { return symbol(sym.OTHERWISE); }
"prev"           { return symbol(sym.PREV); }
"reactive"       { return symbol(sym.REACTIVE); }
"real"           { return symbol(sym.REAL); }
"return"         { return symbol(sym.RETURN); }
"singleton"      { return symbol(sym.SINGLETON); }
"String"         { return symbol(sym.STRING); }
"true"           { return symbol(sym.TRUE); }
"then"           { return symbol(sym.THEN); }
"type"           { return symbol(sym.TYPE); }
"variables"      { return symbol(sym.VARIABLES); }
"void"           { return symbol(sym.VOID); }
"when"           { return symbol(sym.WHEN); }

"<=>"            { return symbol(sym.IFF); }
"=>"             { return symbol(sym.IMPLIES); }
"||"             { return symbol(sym.OROR); }
"|"              { return symbol(sym.OR); }
"&&"             { return symbol(sym.ANDAND); }
"&"              { return symbol(sym.AND); }
"<="             { return symbol(sym.LTEQ); }
"<"              { return symbol(sym.LT); }
">="             { return symbol(sym.GTEQ); }
">"              { return symbol(sym.GT); }
"=="             { return symbol(sym.EQEQ); }
"!="             { return symbol(sym.NOTEQ); }
"="              { return symbol(sym.EQ); }
"!"              { return symbol(sym.NOT); }
"->"             { return symbol(sym.MINUSGT); }
"-"              { return symbol(sym.MINUS); }
"+"              { return symbol(sym.PLUS); }
"*"              { return symbol(sym.MULT); }
"/"              { return symbol(sym.DIV); }
"{"              { return symbol(sym.LBRACE); }
"}"              { return symbol(sym.RBRACE); }
"("              { return symbol(sym.LPAREN); }
")"              { return symbol(sym.RPAREN); }
"[]"             { return symbol(sym.LRBRACK); }
"["              { return symbol(sym.LBRACK); }
"]"              { return symbol(sym.RBRACK); }
"@"              { return symbol(sym.ATSYMBOL); }
";"              { return symbol(sym.SEMICOLON); }
":"              { return symbol(sym.COLON); }
","              { return symbol(sym.COMMA); }
"^"              { return symbol(sym.CARET); }

[0-9]+ "." [0-9]+ { return symbol(sym.REAL_LITERAL, Float.valueOf(yytext())); }
[0-9]+           { return symbol(sym.INT_LITERAL, Integer.valueOf(yytext())); }
\"[^\"\r\n]*\"   { return symbol(sym.STRING_LITERAL, yytext()); }
{Identifier}     { return symbol(sym.ID, yytext()); }

{WhiteSpace}     { }
{Comment}        { }

[^]              { throw new RuntimeException("Illegal character '" + yytext() + "' at line " + (yyline+1) + ", column " + (yycolumn+1)); }
