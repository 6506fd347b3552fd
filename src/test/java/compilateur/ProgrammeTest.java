/*
 * Runs CSP source text end to end. It parses the text, lets Programme pre-compile and compile into
 * a working directory named after a package, and compiles the .java files found there with the
 * in-process system javac. It then starts that package's MAIN class in a separate JVM and compares
 * the captured output with an expected string. The helpers chain in that order (analyser,
 * compiler, executer, verifier). Syntax errors are checked through reportError, and semantic
 * errors through the CompilationException message.
 */
package compilateur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import antlr.RecognitionException;

import compilateur.cspLangage.Programme;

import ihm.compilateur.Actions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * Du texte CSP au programme compilé : P, Programme.preCompile/compile, javac, puis MAIN lancé
 * dans une autre JVM dont on lit la sortie.
 */
public class ProgrammeTest {

	static Programme analyser(String csp) throws Exception {
		// The text becomes UTF-8 bytes and passes through L and P; the Programme returned by
		// programme() is what compiler works on.
		return new P(new L(new ByteArrayInputStream(csp.getBytes("UTF-8")))).programme();
	}

	/** Compile le programme dans le package paquet (dossier de travail) et rend le texte de javac */
	static String compiler(String csp, String paquet) throws Exception {
		Programme prog = analyser(csp);
		// Order matters: Actions.clean, preCompile and compile(paquet) all run before javac lists
		// the .java files present in the paquet directory.
		Actions.clean(paquet);
		prog.preCompile();
		prog.compile(paquet);
		Vector<String> args = new Vector<String>();
		args.add("-nowarn");
		args.add("-cp");
		// javac gets the same class path as the running tests.
		args.add(System.getProperty("java.class.path"));
		for (File f : new File(paquet).listFiles())
			if (f.getName().endsWith(".java"))
				args.add(f.getPath());
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// Both javac streams share one buffer. A zero exit status yields "", so verifier asserts
		// an empty string and, on failure, shows javac's diagnostics.
		int rc = ToolProvider.getSystemJavaCompiler().run(null, err, err, args.toArray(new String[0]));
		return rc == 0 ? "" : err.toString();
	}

