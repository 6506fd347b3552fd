package util;

import compilateur.CompilationException;

/**
 * Exception levée si la variable est déjà déclarée
 */
public class VarAlreadyExistsException extends CompilationException {

    /**
     * This is thrown by VarManager.addVariable when the name is already visible in the manager or
     * any of its parents.
     */
    public VarAlreadyExistsException(String str) {
        super(str);
    }

    public VarAlreadyExistsException() {
        super();
    }
}
