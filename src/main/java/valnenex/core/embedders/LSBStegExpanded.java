/*
 * Spreads the three pixels per byte across the image at a fixed stride instead of packing them at
 * the start. The stride is stored in pixel 0, so retrieval can read it back. Embedding and
 * decoding loops are those of LSBSteg; pixel selection, merging and decoding input are replaced
 * here.
 */
package valnenex.core.embedders;

import java.awt.image.BufferedImage;

import valnenex.core.data.IData;
import valnenex.core.exception.DataNotRecognizedException;
import valnenex.core.exception.DataSizeException;
import valnenex.util.Pixel;

public class LSBStegExpanded extends LSBSteg
{
	public static final String ALG_NAME_STRING = LSBStegExpanded.class.getSimpleName();
			
	public LSBStegExpanded(BufferedImage coverImage,IData data, long stegoPass)
	{
		super(coverImage, data, stegoPass);
	}

	@Override
	public void embedData() throws DataSizeException
	{
		super.embedData();		
	}

	@Override
	public void retriveHiddenData() throws DataNotRecognizedException
	{
		super.retriveHiddenData();		
	}
	
	@Override
	protected Pixel[] pixelToSteg(Pixel[] imagePixels, byte[] dataBytes)
	{
		int imageDim = imagePixels.length;
		int sizeData = dataBytes.length;
		Pixel[] keyArray = new Pixel[sizeData*3];
		int key = this.getKey(imageDim,sizeData);
		// Pixel k sits at index k*key+1, skipping pixel 0, which holds the key; with key 3 the
		// pixels used are 1, 4, 7 and so on.
		for (int k=0;k<sizeData*3;k++) keyArray[k] = imagePixels[k*key+1];
		return keyArray;
	}

	@Override
	protected Pixel[] mergePixels(Pixel[] steggedPixels, Pixel[] imagePixels)
	{
		int imageDim = imagePixels.length;
		int size3Data = steggedPixels.length;
		Pixel[] array = new Pixel[imageDim];
		for (int j=0;j<imageDim;j++) array[j] = imagePixels[j]; 
		int key = this.getKey(imageDim,size3Data/3);
		// The key is recomputed from the same sizes as in pixelToSteg, so the positions match.
		for (int k=0;k<size3Data;k++) array[k*key+1] = steggedPixels[k]; 
		
		//set Key in pos 0 (primo pixel)
		array[0].evenPixel();
		// The key, from 1 to 7, is written as three bits: red for 4, green for 2, blue for 1. Key
		// 5 gives odd red and odd blue.
		if ((key%2)==1) array[0].setBlue(array[0].getBlue()+1);
		if ((key%4)==2 || (key%4)==3) array[0].setGreen(array[0].getGreen()+1);
		if (key>=4) array[0].setRed(array[0].getRed()+1);
		
		return array;
	}

	@Override
	protected Pixel[] pixelsToDecode(Pixel[] imagePixels)
	{
		//read key in pos 0 (primo pixel)
		int key = 0;
		if ((imagePixels[0].getRed()%2)==1) key+=4;
		if ((imagePixels[0].getGreen()%2)==1) key+=2;
		if ((imagePixels[0].getBlue()%2)==1) key+=1;
		// embedData never writes a key of 0: nothing of this algorithm is in the image
		if (key==0) return new Pixel[0];
		
		// Takes every key-th pixel after pixel 0 up to the end; LSBSteg's loop stops at the end
		// marker among them.
		int dim = (imagePixels.length-1)/key;
		Pixel[] array = new Pixel[dim];
		for (int k=0;k<dim;k++) array[k] = imagePixels[k*key+1];
		return array;
	}
	
	protected int getKey(int imageDim, int sizeData)
	{
		int key = 1;
		int sizeImage = (imageDim-1)/3;
		// Largest stride that still fits, at least 1 and capped at 7 by the three key bits. A
		// 301-pixel image has 100 triplets, so 20 bytes get key 5.
		if (sizeImage >=sizeData ) key = (sizeImage / sizeData ); 
		return ( key > 7 ) ? 7 : key;
	}
	
	@Override
	public String toString()
	{
		return ALG_NAME_STRING;
	}
	
}
