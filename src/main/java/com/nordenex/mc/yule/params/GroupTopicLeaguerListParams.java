/*
 * Builds signed, session-keyed parameters for a method chosen by the caller on one group, with
 * startRecord, maxResult and a noPaging flag.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 圈聊回复列表
 */
public class GroupTopicLeaguerListParams extends BasicParams {

	public GroupTopicLeaguerListParams(Context context, String method, String groupId, String startRecord,
			String maxResult, String noPaging, String orderType) {
		super(context);
		setVariable(method, groupId, startRecord, maxResult, noPaging, orderType);
	}

	/**
	 * Unlike the other fields, orderType is optional. When it is null the key is left out entirely
	 * rather than sent empty, so the signature covers one key fewer.
	 */
	private void setVariable(String method, String groupId, String startRecord, String maxResult, String noPaging, String orderType) {
		paramsMap.put("groupId", groupId);
		paramsMap.put("method", method);
		paramsMap.put("startRecord", startRecord);
		paramsMap.put("maxResult", maxResult);
		paramsMap.put("noPaging", noPaging);
		if (orderType != null){
			paramsMap.put("orderType", orderType);
		}
		super.setVariable(true);
	}

	@Override
	public String getParams() {
		return strParams;
	}

}
