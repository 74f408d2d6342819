/*
 * Provides a two-tab Swing window for hiding a file inside an image and for pulling a hidden file
 * back out, with both jobs run by ValneNexEngine. On embed, the button handler checks the paths
 * and builds a plain or encrypted data object. It then loads or generates the cover image, asks
 * for the stego password, and calls engine.embed. The frame registers itself as the engine's
 * listener, so results come back through stego_computation_update. That callback writes the stego
 * image to outImage, or restores the extracted data, which uses the output folder kept in outPath.
 * Both fields must be set by the button handlers before the engine is called.
 */
package valnenex.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

import valnenex.core.IStegoListener;
import valnenex.core.StegCore;
import valnenex.core.ValneNexEngine;
import valnenex.core.data.CryptoFileData;
import valnenex.core.data.IData;
import valnenex.core.data.IDataManager;
import valnenex.core.data.PlainFileData;
import valnenex.core.exception.RestoreException;
import valnenex.util.ImageFileFilter;
import valnenex.util.StegUtil;

/**
 * GUI jframe class
 *
 */
public class MainGUI extends JFrame implements IDataManager, IStegoListener {

	//file extensions for the file chooser; the ImageIO reader formats are used when none are given
	private String extensions[] = new String[] { ".PNG", ".JPG", ".BMP" };
	private ValneNexEngine engine;
	private JFileChooser fileChooser;
	private static final long serialVersionUID = 1L;
	private JPanel p_Embed, p_Retrive;
	private JTabbedPane tabbedPane;
	private JLabel coverImageLabel;
	private JTextField tf_eCoverImage;
	private JLabel dataFileLabel;
	private JTextField tf_eDataFile;
	private JLabel outputImageLabel;
	private JTextField tf_eOutput;
	private JComboBox cb_Algo;
	private JButton bt_Embed;
	private JLabel imageLabel;
	private JLabel outputPathLabel;
	private JTextField tf_rImagePath;
	private JComboBox cb_rAlgo;
	private JButton br_Retrive;
	private JTextField tf_rOutput;
	private JCheckBox cb_Crypto;
	private JMenuItem exitMenuItem;
	private JMenu fileMenu;
	private JMenuItem aboutMenuItem;
	private JMenu helpMenu;
	private JMenuBar menuBar;
	private JCheckBox cb_Rand;

	/**
	 * Shared between the button handlers and the callbacks: outImage is set on embed and read when
	 * the engine reports success, and outPath is set on retrieve and read by ManageData.
	 */
	File outImage, outPath;

	/**
	 * Crea un nuovo frame GUI
	 * @param motor motore valnenex pre-inizializzato
	 * @param exts estensioni immagini
	 */
	public MainGUI(ValneNexEngine motor, String exts[]) {
		// Replaces the default list; a null exts falls back to the ImageIO reader format names a
		// few lines below.
		extensions = exts;
		this.engine = motor;

		// Must run before the combo boxes are filled, because the getters called from here are
		// what create cb_Algo and cb_rAlgo; before this they are null.
		initComponents();

		/** Intialize the Algorithm List **/
		cb_rAlgo.removeAllItems();
		// Clears the single empty placeholder item and fills both boxes with the same names in the
		// same order, so the selected string can be passed straight to the engine.
		cb_Algo.removeAllItems();
		for (String alg : engine.getAlgNames()) {
			cb_rAlgo.addItem(alg);
			cb_Algo.addItem(alg);
		}

		if (extensions == null) {
			extensions = ImageIO.getReaderFormatNames();
		}

		/** Creating the filechooser **/
		fileChooser = new JFileChooser();
		// The chooser opens in the user's home folder the first time; later dialogs open wherever
		// the last selection was.
		fileChooser.setCurrentDirectory(new File(System.getProperty("user.home")));

		// Without this registration, finished embed or retrieve jobs would never reach
		// stego_computation_update, so nothing would be written or shown.
		this.engine.addStegoListener(this);
	}

	private void initComponents() {

		setTitle("ValneNex (GUI) v1.1");
		// Closing the window only disposes this frame, while the Exit menu item ends the whole
		// JVM.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		add(getTabbedPane(), BorderLayout.CENTER);
		setJMenuBar(getMainMenuBar());
		// Fixed size in pixels; the grid layouts stretch their cells to fill it.
		setSize(312, 214);
	}

