/*
 * Feeds a chat list from the caller's list of ChatMessage. Each row shows the time, the content
 * and a head image, and the message type picks an incoming or an outgoing layout.
 */
package com.nordenex.mc.yule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.mc.yule.R;
import com.nordenex.mc.yule.been.ChatMessage;
import com.nordenex.mc.yule.task.BackgroundImageTask;

import java.util.ArrayList;

/**
 * 聊天记录：联系人的消息用 chatting_item_from，我的用 chatting_item_to
 */
public class ChattingAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ChatMessage> messages;

	public ChattingAdapter(Context context, ArrayList<ChatMessage> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, matched by getItemViewType, make the list recycle a row only into a row
		// of the same type, so a convertView already has the right layout; each type must be 0 or
		// 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return messages.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage message = messages.get(position);
		if (convertView == null) {
			int layout = message.getType() == 0
					? R.layout.chatting_item_from : R.layout.chatting_item_to;
			convertView = LayoutInflater.from(context).inflate(layout, null);
		}
		((TextView) convertView.findViewById(R.id.chatting_time_tv)).setText(message.getTime());
		((TextView) convertView.findViewById(R.id.chatting_content_itv)).setText(message.getContent());
		// Each binding starts a new download of the head image, with defaultimg shown when the
		// download fails.
		new BackgroundImageTask(context, message.getHeadUrl(), R.drawable.defaultimg)
				.execute((ImageView) convertView.findViewById(R.id.chatting_head));
		return convertView;
	}
}
