/*
 * Reads and writes whole text files with the platform default charset, and turns every I/O error
 * into a return value instead of an exception.
 */
package cn.fendedex.zeus.validatorsdk.storage;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public final class FileUtils {
	/**
	 * Returns "" for a missing or unreadable file. If a read fails partway, it returns the text
	 * read so far.
	 */
	public static String readFile(File targetFile)
	{
		FileReader fileReader = null;
		StringBuffer result = new StringBuffer();
		try{
			fileReader = new FileReader(targetFile);
			char[] buffer = new char[1024];
			int n;
			while((n = fileReader.read(buffer, 0, buffer.length))!=-1){
				result.append(buffer,0,n);
			}
		}catch(Exception ex){}
		finally {
			try {if (fileReader != null) fileReader.close();}catch(Exception ex){}
		}		
		return result.toString();
	}
	
	/**
	 * Replaces the file's entire contents. Returns false only if opening, writing or flushing
	 * throws; an error on close is ignored.
	 */
	public static boolean writeFile(File targetFile,String txt)
	{
		FileWriter fileWritter = null;
		try{
			fileWritter = new FileWriter(targetFile);
			fileWritter.write(txt);
			fileWritter.flush();			
		}catch(Exception ex){return false;}
		finally {
			try {if (fileWritter != null) fileWritter.close();}catch(Exception ex){}
		}		
		return true;
	}
}
