/*
 * Lazily created single instance that builds spinner-style progress dialogs on request.
 */
package com.nordenex.mc.yule.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogController {

	private static DialogController instance = null;
	
	private DialogController(){
		
	}
	
	public static DialogController getInstance(){
		if(instance == null){
			instance = new DialogController();
			return instance;
		}else{
			return instance;
		}
	}
		
	/**
	 * Returns a dialog that is not yet shown, with the given text as its message rather than its
	 * title; the caller must call show().
	 */
	public ProgressDialog createProgressDialog(Context context,String title){
		
		ProgressDialog progressDialog  = new ProgressDialog(context);
		progressDialog.setMessage(title);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		return progressDialog;
	}
}
