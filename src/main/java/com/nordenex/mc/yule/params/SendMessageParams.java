/*
 * Builds the sendMessage request. The receiver, file and photo id arrays go into a new mHashMap,
 * while the text and the isReply flag go into paramsMap, before the base setVariable runs with
 * true.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

import java.util.HashMap;

/**
 * 发送私信，数组参数经 mHashMap 发送
 */
public class SendMessageParams extends BasicParams {

	public SendMessageParams(Context context, String[] receiverIds, String[] fileTemps, String[] photoTemps, String[] fileIds, String messageContent, String isReply) {
		super(context);
		setVariable(receiverIds, fileTemps, photoTemps, fileIds, messageContent, isReply);
	}

	private void setVariable(String[] receiverIds, String[] fileTemps, String[] photoTemps, String[] fileIds, String messageContent, String isReply) {
		mHashMap = new HashMap<String, String[]>();
		mHashMap.put("receiverIds", receiverIds);
		mHashMap.put("fileTemps", fileTemps);
		mHashMap.put("photoTemps", photoTemps);
		mHashMap.put("fileIds", fileIds);
		paramsMap.put("messageContent", messageContent);
		// isReply is passed as a string, like every value in paramsMap.
		paramsMap.put("isReply", isReply);
		paramsMap.put("method", "sendMessage");
		super.setVariable(true);
	}

	@Override
	public String getParams() {
		return strParams;
	}

}
