/*
 * CSP array type with one Range per dimension and a simple element type. Declarations become a
 * final CspArray, and the default value is a constructor call that receives the element default
 * and one Borne per range. Assignments copy contents into the existing array.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

import java.util.Vector;

public class ArrayType extends Type {

	public Vector<Range> ranges=new Vector<Range>();
	public SimpleType type;
	
	public Commande parent;
	
	public ArrayType(Commande parent){
		this.parent=parent;
	}
	
	@Override
	public String compileDeclaration(String var) {
		
		String content="";
		content+="final CspArray<"+type.compile()+">"+var;	
		return content;
		
	}


	@Override
	public String compileDefaultValueConstructeur() throws CompilationException {
		String content="";
		content+="new CspArray<"+type.compile()+">";
			
		// Example: ranges 1..3 and 0..2 give new CspArray<T>(default, new Borne(1, 3), new
		// Borne(0, 2)); each range gets the owning command before its bounds are compiled.
		content+="("+type.getDefaultValue();
		for (Range range : ranges){
			range.parentCmd=parent;
			content+=", new Borne("+range.borneInf.compile()+", "+range.borneSup.compile()+")";
		}
		
		content+=")";
		
		return content;
	}

	

	
	
	@Override
	public String compileAffect(String var, String contentSource) {
		// The variable is final, so assignment copies into the existing array instead of rebinding
		// it.
		return var+".copyFrom("+contentSource+")";
	}

	@Override
	public String buildCsp() throws CompilationException {
		String content="";
	
		content+="[";
		for (int i=0; i<ranges.size(); i++){
			
			content+=ranges.get(i).buildCsp();
			
			if (i!=(ranges.size()-1))
				content+=", ";
		}
		
		content+="] "+type.buildCsp();
		return content;
		
	}

	@Override
	public String compileGet(String var) {
		return var;
	}

	@Override
	public boolean equals(Type other) {
		
		// Only element types are compared; the number and bounds of ranges play no part in
		// equality.
		if (other instanceof ArrayType && ((ArrayType)other).type.equals(type))
			return true;
		
		return false;
	}
	
	
	
}
