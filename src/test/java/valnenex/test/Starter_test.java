/*
 * Tests the command-line starter by running it as a separate headless java process in the
 * temporary folder and checking what it prints. Before each test a 200x150 cover is filled with
 * seeded random colours, a 28-byte secret is written and an out folder is created, so the relative
 * paths in the arguments resolve inside the temporary folder. Each assertRuns is one program run.
 * Embedding runs write stego.png, which a later retrieval in the same test reads back.
 */
package valnenex.test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs valnenex.starter.Starter in a child JVM, since main ends in System.exit.
 */
public class Starter_test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * 28 bytes, newline included.
	 */
	private byte[] secret = "a secret of twenty-eight b.\n".getBytes();

	@Before
	public void files() throws Exception {
		BufferedImage cover = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
		// A fixed seed gives every run the same cover pixels.
		Random random = new Random(1);
		for (int y = 0; y < 150; y++)
			for (int x = 0; x < 200; x++)
				cover.setRGB(x, y, random.nextInt());
		ImageIO.write(cover, "png", tmp.newFile("cover.png"));
		Files.write(tmp.newFile("secret.txt").toPath(), secret);
		tmp.newFolder("out");
	}

	/** Output of the program, which must end within a minute. */
	static String run(File dir, String... args) throws Exception {
		// Uses the same java binary and classpath as the test, so the child process can load the
		// program classes.
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
				"-cp", System.getProperty("java.class.path"), "valnenex.starter.Starter"));
		cmd.addAll(Arrays.asList(args));
		File log = new File(dir, "log.txt");
		// Output and errors go to one log file in dir. Writing to a file rather than a pipe means
		// a full buffer cannot stall the child.
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
		// destroyForcibly runs in either case. It does nothing after a normal exit and kills a
		// hung run before the assertion fails.
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		p.destroyForcibly();
		Assert.assertTrue("the program did not end", ended);
		return new String(Files.readAllBytes(log.toPath()));
	}

	private void assertRuns(String expected, String... args) throws Exception {
		String out = run(tmp.getRoot(), args);
		Assert.assertTrue(out, out.contains(expected));
	}

	private String restored(String alg) {
		// Built with the platform separator, because the program prints the output path it formed
		// from "out".
		return "File 'out" + File.separator + "secret.txt' restored successfully with " + alg + "! :)";
	}

	@Test
	public void help() throws Exception {
		String out = run(tmp.getRoot(), "-h");
		Assert.assertTrue(out.contains("Embedding : -a <algname> [-i <coverimage> | [-r|--random]] -f <filetoembed> -o <outimage> [-p <password>]"));
		Assert.assertTrue(out.contains("Retriving : -a <algname> -i <inputimage> -e <output-folder> [-p <password>]"));
		Assert.assertTrue(out.contains("Supported algorithms: LSBSteg LSBStegExpanded"));
	}

	@Test
	public void version() throws Exception {
		assertRuns("Version: valnenex v1.1", "--version");
	}

	@Test
	public void embed_then_retrieve_with_and_without_password() throws Exception {
		for (String alg : new String[] { "LSBSteg", "LSBStegExpanded" }) {
			for (String pwd : new String[] { null, "pw1" }) {
				// Old outputs are deleted so each algorithm and password pair proves its own embed
				// and restore.
				new File(tmp.getRoot(), "out/secret.txt").delete();
				new File(tmp.getRoot(), "stego.png").delete();
				// -o is given without an extension; the program writes stego.png, which the
				// retrieval reads.
				List<String> embed = new ArrayList<String>(Arrays.asList("-a", alg, "-i", "cover.png", "-f", "secret.txt", "-o", "stego"));
				List<String> retrieve = new ArrayList<String>(Arrays.asList("-a", alg, "-i", "stego.png", "-e", "out"));
				if (pwd != null) {
					embed.addAll(Arrays.asList("-p", pwd));
					retrieve.addAll(Arrays.asList("-p", pwd));
				}
				assertRuns("File embedded successfully with " + alg + "! :)", embed.toArray(new String[0]));
				assertRuns(restored(alg), retrieve.toArray(new String[0]));
				Assert.assertArrayEquals(secret, Files.readAllBytes(new File(tmp.getRoot(), "out/secret.txt").toPath()));
			}
		}
	}

	@Test
	public void embed_into_random_cover() throws Exception {
		assertRuns("File embedded successfully with LSBSteg! :)", "-a", "LSBSteg", "-r", "-f", "secret.txt", "-o", "stego.png");
		assertRuns(restored("LSBSteg"), "-a", "LSBSteg", "-i", "stego.png", "-e", "out");
		Assert.assertArrayEquals(secret, Files.readAllBytes(new File(tmp.getRoot(), "out/secret.txt").toPath()));
	}

	@Test
	public void reports_missing_options() throws Exception {
		// Each case leaves out one needed option: the algorithm, the cover, then -o. The third
		// check matches the message printed for that case.
		assertRuns("ERROR: Please specify an algorithm", "-i", "cover.png", "-f", "secret.txt", "-o", "stego");
		assertRuns("ERROR: Please specify an input image (or a random one)", "-a", "LSBSteg", "-f", "secret.txt", "-o", "stego");
		assertRuns("ERROR: Please specify -f", "-a", "LSBSteg", "-i", "cover.png", "-f", "secret.txt");
	}

	@Test
	public void reports_engine_errors() throws Exception {
		// 20000 zero bytes, more than the 200x150 cover can hold with LSBSteg.
		Files.write(tmp.newFile("big.bin").toPath(), new byte[20000]);
		assertRuns("File is too big for being embedded into this image with LSBSteg",
				"-a", "LSBSteg", "-i", "cover.png", "-f", "big.bin", "-o", "stego");
		// Retrieving from the untouched cover finds nothing.
		assertRuns("Nothing found inside the image with LSBSteg", "-a", "LSBSteg", "-i", "cover.png", "-e", "out");

		assertRuns("File embedded successfully", "-a", "LSBSteg", "-i", "cover.png", "-f", "secret.txt", "-o", "stego", "-p", "pw1");
		// Data hidden with pw1 fails to decrypt with a wrong password and with none, and neither
		// run writes the file into out.
		assertRuns("Something wrong with decrypting", "-a", "LSBSteg", "-i", "stego.png", "-e", "out", "-p", "wrong");
		assertRuns("Something wrong with decrypting", "-a", "LSBSteg", "-i", "stego.png", "-e", "out");
		Assert.assertFalse(new File(tmp.getRoot(), "out/secret.txt").exists());
	}
}
