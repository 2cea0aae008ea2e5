/*
 * Builds the contactMemberMessages request. The contact id and the paging fields startRecord,
 * maxResult and noPaging are put into paramsMap as given, then the base setVariable runs with
 * true.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 与某位联系人的消息记录
 */
public class ContactMemberMessagesParams extends BasicParams {

	public ContactMemberMessagesParams(Context context, String contactLeaguerId, String startRecord, String maxResult, String noPaging) {
		super(context);
		setVariable(contactLeaguerId, startRecord, maxResult, noPaging);
	}

	private void setVariable(String contactLeaguerId, String startRecord, String maxResult, String noPaging) {
		paramsMap.put("contactLeaguerId", contactLeaguerId);
		paramsMap.put("startRecord", startRecord);
		paramsMap.put("maxResult", maxResult);
		paramsMap.put("noPaging", noPaging);
		paramsMap.put("method", "contactMemberMessages");
		super.setVariable(true);
	}

	@Override
	public String getParams() {
		// Returns the base class's strParams; this class builds no string itself.
		return strParams;
	}

}
