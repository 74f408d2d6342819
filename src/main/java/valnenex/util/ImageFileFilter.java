package valnenex.util;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * This FileFilter that will filter any file extensions you give it. Example
 * extensions are contained in the valid_ext array Returns all valid images files
 * with exension in the directory
 *
 */
public class ImageFileFilter extends FileFilter {

    String extension[];

    /**
     * Constructor to set valid to be a array of Strings with file extensions to
     * filter by in this case they must be upper case.
     *
     * @param valid_ext
     */
    public ImageFileFilter(String[] valid_ext) {
        extension = valid_ext;
    }

    public ImageFileFilter() {
        extension = ImageIO.getReaderFormatNames();
    }

    @Override
    public boolean accept(File f) {
      
        if (f.isDirectory()) {
            return true;
        }
        for (String str : extension) {
            if (f.getName().toUpperCase().endsWith(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The description of this filter
     */
    @Override
    public String getDescription() {
        String buffer = "";
        for (String str : extension) {
            buffer += " *."+str;
        }
        return (buffer);
    }
}
