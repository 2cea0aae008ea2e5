/*
 * Base for table classes: holds a DataBaseHelper and lets subclasses get a writable SQLiteDatabase
 * from it through open().
 */
package com.nordenex.mc.yule.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库表操作的基类
 */
public class DataBaseService
{
	protected SQLiteDatabase db;
	private DataBaseHelper helper;

	public DataBaseService(Context context)
	{
		helper = new DataBaseHelper(context);
	}

	protected SQLiteDatabase open()
	{
		return helper.getWritableDatabase();
	}
}
