/*
 * Builds the createGroupTopic request. The group, file and photo id arrays go into a new mHashMap
 * and the title and content go into paramsMap, all before the base setVariable runs with true.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

import java.util.HashMap;

/**
 * 发布圈子话题，数组参数经 mHashMap 发送
 */
public class CreateGroupTopicParams extends BasicParams {

	public CreateGroupTopicParams(Context context, String[] groupIds, String[] fileTemps, String[] photoTemps, String[] fileIds, String topicContent, String topicTitle) {
		super(context);
		setVariable(groupIds, fileTemps, photoTemps, fileIds, topicContent, topicTitle);
	}

	private void setVariable(String[] groupIds, String[] fileTemps, String[] photoTemps, String[] fileIds, String topicContent, String topicTitle) {
		// Each array keeps its own key, so several values can be sent under one name.
		mHashMap = new HashMap<String, String[]>();
		mHashMap.put("groupIds", groupIds);
		mHashMap.put("fileTemps", fileTemps);
		mHashMap.put("photoTemps", photoTemps);
		mHashMap.put("fileIds", fileIds);
		paramsMap.put("topicContent", topicContent);
		paramsMap.put("topicTitle", topicTitle);
		paramsMap.put("method", "createGroupTopic");
		super.setVariable(true);
	}

	@Override
	public String getParams() {
		return strParams;
	}

}
