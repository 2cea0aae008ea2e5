/*
 * Detail screen for one wall post, drawn inside the frame provided by BaseActivity. onCreate reads
 * the post's head image URL, name, time, text and photo HTML from the intent extras and fills the
 * views. The text is HTML-escaped, and face texts are then replaced with img tags that point at
 * drawable resource ids. The photo HTML is rendered at once and rendered again when
 * AsyncImgLoader's callback delivers a getter. The left title button closes the screen and the
 * right one opens Release_InformationActivity.
 */
package com.nordenex.mc.yule;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenex.mc.yule.thread.AsyncImageLoader;
import com.nordenex.mc.yule.thread.AsyncImgLoader;
import com.nordenex.mc.yule.util.FaceUtil;
import com.nordenex.mc.yule.util.StringUtil;

/**
 * 
 * 类名:WallDetailsActivity 描述:动态详情界面类
 */
public class WallDetailsActivity extends BaseActivity {

	private ImageView wall_head;
	private TextView wall_message;
	private TextView wall_name;
	private TextView wall_photo;
	private TextView wall_time;
	private TextView v_imageView;
	private AsyncImgLoader asyncImgLoader;
	private AsyncImageLoader asyncImageLoader;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is inflated without a parent and then added to frame at full size.
		LinearLayout info_layout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.wall_details, null);
		frame.addView(info_layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		asyncImgLoader = new AsyncImgLoader();

		wall_head = (ImageView) findViewById(R.id.wall_details_head);
		wall_message = (TextView) findViewById(R.id.wall_details_message);
		wall_photo = (TextView) findViewById(R.id.wall_details_photo);
		wall_time = (TextView) findViewById(R.id.wall_details_time);
		wall_name = (TextView) findViewById(R.id.wall_details_name);
		v_imageView = (TextView) findViewById(R.id.v_imageView);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		String info_head = extras.getString("wall_head");
		String info_message = extras.getString("wall_message");
		String info_name = extras.getString("wall_name");
		String info_time = extras.getString("wall_time");
		String info_photo = extras.getString("wall_photo");

		//显示用户头像
		info_head = StringUtil.getThumbnailHeadUrl(info_head,3);
		// The loader's callback sets the head image again when it fires. Until then the view shows
		// whatever loadDrawable returns.
		AsyncImageLoader asyncImageLoader = new AsyncImageLoader(info_head,
				WallDetailsActivity.this, R.drawable.defaultimg,
				new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
						wall_head.setImageDrawable(imageDrawable);

					}
				});
		wall_head.setImageDrawable(asyncImageLoader.loadDrawable());


		wall_name.setText(info_name);
		wall_name.getPaint().setFakeBoldText(true);
		wall_time.setText(info_time);
		v_imageView.setBackgroundResource(R.drawable.horizontal);
		// /动态文字内容
		/*-----------------添加表情显示内容----------------*/
		info_message = showFace3(TextUtils.htmlEncode(info_message));
		// The user's text is escaped, so its only markup is the img tags showFace3 makes of face
		// texts, whose src is a resource id; imageGetter resolves those ids.
		wall_message.setText(Html.fromHtml(info_message, imageGetter, null));
		
		// /动态图片
		Html.ImageGetter imageGetter_info = asyncImgLoader.loadGetter(
				info_photo, new AsyncImgLoader.ImgCallback() {
					@Override
					public void imageLoaded(Html.ImageGetter getter, String str) {
						// Re-renders the photo HTML with the getter that the loader supplies once
						// it is ready.
						wall_photo.setText(Html.fromHtml(str, getter, null));
					}
				});

		// The photo HTML is rendered right away using whatever getter loadGetter returned, so the
		// text is visible before any image arrives.
		if (imageGetter_info != null) {
			wall_photo
					.setText(Html.fromHtml(info_photo, imageGetter_info, null));
		} else {
			wall_photo.setText(Html.fromHtml(info_photo, imageGetter_info,
					null));
		}
	}

	/**
	 * ImageGetter
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			// source is the resource id that showFace3 wrote into the img tag. A src that is not
			// an integer throws NumberFormatException.
			int id = Integer.valueOf(source);
			Drawable drawable = getResources().getDrawable(id);
			int w = drawable.getIntrinsicWidth();
			int h = drawable.getIntrinsicHeight();
			// Html needs explicit bounds on the drawable; here the face is drawn at its intrinsic
			// size.
			drawable.setBounds(0, 0, w, h);

			return drawable;
		}

	};

	private String showFace3(String text) {
		Log.i("FaceTestActivity", "showFace3 str=" + text);
		// FACE_TEXTS and FACE_RES_IDS are paired by index. Each face text found is replaced
		// everywhere in the text, in array order.
		for (int i = 0; i < FaceUtil.FACE_TEXTS.length; i++) {

			String face = FaceUtil.FACE_TEXTS[i];
			Log.i("FaceTestActivity", "showFace3 face=" + face);
			if (text.contains(face)) {
				String faceStr = "<img src='" + FaceUtil.FACE_RES_IDS[i]
						+ "'/>";
				Log.i("FaceTestActivity", "showFace3 faceStr=" + faceStr);
				text = text.replace(face, faceStr);

			}

		}
		return text;
	}
	

	@Override
	void onLeftClick() {
		finish();
	}

	@Override
	void onRightClick() {
		// Opens the release screen with no extras.
		enterActivity(Release_InformationActivity.class, null, false);
	}

	@Override
	public void setTitleIcon() {
		// left and title are image views from BaseActivity's title bar.
		left.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
		title.setImageDrawable(getResources().getDrawable(R.drawable.details));
	}

}
