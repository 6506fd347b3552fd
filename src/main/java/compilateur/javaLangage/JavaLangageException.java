package compilateur.javaLangage;

public class JavaLangageException extends Exception{

	/**
	 * Une exception liée au langage java
	 * 
	 */
	public JavaLangageException(String message) {
		// Carries the message reported to the user.
		super(message);
	}
	
	
	public JavaLangageException() {
		super();
	}
}
