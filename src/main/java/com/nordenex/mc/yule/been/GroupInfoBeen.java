/*
 * Immutable record of a group's name, description and poster image path, all fixed by the
 * constructor. There are no setters, so a changed group needs a new instance.
 */
package com.nordenex.mc.yule.been;

public class GroupInfoBeen
{
	/** 群名称 */
	private String groupName;
	/** 群介绍 */
	private String groupDescription;
	/** 群海报图片地址 */
	private String groupPosterPath;

	public GroupInfoBeen(String aGroupName, String aGroupDescription, String aGroupPosterPath)
	{
		this.groupName = aGroupName;
		this.groupDescription = aGroupDescription;
		this.groupPosterPath = aGroupPosterPath;
	}

	public String getGroupName()
	{
		return this.groupName;
	}

	public String getGroupDescription()
	{
		return this.groupDescription;
	}

	public String getGroupPosterPath()
	{
		return this.groupPosterPath;
	}
}
