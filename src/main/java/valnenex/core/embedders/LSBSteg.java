/*
 * Hides a payload's bytes in the lowest bit of the colour channels, three pixels per byte. Bits 7
 * to 5 go in red, green and blue of the first pixel, bits 4 to 2 in the second, and bits 1 and 0
 * in red and green of the third. The third pixel's blue is odd only for the last byte, which marks
 * the end. Retrieval reads pixel triplets until that marker and rebuilds the data with
 * StegUtil.byte2Data. Subclasses change which pixels are used by overriding pixelToSteg,
 * mergePixels and pixelsToDecode.
 */
package valnenex.core.embedders;

import java.awt.image.BufferedImage;

import valnenex.core.StegCore;
import valnenex.core.data.IData;
import valnenex.core.exception.DataNotRecognizedException;
import valnenex.core.exception.DataSizeException;
import valnenex.util.Pixel;
import valnenex.util.StegUtil;

public class LSBSteg extends StegCore
{

	public static final String ALG_NAME_STRING = LSBSteg.class.getSimpleName();
	
	public LSBSteg(BufferedImage coverImage,IData data, long stegoPass)
	{
		super(coverImage,data,stegoPass);
		
	}

	@Override
	public void embedData() throws DataSizeException {
		Pixel[] imagePixels = StegUtil.getPixelsFromImage(this.image);
		byte[] dataByte = data.toByteArray();
		// The size check runs before any pixel is touched, so an oversized payload leaves the
		// image unchanged.
		if (!this.checkSize(imagePixels, dataByte))
			throw new DataSizeException("File is too big for being embedded into this image with "
					+toString());
		// tmpArray used for stegging
		Pixel[] stegPixels = pixelToSteg(imagePixels, dataByte);
		//dataBytes is array of length datafile.length , stegAray must be three times bigger
		
		int k=0;
		int i=0;
		// Byte i uses pixels 3i, 3i+1 and 3i+2. For 0b10110010, the first pixel gets odd red and
		// blue, the second odd red, and the third odd red.
		while (i<dataByte.length)
		{
			stegPixels[k].evenPixel();
			if ((dataByte[i] & 0b10000000) != 0) stegPixels[k].setRed(stegPixels[k].getRed()+1);
			if ((dataByte[i] & 0b01000000) != 0) stegPixels[k].setGreen(stegPixels[k].getGreen()+1);
			if ((dataByte[i] & 0b00100000) != 0) stegPixels[k].setBlue(stegPixels[k].getBlue()+1);
			k++;
			stegPixels[k].evenPixel();
			if ((dataByte[i] & 0b00010000) != 0) stegPixels[k].setRed(stegPixels[k].getRed()+1);
			if ((dataByte[i] & 0b00001000) != 0) stegPixels[k].setGreen(stegPixels[k].getGreen()+1);
			if ((dataByte[i] & 0b00000100) != 0) stegPixels[k].setBlue(stegPixels[k].getBlue()+1);
			k++;
			stegPixels[k].evenPixel();
			if ((dataByte[i] & 0b00000010) != 0) stegPixels[k].setRed(stegPixels[k].getRed()+1);
			if ((dataByte[i] & 0b00000001) != 0) stegPixels[k].setGreen(stegPixels[k].getGreen()+1);
			i++;
			// This resets k to the start of the next triplet, so after the loop k is three times
			// the byte count.
			k=i*3;
		}
		//Rendo dispari il blu dell'ultimo pixel per indicare che ho finito l'inserimento
		stegPixels[k-1].setBlue(stegPixels[k-1].getBlue()+1);
		// The edited pixels are written back into the full pixel list, and the image is rebuilt
		// with the original height and width.
		this.image = StegUtil.setImageFromPixels(this.mergePixels(stegPixels,imagePixels), this.image.getHeight(), this.image.getWidth());
	}

	@Override
	public void retriveHiddenData() throws DataNotRecognizedException {
		Pixel[] imagePixels = StegUtil.getPixelsFromImage(this.image);
		// tmpArray used for stegging
		Pixel[] stegPixels = pixelsToDecode(imagePixels);
		int k=0;
		//dataBytes is array of length datafile.length , stegAray must be three times bigger
		byte[] dataByte = new byte[stegPixels.length/3];
		byte dato =0;
		// Stops when fewer than three pixels remain, or at the end marker.
		while (k+2<stegPixels.length)
		{
			// The bits are distinct, so adding works like OR; += casts back to byte, so bit 7
			// gives a negative byte.
			if (stegPixels[k].getRed()%2 == 1) dato+=0b10000000;
			if (stegPixels[k].getGreen()%2 == 1) dato+=0b01000000;
			if (stegPixels[k++].getBlue()%2 == 1) dato+=0b00100000;
			if (stegPixels[k].getRed()%2 == 1) dato+=0b00010000;
			if (stegPixels[k].getGreen()%2 == 1) dato+=0b00001000;
			if (stegPixels[k++].getBlue()%2 == 1) dato+=0b00000100;
			if (stegPixels[k].getRed()%2 == 1) dato+=0b00000010;
			if (stegPixels[k].getGreen()%2 == 1) dato+=0b00000001;
			// k points at the third pixel here, so k/3 is this byte's index: for the second byte k
			// is 5, and 5/3 is 1.
			dataByte[k/3]=dato;
			// An odd blue on the third pixel marks the last byte; k is stepped past that pixel
			// before leaving.
			if (stegPixels[k].getBlue()%2 != 0) {k++;break;}
			k++;
			dato =0;
		}
		// k is now a multiple of three, so k/3 counts the bytes read, the marker byte included.
		byte[] dataArray = new byte[k/3];
		for (int i=0;i<k/3;i++)
			dataArray[i]=dataByte[i];
		//dataArray rappresenta il vettore di bytes contenuto dentro l'immagine
		//dato da dataBytes con eliminati i bytes finali non usati
		if ((this.data=StegUtil.byte2Data(dataArray))==null) throw new DataNotRecognizedException(
				"Nothing found inside the image with "+toString());
	}
	
	@Override
	public boolean checkSize(Pixel[] imagePixels, byte[] dataBytes) 
	{
		int sizeData = dataBytes.length;
		int sizeImage = imagePixels.length/3;
		// The image needs more triplets than bytes: a 30-pixel image has 10 triplets, so at most 9
		// bytes fit.
		return (sizeImage > sizeData);
	}
	
	protected Pixel[] pixelToSteg(Pixel[] imagePixels, byte[] dataBytes)
	{
		int sizeData = dataBytes.length;
		// Copies references to the first three pixels per byte, so edits to them also change the
		// same Pixel objects in imagePixels.
		Pixel[] stegArray = new Pixel[sizeData*3];
		for (int k=0;k<sizeData*3;k++) stegArray[k] = imagePixels[k]; 
		return stegArray;
	}
	
	protected Pixel[] mergePixels(Pixel[] steggedPixels, Pixel[] imagePixels)
	{
		int size3Data = steggedPixels.length;
		for (int k=0;k<size3Data;k++) imagePixels[k] = steggedPixels[k]; 
		return imagePixels;
	}
	
	protected Pixel[] pixelsToDecode(Pixel[] imagePixels)
	{
		// Decodes from every pixel in order, starting at pixel 0.
		return imagePixels;
	}
	
	@Override
	public String toString()
	{
		return ALG_NAME_STRING;
	}
	
}
