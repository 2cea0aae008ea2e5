/*
 * Builds the login request from the login name and password. Like the register and code-check
 * requests, it passes false to the base setVariable, where the other requests pass true.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 登录
 */
public class LoginParams extends BasicParams {

	public LoginParams(Context context, String loadName, String loadPwd) {
		super(context);
		setVariable(loadName, loadPwd);
	}

	private void setVariable(String loadName, String loadPwd) {
		paramsMap.put("loadName", loadName);
		paramsMap.put("loadPwd", loadPwd);
		paramsMap.put("method", "login");
		super.setVariable(false);
	}

	@Override
	public String getParams() {
		return strParams;
	}

}
