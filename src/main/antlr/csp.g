header {
package compilateur;

import compilateur.cspLangage.*;
import java.util.Vector;
}

/**
 * Analyseur syntaxique CSP : construit l'arbre de compilateur.cspLangage.
 */
class P extends Parser;
options {
	k = 2;
	exportVocab = P;
}

tokens {
	DEFINE = "define"; STRING_LITERAL; TRUE = "true"; FALSE = "false"; CROCHETG; VIRGULE; CROCHETD;
	IDENTIFIER; INTEGER = "integer"; STRING = "string"; BOOLEAN = "boolean"; PARG; PARD; ENTIER;
	DOUBLE_EGAL; PT_VIRGULE; SLEEP = "sleep"; PRINT = "print"; SKIP = "skip"; DEUX_PTS; AFFECT;
	OUTPUT; INPUT; PARALLELE; DOUBLE_DEUX_PTS; DOUBLE_PT; ETOILE; FLECHE; AND; OR; EGAL; SLASH_EGAL;
	PLUSGRAND_EGAL; PLUSPETIT_EGAL; PLUSGRAND; PLUSPETIT; PLUS; MOINS; DIV; MOD = "mod";
	RANDOM = "random"; USE = "use";
}

{
	// dernier jeton consommé : fin des commandes et des expressions
	private Token dernier;

	public void consume() throws TokenStreamException {
		dernier = LT(1);
		super.consume();
	}

	private Identifier ident(Token t) {
		Identifier id = new Identifier();
		id.token = t;
		return id;
	}

	private ExpressionSimple binaire(Commande p, ExpressionSimple g, Token op, ExpressionSimple d) {
		ExpressionSimple e = new ExpressionSimple(p);
		e.leftMember = g;
		e.operateur = op;
		e.rightMember = d;
		e.first = g.first;
		e.last = d.last;
		return e;
	}
}

programme returns [Programme prog = null]
	{ Define d; Macro m; }
	: { prog = new Programme(); }
	  ( d=define { prog.defines.add(d); } )*
	  ( m=macro { prog.macros.add(m); } )+
	  EOF
	;

define returns [Define d = null]
	{ Valeur v; }
	: DEFINE i:IDENTIFIER v=valeur
	  { d = new Define(); d.id = ident(i); d.valeur = v; }
	;

valeur returns [Valeur v = null]
	: n:ENTIER { Nombre nb = new Nombre(); nb.token = n; v = nb; }
	| s:STRING_LITERAL { StringValeur sv = new StringValeur(); sv.token = s; v = sv; }
	| TRUE { v = new True(); }
	| FALSE { v = new False(); }
	;

macro returns [Macro m = null]
	{ ListeCommande l = null; }
	: i:IDENTIFIER DOUBLE_EGAL
	  { m = new Macro(); m.id = ident(i); l = new ListeCommande(m); m.setListe(l); }
	  listeCommande[l]
	;

listeCommande [ListeCommande l]
	{ Commande c; }
	: c=commande[l] { l.add(c); } ( PT_VIRGULE c=commande[l] { l.add(c); } )*
	;

commande [ListeCommande l] returns [Commande c = null]
	{ Token debut = LT(1); ExpressionSimple e; CommandePrint cp = null; CommandeSleep cs = null; }
	: ( SKIP { c = new CommandeNulle(l); }
	  | PRINT { cp = new CommandePrint(l); c = cp; } PARG e=exprSimple[cp] { cp.expr = e; } PARD
	  | SLEEP { cs = new CommandeSleep(l); c = cs; } PARG e=exprSimple[cs] { cs.expr = e; } PARD
	  | c=declaration[l]
	  | (processusCible[null] (INPUT | OUTPUT))=> c=entreeSortie[l]
	  | c=affectation[l]
	  | (CROCHETG label[null] DOUBLE_DEUX_PTS)=> c=parallele[l]
	  | c=alternative[l]
	  | ETOILE c=alternative[l] { ((CommandeAlternative) c).type = CommandeAlternative.REPETITIVE; }
	  )
	  { c.firstToken = debut; c.lastToken = dernier; }
	;

declaration [ListeCommande l] returns [Declaration d = null]
	{ Variable v; Type t; Expression e; }
	: { d = new Declaration(l); d.variables = new Vector<Variable>(); }
	  v=variable[d] { d.variables.add(v); } ( VIRGULE v=variable[d] { d.variables.add(v); } )*
	  DEUX_PTS t=type[d] { d.type = t; }
	  ( AFFECT e=expression[d] { d.valeur = e; } )?
	;

