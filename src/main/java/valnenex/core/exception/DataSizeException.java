package valnenex.core.exception;

/**
 * Eccezione lanciata se la grandezza in bit dei dati eccede quella concessa dall'immagine.
 *
 */
public class DataSizeException extends Exception {

	private static final long serialVersionUID = 5196473341022328927L;

	public DataSizeException(String msg) {
		super(msg);
	}

	/**
	 * Leaves getMessage() null, so callers showing the message print "null".
	 */
	public DataSizeException() {
	}

}