	/**
	 * This method initializes cb_Rand
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getCb_Rand() {
		if (cb_Rand == null) {
			cb_Rand = new JCheckBox();
			cb_Rand.setMnemonic('R');
			cb_Rand.setSelected(false);
			cb_Rand.setText("Random Cover Image");
			// Toggling the box shows or hides the cover path field, since a generated cover makes
			// that field unnecessary.
			cb_Rand.addItemListener(new java.awt.event.ItemListener() {
				@Override
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					cb_RandItemItemStateChanged(e);
				}
			});
		}
		return cb_Rand;
	}

	/**
	 * This method initializes menuBar
	 *
	 * @return javax.swing.JMenuBar
	 */
	private JMenuBar getMainMenuBar() {
		if (menuBar == null) {
			menuBar = new JMenuBar();
			menuBar.add(getFileMenu());
			menuBar.add(getHelpMenu());
		}
		return menuBar;
	}

	/**
	 * This method initializes helpMenu
	 *
	 * @return javax.swing.JMenu
	 */
	private JMenu getHelpMenu() {
		if (helpMenu == null) {
			helpMenu = new JMenu();
			helpMenu.setText("?");
			helpMenu.setOpaque(false);
			helpMenu.add(getAboutMenuItem());
		}
		return helpMenu;
	}

	/**
	 * This method initializes aboutMenuItem
	 *
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getAboutMenuItem() {
		if (aboutMenuItem == null) {
			aboutMenuItem = new JMenuItem();
			aboutMenuItem.setText("About");
			aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					aboutMenuItemActionPerformed(e);
				}
			});
		}
		return aboutMenuItem;
	}

	/**
	 * This method initializes fileMenu
	 *
	 * @return javax.swing.JMenu
	 */
	private JMenu getFileMenu() {
		if (fileMenu == null) {
			fileMenu = new JMenu();
			fileMenu.setText("File");
			fileMenu.add(getExitMenuItem());
		}
		return fileMenu;
	}

	/**
	 * This method initializes exitMenuItem
	 *
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getExitMenuItem() {
		if (exitMenuItem == null) {
			exitMenuItem = new JMenuItem();
			exitMenuItem.setText("Exit");
			exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					exitMenuItemActionPerformed(e);
				}
			});
		}
		return exitMenuItem;
	}

	/**
	 * This method initializes cb_Crypto
	 *
	 * @return JCheckBox
	 */
	private JCheckBox getCb_Crypto() {
		if (cb_Crypto == null) {
			cb_Crypto = new JCheckBox();
			cb_Crypto.setText("Use Crypto");
			cb_Crypto.setBorder(new LineBorder(Color.black, 1, false));
		}
		return cb_Crypto;
	}

	/**
	 * This method initializes tf_rOutput
	 *
	 * @return JTextField
	 */
	private JTextField getTf_rOutput() {
		if (tf_rOutput == null) {
			tf_rOutput = new JTextField();
			tf_rOutput.setText("");
			tf_rOutput.setToolTipText("Right mouse click for choosing output folder..");
			tf_rOutput.setBorder(new LineBorder(Color.black, 1, false));
			// All path fields share one mouse handler, which tells them apart by comparing the
			// event source with each field.
			tf_rOutput.addMouseListener(new java.awt.event.MouseAdapter() {
				@Override
				public void mouseClicked(java.awt.event.MouseEvent e) {
					TextFields_mouseClicked(e);
				}
			});
		}
		return tf_rOutput;
	}

