/*
 * Loads one image off the UI thread through AsyncImageLoader and shows it in the ImageView passed
 * to execute, or shows the default resource when the load returns null.
 */
package com.nordenex.mc.yule.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.nordenex.mc.yule.thread.AsyncImageLoader;

/**
 * 后台下载一张图片，显示到 ImageView；下载失败时显示默认图片
 */
public class BackgroundImageTask extends AsyncTask<ImageView, Void, Drawable> {

	private Context context;
	private String url;
	private int defaultResId;
	private ImageView imageView;

	public BackgroundImageTask(Context context, String url, int defaultResId) {
		this.context = context;
		this.url = url;
		this.defaultResId = defaultResId;
	}

	@Override
	protected Drawable doInBackground(ImageView... views) {
		// Only the first view passed to execute is used; onPostExecute reads it later on the UI
		// thread.
		imageView = views[0];
		return AsyncImageLoader.loadImageFromUrl(url);
	}

	@Override
	protected void onPostExecute(Drawable drawable) {
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		} else {
			imageView.setImageResource(defaultResId);
		}
	}
}
