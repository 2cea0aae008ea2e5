/*
 * Hands out Html.ImageGetter objects for a source string, either from a per-instance map of soft
 * references or, on a miss, through ImgCallback after a background thread builds a fresh getter.
 * The getter itself downloads synchronously each time getDrawable is called, on whatever thread
 * calls it, and sizes the result to its intrinsic dimensions.
 */
package com.nordenex.mc.yule.thread;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

public class AsyncImgLoader {
	private HashMap<String, SoftReference<Html.ImageGetter>> imageCache = new HashMap<String, SoftReference<Html.ImageGetter>>();

	public Html.ImageGetter loadGetter(final String source,
			final ImgCallback imgCallback) {
		if (imageCache.containsKey(source)) {
			SoftReference<Html.ImageGetter> softReference = imageCache
					.get(source);
			Html.ImageGetter imgGetter = softReference.get();
			if (imgGetter != null) {
				return imgGetter;
			}
		}
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imgCallback.imageLoaded((Html.ImageGetter) message.obj, source);
			}
		};
		new Thread() {
			public void run() {
				Html.ImageGetter imgGetter = getImgGetter();
				Message message = handler.obtainMessage(0, imgGetter);
				handler.sendMessage(message);
			}
		}.start();
		// Null means the getter will arrive through the callback on the thread that called this
		// method, which needs a Looper for the handler above.
		return null;
	}

	private Html.ImageGetter getImgGetter() {
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				try {
					URL url = new URL(source);
					InputStream is = url.openStream();
					drawable = Drawable.createFromStream(is, "");
					is.close();
					if (drawable == null) {
						return drawable;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				int width = drawable.getIntrinsicWidth();
				int height = drawable.getIntrinsicHeight();
				// Html draws the drawable within these bounds; a new drawable's bounds are empty,
				// so without this it would draw nothing.
				drawable.setBounds(0, 0, width, height);
				return drawable;
			}
		};
		return imgGetter;
	}

	public interface ImgCallback {
		public void imageLoaded(Html.ImageGetter imgGetter, String source);
	}
}