	static String executer(String paquet) throws Exception {
		// The child uses the same java binary and the test class path plus "."; javac without -d
		// puts classes next to their sources under paquet, so paquet.MAIN resolves from the
		// working directory. Stderr is merged, so an exception trace becomes part of the compared
		// output.
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path") + File.pathSeparator + ".", paquet + ".MAIN")
				.redirectErrorStream(true).start();
		InputStream in = p.getInputStream();
		// A program still running after 20 seconds is killed, and the test fails with whatever
		// output is already available.
		if (!p.waitFor(20, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			fail("le programme " + paquet + " ne s'arrête pas : " + new String(in.readNBytes(in.available())));
		}
		// Reached only after the process has exited; the whole output is decoded as UTF-8.
		return new String(in.readAllBytes(), "UTF-8");
	}

	/** Compile puis exécute fois fois le programme, dont chaque sortie doit valoir attendu */
	static void verifier(String csp, String paquet, String attendu, int fois) throws Exception {
		assertEquals("", compiler(csp, paquet));
		// With fois above one, the same compiled program runs repeatedly, and every run must print
		// exactly attendu.
		for (int i = 0; i < fois; i++)
			assertEquals(attendu, executer(paquet));
	}

	@Test
	public void definesDeclarationsBouclesEtCalculs() throws Exception {
		// Trace: x goes 1 to 3, so the last line computes 3*10/2 = 15, 15 mod 7 = 1 and x-1 = 2,
		// giving "done 1 2".
		verifier("/* commentaire */\ndefine N 3\ndefine GREETING \"hello\"\nMAIN ==\n"
				+ "  x : integer := 0; s : string := GREETING; print(s + \" world\\n\");\n"
				+ "  *[ x < N -> x := x + 1; print(\"x=\" + x + \"\\n\") ];\n"
				+ "  b : boolean := true | false & x >= 3; [ b & x <= 3 -> skip ];\n"
				+ "  print(\"done \" + (x * 10 / 2 mod 7) + \" \" + (x - 1) + \"\\n\")",
				"hello", "hello world\nx=1\nx=2\nx=3\ndone 1 2\n", 1);
	}

	@Test
	public void processusNommesEtCanaux() throws Exception {
		// prod sends i*i for i = 1..3, so cons prints 1, 4 and 9. cons's loop must stop after prod
		// ends, or the 20-second limit fails the test.
		verifier("MAIN == [ prod :: PRODUCER || cons :: CONSUMER ]\n"
				+ "PRODUCER == i : integer := 1; *[ i <= 3 -> cons ! i * i; i := i + 1 ]\n"
				+ "CONSUMER == v : integer; *[ prod ? v -> print(\"got \" + v + \"\\n\") ]",
				"prodcons", "got 1\ngot 4\ngot 9\n", 2);
	}

	@Test
	public void tableaux() throws Exception {
		// All four cells start at 5 and m[2,1] becomes 9, so after the transfer g[1,0] + g[2,1] =
		// 5 + 9 = 14.
		verifier("MAIN ==\n"
				+ "  [ a :: m : [1..2, 0..1] integer := [1..2, 0..1] 5; m[2, 1] := 9; b ! m\n"
				+ "  || b :: g : [1..2, 0..1] integer; a ? g; print(g[1, 0] + g[2, 1]); print(\"\\n\") ]",
				"arrays", "14\n", 1);
	}

	@Test
	public void structuresEtAlternatives() throws Exception {
		// Pair(3, 4) splits into a = 3 and b = 4, so only a < b fires. Then x = 3 < 5 sets x := 4,
		// printed without a newline.
		verifier("MAIN ==\n"
				+ "  p : Pair(integer, integer) := Pair(3, 4); a, b : integer; Pair(a, b) := p;\n"
				+ "  [ a > b -> print(\"first\\n\") [] a < b -> print(\"second\\n\") [] a = b -> skip ];\n"
				+ "  ok : boolean := a + b = 7 & a /= b; [ ok -> print(\"sum \" + (a + b) + \"\\n\") ];\n"
				+ "  x : integer := a; [ x < 5 -> x := b [] x > 5 -> x := 0 ]; print(x); sleep(1)",
				"pairs", "second\nsum 7\n4", 1);
	}

	@Test
	public void processusIndicesEtGardesSurIntervalle() throws Exception {
		// Each worker k sends k*100 after a random pause, so arrival order varies. The total is
		// 100+200+300 = 600 and t[2] = 200.
		verifier("define N 3\nMAIN ==\n"
				+ "  [ worker[k:1..N] :: pause : integer := random(0, 20); sleep(pause); collector ! Result(k, k * 100)\n"
				+ "  || collector :: total, n, id, val : integer; t : [1..N] integer;\n"
				+ "        *[ (i:1..N) worker[i] ? Result(id, val) -> t[id] := val; total := total + val; n := n + 1 ];\n"
				+ "        print(\"received \" + n + \", total \" + total + \", t[2] = \" + t[2] + \"\\n\") ]",
				"workers", "received 3, total 600, t[2] = 200\n", 3);
	}

	@Test
	public void erreurDeSyntaxe() throws Exception {
		final Vector<String> erreurs = new Vector<String>();
		P parser = new P(new L(new ByteArrayInputStream("MAIN == x : integer := ; print(x)".getBytes()))) {
			public void reportError(RecognitionException ex) {
				erreurs.add(ex.toString());
			}
		};
		parser.programme();
		assertTrue(erreurs.toString(), erreurs.size() > 0 && erreurs.get(0).contains("1:24"));
	}

	/**
	 * Returns the message of a CompilationException thrown anywhere in compiler. fail throws, so
	 * return null only satisfies javac.
	 */
	static String erreurDeCompilation(String csp) throws Exception {
		try {
			compiler(csp, "erreur");
		} catch (CompilationException e) {
			return e.getMessage();
		}
		fail("aucune erreur pour " + csp);
		return null;
	}

	@Test
	public void erreursSemantiques() throws Exception {
		assertEquals("ligne 3: <y>: La variable n'a pas été déclarée",
				erreurDeCompilation("MAIN ==\n  x : integer;\n  print(y)"));
		assertEquals("Aucun MAIN définit", erreurDeCompilation("OTHER == skip"));
		assertEquals("N est une constante!", erreurDeCompilation("define N 3\nMAIN == N := 4"));
		assertEquals("ligne 2: <t>: La variable n'a pas été déclarée",
				erreurDeCompilation("MAIN ==\n  print(t[1])"));
		assertEquals("ligne 1: <AUTRE>: Cette macro n'a pas été définie",
				erreurDeCompilation("MAIN == [ p :: AUTRE ]"));
	}

	@Test
	public void gardesBooleennesAvecCommunicationEtSelectsEnAttenteMutuelle() throws Exception {
		// P takes 42 from Q, then sends 0 and 1, and Q adds z + 10 each time: 10 + 11 = 21. A and
		// B each offer input and output guards to the other, and each stops after three exchanges.
		verifier("MAIN == [ p :: P || q :: Q ]; [ a :: A || b :: B ]; print(\"end\\n\")\n"
				+ "P == y, n : integer := 1; n := 0;\n"
				+ "  [ y > 0; q ? y -> print(\"P got \" + y + \"\\n\") ]; *[ n < 2; q ! n -> n := n + 1 ]\n"
				+ "Q == z, sum : integer; p ! 42; *[ p ? z -> sum := sum + z + 10 ]; print(\"Q sum \" + sum + \"\\n\")\n"
				+ "A == x : integer; n : integer := 0; *[ n < 3; b ! n -> n := n + 1 [] n < 3; b ? x -> n := n + 1 ]\n"
				+ "B == y : integer; m : integer := 0; *[ m < 3; a ? y -> m := m + 1 [] m < 3; a ! m -> m := m + 1 ]",
				"guards", "P got 42\nQ sum 21\nend\n", 3);
	}

	@Test
	public void structuresEtConstantesEnvoyees() throws Exception {
		// The constant N arrives in x as 3, and the literal Pair(N, "three") is received straight
		// into the pattern Pair(a, s).
		verifier("define N 3\nMAIN ==\n"
				+ "  [ p :: v : Pair(integer, string) := Pair(7, \"seven\"); q ! v; q ! N; q ! Pair(N, \"three\")\n"
				+ "  || q :: w : Pair(integer, string); a, x : integer; s : string;\n"
				+ "        p ? w; Pair(a, s) := w; print(s + \"=\" + a + \"\\n\");\n"
				+ "        p ? x; print(\"x=\" + x + \"\\n\"); p ? Pair(a, s); print(s + \"=\" + a + \"\\n\") ]",
				"messages", "seven=7\nx=3\nthree=3\n", 1);
	}

	@Test
	public void comparaisonsEtVariablesRenommeesPasseesAuxProcessus() throws Exception {
		// Both a and b get 1000, so a /= b prints false and a = b fires. p sees MAIN's y, ch and
		// a: 7 + 7 + 1000 = 1014.
		verifier("MAIN ==\n  a, b : integer := 1000;\n"
				+ "  print(\"different \" + (a /= b) + \"\\n\");\n"
				+ "  [ a = b -> print(\"equal\\n\") [] a < b -> skip ];\n"
				+ "  y, ch : integer := 7;\n  [ p :: print(\"sum \" + (y + ch + a) + \"\\n\") || q :: skip ]",
				"compare", "different false\nequal\nsum 1014\n", 1);
	}

	@Test
	public void nomsUtilisesParLeCodeJava() throws Exception {
		// int is a Java keyword; the generated Java must still compile. success and int are
		// concatenated as text, giving "11".
		verifier("MAIN == e : integer := 5; success, int : integer := 1; sleep(e);\n"
				+ "  print(\"e=\" + e + \", \" + success + int + \"\\n\")",
				"names", "e=5, 11\n", 1);
	}

	@Test
	public void processusQuiLancentDesProcessus() throws Exception {
		// 40 indexed processes each start 5 + 1 nested ones, 240 in all, before "fin" is printed.
		verifier("MAIN == [ w[k:1..40] :: [ a[j:1..5] :: skip || b :: skip ] ]; print(\"fin\\n\")",
				"many", "fin\n", 3);
	}
}
