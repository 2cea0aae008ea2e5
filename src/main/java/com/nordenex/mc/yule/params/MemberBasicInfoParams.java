/*
 * Builds signed, session-keyed parameters for getBasicInfo; memberId is optional.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 用户基本资料
 */
public class MemberBasicInfoParams extends BasicParams {

	/**
	 * @param context
	 * @param memberId 没有传null
	 */
	public MemberBasicInfoParams(Context context, String memberId) {
		super(context);
		setVariable(memberId);
	}

	/**
	 * @param memberId
	 */
	private void setVariable(String memberId) {
		// Passing null leaves memberId out of the map, so it is neither signed nor sent.
		if (memberId != null){
			paramsMap.put("memberId", memberId);
		}
		paramsMap.put("method", "getBasicInfo");
		super.setVariable(true);
	}

	@Override
	public String getParams() {
		return strParams;
	}

}
