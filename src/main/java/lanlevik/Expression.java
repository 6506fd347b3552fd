/*
 * Tagged tuple of values exchanged in one communication. Two expressions match when their tags are
 * equal and each value matches the one in the same position. copyFrom then overwrites these values
 * with the other expression's values.
 */
package lanlevik;

public class Expression implements Valeur<Expression> {
	
	private String type;
	private Valeur[] data;
	
	public Expression(String type, Valeur...data) {
		this.type = type;
		this.data = data;
	}
	
	
	@Override
	public boolean matches(Expression expr) {
		
		// p(x, y) matches p(a, b) when each pair matches, but never p(x) or q(x, y).
		if (type.equals(expr.type)) {
			if (data.length == expr.data.length) {			
				for (int i=0; i<data.length; i++) {
					if (!data[i].matches(expr.data[i])) return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
		
		
		return true;
	}
	
	@Override
	public Expression copy() {
		Valeur[] tmp = new Valeur[data.length];
		
		for (int i=0; i<data.length; i++) {
			tmp[i] = (Valeur) data[i].copy();
		}
		
		return new Expression(type, tmp);
	}
	
	@Override
	public void copyFrom(Expression expr) {
		
		if (!this.matches(expr)) throw new ExpressionCastException("Les deux expressions "+this+" et "+expr+" ne se correspondent pas");
		
		// The source is copied first, so values shared by both expressions are read before any is
		// overwritten.
		Expression tmp = expr.copy();
		
		for (int i=0; i<data.length; i++) {
			data[i].copyFrom(tmp.data[i]);
		}
	}
	
	public String toString() {
		String descr = type+"(";
		
		for (int i=0; i<data.length; i++) {
			descr += data[i].toString();
			// Values are separated by commas with no spaces, e.g. p(1,2).
			if (i!=data.length-1) descr += ",";
		}
		descr = descr + ")";
		
		return descr;
	}
}
