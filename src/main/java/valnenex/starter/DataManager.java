package valnenex.starter;

import java.io.File;

import valnenex.core.data.CryptoFileData;
import valnenex.core.data.IData;
import valnenex.core.data.IDataManager;
import valnenex.core.data.PlainFileData;

/**
 * This object manages the data to extract, preparing the two different type
 * of data (plain and crypto), and sets all parameters like the password or
 * the extraction path.
 * 
 * @see CryptoFileData
 * @see PlainFileData
 * 
 */
public class DataManager implements IDataManager {

	// extraction path
	private String outpath;
	// the password used (if any)
	private String pwd;
	
	/**
	 * Create a new DataManager, ready to configure data
	 * 
	 * @param outpath the extraction path (a directory)
	 * @param pwd the password (if any)
	 */
	public DataManager(String outpath, String pwd) {
		this.outpath = outpath;
		this.pwd = pwd;
	}

	@Override
	public void ManageData(IData currentData) {
		// Exact class match, not instanceof. A subclass of either type matches neither branch, and
		// any other IData is left unconfigured.
		if(currentData.getClass() == PlainFileData.class){
			PlainFileData data = (PlainFileData)currentData;
			File outPath = new File(outpath);
			data.setOutputFile(outPath);
		} else if(currentData.getClass() == CryptoFileData.class){
			CryptoFileData data = (CryptoFileData)currentData;
			File outPath = new File(outpath);
			data.setOutputFile(outPath);
			// Only crypto data receives the password. pwd is null when no -p was given.
			data.SetPassword(pwd);
		} 
	}

}
