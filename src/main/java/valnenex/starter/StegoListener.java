package valnenex.starter;

import java.io.File;

import valnenex.core.IStegoListener;
import valnenex.core.StegCore;
import valnenex.core.ValneNexEngine;
import valnenex.core.data.IDataManager;
import valnenex.core.data.PlainFileData;
import valnenex.core.exception.RestoreException;
import valnenex.util.StegUtil;

/**
 * A stego listener for data (exhibits an interface very similar to the 
 * StegoListener of the GUI).
 * 
 */
public class StegoListener implements IStegoListener {

	// the IDataManager that configures the retrieved data
	IDataManager dm;
	/**
	 * Path of the stego image to write after embedding; null in retrieve mode.
	 */
	String outimage;
	
	/**
	 * A Stego Listener for data configured by the IDataManager dm, and stores
	 * the stego object in the output file (when extracting, null is passed as
	 * output file).
	 * 
	 * @param dm the IDataManager that configures the data (null when embedding).
	 * @param outimage the output file (if any)
	 * 
	 */
	public StegoListener(IDataManager dm,String outimage) {
		this.dm = dm;
		this.outimage = outimage;
	}

	
	@Override
	public void stego_computation_update(StegCore stegCore,ValneNexEngine.TaskType taskType,
			Exception exception) {
		
		// A null stegCore marks a failed task, and exception then carries the message to print.
		if (stegCore != null) {
	
			if (taskType == ValneNexEngine.TaskType.EMBED) {
			
				// outimage is non-null here because Starter exits before embedding when -o is
				// missing.
				File outImage = new File(outimage);
				StegUtil.writeImage(stegCore.getImage(), outImage);
				System.out.println("File embedded successfully with "
						+ stegCore.toString() + "! :)");
			} else {
				// Every task other than EMBED is treated as retrieval. The cast expects the data
				// to be a PlainFileData or a subclass of it.
				PlainFileData data = (PlainFileData)stegCore.getData();
				try{
					// dm sets the output directory, and the password for crypto data, before the
					// file is written.
					data.restore(dm);
					System.out.println("File '" + data.getOutputFile().getPath() + "' restored successfully with "
						+ stegCore.toString() + "! :)");
				} catch(RestoreException re){
					re.printStackTrace();
					System.out.println(re.getMessage());
				}
			}
				
		} else {
			System.out.println(exception.getMessage());
		}
		
	}

}