	/**
	 * This method initializes br_Retrive
	 *
	 * @return JButton
	 */
	private JButton getBr_Retrive() {
		if (br_Retrive == null) {
			br_Retrive = new JButton();
			br_Retrive.setText("Retrive Hidden Data");
			br_Retrive.setMnemonic('R');
			br_Retrive.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					br_RetriveActionActionPerformed(e);
				}
			});
		}
		return br_Retrive;
	}

	/**
	 * This method initializes cb_rAlgo
	 *
	 * @return JComboBox
	 */
	private JComboBox getCb_rAlgo() {
		if (cb_rAlgo == null) {
			cb_rAlgo = new JComboBox();
			// The one-item placeholder model is emptied and refilled with algorithm names in the
			// constructor.
			cb_rAlgo.setModel(new DefaultComboBoxModel(new String[] { "" }));
			cb_rAlgo.setDoubleBuffered(false);
			cb_rAlgo.setBorder(new LineBorder(Color.black, 1, false));
		}
		return cb_rAlgo;
	}

	/**
	 * This method initializes tf_rImagePath
	 *
	 * @return JTextField
	 */
	private JTextField getTf_rImagePath() {
		if (tf_rImagePath == null) {
			tf_rImagePath = new JTextField();
			tf_rImagePath.setText("");
			tf_rImagePath.setToolTipText("Right mouse click for choosing the image to check..");
			tf_rImagePath.setBorder(new LineBorder(Color.black, 1, false));
			tf_rImagePath.addMouseListener(new java.awt.event.MouseAdapter() {
				@Override
				public void mouseClicked(java.awt.event.MouseEvent e) {
					TextFields_mouseClicked(e);
				}
			});
		}
		return tf_rImagePath;
	}

	/**
	 * This method initializes outputPathLabel
	 *
	 * @return JLabel
	 */
	private JLabel getOutputPathLabel() {
		if (outputPathLabel == null) {
			outputPathLabel = new JLabel();
			outputPathLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			outputPathLabel.setText("Output path :");
		}
		return outputPathLabel;
	}

	/**
	 * This method initializes imageLabel
	 *
	 * @return JLabel
	 */
	private JLabel getImageLabel() {
		if (imageLabel == null) {
			imageLabel = new JLabel();
			imageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			imageLabel.setText("Image :");
		}
		return imageLabel;
	}

	/**
	 * This method initializes bt_Embed
	 *
	 * @return JButton
	 */
	private JButton getBt_Embed() {
		if (bt_Embed == null) {
			bt_Embed = new JButton();
			bt_Embed.setText("Embed");
			bt_Embed.setMnemonic('E');
			bt_Embed.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					bt_EmbedActionActionPerformed(e);
				}
			});
		}
		return bt_Embed;
	}

	/**
	 * This method initializes cb_Algo
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCb_Algo() {
		if (cb_Algo == null) {
			cb_Algo = new JComboBox();
			cb_Algo.setModel(new DefaultComboBoxModel(new String[] { "" }));
			cb_Algo.setDoubleBuffered(false);
			cb_Algo.setBorder(new LineBorder(Color.black, 1, false));
		}
		return cb_Algo;
	}

	/**
	 * This method initializes tf_eOutput
	 *
	 * @return JTextField
	 */
	private JTextField getTf_eOutput() {
		if (tf_eOutput == null) {
			tf_eOutput = new JTextField();
			tf_eOutput.setText("");
			tf_eOutput.setToolTipText("Right mouse click for choosing the output image (format will be forced to \".PNG\")");
			tf_eOutput.setBorder(new LineBorder(Color.black, 1, false));
			tf_eOutput.addMouseListener(new java.awt.event.MouseAdapter() {
				@Override
				public void mouseClicked(java.awt.event.MouseEvent e) {
					TextFields_mouseClicked(e);
				}
			});
		}
		return tf_eOutput;
	}

	/**
	 * This method initializes outputImageLabel
	 *
	 * @return JLabel
	 */
	private JLabel getOutputImageLabel() {
		if (outputImageLabel == null) {
			outputImageLabel = new JLabel();
			outputImageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			outputImageLabel.setText("Output Image :");
		}
		return outputImageLabel;
	}

	/**
	 * This method initializes tf_eDataFile
	 *
	 * @return JTextField
	 */
	private JTextField getTf_eDataFile() {
		if (tf_eDataFile == null) {
			tf_eDataFile = new JTextField();
			tf_eDataFile.setText("");
			tf_eDataFile.setToolTipText("Right mouse click for choosing the file to embed..");
			tf_eDataFile.setBorder(new LineBorder(Color.black, 1, false));
			tf_eDataFile.addMouseListener(new java.awt.event.MouseAdapter() {
				@Override
				public void mouseClicked(java.awt.event.MouseEvent e) {
					TextFields_mouseClicked(e);
				}
			});
		}
		return tf_eDataFile;
	}

	/**
	 * This method initializes dataFileLabel
	 *
	 * @return JLabel
	 */
	private JLabel getDataFileLabel() {
		if (dataFileLabel == null) {
			dataFileLabel = new JLabel();
			dataFileLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			dataFileLabel.setText("File to Embed :");
		}
		return dataFileLabel;
	}

	/**
	 * This method initializes tf_eCoverImage
	 *
	 * @return JTextField
	 */
	private JTextField getTf_eCoverImage() {
		if (tf_eCoverImage == null) {
			tf_eCoverImage = new JTextField();
			tf_eCoverImage.setText("");
			tf_eCoverImage.setToolTipText("Right mouse click for choosing the cover image..");
			tf_eCoverImage.setBorder(new LineBorder(Color.black, 1, false));
			tf_eCoverImage.addMouseListener(new java.awt.event.MouseAdapter() {
				@Override
				public void mouseClicked(java.awt.event.MouseEvent e) {
					TextFields_mouseClicked(e);
				}
			});
		}
		return tf_eCoverImage;
	}

	/**
	 * This method initializes coverImageLabel
	 *
	 * @return JLabel
	 */
	private JLabel getCoverImageLabel() {
		if (coverImageLabel == null) {
			coverImageLabel = new JLabel();
			coverImageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			coverImageLabel.setText("Cover Image :");
		}
		return coverImageLabel;
	}

	/**
	 * This method initializes tabbedPane
	 *
	 * @return JTabbedPane
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.addTab("Embed Data", getP_Embed());
			tabbedPane.addTab("Retrive Data", getP_Retrive());
		}
		return tabbedPane;
	}

	/**
	 * This method initializes p_Retrive
	 *
	 * @return JPanel
	 */
	private JPanel getP_Retrive() {
		if (p_Retrive == null) {
			p_Retrive = new JPanel();
			// Three rows of two cells filled in add order: image label and field, output label and
			// field, algorithm box and button.
			p_Retrive.setLayout(new GridLayout(3, 2, 5, 3));
			p_Retrive.add(getImageLabel());
			p_Retrive.add(getTf_rImagePath());
			p_Retrive.add(getOutputPathLabel());
			p_Retrive.add(getTf_rOutput());
			p_Retrive.add(getCb_rAlgo());
			p_Retrive.add(getBr_Retrive());
		}
		return p_Retrive;
	}

	/**
	 * This method initializes p_Embed
	 *
	 * @return JPanel
	 */
	private JPanel getP_Embed() {
		if (p_Embed == null) {
			p_Embed = new JPanel();
			// The tabbed pane decides which tab panel is shown as tabs are selected, so hiding it
			// here does not keep the first tab hidden.
			p_Embed.setVisible(false);
			p_Embed.setFocusCycleRoot(true);
			// Ten components fill the five by two grid row by row, with labels on the left and
			// inputs on the right. The last two rows hold the algorithm box and Embed button, then
			// the crypto and random check boxes.
			p_Embed.setLayout(new GridLayout(5, 2, 5, 2));
			p_Embed.add(getCoverImageLabel());
			p_Embed.add(getTf_eCoverImage());
			p_Embed.add(getDataFileLabel());
			p_Embed.add(getTf_eDataFile());
			p_Embed.add(getOutputImageLabel());
			p_Embed.add(getTf_eOutput());
			p_Embed.add(getCb_Algo());
			p_Embed.add(getBt_Embed());
			p_Embed.add(getCb_Crypto());
			p_Embed.add(getCb_Rand());
		}
		return p_Embed;
	}

	private void cb_RandItemItemStateChanged(java.awt.event.ItemEvent e) {
		// Hiding the field leaves its text in place; the embed handler ignores that text whenever
		// the random box is ticked.
		tf_eCoverImage.setVisible(!cb_Rand.isSelected());
	}
	
	private void bt_EmbedActionActionPerformed(java.awt.event.ActionEvent e) {
		
		File coverImagePath = new File(tf_eCoverImage.getText());
		File dataFilePath = new File(tf_eDataFile.getText());
		// An empty field gives a File for an empty path, which fails the readability checks below
		// and ends in the error dialog.
		outImage = new File(tf_eOutput.getText());
		IData data = null;

		try {
			if (cb_Rand.isSelected()) {
				// With a generated cover, only the data file must be readable. The output is
				// checked only if it already exists, so a new file name passes.
				if (!dataFilePath.canRead() || (outImage.exists() && !outImage.canWrite()))
					throw new Exception("Can't read one ore more specified files..(Random Selected)");
			} else {
				if (!coverImagePath.canRead() || !dataFilePath.canRead() || (outImage.exists() && !outImage.canWrite()))
					throw new Exception("Can't read one ore more specified files..(Random NOT Selected)");
			}

			/**Get Data Object in acoordance to Crypto Choice : encrypt or not**/
			if(cb_Crypto.isSelected())
				data = new CryptoFileData(dataFilePath.getPath(), PwdDialog.getPasswordFromUser());
			else
				data = new PlainFileData(dataFilePath.getPath());

			// A generated cover is 1024 by 768; otherwise the chosen file is decoded.
			BufferedImage im = cb_Rand.isSelected() ? StegUtil.randomImage(1024, 768) : StegUtil.readImage(coverImagePath);

			/** If we have enabled Random image we store the cover too **/
			if (cb_Rand.isSelected())
				StegUtil.writeImage(im, outImage.getPath() + "_cover");

			// When crypto is ticked, the user sees two prompts in order: the encryption password
			// for the data object, then this stego password, which StegUtil.get_long turns into a
			// long for the engine.
			long stegopass = StegUtil.get_long(PwdDialog.getPasswordFromUser(PwdDialog.PasswordType.STEGO));
			
			// outImage was set above, so it is ready when the engine reports success and the
			// callback writes the image there.
			engine.embed((String) cb_Algo.getSelectedItem(), im, data, stegopass);

		} catch (Exception e1) {
			// Any failure, from the checks, the password prompts, image reading or the engine
			// call, ends here and is shown as a dialog with the exception message.
			e1.printStackTrace();
			JOptionPane.showMessageDialog(this, e1.getMessage() + System.getProperty("line.separator"), "Exception !", JOptionPane.ERROR_MESSAGE);
		}
	}

	public void TextFields_mouseClicked(java.awt.event.MouseEvent e) {
		
		// Only a right click (BUTTON3) opens the chooser; left clicks are left to normal text
		// editing.
		if (e.getButton() != MouseEvent.BUTTON3)
			return;

		// The constructor already creates the chooser, so this branch only runs if the field has
		// been cleared.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.setCurrentDirectory(new File(System.getProperty("user.home")));
		}

		/**Remove image formats if we don't have to choose images (ergo Plain or Crypto file impose generic filter,while outputDir impose no filter)**/
		fileChooser.resetChoosableFileFilters();
		// Image filter only for the cover, output image and stego image fields; the data file and
		// output folder get no filter.
		if (!(e.getSource() == tf_eDataFile || e.getSource() == tf_rOutput))
			fileChooser.setFileFilter(new ImageFileFilter(extensions));

		// The mode is set on every call because the chooser is shared, otherwise the directory
		// mode from the output folder field would persist.
		if (e.getSource() == tf_rOutput)
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		else
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		int dialogResult;
		// Output fields get a save dialog so a file that does not yet exist can be named; input
		// fields get an open dialog.
		if (e.getSource() == tf_eOutput || e.getSource() == tf_rOutput)
			dialogResult = fileChooser.showSaveDialog(this);
		else
			dialogResult = fileChooser.showOpenDialog(this);

		// On cancel or error the field keeps its old text.
		if (dialogResult == JFileChooser.APPROVE_OPTION)
			((JTextField) e.getSource()).setText(fileChooser.getSelectedFile().getPath());

	}

	private void br_RetriveActionActionPerformed(java.awt.event.ActionEvent e) {
		File ImagePath = new File(tf_rImagePath.getText());
		long stegopass = 0;
		// Stored in the field rather than a local because ManageData later reads it to set where
		// the restored file is written.
		outPath = new File(tf_rOutput.getText());

		try {
			if (!ImagePath.canRead())
				throw new Exception("Can't read image file.");

			// isDirectory is false for a path that does not exist, so the folder must already
			// exist.
			if (!outPath.isDirectory())
				throw new Exception("Output directory specified is not a directory :( ");

			BufferedImage stegoIm = StegUtil.readImage(ImagePath);

			// Only the stego password is asked here; for encrypted data the encryption password is
			// asked later, in ManageData.
			stegopass = StegUtil.get_long(PwdDialog.getPasswordFromUser(PwdDialog.PasswordType.STEGO));

			// The extracted data arrives through stego_computation_update with a TaskType other
			// than EMBED.
			engine.retrive((String) cb_rAlgo.getSelectedItem(), stegoIm, stegopass);
		} catch (Exception e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(this, e1.getMessage() + System.getProperty("line.separator"), "Exception :(", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void exitMenuItemActionPerformed(java.awt.event.ActionEvent e) {
		// Ends the JVM at once, unlike closing the window, which only disposes the frame.
		System.exit(0);
	}

	private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent e) {
		// Shows credits and license text in a plain dialog built with the platform line separator.
		JOptionPane.showMessageDialog(this,
				"This software has been projected, developed and tested by :" +
						System.getProperty("line.separator") +
						System.getProperty("line.separator") +
						System.getProperty("line.separator") +
						"Alice Rossi," +
						System.getProperty("line.separator") +
						"Bruno Verdi." +
						System.getProperty("line.separator") +
						System.getProperty("line.separator") +
						"UNIBO 2008/2009 - Ing.Informatica Cesena - FoInB Course" +
						System.getProperty("line.separator") +
						"Released under CC BY-NC-SA license",
						"ValneNex 2011 Release v1.1", JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Matches the exact runtime class, so a subclass of either type or any other IData passes
	 * through unchanged. Plain data only gets the output folder. Encrypted data also prompts for
	 * the encryption password, to be set on the object before it is restored.
	 */
	@Override
	public void ManageData(IData currentData) {

		PlainFileData data;
		CryptoFileData cdata;

		/** Checking object type for particular methods calling **/
		if (currentData.getClass() == PlainFileData.class) {
			data = (PlainFileData) currentData;
			// outPath holds the folder chosen in the last retrieve, since that handler sets it
			// before calling the engine.
			data.setOutputFile(outPath);
		} else if (currentData.getClass() == CryptoFileData.class) {
			cdata = (CryptoFileData) currentData;
			cdata.setOutputFile(outPath);
			cdata.SetPassword(PwdDialog.getPasswordFromUser());
		}
	}

	/**
	 * A non-null core means the task finished and its image or data can be used. A null core means
	 * the task failed and e carries the reason.
	 */
	@Override
	public void stego_computation_update(StegCore core, valnenex.core.ValneNexEngine.TaskType task, Exception e) {		
		if (core != null) {
			if (task == ValneNexEngine.TaskType.EMBED) {
				/**Write image**/
				StegUtil.writeImage(core.getImage(), outImage);
				JOptionPane.showMessageDialog(this, "File embedded successfully", ("Done with " + core.toString() + "! :)"), JOptionPane.INFORMATION_MESSAGE);
			} else {
				// Retrieval results are handled as PlainFileData whatever algorithm was used, and
				// a value of another type makes this cast throw.
				PlainFileData data = (PlainFileData) core.getData();
				try {
					// Passes this frame as the IDataManager, which supplies ManageData, the method
					// that sets the output folder and, for encrypted data, the password.
					data.restore(this);
					/** Notification Pane **/
					JOptionPane.showMessageDialog(
							this,
							"File : " + data.getOutputFile().getName() +
									System.getProperty("line.separator") +
									" extracted into specified folder",
									("Done with " + core.toString() + "! :)"),
									JOptionPane.INFORMATION_MESSAGE);
				} catch (RestoreException e2) {
					// A restore failure is reported in a dialog, and the success notice above is
					// skipped.
					e2.printStackTrace();
					JOptionPane.showMessageDialog(this, e2.getMessage() + System.getProperty("line.separator"), "Exception :(", JOptionPane.ERROR_MESSAGE);
				}
			}
		} else
			JOptionPane.showMessageDialog(this, e.getMessage() + System.getProperty("line.separator"), "Exception :(", JOptionPane.ERROR_MESSAGE);

	}
}
