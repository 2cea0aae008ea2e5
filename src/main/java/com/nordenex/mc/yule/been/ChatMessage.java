/*
 * Holds one chat message: its direction type, text, time string and head image address, set once
 * in the constructor and only read afterwards.
 */
package com.nordenex.mc.yule.been;

/**
 * 聊天的一条消息
 */
public class ChatMessage
{
	/** 0 联系人发来的，1 我发出的 */
	private int type;
	private String content;
	private String time;
	private String headUrl;

	public ChatMessage(int type, String content, String time, String headUrl)
	{
		this.type = type;
		this.content = content;
		this.time = time;
		this.headUrl = headUrl;
	}

	public int getType()
	{
		return type;
	}

	public String getContent()
	{
		return content;
	}

	public String getTime()
	{
		return time;
	}

	public String getHeadUrl()
	{
		return headUrl;
	}
}
