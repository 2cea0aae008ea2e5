package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 圈子信息
 */
public class GroupInfoParams extends BasicParams {

	public GroupInfoParams(Context context, String groupId, String isVisitGroup) {
		super(context);
		setVariable(groupId, isVisitGroup);
	}

	/**
	 * groupId and isVisitGroup go in before the base call, which adds the session key and the signature.
	 */
	private void setVariable(String groupId, String isVisitGroup) {
		paramsMap.put("groupId", groupId);
		paramsMap.put("isVisitGroup", isVisitGroup);
		paramsMap.put("method", "groupInfo");
		super.setVariable(true);
	}
	
	@Override
	public String getParams() {
		return strParams;
	}
}
