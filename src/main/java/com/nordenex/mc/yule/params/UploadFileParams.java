/*
 * Builds an upload request whose method name comes from the caller, with the file name and
 * description, passing true to the base setVariable.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

/**
 * 上传文件，method 为 uploadHead 或 uploadGroupImage
 */
public class UploadFileParams extends BasicParams {

	public UploadFileParams(Context context, String method, String fileName, String description) {
		super(context);
		setVariable(method, fileName, description);
	}

	private void setVariable(String method, String fileName, String description) {
		paramsMap.put("fileName", fileName);
		paramsMap.put("description", description);
		paramsMap.put("method", method);
		super.setVariable(true);
	}

	@Override
	public String getParams() {
		return strParams;
	}

}
