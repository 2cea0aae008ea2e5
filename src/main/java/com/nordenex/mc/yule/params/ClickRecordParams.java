/*
 * Builds signed, session-keyed parameters for the saveClickRecord method, sending the installed
 * version name, version type and client mark.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

import com.nordenex.mc.yule.util.ConstantUtil;
import com.nordenex.mc.yule.util.SoftPhoneInfo;

/**
 * 用户点击圈车手记录参数 
 */
public class ClickRecordParams extends BasicParams {

	public ClickRecordParams(Context context) {
		super(context);
		setVariable(context);
		
	}

	private void setVariable(Context context) {
		paramsMap.put("currentVersionName", new SoftPhoneInfo(context).getVersionName());
		paramsMap.put("versionType", ConstantUtil.VERSION_TYPE);
		paramsMap.put("clientMark", ConstantUtil.ANDROID_COMMON);
		paramsMap.put("method", "saveClickRecord");
		// Runs last so that the base signature and the serialized string include the four fields
		// above.
		super.setVariable(true);
	}

	@Override
	public String getParams() {
		return strParams;
	}

}
