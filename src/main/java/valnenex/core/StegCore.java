/*
 * Base for algorithms that hide an IData payload in a BufferedImage and read it back. It holds the
 * image, the data and a long key as shared state for subclasses. Subclasses' embedData and
 * retriveHiddenData read and write these fields, so getImage and getData reflect the work of those
 * calls.
 */
package valnenex.core;

import java.awt.image.BufferedImage;
import java.util.Random;

import valnenex.core.data.IData;
import valnenex.core.exception.DataNotRecognizedException;
import valnenex.core.exception.DataSizeException;
import valnenex.util.Pixel;

public abstract class StegCore
{
	/**
	 * Simple names of the algorithm classes found in algorithm_package.
	 */
	public static final String[] algorithms = {"LSBSteg","LSBStegExpanded"};
	public static final String algorithm_package = "valnenex.core.embedders";
	
	protected BufferedImage image;
	protected IData data;
	protected long stegokey;
	
	
	public StegCore(BufferedImage coverImage, IData data, long stegokey)
	{
		this.image=coverImage;
		this.data=data;
		this.stegokey = stegokey;
	}
	
	public StegCore(BufferedImage coverImage, IData data)
	{
		// A random key is drawn when none is given; getStegoKey returns it.
		this(coverImage, data, new Random().nextLong());
	}
	
	public abstract void embedData() throws DataSizeException;
	
	public abstract void retriveHiddenData() throws DataNotRecognizedException;
	
	/**
	 * Tells whether dataBytes fit into imagePixels; each subclass sets its own capacity rule.
	 */
	public abstract boolean checkSize(Pixel[] imagePixels, byte[] dataBytes);
	
	public BufferedImage getImage()
	{
		return this.image;
	}
	
	public long getStegoKey()
	{
		return this.stegokey;
	}
	
	public void setImage(BufferedImage coverImage)
	{
		this.image=coverImage;
	}
	
	public IData getData() {
		return data;
	}

	public void setData(IData data) {
		this.data = data;
	}

	@Deprecated
	protected void evenImage()
	{
		//Modifico l'immagine facendo in modo che abbia tutti i valori RGB pari
		for (int x=0;x<image.getWidth();x++)
			for (int y=0;y<image.getHeight();y++)
			{
				Pixel p=new Pixel(image.getRGB(x, y));
				p.evenPixel();
				image.setRGB(x, y, p.getArgb());
			}
	}
}
