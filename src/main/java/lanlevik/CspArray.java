/*
 * Fixed-size multi-dimensional array whose index ranges need not start at zero, stored flat as one
 * CspData cell per element. Each dimension's Borne gives inclusive bounds. get, set and getData
 * check each given index against them and map it to a row-major offset. Two arrays match when they
 * hold the same element class and identical bounds, and copyFrom requires this before copying cell
 * by cell.
 */
package lanlevik;

public class CspArray<T> implements Valeur<CspArray<?>> {
	
	private Borne[] bornes;
	private Class maClass;
	
	CspData<?>[] tab;
	
	@SuppressWarnings("unchecked")
	public CspArray(T initialValue, Borne... bornes) {
		this.bornes = bornes;
		// A null initial value throws here.
		maClass = initialValue.getClass();
		
		int totalSize = 1;
		// Bounds 1..3 and 0..4, for example, give 3 * 5 = 15 cells.
		for (int i = bornes.length - 1; i >= 0; i--) totalSize = totalSize * bornes[i].getSize();
		
		tab = new CspData[totalSize];
		// Each cell gets its own CspData, all wrapping the same initial value object.
		for (int i=0; i<totalSize; i++) tab[i] = CspData.newCspData(initialValue);
	}
	
	@SuppressWarnings("unchecked")
	public void set(T value, int...index) {
		for (int i=0; i<index.length; i++) {
			if (index[i] < bornes[i].borneInf || index[i] > bornes[i].borneSup) {
				throw new IndexOutOfBoundsException("Dépassement du tableau avec l'indice "+index[i]+". (borneInf : "+bornes[i].borneInf+", borneSup : "+bornes[i].borneSup+")");
			}
		}
		
		// Row-major flattening of the multi-dimensional index
		int lineSize = 1;
		int indice = 0;
		for (int i = index.length - 1; i >= 0; i--) {
			// With bounds 1..3 and 0..4, index (2, 3) gives 3 + 5 * (2 - 1) = 8; the last index
			// varies fastest.
			indice += lineSize * (index[i] - bornes[i].borneInf);
			lineSize = lineSize * bornes[i].getSize();
		}
		
		((CspData) tab[indice]).set(value);
	}
	
	@SuppressWarnings("unchecked")
	public T get(int...index) {
		for (int i=0; i<index.length; i++) {
			if (index[i] < bornes[i].borneInf || index[i] > bornes[i].borneSup) {
				throw new IndexOutOfBoundsException("Dépassement du tableau avec l'indice "+index[i]+". (borneInf : "+bornes[i].borneInf+", borneSup : "+bornes[i].borneSup+")");
			}
		}
		
		int lineSize = 1;
		int indice = 0;
		for (int i = index.length - 1; i >= 0; i--) {
			indice += lineSize * (index[i] - bornes[i].borneInf);
			lineSize = lineSize * bornes[i].getSize();
		}
		
		return (T) tab[indice].get();
	}
	
	/**
	 * Returns the live cell, so writes through it change this array.
	 */
	@SuppressWarnings("unchecked")
	public CspData<T> getData(int...index) {
		for (int i=0; i<index.length; i++) {
			if (index[i] < bornes[i].borneInf || index[i] > bornes[i].borneSup) {
				throw new IndexOutOfBoundsException("Dépassement du tableau avec l'indice "+index[i]+". (borneInf : "+bornes[i].borneInf+", borneSup : "+bornes[i].borneSup+")");
			}
		}
		
		int lineSize = 1;
		int indice = 0;
		for (int i = index.length - 1; i >= 0; i--) {
			indice += lineSize * (index[i] - bornes[i].borneInf);
			lineSize = lineSize * bornes[i].getSize();
		}
		
		return (CspData<T>) tab[indice];
	}
	
	@Override
	public boolean matches(CspArray<?> t) {
		// Bounds must match exactly, not just in size: 0..2 and 1..3 do not match.
		if (t.maClass != maClass)
			return false;
		if (bornes.length != t.bornes.length)
			return false;
		for (int i=0; i<bornes.length; i++)
			if (bornes[i].borneInf != t.bornes[i].borneInf || bornes[i].borneSup != t.bornes[i].borneSup)
				return false;
		
		return true;
	}
	
	@Override
	public void copyFrom(CspArray<?> t) {
		if (!this.matches(t))
			throw new ClassCastException("les 2 tableaux ne se correspondent pas !");
		
		for (int i=0; i<tab.length; i++) {
			// Cells are paired by flat position, which is valid because matching bounds give the
			// same layout.
			tab[i].copyFrom(t.tab[i]);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public CspArray<T> copy() {
		// A new array is created from the first cell's value, given this array's element class,
		// then all cells are copied over.
		CspArray<T> t = new CspArray<T>((T) tab[0].get(), bornes);
		t.maClass = maClass;
		t.copyFrom(this);
		return t;
	}
	
	@Override
	public String toString() {
		
		String str = "[";
		
		for (int i=0; i<tab.length; i++) {
			// Cells print in flat row-major order, e.g. [1, 2, 3, 4] for a 2 by 2 array.
			str += tab[i].toString();
			if (i != tab.length -1) str += ", ";
		}
		
		str += "]";
		
		return str;
	}
	/**
	 * Lets the element type be inferred from the initial value.
	 */
	public static <T> CspArray<T> newCspArray(T initialValue, Borne... bornes) {
		return new CspArray<T>(initialValue, bornes);
	}
}
