/*
 * Binds each conversation entry in a held MemberBasicInfoBeen list to a pletter_item row. The row
 * shows the name, a shortened last message, the time, an alternating background and a head
 * thumbnail. getCount and getItemId work from that list and the position alone. Each bind builds
 * an Intent with the contact's person and leaguer ids, and the row's say button starts
 * SendSecretMessage for a result. Late thumbnails are placed by finding the ListView view tagged
 * with their URL, so recycled rows are not overwritten.
 */
package com.nordenex.mc.yule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.mc.yule.R;
import com.nordenex.mc.yule.SendSecretMessage;
import com.nordenex.mc.yule.been.MemberBasicInfoBeen;
import com.nordenex.mc.yule.thread.AsyncImageLoader;
import com.nordenex.mc.yule.util.StringUtil;

import java.util.ArrayList;

public class PrivateLetterListAdapter extends ArrayAdapter<String> {
	private MemberBasicInfoBeen memberBasicInfoBeen;

	private ArrayList<MemberBasicInfoBeen> personalList;
	private Activity context;
	private ListView listView;
	/**
	 * Scratch values rewritten on every getView call; they carry nothing between rows.
	 */
	private String info,content;

	public PrivateLetterListAdapter(Context context, int textViewResourceId,
			ArrayList<MemberBasicInfoBeen> aList, ListView listView) {
		super(context, textViewResourceId);
		this.personalList = aList;
		// Cast to Activity for startActivityForResult; any other Context type throws
		// ClassCastException.
		this.context = (Activity) context;
		this.listView = listView;

	}

	@Override
	public int getCount() {
		return personalList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public TextView pletter_name;
		public TextView pletter_message;
		public TextView pletter_time;
		public ImageView pletter_head;
		public LinearLayout pletter_linearLayout;
		public ImageView pletter_button;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// 重用convertView
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.pletter_item, null);
			holder.pletter_head = (ImageView) convertView
					.findViewById(R.id.pletter_head);
			holder.pletter_name = (TextView) convertView
					.findViewById(R.id.pletter_name);
			holder.pletter_time = (TextView) convertView
					.findViewById(R.id.pletter_time);
			holder.pletter_message = (TextView) convertView
					.findViewById(R.id.pletter_message);
			holder.pletter_button = (ImageView) convertView
					.findViewById(R.id.pletter_sayButton);
			holder.pletter_linearLayout = (LinearLayout) convertView
					.findViewById(R.id.pletter_linearLayou);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		memberBasicInfoBeen = personalList.get(position);
		Resources res = context.getResources();
		// Stripes rows by parity: positions 0, 2, 4 get white and 1, 3, 5 get member_bg. Both
		// branches set a color because a recycled view keeps the previous row's background.
		if(position%2==0){
			holder.pletter_linearLayout.setBackgroundColor(res.getColor(R.color.white));
		}else{
			holder.pletter_linearLayout.setBackgroundColor(res.getColor(R.color.member_bg));
			
		}
		holder.pletter_name.setText(memberBasicInfoBeen.getMemberName());
		// Messages over 25 characters are cut to the first 25 plus "...", so a 30-character
		// message shows as 28 characters, while a 25-character one stays whole; the content must
		// not be null.
		if(memberBasicInfoBeen.getLastMessageContent().length()>25){
			StringBuffer sub = new StringBuffer();
			info = memberBasicInfoBeen.getLastMessageContent().substring(0, 25);//截取字符串
			sub.append(info);
			sub.append("...");
			content=sub.toString();
		}else{
			content=memberBasicInfoBeen.getLastMessageContent();
		}
		holder.pletter_message.setText(content);
		holder.pletter_time.setText(memberBasicInfoBeen.getLastMessageTime());
		
		// 给私信加点击事件
		final Intent intent = new Intent(context,SendSecretMessage.class);
		intent.putExtra("personId", memberBasicInfoBeen.getMemberId());//得到私密聊天触摸到的那个人的ID
		intent.putExtra("leaguerId", memberBasicInfoBeen.getContacterLeaguerId());
		// The listener captures this row's intent, so a click sends the ids bound at that time
		// even after the shared field moves on to another row.
		holder.pletter_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到私信页面
					context.startActivityForResult(intent,1000);
			}
		});
		// The thumbnail URL doubles as the view tag that the load callback searches for.
		String head_path = StringUtil.getThumbnailHeadUrl(memberBasicInfoBeen.getHeadPath(), 3);
		holder.pletter_head.setTag(head_path);
		holder.pletter_head.setImageDrawable(new AsyncImageLoader(head_path,
				context, R.drawable.defaultimg,
				new AsyncImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
						ImageView imageViewByTag = (ImageView) listView
								.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							// A null drawable shows the launcher icon; otherwise the result is
							// expected to be a BitmapDrawable.
							if (imageDrawable != null) {
								imageViewByTag
										.setImageBitmap(((BitmapDrawable) imageDrawable)
												.getBitmap());
							} else {
								imageViewByTag
										.setImageResource(R.drawable.ic_launcher);
							}
						}
					}
				}).loadDrawable());
		return convertView;
	}
}
