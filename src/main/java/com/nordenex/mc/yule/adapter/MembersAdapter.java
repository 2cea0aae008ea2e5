/*
 * Binds each MemberBasicInfoBeen in a held list to a members_item row that shows the member's name
 * and a head thumbnail loaded asynchronously. Row count and item ids come from that list and the
 * position, not from the ArrayAdapter's own items. Each bind builds an Intent carrying the
 * member's Bundle, and tapping the row's private-message image starts PersonInfoActivity for a
 * result. Image callbacks find their target by searching the ListView for the view tagged with the
 * image URL, so a recycled row does not receive an image meant for another member.
 */
package com.nordenex.mc.yule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.mc.yule.PersonInfoActivity;
import com.nordenex.mc.yule.R;
import com.nordenex.mc.yule.been.MemberBasicInfoBeen;
import com.nordenex.mc.yule.thread.AsyncImageLoader;
import com.nordenex.mc.yule.util.StringUtil;

import java.util.ArrayList;

/**
 * @description 成员信息
 */
public class MembersAdapter extends ArrayAdapter<String> {
	
	/**
	 * Overwritten on every getView call; the click listener captures the per-row intent instead,
	 * so a click uses the member bound at that time.
	 */
	private MemberBasicInfoBeen memberBasicInfoBeen;

	private ArrayList<MemberBasicInfoBeen> personalList;
	private Activity context;
	private ListView listView;
	
	/**
	 * The context is cast to Activity because startActivityForResult is needed, so a non-Activity
	 * context throws ClassCastException here; the list reference is kept as given.
	 */
	public MembersAdapter(Context context, int textViewResourceId, ArrayList<MemberBasicInfoBeen> aList, ListView listView) {
		super(context, textViewResourceId);
		this.personalList=aList;
		this.context=(Activity)context;
		this.listView=listView;

	}
	
	@Override
	public int getCount() {
		return personalList.size();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder{
		public ImageView member_head;//头像
		public TextView member_name;//姓名
		public ImageView pc;//私信按钮
		public LinearLayout m_linearLayout;//布局
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// 重用convertView
		if(convertView==null){
			holder=new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.members_item, null);
			holder.member_head=(ImageView)convertView.findViewById(R.id.member_head);
			holder.member_name=(TextView)convertView.findViewById(R.id.member_name);
			holder.pc=(ImageView)convertView.findViewById(R.id.member_private);
			holder.m_linearLayout=(LinearLayout)convertView.findViewById(R.id.m_linearlayout);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		memberBasicInfoBeen=personalList.get(position);
		//跳转到个人信息
				final Intent intent = new Intent(context, PersonInfoActivity.class);
		//发送一个键值对作为下一个Activity的数据
				Bundle bundle=memberBasicInfoBeen.formart();
		intent.putExtras(bundle);
		holder.member_name.setText(memberBasicInfoBeen.getMemberName());
		
		//给私信加点击事件
		holder.pc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//			跳转到人员
				context.startActivityForResult(intent, 3000);
			}
		});
		String head_path = StringUtil.getThumbnailHeadUrl(memberBasicInfoBeen.getHeadPath(), 2);
		// The callback matches against this URL tag. A row recycled for another member gets a new
		// tag, so findViewWithTag returns null for the old URL and the late image is dropped.
		holder.member_head.setTag(head_path);
		holder.member_head.setImageDrawable(new AsyncImageLoader(head_path,context,R.drawable.defaultimg,new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(final Drawable imageDrawable, final String imageUrl) {
				final ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
				if (imageViewByTag != null) {
					if(imageDrawable!=null){
						// Expects the result to be a BitmapDrawable; a null result falls back to
						// the launcher icon instead.
						imageViewByTag.setImageBitmap(((BitmapDrawable)imageDrawable).getBitmap());
					}else{
						imageViewByTag.setImageResource(R.drawable.ic_launcher);
					}
				}
			}
		}).loadDrawable());
		return convertView;
	}
}
