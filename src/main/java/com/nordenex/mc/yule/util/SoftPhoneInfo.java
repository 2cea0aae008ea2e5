/*
 * Reads the app's own version name from the package manager, using the Context passed to the
 * constructor.
 */
package com.nordenex.mc.yule.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 软件信息
 */
public class SoftPhoneInfo {

	private Context context;

	public SoftPhoneInfo(Context context) {
		this.context = context;
	}

	/** 当前版本名称，取自清单的 versionName */
	public String getVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
