/*
 * Loads one image per instance, given by URL, and hands it back either at once or later through
 * ImageCallback. loadDrawable tries the shared soft-reference cache, then the shared map of URL to
 * saved file, and failing both starts downImage and returns the placeholder from defImg_Id.
 * downImage fetches on a background thread, caches the result, starts a second thread that saves
 * it as a JPEG under imageFilePath_Head, and posts the image or the placeholder to handler. The
 * handler then calls the callback on the thread that built the loader. The instance fields
 * drawable and iconurl are shared between the caller and these threads.
 */
package com.nordenex.mc.yule.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.nordenex.mc.yule.util.ConstantUtil;
import com.nordenex.mc.yule.util.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {
	private static final String TAG = "AsyncImageLoader";
	/**
	 * Files are named by appending the encoded URL straight to this prefix, so it has to end with
	 * a path separator for them to land inside the directory.
	 */
	String imageFilePath_Head = ConstantUtil.SDCARD_FILEPATH;
	private ImageCallback imageCallback;
	private String iconurl;
	private Drawable drawable;
	private Context context;
	/**
	 * Resource id of the placeholder returned while a download runs and sent to the callback when
	 * it fails.
	 */
	private int defImg_Id;
	/**
	 * Both maps are static, so every loader instance shares them, and the download threads write
	 * to them: they are synchronized.
	 */
	static Map<String, SoftReference<Drawable>> drawableCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());// 存放 网络地址-图片 键值对
	static Map<String, String> imageFilePathMap = Collections.synchronizedMap(new HashMap<String, String>());// 存放 网络地址-图片文件路径 键值对

	public AsyncImageLoader(String iconurl, Context context, int defImg_Id,
			ImageCallback imageCallback) {
		this.iconurl = iconurl;
		this.imageCallback = imageCallback;
		this.context = context;
		this.defImg_Id = defImg_Id;
	}

	public Drawable loadDrawable() {
		// The placeholder is loaded on every call, even on a cache hit, and is what each miss path
		// returns.
		Drawable drawable = context.getResources().getDrawable(defImg_Id);

		L.d(TAG, iconurl);
		L.d("imageFilePathMap",
				String.valueOf(imageFilePathMap.containsKey(iconurl)));
		if (drawableCache.containsKey(iconurl)) {
			L.d(TAG, "drawableCache");
			SoftReference<Drawable> reference = drawableCache.get(iconurl);
			Drawable cached = reference.get();
			if (cached != null) {
				L.d(TAG,"reference");
				return cached;
			} else {
				if (!imageFilePathMap.containsKey(iconurl)) {
					L.d(TAG,"downImage");
					downImage();
					// The soft reference was cleared: callers get the default while the download runs.
					return drawable;
				} else {
					L.d(TAG,"reference+imageFilePathMap");
					// The file name is the whole URL encoded, so each URL has a file of its own.
					String imageName = URLEncoder.encode(iconurl);
					File cacheDir = new File(imageFilePath_Head + imageName);
					FileInputStream fileInputStream = null;
					try {
						fileInputStream = new FileInputStream(cacheDir);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					if (fileInputStream != null) {
						// This branch returns the image read from the file without putting a new
						// soft reference into drawableCache, so the next call reads the file
						// again.
						drawable = new BitmapDrawable(fileInputStream);
						try {
							fileInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						return drawable;
					} else {
						// The path is recorded but the file cannot be opened, so the image is
						// fetched again.
						downImage();
						return drawable;
					}
				}
			}
		} else {
			if (!imageFilePathMap.containsKey(iconurl)) {
				L.d(TAG,"downImage");
				downImage();
				return drawable;
			} else {
				L.d(TAG,"imageFilePathMap");
				String imageName = URLEncoder.encode(iconurl);
				File cacheDir = new File(imageFilePath_Head + imageName);
				if (cacheDir != null) {
					FileInputStream fileInputStream = null;
					try {
						fileInputStream = new FileInputStream(cacheDir);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					if (fileInputStream != null) {
						drawable = new BitmapDrawable(fileInputStream);
						try {
							fileInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						SoftReference<Drawable> reference = new SoftReference<Drawable>(
								drawable);
						drawableCache.put(iconurl, reference);
						return drawable;
					} else {
						downImage();
						return drawable;
					}
				}

			}
		}
		return drawable;

	}

	/** 用来下载图片的线程 */
	public void downImage() {
		new Thread() {
			public void run() {
						try {
							// The result goes into the instance field, which the file-writing
							// thread and the finally block both read.
							drawable = loadImageFromUrl(iconurl);
							if (drawable == null) {
								// A null decode is turned into an exception so the catch below
								// swaps in the placeholder.
								throw new IOException("no image at " + iconurl);
							}
							SoftReference<Drawable> reference = new SoftReference<Drawable>(
									drawable);
							drawableCache.put(iconurl, reference);
							final String imageFilePath = imageFilePath_Head
									+ URLEncoder.encode(iconurl);
							File dir = new File(imageFilePath_Head);
							if (!dir.exists()) {
								dir.mkdirs();
							}
							final File ImageFile = new File(imageFilePath);
							if (!ImageFile.exists()) {
								ImageFile.createNewFile();
							}
							L.d(TAG, imageFilePath);
							// 写文件线程
							new Thread() {
								public void run() {
									FileOutputStream fos = null;
									try {
										fos = new FileOutputStream(ImageFile);
										 // The cast holds for plain bitmaps decoded by
										 // loadImageFromUrl; any other drawable throws here, is
										 // caught below, and leaves the path unrecorded.
										 Bitmap bitmap =((BitmapDrawable)drawable).getBitmap();
										// Quality 100 JPEG, so the saved file is JPEG whatever
										// format the server sent.
										bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
										// The path is recorded once the file is written, so a lookup
										// never opens a partly written file.
										imageFilePathMap.put(iconurl, imageFilePath);
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										try {
											if (fos != null) {
												fos.close();
											}
										} catch (IOException e) {
											e.printStackTrace();
										}
									}

								}
							}.start();
						} catch (Exception e) {
							e.printStackTrace();
							drawable = context.getResources().getDrawable(
									defImg_Id);
						} finally {
							L.d("defImg_Id", "defImg_Id");
							// Runs on success and failure alike, so the callback fires once per
							// download with either the image or the placeholder.
							if (drawable != null) {
								Message message = handler.obtainMessage(0,
										drawable);
								handler.sendMessage(message);
							}
						}
			}
		}.start();
	}

	/**
	 * Created with the instance, so it binds to the Looper of the constructing thread; the loader
	 * must be built on a thread that has one, usually the UI thread.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message message) {
			imageCallback.imageLoaded((Drawable) message.obj, iconurl);
		}
	};

	public static Drawable loadImageFromUrl(String url) {
		URL m;
		InputStream i = null;
		try {
			m = new URL(url);
			// Open errors are only printed; the stream then stays null and decoding still runs on
			// it.
			i = (InputStream) m.getContent();
			if (m == null || i == null) {
				return null;
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Drawable drawable = Drawable.createFromStream(i, "src");
		if (i != null) {
			try {
				i.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}

	// 回调接口
	public interface ImageCallback {
		public void imageLoaded(Drawable drawable, String imageUrl);
	}
}
