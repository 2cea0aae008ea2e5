/*
 * Holds a member's profile. Id and head image path are fixed by the constructor, the name can be
 * replaced by its setter, and the optional fields stay null until their setters run. Some getters
 * turn stored codes into display labels instead of returning the raw value. formart packs the id
 * into an Android Bundle with an origin marker.
 */
package com.nordenex.mc.yule.been;

import android.os.Bundle;

public class MemberBasicInfoBeen
{
	private static final long serialVersionUID = -2708934774479997398L;
	private String memberId;
	private String memberName;
	private String headPath;
	private String birthday;
	private String residenceAddress;// 居住地址
	private String feelingWord;// 个人简语
	private String introduction;// 个人简介
	private String lastMessageContent;
	private String lastMessageTime;
	private String contacterLeaguerId;
	private String friendRemarkName;

	// 编辑个人资料新增
	private String memberSex;
	private String memberPhone;
	private String hometownAddress;
	private String memberHobby;
	private String memberSexual;

	public MemberBasicInfoBeen(String aMemberId, String aMemberName, String aHeadPath)
	{
		this.memberId = aMemberId;
		this.memberName = aMemberName;
		this.headPath = aHeadPath;
	}

	public String getMemberId()
	{
		return this.memberId;
	}

	public String getMemberName()
	{
		return this.memberName;
	}

	public String getHeadPath()
	{
		return this.headPath;
	}

	/** 设置出生日期 */
	public void setBirthday(String aBirthday)
	{
		this.birthday = aBirthday;
	}

	/** 获取出生日期 */
	public String getBirthday()
	{
		return this.birthday;
	}

	/** 设置居住地址 */
	public void setResidenceAddress(String aResidenceAddress)
	{
		this.residenceAddress = aResidenceAddress;
	}

	/** 获取居住地址 */
	public String getResidenceAddress()
	{
		return this.residenceAddress;
	}

	/** 设置个人简语 */
	public void setFeelingWord(String aFeelingWord)
	{
		this.feelingWord = aFeelingWord;
	}

	/** 获取个人简语 */
	public String getFeelingWord()
	{
		return this.feelingWord;
	}

	/** 设置个人简介 */
	public void setIntroduction(String aIntroduction)
	{
		this.introduction = aIntroduction;
	}

	/** 获取个人简介 */
	public String getIntroduction()
	{
		// Replaces null with "" and stores it, so after the first call the field is never null and
		// callers need no null check.
		if (introduction == null)
		{
			introduction = "";
		}
		return this.introduction;
	}

	/** 设置我和联系人最后的消息记录内容 */
	public void setLastMessageContent(String aLastMessageContent)
	{
		this.lastMessageContent = aLastMessageContent;
	}

	/** 获取我和联系人最后的消息记录内容 */
	public String getLastMessageContent()
	{
		return this.lastMessageContent;
	}

	/** 设置我和联系人最新的消息记录时间 */
	public void setLastMessageTime(String aLastMessageTime)
	{
		this.lastMessageTime = aLastMessageTime;
	}

	/** 获取我和联系人最新的消息记录时间 */
	public String getLastMessageTime()
	{
		return this.lastMessageTime;
	}

	/** 设置我的联系人的ID */
	public void setContacterLeaguerId(String aContacterLeaguerId)
	{
		this.contacterLeaguerId = aContacterLeaguerId;
	}

	/** 获取我的联系人的ID */
	public String getContacterLeaguerId()
	{
		return this.contacterLeaguerId;
	}

	/** 设置用户的昵称 */
	public void setMemberName(String aMemberName)
	{
		// Of the three constructor fields, only the name has a setter; id and head path stay
		// fixed.
		this.memberName = aMemberName;
	}
	/**
	 * 获取我联系人的备注
	 * 
	 * @return
	 */
	public String getFriendRemarkName()
	{
		return friendRemarkName;
	}
	/**
	 * 设置联系人的备注
	 * 
	 * @param friendRemarkName
	 */
	public void setFriendRemarkName(String friendRemarkName)
	{
		this.friendRemarkName = friendRemarkName;
	}
	

	public String getMemberSex()
	{
		// Only the code "1" yields 男; any other value, including "2", an empty string or null,
		// yields 女, so an unset sex reads as 女.
		String sexStr =("1".equals(memberSex)) ? "男" : "女";
		return sexStr;
	}

	/**
	 * Stores the raw code; getMemberSex maps it to a label when read.
	 */
	public void setMemberSex(String memberSex)
	{
		this.memberSex = memberSex;
	}

	public String getMemberPhone()
	{
		return memberPhone;
	}

	public void setMemberPhone(String memberPhone)
	{
		this.memberPhone = memberPhone;
	}

	public String getHometownAddress()
	{
		return hometownAddress;
	}

	public void setHometownAddress(String hometownAddress)
	{
		this.hometownAddress = hometownAddress;
	}

	public String getMemberHobby()
	{
		return memberHobby;
	}

	public void setMemberHobby(String memberHobby)
	{
		this.memberHobby = memberHobby;
	}

	public String getMemberSexual()
	{
		// Codes "1", "2" and "3" map to 男, 女 and 所有; anything else, including null, falls through
		// to 在迷茫. For example, "3" gives 所有 and "4" gives 在迷茫.
		String sexusalStr = ("1".equals(memberSexual)) ? "男" : ("2".equals(memberSexual)) ? "女" : 
			("3".equals(memberSexual)) ? "所有" : "在迷茫";
		
		return sexusalStr;
	}

	/**
	 * Stores the raw code; getMemberSexual maps it to a label when read.
	 */
	public void setMemberSexual(String memberSexual)
	{
		this.memberSexual = memberSexual;
	}

	/**
	 * The Bundle carries two string keys, origin set to memberinfo and memberId. Receivers must
	 * read these exact names, and no other profile field is included.
	 */
	public Bundle formart()
	{
		Bundle b = new Bundle();
		b.putString("origin", "memberinfo");
		b.putString("memberId", this.getMemberId());
		return b;
	}
}
