/*
 * Builds the myMessageList request from three paging values kept as strings (startRecord,
 * maxResult and noPaging), then runs the base setVariable with true.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 我的消息列表
 */
public class MyMessageListParams extends BasicParams {

	public MyMessageListParams(Context context, String startRecord, String maxResult, String noPaging) {
		super(context);
		setVariable(startRecord, maxResult, noPaging);
	}

	private void setVariable(String startRecord, String maxResult, String noPaging) {
		paramsMap.put("startRecord", startRecord);
		paramsMap.put("maxResult", maxResult);
		paramsMap.put("noPaging", noPaging);
		paramsMap.put("method", "myMessageList");
		super.setVariable(true);
	}

	@Override
	public String getParams() {
		return strParams;
	}

}
