/*
 * Immutable record of one message: an unread flag, id, status code, content, creation time and
 * sender id, name and head path. All are set by the constructor and read through getters.
 */
package com.nordenex.mc.yule.been;

public class MessagesBeen
{
	/** 消息状态 true未读,false已读 */
	private boolean unRead;
	/** 消息ID */
	private String messageId;
	/** 消息状态0:发送中;1:已发送;2:等待接收(即未读);21:已接收(即已读未回复);22:已回复消息(只有接收消息可以显示已回复状态) */
	private String messageStatus;
	/** 消息内容 */
	private String messageContent;
	/** 创建时间 */
	private String createTime;
	/** 发送者ID */
	private String senderId;
	/** 发送者名称 */
	private String senderName;
	/** 发送者头像地址 */
	private String senderHead;

	/**
	 * The boolean comes first, and the seven Strings follow in field order. A swapped pair of
	 * Strings still compiles. The unread flag and the status code are taken as given, with no
	 * check that they agree, so status 21 with aUnRead true is accepted.
	 */
	public MessagesBeen(boolean aUnRead,String aMessageId, String aMessageStatus, String aMessageContent, String aCreateTime,
			String aSenderId, String aSenderName, String aSenderHead)
	{
		this.unRead = aUnRead;
		this.messageId = aMessageId;
		this.messageStatus = aMessageStatus;
		this.messageContent = aMessageContent;
		this.createTime = aCreateTime;
		this.senderId = aSenderId;
		this.senderName = aSenderName;
		this.senderHead = aSenderHead;

	}

	public boolean getUnRead()
	{
		return this.unRead;
	}
	
	public String getMessageId()
	{
		return this.messageId;
	}

	public String getMessageStatus()
	{
		return this.messageStatus;
	}

	public String getMessageContent()
	{
		return this.messageContent;
	}

	public String getCreateTime()
	{
		return this.createTime;
	}

	public String getSenderId()
	{
		return this.senderId;
	}

	public String getSenderName()
	{
		return this.senderName;
	}

	public String getSenderHead()
	{
		return this.senderHead;
	}
}
