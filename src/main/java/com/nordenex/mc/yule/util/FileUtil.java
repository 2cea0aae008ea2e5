/*
 * Maps a file's extension to a MIME type by a case-insensitive lookup in a fixed table, and falls
 * back to the wildcard type when nothing matches.
 */
package com.nordenex.mc.yule.util;

import java.io.File;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtil {

	/** 扩展名与MIME类型 */
	private static final String[][] MIME_TYPES = {
		{ "apk", "application/vnd.android.package-archive" },
		{ "txt", "text/plain" },
		{ "htm", "text/html" },
		{ "html", "text/html" },
		{ "jpg", "image/jpeg" },
		{ "jpeg", "image/jpeg" },
		{ "png", "image/png" },
		{ "gif", "image/gif" },
		{ "mp3", "audio/mpeg" },
		{ "mp4", "video/mp4" },
		{ "pdf", "application/pdf" },
		{ "zip", "application/zip" },
	};

	/**
	 * 根据文件扩展名获得MIME类型，未知的类型为通配类型
	 */
	public String getMIMEType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// Takes the text after the last dot and lowercases it with Locale.US, so the match does
		// not depend on the device locale: "Report.PDF" gives "pdf", while "README" gives "" and
		// reaches the wildcard.
		String end = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
		for (String[] type : MIME_TYPES) {
			if (type[0].equals(end)) {
				return type[1];
			}
		}
		return "*/*";
	}
}
