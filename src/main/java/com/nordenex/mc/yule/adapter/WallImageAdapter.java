/*
 * Binds each GroupTopicBeen in a held list to a wall_item row: author name, time, topic text with
 * inline face images, an optional photo thumbnail and the author's head thumbnail. Topic text is
 * shortened and HTML-escaped, then showFace3 swaps face texts for img tags whose src is a resource
 * id. Html.fromHtml renders these through an ImageGetter that accepts only ids listed in
 * FaceUtil.FACE_RES_IDS. Both images load asynchronously and are placed by finding the ListView
 * view tagged with their URL. Row views are kept in the package's top-level ViewHolder.
 */
package com.nordenex.mc.yule.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.mc.yule.R;
import com.nordenex.mc.yule.been.GroupTopicBeen;
import com.nordenex.mc.yule.thread.AsyncImageLoader;
import com.nordenex.mc.yule.util.FaceUtil;
import com.nordenex.mc.yule.util.L;
import com.nordenex.mc.yule.util.StringUtil;

import java.util.ArrayList;

public class WallImageAdapter extends ArrayAdapter<String> {

	private GroupTopicBeen groupTopicBeen;

	private ArrayList<GroupTopicBeen> personalList;
	private Context context;
	private ListView listView;
	/**
	 * Scratch value for the truncated topic text, rewritten on each bind.
	 */
	private String info;

	public WallImageAdapter(Context context, int textViewResourceId,
			ArrayList<GroupTopicBeen> aList, ListView listView) {

		super(context, textViewResourceId);
		this.personalList = aList;
		this.listView = listView;
		this.context = context;
	}

	@Override
	public int getCount() {
		return personalList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.wall_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.pull_time = (TextView) convertView
					.findViewById(R.id.pull_time);
			holder.new_message = (TextView) convertView
					.findViewById(R.id.new_message);
			holder.new_messageImage = (ImageView) convertView
					.findViewById(R.id.new_messageImage);

			holder.head_pic = (ImageView) convertView
					.findViewById(R.id.head_pic);

			holder.v_imageView = (TextView) convertView
					.findViewById(R.id.v_imageView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only a src matching a listed face id reaches Integer.valueOf, so the parse cannot fail;
		// any other src returns null.
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				if (!isFaceResId(source)) {
					return null;
				}
				int DrawableId = Integer.valueOf(source).intValue();
				Drawable drawable = context.getResources().getDrawable(
						DrawableId);
				int width = drawable.getIntrinsicWidth();
				int height = drawable.getIntrinsicHeight();
				// Bounds are set to the intrinsic size because a Drawable starts with empty bounds
				// and would draw with no size inside the text.
				drawable.setBounds(0, 0, width, height);
				return drawable;
			}

		};
		groupTopicBeen = personalList.get(position);

		// 设置消息内容
		if (groupTopicBeen.getTopicContent() == null
				|| "".equals(groupTopicBeen.getTopicContent())) {

			holder.new_message.setVisibility(View.GONE);
		} else {

			holder.new_message.setVisibility(View.VISIBLE);
			String content;
			StringBuffer sub = new StringBuffer();
			// Truncation happens before escaping and face replacement, so a 100-character topic
			// becomes 80 characters plus "...", and a face text cut at position 80 stays plain
			// text.
			if (groupTopicBeen.getTopicContent().length() > 80) {
				info = groupTopicBeen.getTopicContent()
						.substring(0, 80);
				sub.append(info);
				sub.append("...");
				content = sub.toString();
				//内容中如果有表情用别的显示
				 content = showFace3(TextUtils.htmlEncode(content));
			} else {
				content = groupTopicBeen.getTopicContent();
				//内容中如果有表情用别的显示
				 content = showFace3(TextUtils.htmlEncode(content));
				L.d("devuser",content+"看下地址是不是正确!");
			}
			// The topic text is escaped before showFace3, so the face img tags are its only markup.
			holder.new_message.setText(Html.fromHtml(content, imgGetter, null));
		}

		// 设置图片
		String imageUrl = groupTopicBeen.getTopicPhotoPath();
		// Same visibility rule as the text: a recycled row stays GONE unless the else branch
		// resets it.
		if (imageUrl == null || "".equals(imageUrl)) {
			holder.new_messageImage.setVisibility(View.GONE);

		} else {
			L.d("devuser",imageUrl+"看下是怎么回事？");
			imageUrl = StringUtil.getThumbnailImageUrl(imageUrl, 2);	
			holder.new_messageImage.setVisibility(View.VISIBLE);
			// The thumbnail URL is the tag the callback looks up, so a row rebound to another
			// topic drops the late image.
			holder.new_messageImage.setTag(imageUrl);
			holder.new_messageImage.setImageDrawable(new AsyncImageLoader(
					imageUrl, context, R.drawable.defaultimg,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							ImageView imageViewByTag = (ImageView) listView
									.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {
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
		}

		holder.name.setText(groupTopicBeen.getMemberName());
		holder.pull_time.setText(groupTopicBeen.getCreateTime());

		// Unlike the photo callback, this one sets the loaded drawable as it is, with no cast to
		// BitmapDrawable.
		String head_path = StringUtil.getThumbnailHeadUrl(groupTopicBeen.getMemberHeadPath(), 3);
		holder.head_pic.setTag(head_path);
		holder.head_pic.setImageDrawable(new AsyncImageLoader(head_path,
				context, R.drawable.defaultimg,
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
						ImageView imageViewByTag = (ImageView) listView
								.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							if (imageDrawable != null) {
								imageViewByTag.setImageDrawable(imageDrawable);
							} else {
								imageViewByTag
										.setImageResource(R.drawable.ic_launcher);
							}
						}
					}
				}).loadDrawable());
		holder.v_imageView.setBackgroundResource(R.drawable.vertical);

		return convertView;

	}

	// 判断img标签的src是否为表情资源id
	private boolean isFaceResId(String source) {
		if (source == null) {
			return false;
		}
		// Compares the src with the decimal form of each face resource id in turn; null and
		// unlisted values return false.
		for (int i = 0; i < FaceUtil.FACE_RES_IDS.length; i++) {
			if (String.valueOf(FaceUtil.FACE_RES_IDS[i]).equals(source)) {
				return true;
			}
		}
		return false;
	}

	// 把内容中的表情文字替换成带资源id的img标签
	private String showFace3(String str) {
		Log.i("FaceTestActivity", "showFace3 str=" + str);
		// FACE_TEXTS and FACE_RES_IDS are read by the same index, so the two arrays must stay
		// aligned. Every occurrence of a found face text is replaced with an img tag holding that
		// id.
		for (int i = 0; i < FaceUtil.FACE_TEXTS.length; i++) {
			String face = FaceUtil.FACE_TEXTS[i];
			Log.i("FaceTestActivity", "showFace3 face=" + face);
			if (str.contains(face)) {
				String faceStr = "<img src='" + FaceUtil.FACE_RES_IDS[i] + "'/>";
				Log.i("FaceTestActivity", "showFace3 faceStr=" + faceStr);

				str = str.replace(face, faceStr);

			}
		}
		return str;
	}
}
