package valnenex.test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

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
		Assert.assertTrue(StegUtil.writeImage(image, new File(tmp.getRoot(), "image").getPath()));
		Pixel[] pixels = StegUtil.getPixelsFromImage(StegUtil.readImage(new File(tmp.getRoot(), "image.png")));
		BufferedImage back = StegUtil.setImageFromPixels(pixels, 20, 30);
		for (int y = 0; y < 20; y++)
			for (int x = 0; x < 30; x++)
				Assert.assertEquals(image.getRGB(x, y), back.getRGB(x, y));
		try {
			StegUtil.setImageFromPixels(pixels, 21, 30);
			Assert.fail();
		} catch (DataSizeException e) {
			Assert.assertEquals("Need more pixels for filling the image: 21x30", e.getMessage());
		}
	}

	@Test
	public void data_helpers() throws Exception {
		File file = tmp.newFile("data.txt");
		Files.write(file.toPath(), "some data".getBytes());
		PlainFileData data = (PlainFileData) StegUtil.byte2Data(StegUtil.data2Byte(new PlainFileData(file.getPath())));
		Assert.assertEquals("some data", new String(data.getFileByte()));
		Assert.assertNull(StegUtil.byte2Data(new byte[] { 1, 2, 3, 4, 5, 6 }));
	}

	@Test
	public void key_helper() {
		Assert.assertEquals(4097L, StegUtil.get_long("A"));
		Assert.assertNotEquals(StegUtil.get_long("pw1"), StegUtil.get_long("pw2"));
	}

	@Test
	public void image_file_filter() {
		ImageFileFilter filter = new ImageFileFilter(new String[] { ".PNG", ".JPG" });
		Assert.assertTrue(filter.accept(tmp.getRoot()));
		Assert.assertTrue(filter.accept(new File("cover.png")));
		Assert.assertFalse(filter.accept(new File("secret.txt")));
		Assert.assertTrue(new ImageFileFilter().accept(new File("cover.png")));
	}
}
