/*
 * Builds the verifyCodeCheck request, pairing the phone number given at registration with the
 * typed code, and passes false to the base setVariable.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 校验注册验证码
 */
public class RegisterVerifyCodeParams extends BasicParams {

	public RegisterVerifyCodeParams(Context context, String phone, String verifyCode) {
		super(context);
		setVariable(phone, verifyCode);
	}

	private void setVariable(String phone, String verifyCode) {
		paramsMap.put("phone", phone);
		paramsMap.put("verifyCode", verifyCode);
		paramsMap.put("method", "verifyCodeCheck");
		super.setVariable(false);
	}

	@Override
	public String getParams() {
		return strParams;
	}

}
