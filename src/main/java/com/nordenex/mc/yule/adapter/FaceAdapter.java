/*
 * Shows a grid of face images from the given resource id array, one face_item view per entry, with
 * the position indexing the array directly.
 */
package com.nordenex.mc.yule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordenex.mc.yule.R;

/**
 * 表情网格
 */
public class FaceAdapter extends BaseAdapter {

	private Context context;
	private int[] faceResIds;

	public FaceAdapter(Context context, int[] faceResIds) {
		this.context = context;
		this.faceResIds = faceResIds;
	}

	@Override
	public int getCount() {
		return faceResIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the resource id boxed as an Integer.
		return faceResIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// All cells share one layout, so any recycled view can be reused as it is.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.face_item, null);
		}
		((ImageView) convertView.findViewById(R.id.face_item_imageView)).setImageResource(faceResIds[position]);
		return convertView;
	}
}
