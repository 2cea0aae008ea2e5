/*
 * Builds a request that carries only a method name chosen by the caller, passing true to the base
 * setVariable.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 只带方法名的请求：新消息数、广告
 */
public class MsgNumAdParams extends BasicParams {

	public MsgNumAdParams(Context context, String method) {
		super(context);
		setVariable(method);
	}

	private void setVariable(String method) {
		paramsMap.put("method", method);
		super.setVariable(true);
	}

	@Override
	public String getParams() {
		return strParams;
	}

}
