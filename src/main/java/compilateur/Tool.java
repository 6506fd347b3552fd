package compilateur;

import java.io.File;
import java.io.IOException;

import util.UTF_FileOutputStream;

public class Tool {

	/**
	 * Appends or bumps a "$" suffix: "x" gives "x$0", "x$3" gives "x$4". Only a single digit is
	 * bumped, so "x$9" gives "x$10" but "x$10" gives "x$10$0".
	 */
	public static String createNewName(String var) {
	
		if (var.lastIndexOf('$')!=-1){
			String indice=(var.substring(var.lastIndexOf('$')+1));
			if (indice.matches("^[0-9]$")){
				int i=Integer.parseInt(indice)+1;
				indice=String.valueOf(i);
				return (var.substring(0, var.lastIndexOf('$')))+"$"+indice;
				
			}
	
		}
		return var+"$0";
		
	}
	
	
	/**
	 * Cette fonction génère le fichier java de la bonne arborescence
	 * qui contiendra le code java généré par la compilation csp
	 * @throws IOException 
	 * @throws CompilationException 
	 */
	public static void newJavaFile(String packageName, String filename, String content) throws IOException, CompilationException {
		
		//on commence par remplacer les points par des slashs
		String name=packageName.replaceAll("\\.", "/");
		
		//on cree l'arborescence
		File dir=new File(name);
		//si le repertoire n'existe pas et qu'on n'arrive pas à le creer
		//on declenche l'exception
		
		if (dir.isDirectory() || dir.mkdirs()){
			
			UTF_FileOutputStream f = new UTF_FileOutputStream(dir.getAbsolutePath()+File.separatorChar+filename);
			f.print(Tool.formatJavaCode(content));
			f.close();

		}else{
			throw new CompilationException("Impossible de créer le repertoire "+packageName);
		}
	}
	
	
	/**
	 * Re-indents by counting braces: each line gets one tab per "{" still open from previous
	 * lines. A line starting with "}" keeps the deeper indent, and braces inside string literals
	 * are counted too.
	 */
	public static String formatJavaCode(String content){
		
		String finalContent="";
		
		
		int indent=0;
		String[] lignes=content.split("\\n");
			
		for (String ligne : lignes){
			//ajout de l'indentation
			finalContent+=makeIndent(indent);
			finalContent+=ligne+"\n";
			
			//determination de celle de la lignes qui va suivre
			for (char c : ligne.toCharArray()){
				if (c=='{')
					indent++;
				else if (c=='}')
					indent--;
			}
			
		}
		
		return finalContent;
		
	}
	
	
	/**
	 * Cette fonction retourne une série de tabulation correspondant à l'indentation
	 */
	private static String makeIndent(int indent){
		String txt="";
		for (int i=0; i<indent; i++)
			txt+="\t";
		
		return txt;
		
	}
	
	
	/**
	 * Cette fonction prend un "format" (c'est une sorte de code a remplir) et remplit les champs <%i> avec
	 * les variables envoyees
	 */
	public static String compile(String format, String ... params){
		
		
		String content=format;
		for (int i=0; i<params.length; i++){
			
			
			// Backslashes and dollars are escaped because replaceAll treats them specially in the
			// replacement; e.g. "a$b" is inserted literally rather than as a group reference.
			String rempl=params[i].replaceAll("\\\\", "\\\\\\\\");
			rempl=rempl.replaceAll("\\$", "\\\\\\$");
			
			// Replaces every "<%i>" with params[i], so a placeholder may appear several times.
			content=content.replaceAll("(\\<%"+i+"\\>)", rempl);
		}
		
		return content;
		
	}
	
	
	public static void main(String[] args) {
		System.out.println(Tool.compile("for (<%0>=0;<%0><5;<%0>++)", "i"));
	}
	
}
