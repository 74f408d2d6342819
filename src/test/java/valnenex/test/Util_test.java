/*
 * Checks the StegUtil helpers and ImageFileFilter on their own: writing, reading and rebuilding
 * images from pixels, turning data into bytes and back with its refusals, the string-to-long key
 * helper, and file filtering.
 */
package valnenex.test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valnenex.core.data.IData;
import valnenex.core.data.IDataManager;
import valnenex.core.data.PlainFileData;
import valnenex.core.exception.DataSizeException;
import valnenex.util.ImageFileFilter;
import valnenex.util.Pixel;
import valnenex.util.StegUtil;

public class Util_test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void image_helpers() throws Exception {
		BufferedImage image = StegUtil.randomImage(30, 20);
		// Given a path with no extension, writeImage writes image.png, which is read back below.
		Assert.assertTrue(StegUtil.writeImage(image, new File(tmp.getRoot(), "image").getPath()));
		Pixel[] pixels = StegUtil.getPixelsFromImage(StegUtil.readImage(new File(tmp.getRoot(), "image.png")));
		// Height comes first, then width: 20 rows of 30 pixels for this 30x20 image.
		BufferedImage back = StegUtil.setImageFromPixels(pixels, 20, 30);
		for (int y = 0; y < 20; y++)
			for (int x = 0; x < 30; x++)
				Assert.assertEquals(image.getRGB(x, y), back.getRGB(x, y));
		try {
			// One extra row needs 630 pixels but only 600 exist, so a DataSizeException is thrown
			// with the size in the message.
			StegUtil.setImageFromPixels(pixels, 21, 30);
			Assert.fail();
		} catch (DataSizeException e) {
			Assert.assertEquals("Need more pixels for filling the image: 21x30", e.getMessage());
		}
	}

	/** Data of a class that is not the program's own, as another program could hide it. */
	static class OtherData implements IData {
		private static final long serialVersionUID = 1L;
		public byte[] toByteArray() { return StegUtil.data2Byte(this); }
		public void restore(IDataManager im) {}
	}

	@Test
	public void data_helpers() throws Exception {
		File file = tmp.newFile("data.txt");
		Files.write(file.toPath(), "some data".getBytes());
		PlainFileData data = (PlainFileData) StegUtil.byte2Data(StegUtil.data2Byte(new PlainFileData(file.getPath())));
		Assert.assertEquals("some data", new String(data.getFileByte()));
		// Six bytes that are not serialised data also give null rather than an exception.
		Assert.assertNull(StegUtil.byte2Data(new byte[] { 1, 2, 3, 4, 5, 6 }));
		Assert.assertNull(StegUtil.byte2Data(new OtherData().toByteArray()));
	}

	@Test
	public void key_helper() {
		// 'A' is 0x41 and 'B' is 0x42; 0x4241 puts the first character in the low byte.
		Assert.assertEquals(0x4241L, StegUtil.get_long("AB"));
		// Strings that differ only in their fifth character still give different keys.
		Assert.assertNotEquals(StegUtil.get_long("pwaaa"), StegUtil.get_long("pwaae"));
	}

	@Test
	public void image_file_filter() {
		ImageFileFilter filter = new ImageFileFilter(new String[] { ".PNG", ".JPG" });
		// Directories are accepted, so a chooser using the filter can still browse folders.
		Assert.assertTrue(filter.accept(tmp.getRoot()));
		Assert.assertTrue(filter.accept(new File("cover.png")));
		Assert.assertFalse(filter.accept(new File("secret.txt")));
		// The no-argument filter also accepts a .png file.
		Assert.assertTrue(new ImageFileFilter().accept(new File("cover.png")));
	}
}
