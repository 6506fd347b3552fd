package util.saveObject;

/**
 * Erreur de lecture ou d'écriture d'un fichier de sauvegarde
 */
public class SaveObjectException extends Exception {

	/**
	 * Parser and transformer failures arrive here with only their toString as message.
	 */
	public SaveObjectException(String message) {
		super(message);
	}
}
