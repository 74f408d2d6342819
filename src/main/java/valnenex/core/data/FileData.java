package valnenex.core.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public abstract class FileData implements Serializable
{
	private static final long serialVersionUID = 2354215044394439839L;
	protected byte[] fileByte;
	protected transient String filePath;
	protected String fileName;
	
	public FileData(String fPath) throws IOException {
		//Controllo l'esistenza del file
		File f = new File(fPath);
		if (!f.exists())
			throw new IOException("File: "+f.getPath()+" doesn't exist!");
		else
			this.filePath = fPath;
		if (!this.readFile())
			throw new IOException("Can't read file : "+f.getPath());
		this.fileName=f.getName();
	}
	
	public boolean readFile()
	{
		//creo uno stream di input (chiuso anche in caso di errore) e un buffer per contenere il file
		try (FileInputStream in = new FileInputStream(this.filePath))
		{
			fileByte=new byte[in.available()];
			//write the dataFile to the buffer
			in.read(fileByte);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	
	public boolean writeFile(File file)
	{
		//se si passa una cartella come file da scrivere torno false
		if (file.isDirectory()) return false;
		//creo uno stream di output per scrivere il file (chiuso anche in caso di errore)
		try (FileOutputStream out = new FileOutputStream(file,false))
		{
			out.write(fileByte);
			out.flush();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public byte[] getFileByte() {
		return this.fileByte;
	}
	
}
