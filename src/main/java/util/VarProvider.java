/*
 * Factory building a variable of given name and type for a manager.
 */
package util;

import compilateur.cspLangage.Type;

public interface VarProvider<VarType extends Var> {

	VarType createVar(String name, Type type, VarManager<VarType,?> parent);

}
