/*
 * Holds the views of one wall_item row so WallImageAdapter can rebind a recycled row without
 * repeating lookups.
 */
package com.nordenex.mc.yule.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public TextView name;
	public TextView pull_time;
	public TextView new_message;
	public ImageView new_messageImage;
	public ImageView iv;
	public ImageView head_pic; 
	public TextView v_imageView;
}
