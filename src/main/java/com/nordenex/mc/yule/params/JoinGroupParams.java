/*
 * Builds the joinGroup request, carrying only the group id with the method name and passing true
 * to the base setVariable.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 申请加入圈子
 */
public class JoinGroupParams extends BasicParams {

	public JoinGroupParams(Context context, String groupId) {
		super(context);
		setVariable(groupId);
	}

	private void setVariable(String groupId) {
		paramsMap.put("groupId", groupId);
		paramsMap.put("method", "joinGroup");
		super.setVariable(true);
	}

	@Override
	public String getParams() {
		return strParams;
	}

}
