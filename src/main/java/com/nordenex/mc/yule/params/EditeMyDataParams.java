/*
 * Builds signed, session-keyed parameters for editeMyData that carry a member's name, sex and
 * birthday; the result is fixed at construction and read through getParams.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

public class EditeMyDataParams extends BasicParams {
	
	
	public EditeMyDataParams(Context context,String memberName, String sex, String birthday) {
		super(context);
		setVariable(memberName, sex, birthday);
		
	}
	
	private void setVariable(String memberName, String sex, String birthday) {
		paramsMap.put("memberName", memberName);
		paramsMap.put("sex", sex);
		paramsMap.put("birthday", birthday);
		paramsMap.put("method", "editeMyData");
		super.setVariable(true);
	}

	@Override
	public String getParams() {
		return strParams;
	}
	
	

}
