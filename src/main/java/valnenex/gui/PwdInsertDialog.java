package valnenex.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

/**
 * Dialog to insert password, or in other words: a simple JDialog window with a
 * JPasswordField, a JLabel to tell the user what information is required, and
 * two JButtons: one for Cancel and one for ok. Once ok is pressed, ok is set to
 * true, while if it is the case to abort the task, ok is set to false.
 * 
 * @see java.awt.Dialog
 * 
 */
public class PwdInsertDialog extends JDialog {

	// ok is set to true if ok is pressed, otherwise (if the user cancels the
	// operation) it is false.
	private boolean ok = false;

	// standard serial version uid nonsense
	private static final long serialVersionUID = 1L;

	// label of the window
	private JLabel lb_Password;
	// the password field to insert the password
	private JPasswordField pw_Insert;
	// button to cancel the operation
	private JButton bt_Abort;
	// ok button
	private JButton bt_Ok;

	/** Creates the dialog without an owner. */
	public PwdInsertDialog() {
		super();
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Frame parent) {
		super(parent);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Frame parent, String title) {
		super(parent, title);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Frame parent, String title, boolean modal,
			GraphicsConfiguration gc) {
		super(parent, title, modal, gc);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Dialog parent) {
		super(parent);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Dialog parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Dialog parent, String title) {
		super(parent, title);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Dialog parent, String title, boolean modal) {
		super(parent, title, modal);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Dialog parent, String title, boolean modal,
			GraphicsConfiguration gc) {
		super(parent, title, modal, gc);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Window parent) {
		super(parent);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Window parent, ModalityType modalityType) {
		super(parent, modalityType);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Window parent, String title) {
		super(parent, title);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Window parent, String title, ModalityType modalityType) {
		super(parent, title, modalityType);
		initComponents();
	}

	/** See JDialog constructor. */
	public PwdInsertDialog(Window parent, String title, ModalityType modalityType,
			GraphicsConfiguration gc) {
		super(parent, title, modalityType, gc);
		initComponents();
	}

	/**
	 * Just creates all fields, layout, etc.
	 */
	private void initComponents() {
		// Runs after super(...) in every constructor. Each getter creates its component here, so
		// pw_Insert is never null afterwards and getPassword relies on that.
		// The default title, kept only when the caller gave none.
		if (getTitle() == null || getTitle().isEmpty())
			setTitle("Inserisci Password..");
		setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		setBackground(java.awt.Color.white);
		setResizable(false);
		setForeground(java.awt.Color.black);
		// Keeps the prompt in front of other windows while the caller waits for an answer.
		setAlwaysOnTop(true);
		// A 2x2 grid fills row by row, so the order of the add calls sets the cells: label and
		// field on top, cancel and ok below.
		setLayout(new GridLayout(2, 2));
		add(getLb_Password());
		add(getPw_Insert());
		add(getBt_Abort());
		add(getBt_Ok());
		setSize(220, 52);
		// Closing the window with its title-bar button counts as cancel.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				ok = false;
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
			bt_Ok = new javax.swing.JButton();
			bt_Ok.setText("Ok");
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
	 * Return the password field. The field is automatically created if it is
	 * not already existing, with a custom echo char.
	 * 
	 * @return the password field
	 */
	private JPasswordField getPw_Insert() {
		if (pw_Insert == null) {
			pw_Insert = new javax.swing.JPasswordField();
			// Replaces the default echo char; typed characters are shown only as this mask.
			pw_Insert.setEchoChar('\ufffd');
		}
		return pw_Insert;
	}

	/**
	 * Return the label of the window. The label is automatically created if it
	 * is not already existing.
	 * 
	 * @return the label of the window
	 */
	private JLabel getLb_Password() {
		if (lb_Password == null) {
			lb_Password = new javax.swing.JLabel();
			lb_Password.setText("Password :");
		}
		return lb_Password;
	}

	/**
	 * Set ok to true, so that the listening object knows thta the user pressed
	 * "ok", and sets the window invisible.
	 * 
	 * @param evt
	 *            the event
	 */
	private void bt_OkActionActionPerformed(java.awt.event.ActionEvent evt) {
		// The flag is set before hiding. For a modal dialog, setVisible(false) releases the caller
		// blocked in setVisible(true), and that caller reads isOk next.
		ok = true;
		this.setVisible(false);
	}

	/**
	 * Set ok to false, so that the listening object knows that the user pressed
	 * "cancel", and sets the window invisible.
	 * 
	 * @param evt
	 *            the event
	 */
	private void bt_AbortActionActionPerformed(java.awt.event.ActionEvent evt) {
		// Cancel resets the flag explicitly, so a dialog reused after an earlier ok still reports
		// cancel.
		ok = false;
		this.setVisible(false);
	}

	/**
	 * Return a flag that indicates whether the "Ok button" has been pressed or
	 * not. This is useful to check if the user actually means to get the
	 * password or rather stop the operation.
	 * 
	 * @return the flag to inform the variable listening whether the user
	 *         actually completed the operation or not.
	 */
	public boolean isOk() {
		// Closing the window with its title-bar button sets the flag to false, as cancel does.
		return ok;
	}

	/**
	 * Return the password as inserted by the user.
	 * 
	 * @return the password as inserted by the user.
	 */
	public String getPassword() {
		// Returns the field content whether or not ok was pressed, and "" for an empty field.
		// Callers check isOk first to tell a real password from a cancelled prompt.
		return String.valueOf(pw_Insert.getPassword());
	}

}
