/*
 * Command-line entry point: it parses input.txt with the generated lexer and parser, prepares the
 * resulting program, then writes the Java output under outputDir.
 */
package compilateur;

import antlr.RecognitionException;
import antlr.TokenStreamException;

import compilateur.cspLangage.Programme;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class Main {

	
	public static void main(String[] args) throws FileNotFoundException, RecognitionException, TokenStreamException, CompilationException {
		
		L lexer = new L(new FileInputStream("input.txt"));
	    P parser = new P(lexer);
	    Programme prog=parser.programme();
	    
	    // A null parse result ends the run without output; preCompile runs before compile.
	    if (prog==null)
	    	return;
	    prog.preCompile();
	    
	    prog.compile("outputDir");
	    System.out.println("fin");
	    
	
	}

}
