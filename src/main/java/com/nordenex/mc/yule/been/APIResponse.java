/*
 * Immutable outcome of one API call: raw result text, success flag, numeric code and message. All
 * four are fixed in the constructor and read through getters, with no setters.
 */
package com.nordenex.mc.yule.been;

public class APIResponse
{
	private String resultStr;
	private boolean resultStaus;
	private int resultCode;
	private String resultMessage;

	public APIResponse(String resultStr, boolean resultStaus, int resultCode, String resultMessage)
	{
		this.resultStr = resultStr;
		this.resultStaus = resultStaus;
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	public String getResultStr()
	{
		return this.resultStr;
	}

	public boolean getResultStaus()
	{
		return this.resultStaus;
	}

	public int getResultCode()
	{
		return this.resultCode;
	}

	public String getResultMessage()
	{
		return this.resultMessage;
	}
}
