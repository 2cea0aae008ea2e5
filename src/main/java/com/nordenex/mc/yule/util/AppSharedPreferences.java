/*
 * Wraps the app's private preferences file. getPreferences makes a new wrapper on each call, and
 * each save commits at once.
 */
package com.nordenex.mc.yule.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的设置项
 */
public class AppSharedPreferences {

	/** 是否已看过引导页 */
	public static final String IS_GUIDED = "is_guided";

	private SharedPreferences preferences;

	private AppSharedPreferences(Context context) {
		preferences = context.getSharedPreferences(ConstantUtil.APP_PINYIN, Context.MODE_PRIVATE);
	}

	public static AppSharedPreferences getPreferences(Context context) {
		return new AppSharedPreferences(context);
	}

	/**
	 * defValue is returned when the key has never been saved.
	 */
	public boolean getBooleanMessage(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void saveBooleanMessage(String key, boolean value) {
		// commit writes before returning, on the calling thread.
		preferences.edit().putBoolean(key, value).commit();
	}

	public void saveStringMessage(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
