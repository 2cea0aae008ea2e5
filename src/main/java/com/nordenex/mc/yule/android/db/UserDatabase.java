/*
 * Keeps the login account, password and session key in the user table. Each method opens the
 * database, runs one statement and closes it again. The two query methods scan every row, so with
 * several rows the values of the last row read are returned.
 */
package com.nordenex.mc.yule.android.db;

import android.content.Context;
import android.database.Cursor;

public class UserDatabase extends DataBaseService
{
	private String TABLE_NAME = DataBaseHelper.USER_MESSAGE;

	public UserDatabase(Context context)
	{
		super(context);
	}

	public void insert(String account, String password,String session_key)
	{
		try
		{
			db = open();
			db.execSQL(
					"insert into " + TABLE_NAME + "(account, password, session_key) values(?,?,?)",
					new String[] { account, password, session_key });
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
		}
	}

	public void delete()
	{
		try
		{
			db = open();
			db.execSQL("delete from " + TABLE_NAME);
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
		}
	}

	public String[] queryAccount()
	{
		Cursor cursor = null;
		// Index 0 holds the account and index 1 the password; both stay null when the table is
		// empty.
		String[] strings = new String[2];

		try
		{
			db = open();
			cursor = db.rawQuery("select * from " + TABLE_NAME, null);
			// 有数据
			while (cursor.moveToNext())
			{
				String account = cursor.getString(cursor.getColumnIndex("account"));
				String password = cursor.getString(cursor.getColumnIndex("password"));
			
				strings[0] = account;
				strings[1] = password;
			}
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return strings;
	}
	
	public String querySessionKey()
	{
		Cursor cursor = null;
		// Stays null when the table is empty or the stored key is null.
		String session_key = null;
		try
		{
			db = open();
			cursor = db.rawQuery("select * from " + TABLE_NAME, null);
			// 有数据
			while (cursor.moveToNext())
			{
				session_key = cursor.getString(cursor.getColumnIndex("session_key"));
			
			}
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return session_key;
	}
	
}
