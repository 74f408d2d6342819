/*
 * Drives the main window end to end. Each test opens a MainGUI over a real engine, writes a
 * 200x150 random PNG cover and a short text file into a temporary folder, then sets text fields
 * and presses buttons reached by reflection on the window's private fields. Field edits and combo
 * selections go through invokeAndWait so they are in place before the click. Clicks go through
 * invokeLater because they open modal password and message dialogs, which the helper Windows then
 * finds, answers and closes in the order the window opens them. The window is disposed after each
 * test.
 */
package valnenex.test;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valnenex.core.ValneNexEngine;
import valnenex.gui.MainGUI;
import valnenex.util.ImageFileFilter;
import valnenex.util.StegUtil;

/**
 * The main window as Starter opens it, driven through its own fields and buttons.
 */
public class MainGUI_test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MainGUI gui;
	private byte[] secret = "text for the window\n".getBytes();
	private File cover, file, out;

	@Before
	public void open() throws Exception {
		// The engine is built over all detected algorithms, so both LSBSteg and LSBStegExpanded
		// can be picked in the two algorithm combo boxes.
		gui = new MainGUI(new ValneNexEngine(StegUtil.detectAlgs()), new String[] { ".PNG", ".JPG", ".BMP" });
		// The window must be showing, since the dialogs it opens are found only while isShowing is
		// true.
		gui.setVisible(true);
		cover = tmp.newFile("cover.png");
		ImageIO.write(StegUtil.randomImage(200, 150), "png", cover);
		file = tmp.newFile("secret.txt");
		Files.write(file.toPath(), secret);
		out = tmp.newFolder("out");
	}

	@After
	public void close() {
		gui.dispose();
	}

	/**
	 * Reads a private component of the window by field name. The cast is unchecked, so a wrong
	 * name fails with NoSuchFieldException and a wrong type fails with ClassCastException at the
	 * caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	private <T> T field(String name) throws Exception {
		java.lang.reflect.Field f = MainGUI.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(gui);
	}

	private void fill(String name, final String text) throws Exception {
		final JTextField field = field(name);
		// Waited for, so the text is set before the click that follows reads the fields on the
		// event thread.
		SwingUtilities.invokeAndWait(() -> field.setText(text));
	}

	private void click(String name) throws Exception {
		final AbstractButton button = field(name);
		// Not waited for: the click opens a modal dialog, and waiting would block the test until
		// that dialog closes, which only this thread can do.
		SwingUtilities.invokeLater(() -> button.doClick());
	}

	/**
	 * Fills cover, data file and output, then picks the algorithm, and only then clicks. The click
	 * returns at once, so callers must answer the password prompt next.
	 */
	private void embed(String alg, String output) throws Exception {
		fill("tf_eCoverImage", cover.getPath());
		fill("tf_eDataFile", file.getPath());
		fill("tf_eOutput", output);
		final JComboBox<?> algs = field("cb_Algo");
		SwingUtilities.invokeAndWait(() -> algs.setSelectedItem(alg));
		click("bt_Embed");
	}

	/**
	 * The same steps for the retrieve tab; br_Retrive is the name the window's field has.
	 */
	private void retrive(String alg, String image, String folder) throws Exception {
		fill("tf_rImagePath", image);
		fill("tf_rOutput", folder);
		final JComboBox<?> algs = field("cb_rAlgo");
		SwingUtilities.invokeAndWait(() -> algs.setSelectedItem(alg));
		click("br_Retrive");
	}

	private void assertRestored(String alg) throws Exception {
		// Only the start and the end of the message are checked; the text between them is not.
		String message = Windows.close("Done with " + alg + "! :)");
		Assert.assertTrue(message, message.startsWith("File : secret.txt") && message.endsWith(" extracted into specified folder"));
		// The restored file keeps its own name inside the chosen output folder.
		Assert.assertArrayEquals(secret, Files.readAllBytes(new File(out, "secret.txt").toPath()));
	}

	@Test
	public void embed_then_retrive() throws Exception {
		// The path already ends in .png, and retrieval reads that same path back.
		String stego = new File(tmp.getRoot(), "stego.png").getPath();
		embed("LSBStegExpanded", stego);
		// answer returns the prompt's label, so the order of prompts is checked too. With crypto
		// off, only the STEGO password is asked.
		Assert.assertEquals("Enter STEGO password:", Windows.answer("key"));
		Assert.assertEquals("File embedded successfully", Windows.close("Done with LSBStegExpanded! :)"));

		retrive("LSBStegExpanded", stego, out.getPath());
		Assert.assertEquals("Enter STEGO password:", Windows.answer("key"));
		assertRestored("LSBStegExpanded");
	}

	@Test
	public void crypto_and_random_cover() throws Exception {
		// Both toggles are queued on the event thread ahead of the embed click, so they take
		// effect first.
		click("cb_Crypto");
		click("cb_Rand");
		// Given without an extension: the stego image is read back as stego.png and the random
		// cover as stego_cover.png.
		String stego = new File(tmp.getRoot(), "stego").getPath();
		embed("LSBSteg", stego);
		Assert.assertEquals("Enter ENCRYPTION password:", Windows.answer("enc"));
		Assert.assertFalse(((JTextField) field("tf_eCoverImage")).isVisible());
		Assert.assertEquals("Enter STEGO password:", Windows.answer("key"));
		Assert.assertEquals("File embedded successfully", Windows.close("Done with LSBSteg! :)"));
		BufferedImage random = ImageIO.read(new File(stego + "_cover.png"));
		// The generated cover has an area of 786432 pixels, which is 1024 by 768.
		Assert.assertEquals(1024 * 768, random.getWidth() * random.getHeight());

		// AES without a MAC: about one wrong key in 256 ends in valid padding, so try up to three
		for (int i = 0; i < 3; i++) {
			retrive("LSBSteg", stego + ".png", out.getPath());
			Windows.answer("key");
			Assert.assertEquals("Enter ENCRYPTION password:", Windows.answer("wrong"));
			// Waits for whichever dialog shows first: an error when decryption fails, or Done when
			// the wrong key happened to give valid padding.
			JDialog result = Windows.dialog("Exception :(", "Done with LSBSteg! :)");
			if ("Exception :(".equals(result.getTitle())) {
				Assert.assertTrue(Windows.close("Exception :(").startsWith("Something wrong with decrypting"));
				break;
			}
			// Garbage was restored, so the dialog is closed and the retrieval is tried again.
			Windows.close("Done with LSBSteg! :)");
		}

		// The right passwords, in the order of the prompts: the stego key first, then the
		// encryption password.
		retrive("LSBSteg", stego + ".png", out.getPath());
		Windows.answer("key");
		Windows.answer("enc");
		assertRestored("LSBSteg");
	}

	@Test
	public void input_mistakes_show_an_error() throws Exception {
		// A missing data file is reported before any password prompt, in a dialog whose title
		// differs from the retrieve errors.
		fill("tf_eDataFile", new File(tmp.getRoot(), "missing.txt").getPath());
		fill("tf_eCoverImage", cover.getPath());
		click("bt_Embed");
		Assert.assertTrue(Windows.close("Exception !").startsWith("Can't read one ore more specified files.."));

		// Two retrieve checks, both failing before any prompt: an unreadable image, then an output
		// path that is a file rather than a folder.
		retrive("LSBSteg", new File(tmp.getRoot(), "missing.png").getPath(), out.getPath());
		Assert.assertTrue(Windows.close("Exception :(").startsWith("Can't read image file."));

		retrive("LSBSteg", cover.getPath(), file.getPath());
		Assert.assertTrue(Windows.close("Exception :(").startsWith("Output directory specified is not a directory"));
	}

	@Test
	public void engine_error_shows_and_embed_still_works() throws Exception {
		// An all-black 100x100 image holds nothing that LSBStegExpanded finds.
		File black = tmp.newFile("black.png");
		ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", black);
		retrive("LSBStegExpanded", black.getPath(), out.getPath());
		Windows.answer("key");
		// This engine error comes after the password prompt, unlike the input checks above.
		Assert.assertTrue(Windows.close("Exception :(").startsWith("Nothing found inside the image with LSBStegExpanded"));

		// A later embed in the same window still succeeds, so the failed task did not stop the
		// engine.
		embed("LSBStegExpanded", new File(tmp.getRoot(), "stego.png").getPath());
		Windows.answer("key");
		Assert.assertEquals("File embedded successfully", Windows.close("Done with LSBStegExpanded! :)"));
	}

	/** Right-clicks the field and returns the file chooser that opens. */
	private JFileChooser rightClick(String name) throws Exception {
		final JTextField field = field(name);
		// A right-button click at 5,5 with click count 1. It is queued, not waited for, because
		// the chooser it opens is modal.
		SwingUtilities.invokeLater(() -> field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON3)));
		// Waits for any showing dialog that holds a JFileChooser, since no title is given to
		// match.
		return Windows.find(Windows.dialog(JFileChooser.class), JFileChooser.class);
	}

	@Test
	public void right_click_opens_the_file_chooser() throws Exception {
		final JFileChooser images = rightClick("tf_eCoverImage");
		Assert.assertTrue(images.getFileFilter() instanceof ImageFileFilter);
		Assert.assertEquals(JFileChooser.FILES_ONLY, images.getFileSelectionMode());
		// Cancelled so the modal chooser closes before the next right click.
		SwingUtilities.invokeAndWait(() -> images.cancelSelection());

		final JFileChooser folders = rightClick("tf_rOutput");
		Assert.assertEquals(JFileChooser.DIRECTORIES_ONLY, folders.getFileSelectionMode());
		Assert.assertFalse(folders.getFileFilter() instanceof ImageFileFilter);
		SwingUtilities.invokeAndWait(() -> {
			folders.setSelectedFile(out);
			folders.approveSelection();
		});
		// An empty task that is waited for, so any field update queued by the approval has run
		// before the text is read.
		SwingUtilities.invokeAndWait(() -> {});
		Assert.assertEquals(out.getPath(), ((JTextField) field("tf_rOutput")).getText());
	}

	@Test
	public void about_shows_the_credits() throws Exception {
		click("aboutMenuItem");
		// The credits are the message of the about dialog; only two of the credited names are
		// checked.
		String credits = Windows.close("ValneNex 2011 Release v1.1");
		Assert.assertTrue(credits, credits.contains("Alice Rossi,") && credits.contains("Bruno Verdi."));
	}
}
