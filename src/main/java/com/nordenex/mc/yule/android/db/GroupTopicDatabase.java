/*
 * Stores and reads cached group topics through the db field and open() inherited from the
 * superclass. Each method opens the database, runs one statement and closes it in a finally block,
 * so the calls need no set-up order. queryInfo turns every row into a GroupTopicBeen.
 */
package com.nordenex.mc.yule.android.db;

import android.content.Context;
import android.database.Cursor;

import com.nordenex.mc.yule.been.GroupTopicBeen;

import java.util.ArrayList;

public class GroupTopicDatabase extends DataBaseService
{
	private String TABLE_NAME = DataBaseHelper.GROUP_TOPIC;

	public GroupTopicDatabase(Context context)
	{
		super(context);
	}

	public void insert(GroupTopicBeen groupBeen)
	{
		try
		{
			db = open();
			// The values are bound as parameters, and their order must match the column list; a
			// swapped getter puts data in the wrong column without any error.
			db.execSQL(
					"insert into " + TABLE_NAME + "(topicId, memberId, memberName, memberHeadPath, createTime, topicContent, topicPhotoPath,topicPhotoPathDetails) values(?,?,?,?,?,?,?,?)",
					new String[] { groupBeen.getTopicId(), groupBeen.getMemberId(), groupBeen.getMemberName(), groupBeen.getMemberHeadPath(), groupBeen.getCreateTime(),groupBeen.getTopicContent(),groupBeen.getTopicPhotoPath(),groupBeen.gettopicPhotoPathDetails() });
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
			// There is no where clause, so every cached topic is removed.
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

	public ArrayList<GroupTopicBeen> queryInfo()
	{
		Cursor cursor = null;
		ArrayList<GroupTopicBeen> data = null;
		try
		{
			db = open();
			cursor = db.rawQuery("select * from " + TABLE_NAME, null);
			// With no rows the method returns null, not an empty list, so callers must check for
			// null.
			if (cursor != null && cursor.moveToFirst())
			{
				data = new ArrayList<GroupTopicBeen>();
				do
				{
					// Indices follow the onCreate column order, skipping _id at 0; for example,
					// index 7 is topicPhotoPath and index 8 is topicPhotoPathDetails.
					GroupTopicBeen groupTopicBeen = new GroupTopicBeen(cursor.getString(1), cursor.getString(2), cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8));
					data.add(groupTopicBeen);
				}
				while (cursor.moveToNext());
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

		return data;
	}
}
