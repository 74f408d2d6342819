/*
 * Tests the password dialogs on their own. Modal dialogs are shown from a single worker thread,
 * which leaves the test thread free to find components, type and press buttons on the event
 * thread. show polls until the dialog is visible before anything touches it. PwdDialog's static
 * prompt is answered through Windows, PwdInsertDialog is checked for its Ok and Annulla results,
 * and PwdSetDialog for keeping Ok enabled only while both fields match.
 */
package valnenex.test;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

import valnenex.gui.PwdDialog;
import valnenex.gui.PwdInsertDialog;
import valnenex.gui.PwdSetDialog;

public class PwdDialogs_test {

	/**
	 * One worker thread, so a second show queues behind the first. The first setVisible call
	 * returns only when its modal dialog closes.
	 */
	private ExecutorService caller = Executors.newSingleThreadExecutor();

	@After
	public void stop() {
		// Stops the worker that this test instance created.
		caller.shutdownNow();
	}

	/** Shows the modal dialog from another thread, as a caller would, and waits until it shows. */
	private Future<?> show(final JDialog dialog) throws Exception {
		Future<?> shown = caller.submit(() -> dialog.setVisible(true));
		// Polls every 20 ms with no limit, so a dialog that never shows keeps the test waiting.
		while (!dialog.isShowing())
			Thread.sleep(20);
		return shown;
	}

	private JButton button(JDialog dialog, String text) {
		// Looks only at direct children of the content pane and needs the exact button text;
		// returns null if there is no match.
		for (java.awt.Component c : dialog.getContentPane().getComponents())
			if (c instanceof JButton && text.equals(((JButton) c).getText()))
				return (JButton) c;
		return null;
	}

	private void press(final JButton button) throws Exception {
		// Waited for, so the dialog's state is set before the asserts read it.
		SwingUtilities.invokeAndWait(() -> button.doClick());
	}

	@Test
	public void pwd_dialog_returns_what_was_typed() throws Exception {
		Future<String> typed = caller.submit(new Callable<String>() {
			@Override
			public String call() {
				// Blocks in the worker until the prompt is answered.
				return PwdDialog.getPasswordFromUser();
			}
		});
		Assert.assertEquals("Enter ENCRYPTION password:", Windows.answer("typed text"));
		// The bounded wait makes a prompt that never returns fail the test instead of hanging it.
		Assert.assertEquals("typed text", typed.get(20, TimeUnit.SECONDS));
	}

	@Test
	public void pwd_insert_dialog_ok_and_annulla() throws Exception {
		PwdInsertDialog dialog = new PwdInsertDialog((Frame) null, true);
		show(dialog);
		final JPasswordField field = Windows.find(dialog, JPasswordField.class);
		SwingUtilities.invokeAndWait(() -> field.setText("inserted"));
		press(button(dialog, "Ok"));
		Assert.assertTrue(dialog.isOk());
		Assert.assertEquals("inserted", dialog.getPassword());

		// The same dialog is shown again, and Annulla must clear the Ok flag set above.
		show(dialog);
		press(button(dialog, "Annulla"));
		Assert.assertFalse(dialog.isOk());
	}

	/** Types the character into the field as the keyboard does: pressed, typed, released. */
	private void type(final JPasswordField field, final char c) throws Exception {
		// All three events run in one waited-for event-thread task, so the Ok state is settled
		// when this returns.
		SwingUtilities.invokeAndWait(() -> {
			long now = System.currentTimeMillis();
			// Pressed and released carry the key code derived from the character, while typed
			// carries VK_UNDEFINED and the character.
			int code = KeyEvent.getExtendedKeyCodeForChar(c);
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, now, 0, code, c));
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, now, 0, code, c));
		});
	}

	@Test
	public void pwd_set_dialog_ok_follows_the_match() throws Exception {
		PwdSetDialog dialog = new PwdSetDialog((Frame) null, true);
		Future<?> shown = show(dialog);
		// The two fields are taken by position: children 1 and 3 of the content pane.
		JPasswordField password = (JPasswordField) dialog.getContentPane().getComponent(1);
		JPasswordField conferma = (JPasswordField) dialog.getContentPane().getComponent(3);
		JButton ok = button(dialog, "Ok");

		// Trace of the texts: "a" against "" differ; "ab" against "a" differ; "ab" against "ab"
		// match; "ab" against "abc" differ; "abc" against "abc" match again.
		type(password, 'a');
		Assert.assertFalse(ok.isEnabled());
		type(password, 'b');
		type(conferma, 'a');
		Assert.assertFalse(ok.isEnabled());
		type(conferma, 'b');
		Assert.assertTrue(ok.isEnabled());
		type(conferma, 'c');
		Assert.assertFalse(ok.isEnabled());
		type(password, 'c');
		Assert.assertTrue(ok.isEnabled());
		press(ok);
		// Ok closes the modal dialog, so the worker's setVisible call returns here.
		shown.get(20, TimeUnit.SECONDS);
		Assert.assertEquals("abc", dialog.getPassword());

		show(dialog);
		press(button(dialog, "Annulla"));
		// Cancelling leaves the password empty.
		Assert.assertEquals("", dialog.getPassword());
	}
}
