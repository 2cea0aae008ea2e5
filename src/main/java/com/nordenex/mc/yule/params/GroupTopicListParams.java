/*
 * Builds signed, session-keyed parameters for groupTopicList with the same paging fields and
 * optional orderType as the leaguer list, but with the method name fixed.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 圈聊列表
 */
public class GroupTopicListParams extends BasicParams {

	public GroupTopicListParams(Context context, String groupId, String startRecord, String maxResult, String noPaging, String orderType) {
		super(context);
		setVariable(groupId, startRecord, maxResult, noPaging, orderType);
	}

	private void setVariable(String groupId, String startRecord, String maxResult, String noPaging, String orderType) {
		paramsMap.put("groupId", groupId);
		paramsMap.put("method", "groupTopicList");
		paramsMap.put("startRecord", startRecord);
		paramsMap.put("maxResult", maxResult);
		paramsMap.put("noPaging", noPaging);
		// A null orderType is left out of the map, so neither the signature nor the sent string
		// carries the key.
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
