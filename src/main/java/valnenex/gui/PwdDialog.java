package valnenex.gui;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/**
 * Dialog class per l'inserimento della password; questa libreria fornisce due modalità d'inserimento della password
 * selezionabili tramite il parametro PasswordType
 *
 */
public class PwdDialog {

	/**
	 * Tipo password possibili
	 */
	public enum PasswordType {
		STEGO, ENCRYPTION
	}

	/**
	 * Richiede password (default encryption)
	 * @return password inserita
	 */
	public static String getPasswordFromUser() {
		// With no type given, the dialog asks for the ENCRYPTION password.
		return getPasswordFromUser(PasswordType.ENCRYPTION);
	}

	/**
	 * Richiede all'utente una password celata
	 * @param type tipo di password richiesta
	 * @return password scelta
	 */
	public static String getPasswordFromUser(PasswordType type) {

		JPasswordField password = new JPasswordField();
		// The label uses the enum constant name, for example "Enter STEGO password:".
		final JComponent[] inputs = new JComponent[] {
				new JLabel("Enter " + type.toString() + " password:"),
				password
		};

		// A plain message dialog offers no cancel. Closing it returns whatever was typed, or an
		// empty string.
		JOptionPane.showMessageDialog(null, inputs, "Password Dialog", JOptionPane.PLAIN_MESSAGE);

		return (new String(password.getPassword()));
	}

}
