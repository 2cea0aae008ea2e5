/*
 * Builds signed, session-keyed parameters for groupTopicInfo, naming one topic by group id and
 * topic id; getParams returns the string produced once in the constructor.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 圈聊详情介绍
 */
public class GroupTopicInfoParams extends BasicParams {

	public GroupTopicInfoParams(Context context, String groupId, String topicId) {
		super(context);
		setVariable(groupId, topicId);
	}

	private void setVariable(String groupId, String topicId) {
		paramsMap.put("groupId", groupId);
		paramsMap.put("topicId", topicId);
		paramsMap.put("method", "groupTopicInfo");
		super.setVariable(true);
	}

	@Override
	public String getParams() {
		return strParams;
	}

}
