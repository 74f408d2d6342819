package valnenex.test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

/**
 * Finds and answers the dialogs that the windows under test open.
 */
class Windows {

	/** Waits for a showing dialog with one of the titles, or holding a component of the type. */
	static JDialog dialog(Class<? extends Component> holding, String... titles) throws Exception {
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()
						&& (Arrays.asList(titles).contains(((JDialog) w).getTitle()) || holding != null && find((JDialog) w, holding) != null))
					return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + Arrays.toString(titles));
	}

	static JDialog dialog(String... titles) throws Exception {
		return dialog(null, titles);
	}

	/** The first component of the type inside c, or null. */
	static <T extends Component> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			T found = type.isInstance(child) ? type.cast(child)
					: child instanceof Container ? find((Container) child, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Types the password into the PwdDialog prompt, presses OK and returns the prompt's label. */
	static String answer(final String password) throws Exception {
		final JDialog d = dialog("Password Dialog");
		// read before OK: a closed JOptionPane dialog empties itself
		String label = find(d, JLabel.class).getText();
		SwingUtilities.invokeAndWait(() -> {
			find(d, JPasswordField.class).setText(password);
			find(d, JOptionPane.class).setValue(JOptionPane.OK_OPTION);
		});
		return label;
	}

	/** Closes the message dialog with the title and returns its message. */
	static String close(String title) throws Exception {
		final JOptionPane pane = find(dialog(title), JOptionPane.class);
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		return String.valueOf(pane.getMessage());
	}
}