type [Commande p] returns [Type t = null]
	{ Range r; SimpleType st; Type s; ArrayType a = null; TypeStructuree ts = null; }
	: t=simpleType[p]
	| CROCHETG { a = new ArrayType(p); t = a; }
	  r=range[p] { a.ranges.add(r); } ( VIRGULE r=range[p] { a.ranges.add(r); } )*
	  CROCHETD st=simpleType[p] { a.type = st; }
	| i:IDENTIFIER PARG { ts = new TypeStructuree(); ts.constructeur = ident(i); t = ts; }
	  s=type[p] { ts.types.add(s); } ( VIRGULE s=type[p] { ts.types.add(s); } )* PARD
	;

simpleType [Commande p] returns [SimpleType t = null]
	: ( INTEGER | STRING | BOOLEAN ) { t = new SimpleType(dernier, p); }
	;

affectation [ListeCommande l] returns [Affectation a = null]
	{ VariableCible c; Expression e; }
	: { a = new Affectation(l); }
	  c=cible[a] { a.cible = c; } AFFECT e=expression[a] { a.source = e; }
	;

cible [Commande p] returns [VariableCible c = null]
	{ Variable v; ExpressionSimple e; VariableCible sc; CibleArray ca = null; CibleStructuree cs = null; VariableCibleSimple vs = null; }
	: (IDENTIFIER CROCHETG exprSimple[null])=> v=variable[p] CROCHETG { ca = new CibleArray(p); ca.variable = v; c = ca; }
	  e=exprSimple[p] { ca.indices.add(e); } ( VIRGULE e=exprSimple[p] { ca.indices.add(e); } )* CROCHETD
	| i:IDENTIFIER PARG { cs = new CibleStructuree(p); cs.constructeur = ident(i); c = cs; }
	  sc=cible[p] { cs.liste.add(sc); } ( VIRGULE sc=cible[p] { cs.liste.add(sc); } )* PARD
	| v=variable[p] { vs = new VariableCibleSimple(p); vs.variable = v; c = vs; }
	;

entreeSortie [ListeCommande l] returns [CommandeES c = null]
	{ Token debut = LT(1); ProcessusCible pc; VariableCible v; Expression e; CommandeInput ci = null; CommandeOutput co = null; }
	: ( (processusCible[null] INPUT)=> { ci = new CommandeInput(l); c = ci; }
	    pc=processusCible[ci] INPUT v=cible[ci] { ci.processusCible = pc; ci.variableCible = v; }
	  | { co = new CommandeOutput(l); c = co; }
	    pc=processusCible[co] OUTPUT e=expression[co] { co.processusCible = pc; co.expression = e; }
	  )
	  { c.firstToken = debut; c.lastToken = dernier; }
	;

processusCible [Commande p] returns [ProcessusCible pc = null]
	{ ExpressionSimple e; }
	: i:IDENTIFIER { pc = new ProcessusCible(p); pc.nomProcessus = ident(i); }
	  ( CROCHETG { pc.listeIndice = new Vector<ExpressionSimple>(); }
	    e=exprSimple[p] { pc.listeIndice.add(e); } ( VIRGULE e=exprSimple[p] { pc.listeIndice.add(e); } )*
	    CROCHETD )?
	;

parallele [ListeCommande l] returns [CommandeParallele c = null]
	{ Processus pr; }
	: CROCHETG { c = new CommandeParallele(l); c.listeProcessus = new Vector<Processus>(); }
	  pr=processus[c] { c.listeProcessus.add(pr); }
	  ( PARALLELE pr=processus[c] { c.listeProcessus.add(pr); } )*
	  CROCHETD
	;

processus [CommandeParallele c] returns [Processus pr = null]
	{ LabelProcessus lb; ListeCommande corps = null; }
	: { pr = new Processus(c); } lb=label[c] { pr.label = lb; } DOUBLE_DEUX_PTS
	  ( (IDENTIFIER (PARALLELE | CROCHETD))=> i:IDENTIFIER { pr.idListeCommande = ident(i); }
	  | { corps = new ListeCommande(c.parent); pr.listeCommande = corps; } listeCommande[corps]
	  )
	;

