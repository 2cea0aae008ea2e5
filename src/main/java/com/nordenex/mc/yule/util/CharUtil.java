/*
 * Checks email, phone and password strings against fixed patterns; a null string returns false.
 */
package com.nordenex.mc.yule.util;

import java.util.regex.Pattern;

/**
 * 账号、密码格式检查
 */
public class CharUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** 11位手机号码 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	/** 6到20位，不含空白 */
	private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");

	public static boolean isValidEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	/**
	 * An 11-digit string starting with 1 passes; a +86 prefix, spaces or dashes fail.
	 */
	public static boolean isValidPhone(String str) {
		return str != null && PHONE.matcher(str).matches();
	}

	/**
	 * Length is counted in chars, and any whitespace fails, so abc 1234 is rejected.
	 */
	public static boolean isValidPassword(String str) {
		return str != null && PASSWORD.matcher(str).matches();
	}
}
