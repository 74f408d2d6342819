package valnenex.starter;

import com.martiansoftware.jsap.FlaggedOption;
import com.martiansoftware.jsap.JSAP;
import com.martiansoftware.jsap.JSAPResult;
import com.martiansoftware.jsap.Switch;

import java.awt.image.BufferedImage;
import java.util.Random;

import valnenex.core.ValneNexEngine;
import valnenex.core.data.CryptoFileData;
import valnenex.core.data.IData;
import valnenex.core.data.PlainFileData;
import valnenex.gui.MainGUI;
import valnenex.util.StegUtil;

/**
 * Starter class: this class prepares the environment for <b>valnenex</b>
 * execution and depending on parameters selects to run the GUI, the embedding
 * or the extraction of data.
 * 
 * @see MainGUI
 * 
 */
public class Starter {
	// program's name
	public static final String APPNAME = "valnenex";
	// program's version
	public static final String VERSION = "1.1";
	// allowed extensions
	private static String[] extensions = {".PNG", ".JPG", ".BMP"};

	/**
	 * Print the banner of the application, name, authors, etc.
	 */
	private static void print_banner() {

		System.out
				.println("   _____ __                  __\n"
						+ "  / ___// /____  ____ _     / /\n"
						+ "  \\__ \\/ __/ _ \\/ __ `/__  / / \n"
						+ " ___/ / /_/  __/ /_/ // /_/ /  \n"
						+ "/____/\\__/\\___/\\__, / \\____/   \n"
						+ "              /____/           "					
				);

		print_version();

		System.out.println("\tAuthors: Mario Verdi, Anna Bruni");
		System.out.println("A Steganography solution.");
		System.out.println("For educational purposes only");
		System.out
				.println("License: Creative Commons, Attribution-NonCommercial-ShareAlike CC BY-NC-SA");
		System.out.println();
	}

	/**
	 * Print the version of the application
	 */
	private static void print_version() {
		System.out.println("Version: " + APPNAME + " v" + VERSION);
	}

	/**
	 * Print help to access valnenex's functionalities
	 */
	private static void print_help() {
		Class<?>[] algs = StegUtil.detectAlgs();

		String names = "";
		for (int i = 0; i < algs.length; i++) {
			names += algs[i].getSimpleName();
			names += " ";
		}

		System.out
				.println("Embedding : -a <algname> [-i <coverimage> | [-r|--random]] -f <filetoembed> -o <outimage> [-p <password>]");
		System.out
				.println("Retriving : -a <algname> -i <inputimage> -e <output-folder> [-p <password>]");
		System.out.println("\nSupported algorithms: " + names);
		System.out.println("Misc : [--gui|-g] | [--version|-v] | [--help|-h]");
	}

