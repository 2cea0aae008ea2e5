/*
 * Builds signed, session-keyed parameters for getNewestVersion, reporting the installed version
 * name, version type and client mark.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

import com.nordenex.mc.yule.util.ConstantUtil;
import com.nordenex.mc.yule.util.SoftPhoneInfo;

/**
 * 检测是否需要更新
 */
public class GetNewVersionParams extends BasicParams {

	public GetNewVersionParams(Context context) {
		super(context);
		setVariable(context);
	}

	private void setVariable(Context context) {
		paramsMap.put("currentVersionName", new SoftPhoneInfo(context).getVersionName());
		paramsMap.put("versionType", ConstantUtil.VERSION_TYPE);
		paramsMap.put("clientMark", ConstantUtil.ANDROID_COMMON);
		paramsMap.put("method", "getNewestVersion");
		// Must follow the puts above, because the base call signs and serializes the map once, so
		// later additions would not be sent.
		super.setVariable(true);
	}

	@Override
	public String getParams() {
		return strParams;
	}
	

}
