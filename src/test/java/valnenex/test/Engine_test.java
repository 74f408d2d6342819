package valnenex.test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valnenex.core.IStegoListener;
import valnenex.core.StegCore;
import valnenex.core.ValneNexEngine;
import valnenex.core.data.CryptoFileData;
import valnenex.core.data.IData;
import valnenex.core.data.PlainFileData;
import valnenex.core.exception.DataNotRecognizedException;
import valnenex.core.exception.DataSizeException;
import valnenex.core.exception.RestoreException;
import valnenex.starter.DataManager;
import valnenex.util.StegUtil;

/**
 * ValneNexEngine built as Starter builds it, with a listener that keeps what the engine reports.
 */
public class Engine_test implements IStegoListener {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ValneNexEngine engine = new ValneNexEngine(StegUtil.detectAlgs());
	private List<StegCore> cores = new ArrayList<StegCore>();
	private List<Exception> errors = new ArrayList<Exception>();
	private byte[] secret = "hidden bytes \u0000\u00ff".getBytes();
	private File file;

	@Override
	public synchronized void stego_computation_update(StegCore core, ValneNexEngine.TaskType type, Exception e) {
		if (core != null)
			cores.add(core);
		else
			errors.add(e);
	}

	@Before
	public void setUp() throws Exception {
		engine.addStegoListener(this);
		file = tmp.newFile("secret.bin");
		Files.write(file.toPath(), secret);
	}

	/** The one result of the queued work, read as soon as waitTillFinishes returns. */
	private synchronized StegCore result() {
		Assert.assertEquals("errors: " + errors, 1, cores.size());
		return cores.remove(0);
	}

	private synchronized Exception error() {
		Assert.assertEquals("results: " + cores, 1, errors.size());
		return errors.remove(0);
	}

	private BufferedImage embedThenRetrieve(String alg, IData data) throws Exception {
		engine.embed(alg, StegUtil.randomImage(200, 150), data, 42L);
		engine.waitTillFinishes();
		BufferedImage stego = result().getImage();
		engine.retrive(alg, stego, 42L);
		engine.waitTillFinishes();
		return stego;
	}

	@Test
	public void algorithm_names() {
		Assert.assertArrayEquals(new String[] { "LSBSteg", "LSBStegExpanded" }, engine.getAlgNames());
	}

	@Test
	public void plain_and_crypto_data_round_trip() throws Exception {
		for (String alg : engine.getAlgNames()) {
			File out = tmp.newFolder(alg);
			embedThenRetrieve(alg, new PlainFileData(file.getPath()));
			PlainFileData plain = (PlainFileData) result().getData();
			Assert.assertEquals(PlainFileData.class, plain.getClass());
			plain.restore(new DataManager(out.getPath(), null));
			Assert.assertArrayEquals(secret, Files.readAllBytes(new File(out, "secret.bin").toPath()));

			embedThenRetrieve(alg, new CryptoFileData(file.getPath(), "pw"));
			CryptoFileData crypto = (CryptoFileData) result().getData();
			Assert.assertFalse(new String(crypto.getFileByte()).contains("hidden bytes"));
			crypto.restore(new DataManager(out.getPath(), "pw"));
			Assert.assertEquals(new File(out, "secret.bin"), crypto.getOutputFile());
			Assert.assertArrayEquals(secret, Files.readAllBytes(crypto.getOutputFile().toPath()));
		}
	}

	@Test
	public void crypto_data_refuses_a_wrong_password() throws Exception {
		embedThenRetrieve("LSBSteg", new CryptoFileData(file.getPath(), "pw"));
		File out = tmp.newFolder("out");
		try {
			result().getData().restore(new DataManager(out.getPath(), "wrong"));
			// AES without a MAC: about one wrong key in 256 ends in valid padding, and gives garbage
			Assert.assertFalse(Arrays.equals(secret, Files.readAllBytes(new File(out, "secret.bin").toPath())));
		} catch (RestoreException e) {
			Assert.assertEquals("Something wrong with decrypting", e.getMessage());
		}
	}

	@Test
	public void file_too_big_for_the_cover() throws Exception {
		Files.write(file.toPath(), new byte[4000]);
		for (String alg : engine.getAlgNames()) {
			engine.embed(alg, StegUtil.randomImage(100, 100), new PlainFileData(file.getPath()), 42L);
			engine.waitTillFinishes();
			Exception e = error();
			Assert.assertTrue(e instanceof DataSizeException);
			Assert.assertEquals("File is too big for being embedded into this image with " + alg, e.getMessage());
		}
	}

	@Test(timeout = 60000)
	public void nothing_found_in_a_black_or_unreadable_image_and_the_engine_goes_on() throws Exception {
		// 100x100 is no multiple of 3 pixels, and a black first pixel holds an LSBStegExpanded key of 0
		for (String alg : engine.getAlgNames()) {
			engine.retrive(alg, new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), 42L);
			engine.waitTillFinishes();
			Exception e = error();
			Assert.assertTrue(e instanceof DataNotRecognizedException);
			Assert.assertEquals("Nothing found inside the image with " + alg, e.getMessage());
		}
		// readImage gives null for a file that is no image
		engine.retrive("LSBSteg", StegUtil.readImage(file), 42L);
		engine.waitTillFinishes();
		Assert.assertTrue(error() instanceof NullPointerException);
		embedThenRetrieve("LSBStegExpanded", new PlainFileData(file.getPath()));
		Assert.assertNotNull(result().getData());
	}
}
