package valnenex.core.exception;

/**
 * Questa eccezione viene lanciata qual'ora i dati estratti da un'immagine stegnografata (durante
 * il processo di retrieve) non sono conformi al formato di dati atteso dal motore.
 *
 */

public class DataNotRecognizedException extends Exception {
	private static final long serialVersionUID = 7814453567296451682L;

	/**
	 * The message describes how the extracted data differs from the expected format.
	 */
	public DataNotRecognizedException(String msg) {
		super(msg);
	}

	/**
	 * Leaves getMessage() null.
	 */
	public DataNotRecognizedException() {
	}

}
