/*
 * Holds one process-wide Handler that any code can set and later fetch statically.
 */
package com.nordenex.mc.yule.tools;

import android.os.Handler;

public class HandlerSive {
	
	private static Handler handler;
	
	public static Handler getHandler() {
		return handler;
	}
	
	public static void setHandler(Handler handler) {
		HandlerSive.handler = handler;
	}

}
