/*
 * Inclusive index bounds of one array dimension, so bounds 2 and 5 give size 4.
 */
package lanlevik;

public class Borne {
	
	int borneInf;
	int borneSup;
	
	public Borne(int borneInf, int borneSup) {
		this.borneInf = borneInf;
		this.borneSup = borneSup;
	}
	
	public int getSize() {
		return borneSup - borneInf + 1;
	}
}
