/*
 * Collects app-wide constants: client identity strings, a date formatter producing
 * minute-precision text, and local storage directory paths.
 */
package com.nordenex.mc.yule.util;

import android.os.Environment;

import java.text.SimpleDateFormat;

public class ConstantUtil {

	public static final String V = "v1.0";
	
	public static final String APP_PINYIN="yule";
	public static final String APP_KEY="YOUR_APP_KEY";
	public static final String ANDROID_COMMON="YOUR_APP_KEY";
	public static final String SECRET_KEY="YOUR_SECRET_KEY";
	
	public static final String REGISTER_ADDRESS = "100000000000";
	
	public static final String VERSION_TYPE="android";
	public static final String CLIENT_FLAG="android";
	public static final String LASTTREND_ID = "LastTrendId";
	
	public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public static final String SYSTEM_FILEPATH = "/data/data/com.nordenex.mc.yule/";
	/**
	 * Resolved once when the class loads, so the external storage location stays fixed for the
	 * life of the process.
	 */
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
	/**
	 * Each directory constant ends in a slash so file names can be appended directly;
	 * IMAGE_FILEPATH and HEAD_PATH nest dot-prefixed folders under this one.
	 */
	public static final String SDCARD_FILEPATH = SDCARD_PATH + "/" + APP_PINYIN +"/";
	
	public static String downloadUrl = "http://download.example/m6/default/android/client-android.apk";//下载新版本地址
	public static String packageNameOfYQ = "com.nordenex.mc.spider.android";
	/**
	 * A format pattern whose single %s takes an image URL, wrapping it in an HTML paragraph.
	 */
	public static final String photoOneFormt = "<p><img src='%s' /></p>";
	//发霹雳图片的本地路径
	public static final String IMAGE_FILEPATH = SDCARD_FILEPATH +".releaseimg"+ "/";
	//头像的本地路径
	public static final String HEAD_PATH = SDCARD_FILEPATH +".headimg"+ "/";
}