	/**
	 * The main method of the entire program. This method reads the command line
	 * arguments, chooses among parameters what to ask to the user. In detail:
	 * <br>
	 * <ul>
	 * <li>If GUI is chosen no other combination of parameters is taken into account;</li>
	 * <li>The retrieval process is chosen if, and only if, the <b>-e</b> option is chosen</li>
	 * <li>If -e is not chosen, then embedding is chosen</li>
	 * </ul>
	 * For embedding both the output file and input/embed file are mandatory.
	 * @param args the command line arguments
	 * @throws Exception exceptions may occur trying to read the command line options.
	 */
	public static void main(String[] args) throws Exception {
		JSAP jsap = new JSAP();

		// the stegocode
		long stegopass = 0xdeadbeef;

		// the algorithm to exploit
		FlaggedOption algorithmOpt;
		// the input image
		FlaggedOption inputOpt;
		// the file to embed
		FlaggedOption fileOpt;
		// the image to produce (the stego image) - output image
		FlaggedOption outimageOpt;
		// the path where to extract data from image
		FlaggedOption outdirOpt;
		// the password (if any)
		FlaggedOption passwordOpt;
		// flag used to know whether the image should be create randomly
		Switch randomSwitch;
		// switch to print version
		Switch versionSwitch;
		// switch to open GUI
		Switch guiSwitch;
		// switch to read help
		Switch helpSwitch;

		print_banner();

		// The later setRequired(true) wins, so -a is declared mandatory. A missing value makes
		// getString return null, which the check below reports.
		algorithmOpt = new FlaggedOption("algorithm")
				.setStringParser(JSAP.STRING_PARSER).setRequired(false)
				.setShortFlag('a').setLongFlag(JSAP.NO_LONGFLAG)
				.setRequired(true);

		inputOpt = new FlaggedOption("input").setStringParser(JSAP.STRING_PARSER)
				.setRequired(false).setShortFlag('i')
				.setLongFlag(JSAP.NO_LONGFLAG);

		fileOpt = new FlaggedOption("file").setStringParser(JSAP.STRING_PARSER)
				.setRequired(false).setShortFlag('f')
				.setLongFlag(JSAP.NO_LONGFLAG);

		outimageOpt = new FlaggedOption("outimage")
				.setStringParser(JSAP.STRING_PARSER).setRequired(false)
				.setShortFlag('o').setLongFlag(JSAP.NO_LONGFLAG);

		outdirOpt = new FlaggedOption("outdir").setStringParser(JSAP.STRING_PARSER)
				.setRequired(false).setShortFlag('e')
				.setLongFlag(JSAP.NO_LONGFLAG);

		passwordOpt = new FlaggedOption("password")
				.setStringParser(JSAP.STRING_PARSER).setRequired(false)
				.setShortFlag('p').setLongFlag(JSAP.NO_LONGFLAG);

		randomSwitch = new Switch("random").setShortFlag('r')
				.setLongFlag("random");
		versionSwitch = new Switch("version").setShortFlag('v')
				.setLongFlag("version");
		guiSwitch = new Switch("gui").setShortFlag('g').setLongFlag("gui");
		helpSwitch = new Switch("help").setShortFlag('h').setLongFlag("help");

		jsap.registerParameter(algorithmOpt);
		jsap.registerParameter(inputOpt);
		jsap.registerParameter(fileOpt);
		jsap.registerParameter(outimageOpt);
		jsap.registerParameter(outdirOpt);
		jsap.registerParameter(passwordOpt);

		jsap.registerParameter(randomSwitch);
		jsap.registerParameter(versionSwitch);
		jsap.registerParameter(guiSwitch);
		jsap.registerParameter(helpSwitch);

		JSAPResult config = jsap.parse(args);

		// Help and version return before the engine is built, so they need no algorithm scan.
		if (config.getBoolean("help")) {
			print_help();
			return;
		}
		if (config.getBoolean("version")) {
			print_version();
			return;
		}

		// The engine gets every algorithm StegUtil detects. The -a name picks one of them per
		// task.
		ValneNexEngine engine = new ValneNexEngine(StegUtil.detectAlgs());

		if (config.getBoolean("gui")) {
			MainGUI frame = new MainGUI(engine, extensions);
			frame.setVisible(true);

			// Polls once a second so main does not reach dispose and System.exit while the GUI
			// window is still visible.
			while (frame.isVisible()) {
				Thread.sleep(1000);
			}
		} else {
			String algname = config.getString("algorithm");

			if (algname == null) {
				System.out.println("ERROR: Please specify an algorithm");
				System.exit(-1);
			}
			
			// Stays null without -p. That null then selects PlainFileData for embedding and goes
			// to DataManager for retrieval.
			String pass = null;
			if (config.contains("password")) {
				
				pass = config.getString("password");

			}
			
			// With -p the key handed to the engine is derived from the password. Without it the
			// default stegopass is kept.
			if (pass != null)
				stegopass = StegUtil.get_long(pass);
			
			// The presence of -e alone selects retrieval, and -i then names the stego image to
			// read.
			if (config.contains("outdir")) {
				BufferedImage image = StegUtil.readImage(config
						.getString("input"));
				String outdir = config.getString("outdir");
				
				// retrive mode
				
				engine.addStegoListener(new StegoListener(new DataManager(outdir,pass),null));
				engine.retrive(algname, image, stegopass);

			} else {

				if (config.getBoolean("random") == false
						&& !config.contains("input")) {
					System.out
							.println("ERROR: Please specify an input image (or a random one)");
					System.exit(-1);
				}

				BufferedImage image = null;

				Random random = new Random();

				// nextInt(10) / 5 is 0 or 1, so each side is independently 300 or 600, for example
				// 300x600.
				image = (config.getBoolean("random") ? StegUtil.randomImage(
						300 * ((random.nextInt(10) / 5) + 1),
						300 * ((random.nextInt(10) / 5) + 1)) : StegUtil
						.readImage(config.getString("input")));

				String outimage = (config.contains("outimage") ? config
						.getString("outimage") : null);
				String file = (config.contains("file") ? config.getString("file")
						: null);

				// Both the file to embed and the output path are required before the listener and
				// data are built.
				if (file == null || outimage == null) {
					System.out
							.println("ERROR: Please specify -f < file to embed> and -o <outimage>)");
					System.exit(-1);
				}

				// embed mode
				engine.addStegoListener(new StegoListener(null,outimage));

				IData data = null;

				// Giving a password selects CryptoFileData. Without one the file is embedded as
				// PlainFileData.
				if (pass != null)
					data = new CryptoFileData(file, pass);
				else
					data = new PlainFileData(file);

				engine.embed(algname, image, data, stegopass);
			}
		}

		// Results arrive through StegoListener. Waiting here keeps dispose and exit from cutting
		// off a running task.
		engine.waitTillFinishes();
		engine.dispose();
		System.out.println("Good bye :)");
		System.out.flush();
		System.exit(0);
	}
}
