package valnenex.core.data;

import java.io.File;
import java.io.Serializable;

import valnenex.core.exception.RestoreException;
import valnenex.util.StegUtil;

public class PlainFileData extends FileData implements IData, Serializable
{
	protected transient File outputFile;

	private static final long serialVersionUID = 749828121436445962L;

	
	public PlainFileData(String path) throws Exception
	{
		super(path);
	}
	
	@Override
	public void restore(IDataManager interactionManager) throws RestoreException {
		//Creo un nuovo file che ha come nome il vecchio nome del file, situato nella current working directory
		this.outputFile =new File(System.getProperty("user.dir")+System.getProperty("file.separator")+new File(this.fileName).getName());
		//Lascio all'interactionManager la gestione di dove salvare il file
		interactionManager.ManageData(this);
		//Se l'output file è una cartella allora creo un file con il vecchio nome all'interno della
		//cartella specificata
		if (this.outputFile.isDirectory())
		{
			this.outputFile=new File(this.outputFile.getPath()+System.getProperty("file.separator")+new File(this.fileName).getName());
		}
		if (!this.writeFile(this.outputFile))
				throw new RestoreException("Impossible to restore file, check if the specified output file is not a directory," +
						" check if no other process  is using the specified file, check if you own the correct right to write on it.");
	}
	
	@Override
	public byte[] toByteArray() {
		return StegUtil.data2Byte(this);
	}
	
	public File getOutputFile() {
		return outputFile;
	}

	public void setOutputFile(File outputFile) {
		this.outputFile = outputFile;
	}

}
