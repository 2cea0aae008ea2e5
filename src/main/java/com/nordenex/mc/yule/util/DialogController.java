/*
 * Lazily creates one shared controller on the first getInstance call and uses it to build
 * spinner-style progress dialogs, which callers must show and dismiss themselves.
 */
package com.nordenex.mc.yule.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 业务对话框控制器
 */
public class DialogController {

	private static DialogController instance = null;
	
	private DialogController() {
	}
	
	public static DialogController getInstance() {
		if(instance == null) {
			instance = new DialogController();
		}
		return instance;
	}
	
	/**
	 * 创建不确定时间的进度对话框
	 * @param context	上下文
	 * @param msg 	            消息
	 * @return
	 */
	public ProgressDialog createProgressDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		// Spinner style shows indefinite progress with no percentage.
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		return dialog;
	}
}
