/*
 * Wraps Android info, debug and verbose logging behind a constant flag; with flag false, every
 * call does nothing.
 */
package com.nordenex.mc.yule.util;

import android.util.Log;

public class L{
	private static final boolean flag = false;

	public static void i(String tag, String msg){
		if(flag){
			Log.i(tag, msg);
		}
	}
	public static void d(String tag, String msg){
		if(flag){
			Log.d(tag, msg);
		}
	}
	
	public static void v(String tag, String msg){
		if(flag){
			Log.v(tag, msg);
		}
	}
	
}
