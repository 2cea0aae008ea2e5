/*
 * Builds the register request from email, password and phone as given, with no format check here,
 * and passes false to the base setVariable.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 注册
 */
public class RegisterParams extends BasicParams {

	public RegisterParams(Context context, String email, String password, String phone) {
		super(context);
		setVariable(email, password, phone);
	}

	private void setVariable(String email, String password, String phone) {
		paramsMap.put("email", email);
		paramsMap.put("password", password);
		paramsMap.put("phone", phone);
		paramsMap.put("method", "register");
		super.setVariable(false);
	}

	@Override
	public String getParams() {
		return strParams;
	}

}
