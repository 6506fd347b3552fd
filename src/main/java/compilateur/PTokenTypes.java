/*
 * Token type codes shared by the lexer and parser; each constant tags one kind of CSP token, such
 * as keywords, punctuation, operators and literals.
 */
package compilateur;

public interface PTokenTypes {
	/**
	 * EOF and NULL_TREE_LOOKAHEAD take low fixed codes; the grammar's own tokens are numbered from
	 * 4 upward, so these values must stay in step with the generated lexer and parser.
	 */
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int DEFINE = 4;
	int STRING_LITERAL = 5;
	int TRUE = 6;
	int FALSE = 7;
	int CROCHETG = 8;
	int VIRGULE = 9;
	int CROCHETD = 10;
	int IDENTIFIER = 11;
	int INTEGER = 12;
	int STRING = 13;
	int BOOLEAN = 14;
	int PARG = 15;
	int PARD = 16;
	int ENTIER = 17;
	int DOUBLE_EGAL = 18;
	int PT_VIRGULE = 19;
	int SLEEP = 20;
	int PRINT = 21;
	int SKIP = 22;
	int DEUX_PTS = 23;
	int AFFECT = 24;
	int OUTPUT = 25;
	int INPUT = 26;
	int PARALLELE = 27;
	int DOUBLE_DEUX_PTS = 28;
	int DOUBLE_PT = 29;
	int ETOILE = 30;
	int FLECHE = 31;
	int AND = 32;
	int OR = 33;
	int EGAL = 34;
	int SLASH_EGAL = 35;
	int PLUSGRAND_EGAL = 36;
	int PLUSPETIT_EGAL = 37;
	int PLUSGRAND = 38;
	int PLUSPETIT = 39;
	int PLUS = 40;
	int MOINS = 41;
	int DIV = 42;
	int MOD = 43;
	int RANDOM = 44;
	int USE = 45;
	int ML_COMMENT = 46;
	int WHITESPACE = 47;
	int NEWLINE = 48;
	int ESC = 49;
	int HEX_DIGIT = 50;
}
