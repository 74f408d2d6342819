package valnenex.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

import valnenex.core.StegCore;
import valnenex.core.data.CryptoFileData;
import valnenex.core.data.FileData;
import valnenex.core.data.IData;
import valnenex.core.data.PlainFileData;
import valnenex.core.exception.DataSizeException;

/**
 * Class providing some help functions
 * 
 *
 */
public class StegUtil {

    /**
     * The Output image format of this engine ("png","gif","jpg",...)
     */
    public static String outImageFormat = "png";
    
    /**
     * Default image type
     */
    public static int defaultImageType = BufferedImage.TYPE_INT_ARGB;

    /**
     * Creates an array of Core classes and return it
     * See {@link StegCore} to add new classes to the engine
     * @return An array with found  Classes of {@link StegCore} or null
     */
    public static Class<StegCore>[] detectAlgs(){

        ArrayList<Class<StegCore>> clss = new ArrayList<Class<StegCore>>();

        try {
            for (String cname : StegCore.algorithms) {
            clss.add((Class<StegCore>) Class.forName(StegCore.algorithm_package + "." + cname));
            }

            return (Class<StegCore>[]) clss.toArray(new Class[clss.size()]);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }

        return null;
    }

    /**
     * Reads an image from a given path
     * @param path Path to the image
     * @return The new created Bufferedimage or null
     */
    public static BufferedImage readImage(String path) {
        return readImage(new File(path));
    }
    
    /**
     * Reads an image from a file
     * @param f The file containing the image
     * @return The new BufferedImage or null
     */
    public static BufferedImage readImage(File f){
        BufferedImage image = null;
        try {
            image = ImageIO.read(f);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
    
    /**
     * Stores a image depending on the specified {@link StegUtil#outImageFormat}
     * @param image The BufferedImage to store
     * @param file  The destination file
     * @return true if the write operation was succesful, or false
     */
    public static boolean writeImage(BufferedImage image, File file){
        
        try {
            
            if (!file.getName().toLowerCase().endsWith("."+outImageFormat)) {
                file = new File(file.getPath() + ("." + outImageFormat));
            }
                
            ImageIO.write(image, outImageFormat, file);
            return true;
                
        } catch (IOException e) {e.printStackTrace();}
        
        return false;
    }
    
    /**
     * Stores a image depending on the specified {@link StegUtil#outImageFormat} at the path path
     * @param i The BufferedImage to store
     * @param path  The destination path
     * @return true if the write operation was succesful, or false
     */
    public static boolean writeImage(BufferedImage i, String path){
        return writeImage(i, new File(path));
    }
    
    
    /**
     * Creates a new BufferedImage with random rgb value
     * @param width The image width
     * @param height The image height
     * @return A created BufferedImage filled with random values
     */
    public static BufferedImage randomImage(int width,int height){
        
        BufferedImage image = new BufferedImage(width,height,defaultImageType);

        Random random = new Random(System.currentTimeMillis());
        for (int y = 0; y < image.getTileHeight(); y++) {
            for (int x = 0; x < image.getTileWidth(); x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        return image;
    }
    
    /**
     * Converts a data object to a byte array
     * @param data The data object to convert
     * @return The converted byte array or null
     */
    public static byte[] data2Byte(IData data){
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ObjectOutputStream objout = new ObjectOutputStream(bout);

            objout.writeObject(data);

            objout.flush();
            objout.close();

            return bout.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Converts a byte array to a data object
     * @param bytes The raw bytes
     * @return The converted data object, or null when the bytes hold anything but this program's data classes
     */
    public static IData byte2Data(byte[] bytes) {
        try {
            ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
            ObjectInputStream objin = new ObjectInputStream(bin) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // the bytes come from an image: only the classes that data2Byte writes are read back
                    if (!Arrays.asList(PlainFileData.class.getName(), CryptoFileData.class.getName(),
                            FileData.class.getName(), byte[].class.getName()).contains(desc.getName()))
                        throw new InvalidClassException(desc.getName(), "not a data class");
                    return super.resolveClass(desc);
                }
            };

            IData data = (IData) objin.readObject();

            objin.close();

            return data;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        }


    }

    /**
     * Creates an array of Pixel from a BufferedImage
     * and return {@link Pixel} as array
     * @param image The image to extract the pixels from
     * @return The array of pixels
     */
    public static Pixel[] getPixelsFromImage(BufferedImage image) {
        Pixel[] arrayPixel = new Pixel[image.getHeight() * image.getTileWidth()];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getTileWidth(); x++) {
                arrayPixel[x + y * image.getTileWidth()] = new Pixel(image.getRGB(x, y));
            }
        }
        return arrayPixel;
    }

    /**
     * Helper function which constructs a {@link BufferedImage} from the given {@link Pixel}
     * array.
     *
     * @param imagePixels Array with image pixels
     * @param height The target heith
     * @param width The target width
     * @return A BufferedImage based on the given array
     * @throws DataSizeException
     * @see {@link StegUtil#getPixelsFromImage(BufferedImage)}
     */
    public static BufferedImage setImageFromPixels(Pixel[] imagePixels, int height, int width) throws DataSizeException {
        if (imagePixels.length < height * width) {
            throw new DataSizeException("Need more pixels for filling the image: " + height + "x" + width);
        }

        BufferedImage image = new BufferedImage(width, height, defaultImageType);

        int k = 0;

        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getTileWidth(); x++) {
                image.setRGB(x, y, imagePixels[k++].getArgb());
            }
        }

        return image;
    }

    /**
     * Converts a String to a long value.
     * @param s The string to convert
     * @return The long value built from the bits of the first characters
     */
    public static long get_long(String s) {

        char[] chrs = s.toCharArray();

        long val = 0L;

        for (int i = 0; i < chrs.length && i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                val |= ((long) (chrs[i] & (1 << j))) << (i * 8);
            }
        }
        return val;
    }
}
