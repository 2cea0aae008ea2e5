/*
 * Immutable record of one group topic whose fields mirror the topic table's columns.
 * GroupTopicDatabase builds it from cursor columns 1 to 8 and writes it back through the getters.
 * The photo flag is derived in the constructor and is not stored in the table.
 */
package com.nordenex.mc.yule.been;

public class GroupTopicBeen
{
	/** Topic的ID */
	private String topicId;
	/** 发表Topic的ID */
	private String memberId;
	/** 发表Topic用户名称 */
	private String memberName;
	/** 发表Topic用户头像地址 */
	private String memberHeadPath;
	/** 创建时间 */
	private String createTime;
	/** Topic内容 */
	private String topicContent;
	/** Topic图片列表*/
	private String topicPhotoPath;
	/** Topic图片显示详情列表*/
	private String topicPhotoPathDetails;
	/** 是否存在图片*/
	private boolean isPhoto;

	/**
	 * Argument order matches the insert column order and the cursor indices, and since all
	 * arguments are Strings, a swap still compiles.
	 */
	public GroupTopicBeen(String aTopicId, String aMemberId, String aMemberName, String aMemberHeadPath,
			String aCreateTime, String aTopicContent,String aTopicPhotoPath,String aTopicPhotoPathDetails)
	{
		this.topicId = aTopicId;
		this.memberId = aMemberId;
		this.memberName = aMemberName;
		this.memberHeadPath = aMemberHeadPath;
		this.createTime = aCreateTime;
		this.topicContent = aTopicContent;
		this.topicPhotoPath = aTopicPhotoPath;
		this.topicPhotoPathDetails = aTopicPhotoPathDetails;
		// True only for a non-null, non-empty path; null and "" both give false, while a single
		// space gives true.
		this.isPhoto = aTopicPhotoPath != null && !"".equals(aTopicPhotoPath);
	}

	/** 获取Topic详情大图片地址 */
	public String getTopicPhotoPath()
	{
		return this.topicPhotoPath;
	}
	
	/** 获取Topic详情显示图片地址*/
	public String gettopicPhotoPathDetails(){
		return this.topicPhotoPathDetails;
	}
	
	public String getTopicId()
	{
		return this.topicId;
	}

	public String getMemberId()
	{
		return this.memberId;
	}

	public String getMemberName()
	{
		return this.memberName;
	}

	public String getMemberHeadPath()
	{
		return this.memberHeadPath;
	}

	public String getCreateTime()
	{
		return this.createTime;
	}
	
	
	public String getTopicContent(){
		return this.topicContent;
	}

	public boolean getIsPhoto(){
		return this.isPhoto;
	}
}
