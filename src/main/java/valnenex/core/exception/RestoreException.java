package valnenex.core.exception;

/**
 * Eccezione relativa ad errori(di sicurezza oppure di integrità) occorsi durante la fase di retrive dati
 * nello specifico ai metodi relativi al restore
 *
 */
public class RestoreException extends Exception {
	private static final long serialVersionUID = 443723015708669716L;

	public RestoreException(String msg) {
		super(msg);
	}

	/**
	 * Leaves getMessage() null, so callers showing the message print "null".
	 */
	public RestoreException() {
	}

}
