/*
 * Defines the SQLite schema in user.db: a table for the saved login, one for cached group topics
 * and one for registration details. All three are built at once on a fresh install. The table-name
 * constants are shared with the table classes in this package.
 */
package com.nordenex.mc.yule.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper
{
	protected static final String USER_MESSAGE = "user_message";
	protected static final String GROUP_TOPIC = "group_topic";
	protected static final String REGISTER_INFO = "register_info";
	private final static String name = "user.db";
	/**
	 * Raising this number needs a matching branch in onUpgrade, or existing installs keep the old
	 * schema.
	 */
	private static int version = 2;//数据库版本
	public DataBaseHelper(Context context)
	{
		super(context, name, null, version);
	}
	/**
	 * Column order in the topic table is relied on, because GroupTopicDatabase reads columns 1 to
	 * 8 by position, with _id at 0.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// 创建User表（包含字段：主键标识id，账号account，密码password，用户共同的session_key）
		db.execSQL("create table " + USER_MESSAGE + "(_id integer primary key autoincrement, account varchar(100), password varchar(20), session_key varchar(30))");
		
		// 创建Group表(包含：主键标识id，Topic的ID，请求用户的ID，请求用户的name，请求用户的headpath，Topic的创建时间，Topic的内容)
		db.execSQL("create table " + GROUP_TOPIC + "(_id integer primary key autoincrement, topicId varchar(10), memberId varchar(10), memberName varchar(30), memberHeadPath varchar(100), createTime varchar(20), topicContent varchar(1000),  topicPhotoPath varchar(100), topicPhotoPathDetails varchar(10000))");
	
		//创建注册信息表
		db.execSQL("create table " + REGISTER_INFO + "(_id integer primary key autoincrement, email varchar(100), password varchar(20), phone varchar(15))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Only the exact 1-to-2 step is handled; any other pair of versions leaves the tables
		// unchanged.
		if(oldVersion == 1 && newVersion == 2){
			db.execSQL("alter table " + GROUP_TOPIC + " add topicPhotoPath varchar(100)");
			db.execSQL("alter table " + GROUP_TOPIC + " add topicPhotoPathDetails varchar(10000)");
		}
	}
}
