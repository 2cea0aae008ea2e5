/*
 * Asks the server whether a newer build exists and, if so, shows a blocking dialog that can start
 * a download service. updateVersion fetches the version map and stores it and the download URL in
 * fields. versionDialog reads those fields, so it must be called only after updateVersion has
 * returned true.
 */
package com.nordenex.mc.yule.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.nordenex.mc.yule.net.APIRequestServers;
import com.nordenex.mc.yule.server.UpdateVersionService;
import com.nordenex.mc.yule.util.L;
import com.nordenex.mc.yule.util.SoftPhoneInfo;

import java.util.Map;

/**
 * 检查版本更新
 */
public class CheckUpdateVersion{
	
	private final static String TAG = "CheckUpdateVersion";
	
	private Context context;
	private SoftPhoneInfo softPhoneInfo;
	/**
	 * Server reply from the last updateVersion call; null until that call is made.
	 */
	private Map<String, String> version;
	private String versionUrl;
	
	public CheckUpdateVersion(Context context){
		this.context = context;
		softPhoneInfo = new SoftPhoneInfo(context);
	}
	
	/**
	 * 检测是否需要更新
	 */
	public boolean updateVersion() throws Exception {
		boolean isUpdate = false;	//默认不需要更新
		version = APIRequestServers.getNewVersion(context);
		if (version != null){
			String isUp = version.get("isUpdate");
			L.d(TAG, "updateVersion isUpdate : " + isUp);
			// Only the exact string "true" counts; any other value or a missing key leaves
			// isUpdate false and versionUrl unset.
			if (isUp != null && "true".equals(isUp)){
				versionUrl = version.get("fileUrl");
				L.i(TAG, "updateVersion versionUrl : " + versionUrl);
				isUpdate = true;
			}
		}
		return isUpdate;
	}
	
	/**
	 * 更新版本提示对话框
	 */
	public void versionDialog(){
		L.d(TAG, "versionDialog versionUrl = " + versionUrl);
		String versionDesc = version.get("versionDesc");
		String description = "";
		// '#' separates lines in the description: "a#b" splits to [a, b], the loop builds
		// "a\nb\n", and the substring drops the last newline to give "a\nb".
		if (versionDesc.contains("#")){
			String[] descriptions = versionDesc.split("#");
			for (String desc : descriptions) {
				description = description + desc + "\n";
			}
			description = description.substring(0, description.length() - 1);
		} else { description = versionDesc; }
		
		
		new AlertDialog.Builder(context)
		.setTitle("检测到新版本 V"+version.get("versionName"))
		.setMessage("新版本更新\n" + description)
		.setCancelable(false)
		.setPositiveButton("升级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Hands the stored URL to the download service; the negative button has no
				// listener and only dismisses the dialog.
				Intent updateVersionIntent = new Intent(context, UpdateVersionService.class);
				updateVersionIntent.putExtra("fileUrl", versionUrl);
				context.startService(updateVersionIntent);
			}
		}).setNegativeButton("稍后再说", null).show();
	}
}
