package compilateur.cspLangage;

/**
 * Valeur booléenne constante "false"
 */
public class False extends Valeur {
	/**
	 * A constant carries no token, hence null.
	 */
	public False() {
		super(null);
	}
	public String compile(){
		return "false";
	}
}
