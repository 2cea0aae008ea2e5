/*
 * Checks whether the mobile or Wi-Fi network is connected. When it is not, it can show a dialog
 * that sends the user to wireless settings and optionally closes the current Activity.
 */
package com.nordenex.mc.yule.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

public class IsNetworkConnected{
	
	/**
	 * Returns true if either network reports CONNECTED. A network type the device lacks gives null
	 * info, which counts as not connected, so a device with neither network returns false.
	 */
	public static boolean checkNetworkInfo(Context context){
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		//mobile 3G Data Network
		NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		State mobile = mobileInfo != null ? mobileInfo.getState() : null;
		//wifi
		NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		State wifi = wifiInfo != null ? wifiInfo.getState() : null;
		
		//判断是否连接
		if(mobile == State.CONNECTED){
			return true;
		}else if(wifi == State.CONNECTED){
			return true;
		}
		return false;
	}
	
	/**
	 * 网络未连接提示对话框
	 * @param context
	 * @param isClose 是否关闭当前Activity，true关闭
	 */
	public void settingNetWork(final Context context,final boolean isClose){
		String desc;
		// With isClose the message asks the user to reopen, otherwise to retry the operation.
		if(isClose){
			desc = "请检查网络设置，重新打开";
		}else{
			desc = "请检查网络设置，重新操作";
		}
		new AlertDialog.Builder(context)
			.setTitle("网络连接异常").setMessage(desc)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					context.startActivity(intent);
					// When isClose is true, context must be an Activity for this cast to work.
					// Both buttons finish it, and this one does so after launching settings.
					if(isClose){
						((Activity)context).finish();
					}
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(isClose){
						((Activity)context).finish();
					}
				}
			}).show();
	}
}
