package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.Tool;

/**
 * Fonction renvoyant une valeur aléatoire entre deux bornes
 * La fonction compile en int entre min (inclus) et max (exclu).
 */
public class FonctionRandom extends ExpressionSimple {
	public ExpressionSimple min;
	public ExpressionSimple max;

	public FonctionRandom(Commande parent) {
		super(parent);
	}
	public String compile() throws CompilationException {
		// Lower bound included, upper excluded: min 2, max 5 yields 2, 3 or 4. Each bound's code
		// appears twice in the output.
		return Tool.compile("(int)((Math.random () * (<%1>-<%0>) + <%0>))", min.compile(), max.compile());
	}
	public String buildCsp()throws CompilationException {
		return new StringBuilder("random (").append(min.buildCsp()).append(",").append(max.buildCsp()).append(")").toString();
	}
	public void changeVariable(String oldVar, String newVar) {
		min.changeVariable(oldVar, newVar);
		max.changeVariable(oldVar, newVar);
	}
}