label [Commande c] returns [LabelProcessus lb = null]
	{ Range r; IndiceLabel ind = null; }
	: i:IDENTIFIER { lb = new LabelProcessus(c); lb.nomProcessus = ident(i); }
	  ( CROCHETG { lb.listeIndice = new Vector<IndiceLabel>(); }
	    r=rangeVar[c, c] { ind = new IndiceLabel(); ind.range = r; lb.listeIndice.add(ind); }
	    ( VIRGULE r=rangeVar[c, c] { ind = new IndiceLabel(); ind.range = r; lb.listeIndice.add(ind); } )*
	    CROCHETD )?
	;

alternative [ListeCommande l] returns [CommandeAlternative a = null]
	{ CommandeGardee g; }
	: CROCHETG { a = new CommandeAlternative(l); a.liste = new Vector<CommandeGardee>(); }
	  g=commandeGardee[a] { a.liste.add(g); }
	  ( CROCHETG CROCHETD g=commandeGardee[a] { a.liste.add(g); } )*
	  CROCHETD
	;

// les variables des intervalles appartiennent à la branche, les bornes à l'alternative
commandeGardee [CommandeAlternative a] returns [CommandeGardee g = null]
	{ ListeCommande corps = null; Range r; Garde gd = null; ExpressionSimple e; CommandeES es; }
	: { g = new CommandeGardee(a); corps = new ListeCommande(a.parent); g.setListeCommande(corps);
	    g.listeRange = new Vector<Range>(); gd = new Garde(a); g.garde = gd; }
	  ( (PARG IDENTIFIER DEUX_PTS)=> PARG r=rangeVar[g, a] { g.listeRange.add(r); }
	    ( VIRGULE r=rangeVar[g, a] { g.listeRange.add(r); } )* PARD )?
	  ( (processusCible[null] (INPUT | OUTPUT))=> es=entreeSortie[corps] { gd.commandeES = es; }
	  | e=exprSimple[a] { gd.exprBool = e; } ( PT_VIRGULE es=entreeSortie[corps] { gd.commandeES = es; } )?
	  )
	  FLECHE listeCommande[corps]
	;

rangeVar [Commande cv, Commande cr] returns [Range r = null]
	{ Variable v; ExpressionSimple b; }
	: v=variable[cv] { r = new Range(cr); r.variable = v; } DEUX_PTS
	  b=exprSimple[cr] { r.borneInf = b; } DOUBLE_PT b=exprSimple[cr] { r.borneSup = b; }
	;

range [Commande p] returns [Range r = null]
	{ ExpressionSimple b; }
	: b=exprSimple[p] { r = new Range(p); r.borneInf = b; } DOUBLE_PT b=exprSimple[p] { r.borneSup = b; }
	;

variable [Commande p] returns [Variable v = null]
	: i:IDENTIFIER { v = new Variable(p); v.id = ident(i); v.first = i; v.last = i; }
	;

expression [Commande p] returns [Expression e = null]
	{ Expression s; Range r; ExpressionSimple es; ExpressionStructuree st = null; ExpressionTab et = null; }
	: (IDENTIFIER PARG)=> i:IDENTIFIER PARG { st = new ExpressionStructuree(p); st.constructeur = ident(i); st.expressions = new Vector<Expression>(); e = st; }
	  ( s=expression[p] { st.expressions.add(s); } ( VIRGULE s=expression[p] { st.expressions.add(s); } )* )? PARD
	| CROCHETG { et = new ExpressionTab(p); e = et; }
	  r=range[p] { et.ranges.add(r); } ( VIRGULE r=range[p] { et.ranges.add(r); } )*
	  CROCHETD es=exprSimple[p] { et.expression = es; }
	| e=exprSimple[p]
	;

// opérateurs binaires associatifs à gauche, du moins prioritaire au plus prioritaire
exprSimple [Commande p] returns [ExpressionSimple e = null]
	{ ExpressionSimple d; Token op = null; }
	: e=exprComparaison[p]
	  ( ( AND | OR ) { op = dernier; } d=exprComparaison[p] { e = binaire(p, e, op, d); } )*
	;

