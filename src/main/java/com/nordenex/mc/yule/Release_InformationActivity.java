/*
 * Lets the user write a text post with at most one attached picture and send it to a group topic
 * on a server. Emoticon images from a grid can be inserted into the text, and the grid swaps
 * places with the soft keyboard. The title bar's right button opens a dialog that picks an image
 * from the gallery or the camera; a usable file is previewed, and its path is stored with unImgSet
 * cleared. The release button starts a worker thread that uploads the image if one is attached and
 * then creates the topic. That thread reports back through the handler with code 0 (toast only) or
 * code 2 (toast, then reset the form).
 */
package com.nordenex.mc.yule;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenex.mc.yule.adapter.FaceAdapter;
import com.nordenex.mc.yule.been.APIResponse;
import com.nordenex.mc.yule.been.MemberBasicInfoBeen;
import com.nordenex.mc.yule.net.APIRequestServers;
import com.nordenex.mc.yule.url.URLProperties;
import com.nordenex.mc.yule.util.ConstantUtil;
import com.nordenex.mc.yule.util.FaceUtil;
import com.nordenex.mc.yule.util.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Release_InformationActivity extends BaseActivity {
	private static final String TAG = "Release_Information";
	private String releaseImg_Path = ConstantUtil.IMAGE_FILEPATH;
	/**
	 * The camera writes to this file inside releaseImg_Path, and the FROM_CAMERA result rebuilds
	 * the same path to read it back, so both sites must use these two fields.
	 */
	private String releaseImg_name = ".releaseimg.jpg";
	/**
	 * Path of the attached image, or null when none is attached; releaseInfo passes it to the
	 * image upload.
	 */
	private String releaseImg_releasePath;

	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int FROM_GALLERY = 0;
	private static final int FROM_CAMERA = 1;

	private ImageView headImg;
	private TextView userNameTxt;
	private ImageView showReleaseImgImg;
	private ImageView deleteInfoImg;
	private EditText writeInfoEdit;
	private Button releaseBtn;
	private ImageView face_iv;
	private GridView face_gv;

	private InputMethodManager manager;

	private Handler releaseHandler;

	/**
	 * Preview bitmap decoded by getHeadFilePath; onPause recycles it and sets it to null.
	 */
	private Bitmap drawable;
	/**
	 * True while no image is attached; only setImgUritoPath clears it, and handler code 2 or the
	 * dialog's delete option set it again.
	 */
	private boolean unImgSet;

	private MemberBasicInfoBeen memberBasicInfoBeen;
	private String MemberId;
	private String releaseInfo = null;

	private ProgressDialog releaseDialog;

	/**
	 * initView must run first, because initialize and bindListener use the views it looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initialize();
		bindListener();
	}

	protected void onPause() {
		super.onPause();
		// The view is detached from the bitmap before the recycle, so it never tries to draw a
		// recycled bitmap.
		showReleaseImgImg.setImageBitmap(null);
		if (drawable != null) {
			drawable.recycle();
			drawable = null;
		}
	}

	private void initView() {
		// The layout is added to frame, which comes from the base class; the findViewById calls
		// below only find these views once that is done.
		LinearLayout info_layout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.release_information, null);
		frame.addView(info_layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		headImg = (ImageView) findViewById(R.id.release_information_headimg);
		userNameTxt = (TextView) findViewById(R.id.release_information_usernametxt);
		writeInfoEdit = (EditText) findViewById(R.id.release_information_releaseinfoedit);
		showReleaseImgImg = (ImageView) findViewById(R.id.release_information_releaseimg);
		deleteInfoImg = (ImageView) findViewById(R.id.release_information_deleteinfoimg);
		releaseBtn = (Button) findViewById(R.id.release_information_releasebtn);
		face_iv = (ImageView) findViewById(R.id.create_topic_face);
		face_gv = (GridView) findViewById(R.id.create_topic_gridView);

	}

	private void initialize() {
		manager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		// 填充表情
		FaceAdapter adapter = new FaceAdapter(this, FaceUtil.FACE_RES_IDS);
		face_gv.setAdapter(adapter);
		
		// The handler is built here on the main thread, so its messages run there and may touch
		// views even when sent from the release thread.
		releaseHandler = creatHandler();

		unImgSet = true;
	}

	private void bindListener() {
		deleteInfoImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				writeInfoEdit.setText("");
			}
		});

		releaseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				releaseBtn.setBackgroundResource(R.drawable.release_information_releasebtn_2);
				releaseBtn.setBackgroundResource(R.drawable.release_information_releasebtn_1);
				// Three cases: with text, post at once, adding the image if one is attached; with
				// no text but an image, ask first, where confirm posts the image with empty text
				// and cancel only toasts; with neither, toast.
				final String releaseInfo = writeInfoEdit.getText().toString();
				if (!releaseInfo.equals("")) {
					releaseInfo(releaseImg_releasePath, releaseInfo);
				} else if (!unImgSet) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Release_InformationActivity.this);
					builder.setTitle(getResourcesString(R.string.release_information_onlyreleaseimgdialog_title));
					builder.setMessage(getResourcesString(R.string.release_information_onlyreleaseimgdialog_msg));
					builder.setPositiveButton(getResources().getString(
							R.string.alertdialog_confirm),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									releaseInfo(releaseImg_releasePath,
											releaseInfo);
								}
							});
					builder.setNegativeButton(getResources().getString(R.string.alertdialog_cancel),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									showToast(getResourcesString(R.string.release_information_releaseinfonull));
								}
							});
					builder.show();
				} else {
					showToast(getResourcesString(R.string.release_information_releasenull));
				}
			}
		});

		// 表情列表item被点击
		face_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				gridViewItemClick(position);
			}
		});

		// 表情按钮被点击
		face_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The face button toggles: with the grid shown it returns to the keyboard,
				// otherwise it opens the grid.
				if (face_gv.isShown()) {
					showKeyBoard(writeInfoEdit);
				} else {
					showFace();
				}
			}
		});

		// 写动态输入框被点击
		writeInfoEdit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showKeyBoard(writeInfoEdit);
			}
		});

		// 写动态输入框失去焦点
		writeInfoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// Losing focus hides the emoticon grid and asks for the keyboard on that view.
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					showKeyBoard(v);
				}
			}
		});

	}

	private String[] getIntentMsg() {
		String[] intentMsg = new String[2];
		getIntent();
		return intentMsg;
	}

	/**
	 * 创建handler
	 * 
	 * @return
	 */
	private Handler creatHandler() {
		// Code 0 only shows the toast text in obj; code 2 also clears the editor and any attached
		// image; other codes are ignored.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					showToast((String) msg.obj);
					break;
				case 2:
					showToast((String) msg.obj);
					writeInfoEdit.setText("");
					// Image state is reset only if one was attached, so a text-only post leaves
					// nothing else to clear.
					if (!unImgSet) {
						releaseImg_releasePath = null;
						showReleaseImgImg.setVisibility(View.GONE);
						showReleaseImgImg.setImageBitmap(null);
						unImgSet = true;
					}
					break;
				}
			}
		};
		return handler;
	}

	private Handler getHandler() {
		return releaseHandler;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled picker, leaves the current
		// attachment unchanged.
		if (resultCode == RESULT_OK) {
			Uri uri;
			switch (requestCode) {
			case FROM_GALLERY:
				uri = data.getData();
				setImgUritoPath(uri);
				break;
			case FROM_CAMERA:
				// The camera's result intent is not read; the picture is taken from the file that
				// showReleaseImgDialog passed as EXTRA_OUTPUT.
				File saveFile = new File(releaseImg_Path);
				File picture = new File(saveFile, releaseImg_name);
				uri = Uri.fromFile(picture);
				setImgUritoPath(uri);
				break;
			}
		}
	}

	/**
	 * 点击表情列表 item
	 * 
	 * @param position
	 *            position
	 */
	private void gridViewItemClick(int position) {
		L.i(TAG, "gridViewItemClick position=" + position);
		// position indexes both FACE_RES_IDS and FACE_TEXTS, so the two arrays must stay in the
		// same order.
		Drawable drawable = getResources().getDrawable(
				FaceUtil.FACE_RES_IDS[position]);
		// For a 40x40 icon the bounds set below are (0, 10, 30, 40), which draws it 30 wide and 30
		// tall.
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		// 需要加2个参数，比如图片宽和高，否则不显示
		drawable.setBounds(0, dh / 4, (dw * 3 / 4), dh);
		String msg = FaceUtil.FACE_TEXTS[position];
		L.i(TAG, "gridViewItemClick position=" + position + ",msg=" + msg);
		SpannableString spannable = new SpannableString(msg);
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		// The span covers the whole text code, so the editor's string keeps the plain code while
		// the icon is displayed in its place.
		spannable.setSpan(span, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 在光标处插入相应表情
		int curPosition = writeInfoEdit.getSelectionStart();// 当前光标位置
		Editable eb = writeInfoEdit.getEditableText();
		eb.insert(curPosition, spannable);
		writeInfoEdit.setText(eb);
		// The cursor moves past the inserted code; with the cursor at 5 and a 4-character code it
		// ends at 9.
		writeInfoEdit.setSelection((spannable.length() + curPosition));// 光标右移
	}

	/**
	 * 隐藏表情和键盘
	 */
	private void hideKeyBoardFace() {
		face_gv.setVisibility(View.GONE);
		face_iv.setImageResource(R.drawable.face_bg);
		// getCurrentFocus() must return a view here or this call throws.
		manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 重写键盘按下事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// While the grid is shown, Back is consumed to close it instead of leaving the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (face_gv.isShown())) {
			hideKeyBoardFace();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 显示表情
	 */
	private void showFace() {
		// The keyboard is hidden so the grid takes its place, and the face icon switches to the
		// keyboard picture that toggles back.
		face_gv.setVisibility(View.VISIBLE);
		face_iv.setImageResource(R.drawable.keyboard_bg);
		manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 显示键盘
	 * 
	 * @param view
	 *            view
	 */
	private void showKeyBoard(View view) {
		face_gv.setVisibility(View.GONE);
		face_iv.setImageResource(R.drawable.face_bg);
		manager.showSoftInput(view, 0);
	}
	
	/**
	 * 弹出选择发布图片方式对话框
	 */
	private void showReleaseImgDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResourcesString(R.string.release_information_selectImgdialog_title));
		String[] dialogMsg;
		releaseInfo = writeInfoEdit.getText().toString();
		// The third item is "cancel" when no image is attached and "delete image" when one is;
		// case 2 below branches on the same flag.
		if (unImgSet) {
			dialogMsg = new String[] {
					getResourcesString(R.string.selectImgdialog_fromlocality),
					getResourcesString(R.string.selectImgdialog_fromcamera),
					getResourcesString(R.string.selectImgdialog_cancel) };
		} else {
			dialogMsg = new String[] {
					getResourcesString(R.string.selectImgdialog_fromlocality),
					getResourcesString(R.string.selectImgdialog_fromcamera),
					getResourcesString(R.string.selectImgdialog_deleteimg) };

		}

		builder.setItems(dialogMsg, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// Any image type is offered through a chooser, and the picked uri comes back
					// under FROM_GALLERY.
					Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
					pickIntent.setType("image/*");
					startActivityForResult(Intent.createChooser(pickIntent,
							"选择图片"), FROM_GALLERY);
					break;
				case 1:
					Intent captureIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File saveFile = new File(releaseImg_Path);
					// The directory is created before the camera is asked to write its output file
					// into it.
					if (!saveFile.exists()) {
						saveFile.mkdirs();
					}
					captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
							.fromFile(new File(saveFile, releaseImg_name)));
					startActivityForResult(captureIntent, FROM_CAMERA);
					break;
				case 2:
					if (unImgSet) {
						dialog.dismiss();
					} else {
						showReleaseImgImg.setVisibility(View.INVISIBLE);
						showReleaseImgImg.setImageBitmap(null);
						releaseImg_releasePath = null;
						unImgSet = true;
					}

					break;
				}
			}

		});
		builder.show();

	}
	
	private void setImgUritoPath(Uri uri) {
		// getHeadFilePath returns null for an unsupported uri, a missing file or a failed decode.
		releaseImg_releasePath = getHeadFilePath(uri);
		if (releaseImg_releasePath != null) {
			// unImgSet turns false only when the file was found and decoded; otherwise no image
			// stays attached and message 0 shows a format error toast.
			unImgSet = false;
		} else {
			unImgSet = true;
			sendHandlerStrMsg(0, R.string.fileformaterror);
		}
	}
	
	/**
	 * 获得图片选择后的uri地址，并获得path
	 * 
	 * @return String 图片路径
	 */
	private String getHeadFilePath(Uri uri) {
		String result = null;
		String sUri = uri.toString();// content://media/external/images/media/X
		// file:///mnt/sdcard/AAAAAA/tmp_get_img_from_camera.png
		// /sdcard/AAAAA/tmp_get_img_from_camera.png
		String imgPath = null;
		L.i(TAG, "upload sUri=" + sUri);
		// Three forms are accepted: a content uri is resolved by a query, a file uri ending in
		// .png, .jpg or .gif loses its scheme, and a bare sdcard path is used as is; anything else
		// returns null.
		if (sUri.startsWith("content://")) {
			Cursor cursor = getContentResolver().query(uri, null, null, null,
					null);
			if (!cursor.moveToFirst()) {
				cursor.close();
				return imgPath;
			}
			// With a null projection the path is read from the row's data column.
			imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			cursor.close();
		} else if (sUri.startsWith("file://")) {
			if (sUri.endsWith(".png") || sUri.endsWith(".jpg")
					|| sUri.endsWith(".gif")) {
				imgPath = sUri.replace("file://", "");
			} else {
				return imgPath;
			}
		} else if (sUri.startsWith("/sdcard") || sUri.startsWith("/mnt/sdcard")) {
			imgPath = sUri;
		} else {
			return imgPath;
		}

		File cacheDir = new File(imgPath);
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(cacheDir);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fileInputStream != null) {
			// The image is decoded into the drawable field, which onPause later recycles. It is
			// sampled down to about the preview's size: a full-size photo would exhaust memory.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// This first pass only fills outWidth and outHeight and decodes no pixels.
			BitmapFactory.decodeFile(imgPath, options);
			// For a 3264x2448 photo this is 3264/480 + 1 = 7; a 400x300 image gives 0 + 1 = 1 and
			// is decoded at full size.
			options.inSampleSize = Math.max(options.outWidth, options.outHeight) / 480 + 1;
			options.inJustDecodeBounds = false;
			drawable = BitmapFactory.decodeStream(fileInputStream, null, options);
			try {
				fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The preview is shown and the path returned only when the drawable field holds a bitmap.
		if (drawable != null) {
			showReleaseImgImg.setImageBitmap(drawable);
			showReleaseImgImg.setVisibility(View.VISIBLE);
			result = imgPath;
		}
		return result;
	}
	
	/**
	 * 发布信息
	 */
	private void releaseInfo(final String uriString, final String content) {
		// The progress dialog opens before the thread starts, and the finally block closes it
		// whether or not the requests succeed.
		releaseDialog = ProgressDialog.show(this, getResources().getString(R.string.release_information_releasedialog_title), getResources().getString(R.string.release_information_releasedialog_msg), true);
		new Thread(){
			public void run(){
				String[] photoTemps = null;
				try {
					String[] GroupId = {URLProperties.GROUP_ID};
					int resultCode;
					APIResponse apiResponse;
					// The image is uploaded only while one is attached; the upload's result string
					// is then the single photo entry, and without an image photoTemps stays null.
					if(!unImgSet){
						apiResponse = APIRequestServers.releaseImg(Release_InformationActivity.this, uriString);
						photoTemps = new String[]{apiResponse.getResultStr()};
					}
					apiResponse = APIRequestServers.createGroupTopic(Release_InformationActivity.this, GroupId, null, photoTemps, null, content);
					resultCode = apiResponse.getResultCode();
					// A result code of 1 means success; both outcomes send code 2, so the form is
					// cleared even when the post fails, while an exception sends no message and
					// keeps the form.
					if(resultCode ==1 ){
						sendHandlerObjMsg(2, getResourcesString(R.string.release_information_releaseinfo_succeed));
					}else {
						sendHandlerObjMsg(2, getResourcesString(R.string.release_information_releaseinfo_lose));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					releaseDialog.dismiss();
					releaseDialog = null;
				}
			}
		}.start();
		
	}

	/************************************************************************/
	// 发送消息

	private void sendHandlerStrMsg(int id, int msgid) {
		// Each helper puts the code in what and its payload in obj or arg1, then queues the
		// message on the handler from creatHandler.
		Message msg = Message.obtain();
		msg.what = id;
		msg.obj = getResourcesString(msgid);
		getHandler().sendMessage(msg);
	}

	private void sendHandlerObjMsg(int id, Object object) {
		Message msg = Message.obtain();
		msg.what = id;
		msg.obj = object;
		getHandler().sendMessage(msg);
	}

	/**
	 * The number goes in arg1, but the handler's two cases read only obj.
	 */
	private void sendHandlerIntMsg(int id, int num) {
		Message msg = Message.obtain();
		msg.what = id;
		msg.arg1 = num;
		getHandler().sendMessage(msg);
	}

	/********************************************************************************************/
	/**
	 * logcat输出日志
	 * 
	 * @param msg
	 */
	private void showLog(String msg) {
		L.d(TAG, msg);
	}

	/**
	 * 获得string资源
	 * 
	 * @param id
	 *            id
	 * @return 内容
	 */
	private String getResourcesString(int id) {
		// Looks up a string resource by id in the current resources.
		return getResources().getString(id);
	}

	/**
	 * 获得drawable资源
	 * 
	 * @param id
	 *            id
	 * @return 内容
	 */
	private Drawable getResourcesDrawable(int id) {
		return getResources().getDrawable(id);
	}

	/**
	 * 显示Toast
	 * 
	 * @param text
	 *            text
	 */
	private void showToast(String text) {
		// Shows text in a short toast; callers on other threads go through the handler, which runs
		// it on the main thread.
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	void onLeftClick() {
		finish();
	}

	@Override
	void onRightClick() {
		showReleaseImgDialog();
	}

	@Override
	public void setTitleIcon() {
		// Sets the three title-bar icons; the title, left and right fields come from the base
		// class.
		title.setImageDrawable(getResources().getDrawable(
				R.drawable.release_information_title));
		left.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
		right.setImageDrawable(getResources().getDrawable(
				R.drawable.release_information_camera));
	}
}
