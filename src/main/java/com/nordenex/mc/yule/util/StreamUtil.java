/*
 * Drains an input stream into a UTF-8 string in 4 KB chunks.
 */
package com.nordenex.mc.yule.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具
 */
public class StreamUtil {

	/** 读完输入流并关闭，按UTF-8转成字符串 */
	public static String readData(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4 * 1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				// Copies only the count bytes just read, because the last read usually fills the
				// buffer only partly.
				out.write(buffer, 0, count);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