exprComparaison [Commande p] returns [ExpressionSimple e = null]
	{ ExpressionSimple d; Token op = null; }
	: e=exprAdditive[p]
	  ( ( EGAL | SLASH_EGAL | PLUSGRAND_EGAL | PLUSPETIT_EGAL | PLUSGRAND | PLUSPETIT ) { op = dernier; }
	    d=exprAdditive[p] { e = binaire(p, e, op, d); } )*
	;

exprAdditive [Commande p] returns [ExpressionSimple e = null]
	{ ExpressionSimple d; Token op = null; }
	: e=exprMultiplicative[p]
	  ( ( PLUS | MOINS ) { op = dernier; } d=exprMultiplicative[p] { e = binaire(p, e, op, d); } )*
	;

exprMultiplicative [Commande p] returns [ExpressionSimple e = null]
	{ ExpressionSimple d; Token op = null; }
	: e=primaire[p]
	  ( ( ETOILE | DIV | MOD ) { op = dernier; } d=primaire[p] { e = binaire(p, e, op, d); } )*
	;

primaire [Commande p] returns [ExpressionSimple e = null]
	{ Token debut = LT(1); Variable v; ExpressionSimple i; ValeurTab vt = null; FonctionRandom fr = null; }
	: ( e=valeur { e.parent = p; }
	  | (IDENTIFIER CROCHETG exprSimple[null])=> v=variable[p] CROCHETG { vt = new ValeurTab(p); vt.variable = v; e = vt; }
	    i=exprSimple[p] { vt.indices.add(i); } ( VIRGULE i=exprSimple[p] { vt.indices.add(i); } )* CROCHETD
	  | e=variable[p]
	  | RANDOM PARG { fr = new FonctionRandom(p); e = fr; }
	    i=exprSimple[p] { fr.min = i; } VIRGULE i=exprSimple[p] { fr.max = i; } PARD
	  | PARG e=exprSimple[p] PARD
	  )
	  { e.first = debut; e.last = dernier; }
	;

/**
 * Analyseur lexical CSP
 */
class L extends Lexer;
options {
	k = 2;
	exportVocab = P;
	charVocabulary = '\u0003'..'\uFFFE';
	testLiterals = false;
}

STRING_LITERAL
	: '"' ( ESC | ~( '"' | '\\' | '\n' | '\r' ) )* '"'
	;

CROCHETG : '[' ;
VIRGULE : ',' ;
CROCHETD : ']' ;

IDENTIFIER
	options { testLiterals = true; }
	: ( 'a'..'z' | 'A'..'Z' ) ( 'a'..'z' | 'A'..'Z' | '0'..'9' | '_' )*
	;

PARG : '(' ;
PARD : ')' ;
ENTIER : ( '0'..'9' )+ ;
DOUBLE_EGAL : "==" ;
PT_VIRGULE : ';' ;
DEUX_PTS : ':' ;
AFFECT : ":=" ;
OUTPUT : '!' ;
INPUT : '?' ;
PARALLELE : "||" ;
DOUBLE_DEUX_PTS : "::" ;
DOUBLE_PT : ".." ;
ETOILE : '*' ;
FLECHE : "->" ;
AND : '&' ;
OR : '|' ;
EGAL : '=' ;
SLASH_EGAL : "/=" ;
PLUSGRAND_EGAL : ">=" ;
PLUSPETIT_EGAL : "<=" ;
PLUSGRAND : '>' ;
PLUSPETIT : '<' ;
PLUS : '+' ;
MOINS : '-' ;
DIV : '/' ;

ML_COMMENT
	: "/*"
	  ( options { generateAmbigWarnings = false; }
	  : { LA(2) != '/' }? '*'
	  | '\r' '\n' { newline(); }
	  | '\r' { newline(); }
	  | '\n' { newline(); }
	  | ~( '*' | '\n' | '\r' )
	  )*
	  "*/"
	  { $setType(Token.SKIP); }
	;

WHITESPACE
	: ( ' ' | '\t' | '\f' ) { $setType(Token.SKIP); }
	;

NEWLINE
	: ( options { generateAmbigWarnings = false; } : "\r\n" | '\r' | '\n' )
	  { newline(); $setType(Token.SKIP); }
	;

protected ESC
	: '\\' ( 'n' | 't' | '"' | '\\' | 'u' HEX_DIGIT HEX_DIGIT HEX_DIGIT HEX_DIGIT )
	;

protected HEX_DIGIT
	: '0'..'9' | 'a'..'f' | 'A'..'F'
	;
