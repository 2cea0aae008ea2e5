/*
 * Builds signed, session-keyed parameters for getSingleGroupResourceTrends on one group, with an
 * optional trendId and the fields maxResult and noPaging.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 圈子动态列表
 */
public class GroupTrendListParams extends BasicParams {

	public GroupTrendListParams(Context context, String groupId, String trendId, String maxResult, String noPaging) {
		super(context);
		setVariable(groupId, trendId, maxResult, noPaging);
	}

	/**
	 * @param groupId
	 * @param trendId
	 * @param maxResult
	 * @param noPaging
	 */
	private void setVariable(String groupId, String trendId, String maxResult, String noPaging) {
		// The single group id is sent under the plural key groupIds.
		paramsMap.put("groupIds", groupId);
		paramsMap.put("method", "getSingleGroupResourceTrends");
		// A null trendId leaves the key out, so the request carries no trendId.
		if (trendId != null)
			paramsMap.put("trendId", trendId);
		paramsMap.put("maxResult", maxResult);
		paramsMap.put("noPaging", noPaging);
		super.setVariable(true);
	}
	
	@Override
	public String getParams() {
		return strParams;
	}

}
