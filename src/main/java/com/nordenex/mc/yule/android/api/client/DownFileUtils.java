/*
 * Creates directories and files under a base path, and copies an InputStream into such a file. The
 * base path defaults to the external storage root plus a slash. Every method prepends that path to
 * the name it is given, so a new path passed to setSDPATH before the other calls redirects all of
 * them.
 */
package com.nordenex.mc.yule.android.api.client;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownFileUtils
{
	private String SDPATH;

	public DownFileUtils() {
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	public String getSDPATH() {
		return SDPATH;
	}

	public void setSDPATH(String sdPath) {
		SDPATH = sdPath;
	}

	/**
	 * 在SD卡上创建文件
	 */
	public File createSDFile(String fileName) {
		File file = new File(SDPATH + fileName);
		try
		{
			// createNewFile returns false if the file already exists, and the method returns the
			// File either way; an IOException is printed, not thrown.
			file.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 在SD卡上创建目录
	 * 
	 * @param dirName
	 */
	public File createSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		// mkdir makes only the last path segment and its result is ignored, so a missing parent
		// leaves the directory absent.
		dir.mkdir();
		return dir;
	}

	/**
	 * 判断SD卡上的文件夹是否存在
	 * 
	 * @param fileName
	 * @return
	 */
	public boolean isExists(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}

	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 * 
	 * @param fileName
	 * @param input
	 * @return 写好的文件；写入失败时为 null
	 */
	public File writeSD(String dirName,String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try
		{
			createSDDir(dirName);
			// The file is resolved against SDPATH alone, not against dirName, so fileName must
			// carry any directory part itself.
			file = createSDFile(fileName);
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4 * 1024];// 将byte放大
			int temp;//判断当前输入流.read()方法读入的值，如果为-1代表结束
			// read fills at most 4096 bytes, and only that count is written; a 5000-byte stream
			// goes out as 4096 then 904.
			while ((temp = input.read(buffer)) != -1)
			{
				output.write(buffer, 0, temp);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure returns null, even if a partial file was already created.
			file = null;
		}
		finally
		{
			try
			{
				// output is null when the failure came before the stream opened; the input stream
				// is left open for the caller.
				if (output != null)
				{
					output.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return file;
	}
}
