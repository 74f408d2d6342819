package valnenex.core.data;

import java.io.File;

import valnenex.core.exception.RestoreException;
import valnenex.util.AESCrypt;
import valnenex.util.StegUtil;

public class CryptoFileData extends PlainFileData implements IData
{
	private static final long serialVersionUID = 5150041257583380409L;
	private transient String password;
	
	public CryptoFileData(String path, String pwd) throws Exception
	{
		super(path);
		SetPassword(pwd);
		encrypt();
	}
	
	public void SetPassword (String pwd){
		this.password=pwd;
	}
	
	private void encrypt() throws Exception
	{
		this.setFileBites(AESCrypt.encrypt(this.getFileByte(), this.password));
	}
	
	private void decrypt() throws Exception
	{
		this.setFileBites(AESCrypt.decrypt(this.getFileByte(), this.password));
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
		try {
			this.decrypt();
		} catch (Exception e) {
			throw new RestoreException("Something wrong with decrypting");
		}
		if (!this.writeFile(this.outputFile))
				throw new RestoreException("Impossible to restore file, check if the specified output file is not a directory," +
						" check if no other process  is using the specified file, check if you own the correct right to write on it.");	
	}
	
	private void setFileBites(byte[] bytes)
	{
		this.fileByte=bytes;
	}
	@Override
	public byte[] toByteArray() {
		return StegUtil.data2Byte(this);
	}
}
