/*
 * Shows a member profile in one of two modes, chosen by the "origin" extra: the signed-in user's
 * own profile, or another member's profile looked up by id. onCreate builds the views, then loads
 * the profile on a worker thread. Worker threads report back through a Handler keyed by message
 * codes, and the Handler updates the views. In own-profile mode the camera button leads through
 * gallery or camera, then a square crop into a fixed file, then a confirm dialog that uploads the
 * file. In member mode the message button sends a private message and then reloads the profile.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenex.mc.yule.been.APIResponse;
import com.nordenex.mc.yule.been.MemberBasicInfoBeen;
import com.nordenex.mc.yule.net.APIRequestServers;
import com.nordenex.mc.yule.task.BackgroundImageTask;
import com.nordenex.mc.yule.util.ConstantUtil;
import com.nordenex.mc.yule.util.L;
import com.nordenex.mc.yule.util.StringUtil;

import java.io.File;

public class PersonInfoActivity extends BaseActivity{
	
	
	/** 终端参数 */
	private ImageView headImg;					// 个人照片
	private TextView nameTxt;					// 姓名
	private TextView noteTxt;					// 备注
	private TextView sexTxt;					// 性别
	private TextView birthdayTxt;				// 生日
	private ImageView sendMsg;					// 发送消息按钮
	private TextView introductionTxt;			// 个人简介
	private TextView phoneNumTxt;				// 手机号码
	private TextView apartmentTxt;				// 我的住所
	private TextView birthPlaceTxt;				// 我的家乡
	private TextView hobbyTxt;					// 兴趣爱好
	private TextView sexualorientationTxt;		// 性取向
	private TextView feelingwordTxt;			// 心情语录
	private ImageView upHeadImg;				// 上传头像
	private EditText releaseInfoEdit;			// 发布发快信息
	private Handler personInfoHandler;			// handler
	
	
	/**
	 * 对象
	 */
	private Bitmap headimgbit;					// 上传头图片
	private MemberBasicInfoBeen memberBasicInfoBeen;	// 个人资料
	
	
	/** 控件相关 */
	private LinearLayout feelingwordLayout;
	
	
	/** 所需常量 */
	private String MemberId;					// 要访问人的id
	/**
	 * True for the user's own profile (origin "personinfo"). False when viewing another member,
	 * whose id is then held in MemberId.
	 */
	private boolean showStye;					// 是否显示个人资料
	/**
	 * headimg_file and headimg_name name a single file. The camera writes its photo there, and the
	 * cropper writes its result there, so each later step rebuilds the same path instead of
	 * passing it along.
	 */
	private String headimg_file = ConstantUtil.HEAD_PATH;
	private String headimg_name = ".headimg.jpg";
	public static Bitmap reserveBitmap;
	
	
	/** 常量 */
	private static final int FROM_GALLERY = 0;	// 上传头图方式，0从本地上传
	private static final int FROM_CAMERA = 1;	// 上传头图方式，1从摄像头获取
	private static final int FROM_CROP = 2;		// 上传头图方式，2获取的图片进行裁剪
	private static final String TAG = "PersonInfo";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initialize();
		bindListener();
	}
	
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		// 获取传入信息
		String[] intentMsg = getIntentMsg();
		// Own profile sends a null MemberId to the profile request. Any other origin uses
		// intentMsg[1], which getIntentMsg fills only when origin is "memberinfo" and leaves null
		// otherwise.
		if(intentMsg[0].equals("personinfo")){
			showStye = true;
			MemberId = null;
		} else {
			showStye = false;
			MemberId = intentMsg[1];
		}
		
		// 绘制布局
		LinearLayout info_layout = 
				(LinearLayout) LayoutInflater.from(this).inflate(R.layout.personinfo, null);
		// The layout is inflated with no parent, so its fill-parent params are given here when it
		// is added to the inherited frame.
		frame.addView(info_layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		// 加载控件
		headImg			= (ImageView) findViewById(R.id.personinfo_headimg);
		
		nameTxt			= (TextView)findViewById(R.id.personinfo_name);
		noteTxt			= (TextView)findViewById(R.id.personinfo_note);
		sexTxt			= (TextView)findViewById(R.id.personinfo_sex);
		birthdayTxt		= (TextView)findViewById(R.id.personinfo_birthday);
		sendMsg			= (ImageView)findViewById(R.id.personinfo_sendmsg);
		
		introductionTxt	= (TextView)findViewById(R.id.personinfo_introduction);
		feelingwordTxt	= (TextView)findViewById(R.id.personinfo_feelingword);
		phoneNumTxt		= (TextView)findViewById(R.id.personinfo_phonenum);
		apartmentTxt	= (TextView)findViewById(R.id.personinfo_apartment);
		birthPlaceTxt	= (TextView)findViewById(R.id.personinfo_birthplace);
		hobbyTxt		= (TextView)findViewById(R.id.personinfo_hobby);
		sexualorientationTxt = (TextView) findViewById(R.id.personinfo_sexualorientation);
		
		upHeadImg		= (ImageView)findViewById(R.id.personinfo_camerabtn);
		
		// 加载自定义控件
		feelingwordLayout = (LinearLayout)findViewById(R.id.personinfo_feelingwordLayout);
		
		// 个人档案时
		if(!showStye){
			// Member mode shows the remark and send button. The upload button is made INVISIBLE
			// rather than GONE, so it still takes its space in the layout.
			title.setImageDrawable(getResources().getDrawable(R.drawable.memberinfo_title));
			noteTxt.setVisibility(View.VISIBLE);
			sendMsg.setVisibility(View.VISIBLE);
			sendMsg.setBackgroundResource(R.drawable.pl_btn);
			upHeadImg.setVisibility(View.INVISIBLE);
		} else {
			title.setImageDrawable(getResources().getDrawable(R.drawable.personinfo_protitle));
		}
	}
	
	
	/**
	 * 初始化数据
	 */
	private void initialize() {
		// 创建Handler
		personInfoHandler = creatHandler();
		// 获取个人信息
		getMemerBasicInfoBeen();
	}
	
	
	/**
	 * 绑定监听事件
	 */
	private void bindListener() {
		// Each mode wires only its own button, so the button hidden in that mode never gets a
		// click listener.
		if (showStye) {
			// 上传头像
			upHeadImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both images are set in the same click before the view redraws, so the button
					// ends up showing the _a image.
					upHeadImg.setImageDrawable(getResourcesDrawable(R.drawable.personinfo_camerabtn_b));
					upHeadImg.setImageDrawable(getResourcesDrawable(R.drawable.personinfo_camerabtn_a));
					showUpHeadDialog();
				}
			});
		}
		// 点击发送私信
		if(!showStye){
			sendMsg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendMsg.setImageDrawable(getResourcesDrawable(R.drawable.personinfo_sendmsg_b));
					sendMsg.setImageDrawable(getResourcesDrawable(R.drawable.personinfo_sendmsg_a));
					showSendSecretLetterDialog();
				}
			});
		}
	}
	
	
	
	
	
	
	
	
	
	
	/** 获取传递进来的信息 */
	private String[] getIntentMsg() {
		// Index 0 holds the origin and index 1 holds the member id, which stays null unless origin
		// is "memberinfo".
		String[] intentMsg = new String[2];
		Intent intent = getIntent();
		if(intent != null){
			Bundle bundle = intent.getExtras();
			intentMsg[0] = bundle.getString("origin");
			if(intentMsg[0].equals("memberinfo"))
				intentMsg[1] = bundle.getString("memberId");
		}
		return intentMsg;
	}
	
	
	
	
	
	
	/**
	 * Handler
	 */
	/** 创建Handler */
	private Handler creatHandler() {
		// Created in onCreate, so handleMessage runs on the UI thread. what codes: 0 shows a
		// toast, 1 fills in the profile, 2 shows the upload success and the new head image, 3 shows
		// the send result and reloads the profile.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case 0:
					// Case 0 expects a String in obj. sendHandlerStrMsg resolves a resource id to
					// text before sending.
					showToast((String)msg.obj);
					break;
				// 个人资料获取成功
				case 1:
					setMemerBasicInfoOnView((MemberBasicInfoBeen)msg.obj);
					break;
				// 上传头图结果
				case 2:
					showToast((String)msg.obj);
					// Shows the bitmap decoded locally in getHeadFilePath before the upload
					// started, not an image fetched back from the server.
					headImg.setImageBitmap(headimgbit);
					break;
				// 消息发送结果
				case 3:
					showToast((String)msg.obj);
					// 重新获取个人资料
					getMemerBasicInfoBeen();
					break;
				}
			}
		};
		return handler;
	}
	
	private Handler getHandler() {
		return personInfoHandler;
	}
	
	
	
	
	
	
	
	
	/**
	 * 上传头像功能
	 */
	/** 获取上传头像对话框被操作结果 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so backing out of the gallery, camera or
		// cropper leaves the head image as it was.
		if( resultCode == RESULT_OK){
			Uri uri;
			switch (requestCode) {
			// 从系统图库中获取
			case FROM_GALLERY:
				uri = data.getData();
				startPhotoZoom(uri);
				break;
			// 从拍照中获取
			case FROM_CAMERA:
				// The camera result carries no uri to use here. The photo sits at the EXTRA_OUTPUT
				// path set in showUpHeadDialog, so that path is rebuilt from the same directory
				// and name.
				File saveFile = new File(headimg_file);
				File picture = new File(saveFile, headimg_name);
				uri = Uri.fromFile(picture);
				startPhotoZoom(uri);
				break;
			// 返回截图
			case FROM_CROP:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResourcesString(R.string.personinfo_uploadimgdialog_title));
				builder.setMessage(getResourcesString(R.string.personinfo_uploadimgdialog_confirmupload));
				builder.setPositiveButton(getResources().getString(R.string.alertdialog_confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						File saveFile = new File(headimg_file);
						File picture = new File(saveFile, headimg_name);
						Uri uri = Uri.fromFile(picture);
						getImgFilePath(uri);
					}
				});
				builder.setNegativeButton(getResources().getString(R.string.alertdialog_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// The drawing-cache flag works as an "image already requested" marker.
						// setMemerBasicInfoOnView sets it on the first load, so this reload of the
						// thumbnail runs only if that never happened.
						if (!headImg.isDrawingCacheEnabled()) {
							new BackgroundImageTask(PersonInfoActivity.this, StringUtil.getThumbnailHeadUrl(
									memberBasicInfoBeen.getHeadPath(), 2), R.drawable.defaultimg)
									.execute(headImg);
							showLog(memberBasicInfoBeen.getHeadPath());
							headImg.setDrawingCacheEnabled(true);
						}
					}
				});
				builder.show();
				break;
			}
		}
	}
	
	
	/** 发送获取个人信息网络连接 */
	private void getMemerBasicInfoBeen() {
		// 获取数据
		final ProgressDialog personinfoDialog = ProgressDialog.show(
				PersonInfoActivity.this, 
				getResources().getString(R.string.getinfoprodialog_title), 
				getResources().getString(R.string.getinfoprodialog_msg), 
				true);
		new Thread() {
			public void run() {
				Object[] memberInfos = null;
				// Cleared before each request, so a failed load leaves it null until the next
				// successful one.
				memberBasicInfoBeen = null;
				// Stays 0 when the request throws or returns null, which sends the getinfo_err
				// toast through code 0.
				int resulCode = 0;    // 接口回调结果
				
				try {
					memberInfos = APIRequestServers.memberBasicInfo(PersonInfoActivity.this, MemberId);
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					if(memberInfos != null) {
						// Element 0 is the Integer result code. Element 1 is read as the profile
						// bean only when that code is 1.
						resulCode = (Integer) memberInfos[0];
					}
					if ( resulCode == 1 ) {
						memberBasicInfoBeen = (MemberBasicInfoBeen)memberInfos[1];
						sendHandlerObjMsg(1, memberBasicInfoBeen);
					} else {
						sendHandlerStrMsg(0, R.string.getinfo_err);
					}
					personinfoDialog.dismiss();
				}
				
			}
		}.start();
	}
	
	
	/** 设置个人信息到界面空间 */
	private void setMemerBasicInfoOnView(MemberBasicInfoBeen memberBasicInfoBeen) {
		// The flag is set after the first request, so later reloads from refresh or after sending
		// a message update the text fields but do not fetch the head image again.
		if (!headImg.isDrawingCacheEnabled()) {
			new BackgroundImageTask(this, memberBasicInfoBeen.getHeadPath(), R.drawable.defaultimg).execute(headImg);
			showLog(memberBasicInfoBeen.getHeadPath());
			headImg.setDrawingCacheEnabled(true);
		}
		nameTxt.setText(memberBasicInfoBeen.getMemberName());
		sexTxt.setText(memberBasicInfoBeen.getMemberSex());
		// An empty remark hides the note but keeps its space. An empty feeling word removes the
		// whole layout (GONE). A later load with text shows them again.
		if (memberBasicInfoBeen.getFriendRemarkName().equals("")) {
			noteTxt.setVisibility(View.INVISIBLE);
		} else {
			// Example: a remark "Amy" is shown as "（Amy）", using full-width parentheses.
			noteTxt.setText("（" + memberBasicInfoBeen.getFriendRemarkName() + "）");
			noteTxt.setVisibility(View.VISIBLE);
		}
		birthdayTxt.setText(memberBasicInfoBeen.getBirthday());
		introductionTxt.setText(memberBasicInfoBeen.getIntroduction());
		if (memberBasicInfoBeen.getFeelingWord().equals("")) {
			feelingwordLayout.setVisibility(View.GONE);
		} else {
			feelingwordTxt.setText(memberBasicInfoBeen.getFeelingWord());
			feelingwordLayout.setVisibility(View.VISIBLE);
		}
		phoneNumTxt.setText(memberBasicInfoBeen.getMemberPhone());
		apartmentTxt.setText(memberBasicInfoBeen.getResidenceAddress());
		birthPlaceTxt.setText(memberBasicInfoBeen.getHometownAddress());
		hobbyTxt.setText(memberBasicInfoBeen.getMemberHobby());
		sexualorientationTxt.setText(memberBasicInfoBeen.getMemberSexual());
	}
	
	
	/** 显示私信发送对话框 */
	private void showSendSecretLetterDialog() {
		// A new EditText is made for each dialog. The field is cleared after confirm, while cancel
		// leaves the last one in place.
		releaseInfoEdit = new EditText(PersonInfoActivity.this);
		
		AlertDialog.Builder buidler = new AlertDialog.Builder(PersonInfoActivity.this);
		buidler.setTitle(getResources().getString(R.string.personinfo_sendsecretletterdialog_title))
		.setIcon(android.R.drawable.ic_dialog_info);
		
		buidler.setView(releaseInfoEdit);
		buidler.setPositiveButton(getResources().getString(R.string.alertdialog_confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String msg = releaseInfoEdit.getText().toString();
				// Sends whatever text was entered, including an empty string.
				sendSecretLetter(msg);
				releaseInfoEdit = null;
			}
		}).setNegativeButton(getResources().getString(R.string.alertdialog_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		buidler.show();
	}
	
	
	/** 显示上传头像对话框 */
	private void showUpHeadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PersonInfoActivity.this);
		builder.setTitle(getResourcesString(R.string.personinfo_uploadimgdialog_title));
		String[] dialogMsg = { 
				getResourcesString(R.string.selectImgdialog_fromlocality), 
				getResourcesString(R.string.selectImgdialog_fromcamera), 
				getResourcesString(R.string.selectImgdialog_cancel) 
		};
		
		builder.setItems(dialogMsg, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The value of which follows the order of dialogMsg: 0 opens the gallery, 1 opens
				// the camera, 2 cancels.
				switch (which) {
				// 从系统图库中获取
				case 0:
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent, "选择图片"), FROM_GALLERY);
					break;
				// 从摄像头获取
				case 1:
					Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					File saveFile = new File(headimg_file);
					// Creates the directory first so the camera app has somewhere to write the
					// file named in EXTRA_OUTPUT.
					if (!saveFile.exists())
						saveFile.mkdirs();	// 判断路径并创建
					File picture = new File(saveFile, headimg_name);
					intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
					startActivityForResult(intent1, FROM_CAMERA);
					break;
				// 取消上传头像
				case 2:
					dialog.dismiss();
					break;
				}
			}
		});
		
		builder.show();
	}
	
	
	/** 发送私信 */
	private void sendSecretLetter(final String msg) {
		final ProgressDialog personinfoDialog = ProgressDialog.show(
				PersonInfoActivity.this, 
				getResourcesString(R.string.personinfo_sendsecretletter_title), 
				getResourcesString(R.string.personinfo_sendsecretletter_msg), 
				true);
		new Thread() {
			public void run() {
				APIResponse apiResponse = null;
				int resulCode = 0;
				try {
					apiResponse = APIRequestServers.sendMessage(PersonInfoActivity.this, MemberId, msg);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if(apiResponse != null) {
						resulCode = apiResponse.getResultCode();
					}
					// Both outcomes use code 3, so the handler shows the result text and reloads
					// the profile in either case.
					if(resulCode == 1) {
						sendHandlerStrMsg(3, R.string.personinfo_sendsecretlettersucceed);
					} else {
						sendHandlerStrMsg(3, R.string.personinfo_sendsecretletterlose);
					}
					personinfoDialog.dismiss();
				}
			}
		}.start();
	}
	

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks for a square crop (aspect 1:1) at 120 by 120 pixels. The result goes to the fixed
		// head image file named by EXTRA_OUTPUT, and FROM_CROP brings control back to the confirm
		// dialog in onActivityResult.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		
		// 设置裁剪
		intent.putExtra("crop", "true");
		
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("return-data", "false");
		
		File saveFile = new File(headimg_file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(saveFile, headimg_name)));
		intent.putExtra("outputFormat", "JPEG");// 返回格式
		startActivityForResult(intent, FROM_CROP);
	}
	
	
	/** 获取上传头像的文件路径 */
	private void getImgFilePath(Uri uri) {
		// 获取上传路径
		String imgFilePath = getHeadFilePath(uri);
		// Null means the uri scheme was not recognised or the media query found no row. That case
		// shows the fileformaterror toast and never starts an upload.
		if (imgFilePath != null) {
			// 上传头像
			uploadHead(imgFilePath);
		} else {
			sendHandlerStrMsg(0, R.string.fileformaterror);
		}
	}

	private String getHeadFilePath(Uri uri) {
		String sUri = uri.toString();
		String imgPath = null;
		
		L.i(TAG, "upload sUri=" + sUri);
		
		if (sUri.startsWith("content://")) {	// 图库
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);
			if (cursor.moveToFirst()) {
				imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				cursor.close();
			} else {
				cursor.close();
				return imgPath;
			}
		} else if (sUri.startsWith("file://") && (sUri.endsWith(".png") || sUri.endsWith(".jpg") || sUri.endsWith(".gif"))) {	// 照相
			imgPath = sUri.replace("file://", "");
		} else if (sUri.startsWith("/sdcard") || sUri.startsWith("/mnt/sdcard")) {	// 照相
			imgPath = sUri;
		} else {
			return imgPath;
		}
		// Decoding here stores the bitmap that handler case 2 shows once the server reports
		// success.
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
		headimgbit = bitmap;
		return imgPath;
	}
	
	
	/** 上传头像 */
	private void uploadHead(final String uriString){
		final ProgressDialog personinfoDialog = ProgressDialog.show(
				PersonInfoActivity.this, 
				getResources().getString(R.string.release_information_releasedialog_title), 
				getResources().getString(R.string.release_information_releasedialog_msg), 
				true);
		
		new Thread() {
			public void run() {
				APIResponse apiResponse = null;
				try {
					apiResponse = APIRequestServers.upMemberHeadImg(PersonInfoActivity.this, uriString);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// A null response, for example after an exception, counts as result 0, and the
					// lose message is shown through code 0.
					int resultCode = apiResponse != null ? apiResponse.getResultCode() : 0;
					if (resultCode == 1) {
						// The text is resolved here and sent as an object. Case 2 shows it and
						// also swaps in headimgbit.
						sendHandlerObjMsg(2, getResourcesString(R.string.personinfo_uploadimg_succeed));
					} else {
						sendHandlerObjMsg(0, getResourcesString(R.string.personinfo_uploadimg_lose));
					}
					personinfoDialog.dismiss();
				}
			}
		}.start();
	}
	
	
	/** 向Handler中发送String信息 */
	private void sendHandlerStrMsg(int id, int msgid) {
		Message msg = Message.obtain();
		msg.what = id;
		msg.obj = getResourcesString(msgid);
		getHandler().sendMessage(msg);
	}
	
	
	/** 向Handler发送Obj信息 */
	private void sendHandlerObjMsg(int id, Object object) {
		Message msg = Message.obtain();
		msg.what = id;
		msg.obj = object;
		getHandler().sendMessage(msg);
	}
	
	
	/** 向Handler发送Int信息 */
	private void sendHandlerIntMsg(int id, int num) {
		Message msg = Message.obtain();
		msg.what = id;
		msg.arg1 = num;
		getHandler().sendMessage(msg);
	}
	
	
	/** 日志 */
	private void showLog(String msg){
		L.d(TAG, msg);
	}
	
	
	/** 获取字符串资源文件 */
	private String getResourcesString(int id){
		return getResources().getString(id);
	}
	
	
	/** 获取图片资源文件 */
	private Drawable getResourcesDrawable(int id){
		return getResources().getDrawable(id);
	}
	
	
	/** Toast提示 */
	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	
	
	
	/**
	 * 父类方法
	 */
	/** 点击左侧监听 */
	@Override
	void onLeftClick() {
		finish();
	}
	
	
	/** 点击右侧监听 */
	@Override
	void onRightClick() {
		// Refresh reloads the profile text. The head image is not fetched again because its
		// drawing-cache flag is already set.
		getMemerBasicInfoBeen();
	}
	
	
	/** 为头部设置图片 */
	@Override
	public void setTitleIcon() {
		// These icons match the overrides above: left finishes the activity and right reloads the
		// profile.
		left.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
		right.setImageDrawable(getResources().getDrawable(R.drawable.icon_refresh));
	}
	
	
}
