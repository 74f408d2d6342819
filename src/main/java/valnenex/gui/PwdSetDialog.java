package valnenex.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

/**
 * Dialog to set password: this is a <i>JDialog</i> that asks the user for a
 * password ensure confirmation of this password (by asking to insert it
 * twice).
 * 
 * @see PwdInsertDialog
 * 
 */
public class PwdSetDialog extends JDialog {

	// standard serial version uid nonsense
	private static final long serialVersionUID = 1L;

	// label to tell the user what text box should contain
	private JLabel lb_Password;
	// label to tell the user to confirm the password
	private JLabel lb_Confirm;
	// Password field for the password
	private JPasswordField pw_New;
	// Password field for the password again (confirmation)
	private JPasswordField pw_Confirm;
	// Button to cancel the operation
	private JButton bt_Abort;
	// Button to ok
	private JButton bt_Ok;
	// flag to know whether the user wants to set the password or exit from the
	// dialog without setting any password
	private boolean isOk = false;

	/** Creates the dialog without an owner. */
	public PwdSetDialog() {
		super();
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Frame parent) {
		super(parent);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Frame parent, String title) {
		super(parent, title);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Frame parent, String title, boolean modal,
			GraphicsConfiguration gc) {
		super(parent, title, modal, gc);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Dialog parent) {
		super(parent);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Dialog parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Dialog parent, String title) {
		super(parent, title);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Dialog parent, String title, boolean modal) {
		super(parent, title, modal);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Dialog parent, String title, boolean modal,
			GraphicsConfiguration gc) {
		super(parent, title, modal, gc);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Window parent) {
		super(parent);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Window parent, ModalityType modalityType) {
		super(parent, modalityType);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Window parent, String title) {
		super(parent, title);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Window parent, String title, ModalityType modalityType) {
		super(parent, title, modalityType);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdSetDialog(Window parent, String title, ModalityType modalityType,
			GraphicsConfiguration gc) {
		super(parent, title, modalityType, gc);
		initComponents();
	}

	/**
	 * Just creates all fields, layout, etc.
	 */
	private void initComponents() {
		// The default title, kept only when the caller gave none.
		if (getTitle() == null || getTitle().isEmpty())
			setTitle("Password Setup..");
		setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		setBackground(java.awt.Color.white);
		setResizable(false);
		setForeground(java.awt.Color.black);
		// A 3x2 grid gives the rows (label, new password), (label, confirm) and (ok, cancel). Here
		// ok sits left of cancel, unlike in PwdInsertDialog.
		setLayout(new GridLayout(3, 2));
		add(getLb_Password());
		add(getPw_New());
		add(getLb_Confirm());
		add(getPw_Confirm());
		// The key handlers call bt_Ok directly. They only fire after this method has created it
		// through getBt_Ok.
		add(getBt_Ok());
		add(getBt_Abort());
		setSize(223, 78);
		// Closing the window with its title-bar button counts as cancel.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				isOk = false;
			}
		});
	}

	/**
	 * Return the ok button. The button is automatically created if it is not
	 * already existing.
	 * 
	 * @return the ok button
	 */
	private JButton getBt_Ok() {
		if (bt_Ok == null) {
			bt_Ok = new JButton();
			bt_Ok.setText("Ok");
			// The button starts enabled. It is disabled only after a key in either field leaves
			// the two contents different.
			bt_Ok.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					bt_OkActionActionPerformed(evt);
				}
			});
		}
		return bt_Ok;
	}

	/**
	 * Return the cancel button. The button is automatically created if it is
	 * not already existing.
	 * 
	 * @return the cancel button
	 */
	private JButton getBt_Abort() {
		if (bt_Abort == null) {
			bt_Abort = new JButton();
			bt_Abort.setText("Annulla");
			bt_Abort.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					bt_AbortActionActionPerformed(evt);
				}
			});
		}
		return bt_Abort;
	}

	/**
	 * Return the JPasswordField, where the user insert the password again
	 * (confirmation). The field is automatically created if it is not already
	 * existing, with a custom echo char.
	 * 
	 * @return the JPasswordField
	 */
	private JPasswordField getPw_Confirm() {
		if (pw_Confirm == null) {
			pw_Confirm = new JPasswordField();
			// Same mask char as the other field, so both hide input the same way.
			pw_Confirm.setEchoChar('\ufffd');
			// Each field re-checks the match when a key is released, after the key has changed the
			// field, so an edit in either one can enable or disable ok.
			pw_Confirm.addKeyListener(new KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					pw_ConfirmKeyKeyReleased(evt);
				}
			});
		}
		return pw_Confirm;
	}

	/**
	 * Return the JPasswordField, where the user first insert the password. The field is
	 * automatically created if it is not already existing, with a custom echo
	 * char.
	 * 
	 * @return the JPasswordField
	 */
	private JPasswordField getPw_New() {
		if (pw_New == null) {
			pw_New = new JPasswordField();
			pw_New.setEchoChar('\ufffd');
			pw_New.addKeyListener(new KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					pw_NewKeyKeyReleased(evt);
				}
			});
		}
		return pw_New;
	}

	/**
	 * Return the second label. The label is automatically created if it
	 * is not already existing.
	 * 
	 * @return the second label of the window
	 */
	private JLabel getLb_Confirm() {
		if (lb_Confirm == null) {
			lb_Confirm = new JLabel();
			lb_Confirm.setText("Conferma:");
		}
		return lb_Confirm;
	}

	/**
	 * Return the first label. The label is automatically created if it
	 * is not already existing.
	 * 
	 * @return the first label of the window
	 */
	private JLabel getLb_Password() {
		if (lb_Password == null) {
			lb_Password = new JLabel();
			lb_Password.setText("Password:");
		}
		return lb_Password;
	}

	/**
	 * The user is inserting data in the first password field. Check if the User
	 * is so far correctly typing the password again.
	 * 
	 * @param evt the event that just occurred.
	 */
	private void pw_NewKeyKeyReleased(KeyEvent evt) {
		// Arrays.equals compares the char contents. Two empty fields count as equal, so ok is
		// enabled with no password at all.
		if (Arrays.equals(pw_New.getPassword(), pw_Confirm.getPassword())) {
			bt_Ok.setEnabled(true);
		} else {
			// Disabling ok is what keeps a mismatched pair from being accepted with the ok button.
			bt_Ok.setEnabled(false);
		}
	}

	/**
	 * The user is inserting data in the second password field. Check if the User
	 * is so far correctly typing the password again.
	 * 
	 * @param evt the event that just occurred.
	 */
	private void pw_ConfirmKeyKeyReleased(KeyEvent evt) {
		if (Arrays.equals(pw_New.getPassword(), pw_Confirm.getPassword())) {
			bt_Ok.setEnabled(true);
		} else {
			bt_Ok.setEnabled(false);
		}
	}

	/**
	 * Set ok to false, so that the listening object knows that the user pressed
	 * "cancel", and sets the window invisible.
	 * 
	 * @param evt the event
	 */
	private void bt_AbortActionActionPerformed(java.awt.event.ActionEvent evt) {
		// Cancel clears the flag, so getPassword returns "" even if a password was typed.
		isOk = false;
		this.setVisible(false);
	}

	/**
	 * Set ok to true, so that the listening object knows thta the user pressed
	 * "ok", and sets the window invisible.
	 * 
	 * @param evt the event
	 */
	private void bt_OkActionActionPerformed(java.awt.event.ActionEvent evt) {
		// Only reachable while the button is enabled, that is, after the last checked keystroke
		// found both fields equal.
		isOk = true;
		this.setVisible(false);
	}

	/**
	 * Returns the first field only when ok was pressed, otherwise "". A cancelled dialog and an
	 * accepted empty password both give "", so the return value alone cannot tell them apart.
	 */
	public String getPassword(){
		if(isOk){
			return String.valueOf(pw_New.getPassword());
		} else {
			return "";
		}
	}

}
