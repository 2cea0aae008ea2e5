/*
 * Shows the login screen, fills the account and password fields from the stored account, and
 * checks both fields as they are typed, enabling the login button from the check results. Pressing
 * login saves the auto-login choice, checks connectivity and runs the login request on a
 * background thread. That thread writes its results into shared fields and posts a numeric code to
 * the handler, which on the UI thread either opens the next screen or shows an error. On success
 * the stored account is replaced with the current name, password and session key before the group
 * is joined. The fields username and userpassword are shared by the validators, the click handler
 * and the background thread.
 */
package com.nordenex.mc.yule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenex.mc.yule.android.db.UserDatabase;
import com.nordenex.mc.yule.been.APIResponse;
import com.nordenex.mc.yule.net.APIRequestServers;
import com.nordenex.mc.yule.util.AppSharedPreferences;
import com.nordenex.mc.yule.util.CharUtil;
import com.nordenex.mc.yule.util.ConstantUtil;
import com.nordenex.mc.yule.util.DialogController;
import com.nordenex.mc.yule.util.L;

import java.util.List;

public class LoginActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "LoginActivity";
	/**
	 * Created for each login attempt; cancelled by updateUI, by the offline branch of clickButton
	 * and in onDestroy.
	 */
	private ProgressDialog pDialog = null;
	
	/**
	 * 登录按钮
	 */
	private TextView login_btn;
	/**
	 * 找回密码
	 */
	private TextView find_tv;
	/**
	 * 注册
	 */
	private TextView register_tv;
	/**
	 * 账号，密码输入框
	 */
	private EditText accound_et, password_et;
	/**
	 * 自动登录
	 */
	private CheckBox auto_cb;
	/**
	 * 账号，密码输入框后面显示输入是否正确的图标
	 */
	private ImageView accound_iv, password_iv;
	/**
	 * 用户名
	 */
	private String username = null;
	/**
	 * 用户密码
	 */
	private String userpassword = null;
	/**
	 * 是否输入正确
	 */
	private boolean isAbleAccound, isAblePsw;
	/**
	 * Written and read only on the login thread.
	 */
	private APIResponse loginResponse;
	private UserDatabase database;
	/**
	 * Holds resultStr of a successful login (resultCode 1) so saveUserAccount can store it with
	 * the name and password.
	 */
	private String session_key = null;

	private AppSharedPreferences preferences;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		preferences = AppSharedPreferences.getPreferences(this);

		database = new UserDatabase(this);
		findView();
		setView();
		startLogin();
	}
	/**
	 * database.queryAccount() is expected to give [name, password], or null when nothing is
	 * stored; both validators then run so the flags and icons match the restored text.
	 */
	private void startLogin() {
		String[] strs = database.queryAccount();
		if (strs != null) {
			username = strs[0];
			userpassword = strs[1];

			if (username != null) {
				accound_et.setText(username);
			}
			if (userpassword != null) {
				password_et.setText(userpassword);
			}
		}

		// The validators also overwrite username and userpassword from the fields, so with nothing
		// stored they become empty strings rather than null.
		checkAccountValid();
		checkPasswordValid();
		// Enabled here whatever the checks returned; clickButton itself rejects only empty values.
		login_btn.setEnabled(true);
	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		login_btn = (TextView) findViewById(R.id.login);
		accound_et = (EditText) findViewById(R.id.login_account);
		password_et = (EditText) findViewById(R.id.login_password);
		accound_iv = (ImageView) findViewById(R.id.login_account_able);
		password_iv = (ImageView) findViewById(R.id.login_password_able);
		auto_cb = (CheckBox) findViewById(R.id.login_auto);
		find_tv = (TextView) findViewById(R.id.login_find);
		register_tv = (TextView) findViewById(R.id.login_register);
	}

	/**
	 * 为控件添加相关属性
	 */
	private void setView() {
		login_btn.setOnClickListener(this);
		// Stays disabled until startLogin runs at the end of onCreate.
		login_btn.setEnabled(false);
		login_btn.setVisibility(View.VISIBLE);
		login_btn.setText("登录");
		accound_et.addTextChangedListener(watcher);
		password_et.addTextChangedListener(watcher);
		find_tv.setOnClickListener(this);
		// Auto-login defaults to checked when no value has been saved yet.
		auto_cb.setChecked(preferences.getBooleanMessage("auto_login", true));
		auto_cb.setOnCheckedChangeListener(checkListener);
		register_tv.setOnClickListener(this);
	}

	/**
	 * 监听输入状态的变化
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only the focused field is rechecked; setText in startLogin also fires this watcher,
			// which is why startLogin calls both validators explicitly afterwards.
			if (accound_et.hasFocus()) {
				checkAccountValid();
			} else if (password_et.hasFocus()) {
				checkPasswordValid();
			}
			// For example, a valid phone number with a password that fails isValidPassword leaves
			// the button disabled.
			login_btn.setEnabled(isAbleAccound && isAblePsw);
		}
	};
	/**
	 * 检查电子邮件或手机号码格式
	 */
	private void checkAccountValid() {
		// Refreshes username, which onClick later passes to clickButton; background resource 0
		// clears the check icon.
		username = accound_et.getText().toString();
		if (CharUtil.isValidEmail(username) || CharUtil.isValidPhone(username)) {
			isAbleAccound = true;
			accound_iv.setBackgroundResource(R.drawable.valide);
		} else {
			isAbleAccound = false;
			accound_iv.setBackgroundResource(0);
		}
	}

	/**
	 * 检查密码
	 */
	private void checkPasswordValid() {
		userpassword = password_et.getText().toString();
		if (CharUtil.isValidPassword(userpassword)) {
			isAblePsw = true;
			password_iv.setBackgroundResource(R.drawable.valide);
		} else {
			isAblePsw = false;
			password_iv.setBackgroundResource(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_find://找回密码
			findPassword();
			break;
		case R.id.login://登录
			L.i(TAG, "onClick username : " + username);
			// The checkbox state is saved before the request, whatever its result.
			preferences.saveBooleanMessage("auto_login", auto_cb.isChecked());
			// Passes the values last captured by the validators, not a fresh read of the fields.
			clickButton(username,userpassword);
			break;
		case R.id.login_register://注册
			enterActivity(RegisterActivity.class);
			break;
		}
	}
	
	/**
	 * 跳转到指定界面并关闭当前界面
	 */
	private void enterActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 登录按钮事件
	 * @param name 用户名
	 * @param password 密码
	 */
	private void clickButton(final String name, final String password) {
		// An empty name gives the phone-or-email prompt; a name with an empty password gives the
		// password prompt.
		if (name != null && !"".equals(name)) {
			if (name != null && !"".equals(name) && password != null && !"".equals(password)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
				// Toggles the soft keyboard, which hides it when it is showing.
				imm.toggleSoftInput(0, 0);
				pDialog = DialogController.getInstance().createProgressDialog(this,"正在登录...");

				if (pDialog != null) {
					pDialog.show();
				}

				// When offline, CheckNetworkState shows its own dialog, so this branch only
				// cancels the progress dialog.
				if (CheckNetworkState()) {
					new Thread() {
						public void run() {
							try {
								loginResponse = APIRequestServers.login(LoginActivity.this, name, password);
								if (loginResponse != null) {
									// resultCode 1 sends message 1; resultCode 0 with resultStr
									// "2" to "5" sends the same number (e.g. "3" sends 3, wrong
									// password); any other result, a null response or an exception
									// sends 0.
									int resultCode = loginResponse.getResultCode();
									String resultStr = loginResponse.getResultStr();
									if (resultCode == 1) {
										// joinGroup signs with the saved session key, so the new one is saved first
										session_key = resultStr;
										saveUserAccount();
										// A failed joinGroup is only logged, so the login still
										// reaches message 1.
										try {
											APIRequestServers.joinGroup(LoginActivity.this);
										} catch (Exception e) {
											e.printStackTrace();
										}
										// The handler was built on the UI thread, so handleMessage
										// runs there and may touch views.
										handler.sendEmptyMessage(1);
									} else if (resultCode == 0) {
										if ("2".equals(resultStr)) {
											handler.sendEmptyMessage(2);
										} else if ("3".equals(resultStr)) {
											handler.sendEmptyMessage(3);
										} else if ("4".equals(resultStr)) {
											handler.sendEmptyMessage(4);
										} else if ("5".equals(resultStr)){
											handler.sendEmptyMessage(5);
										} else {
											handler.sendEmptyMessage(0);
										}
									} else {
										handler.sendEmptyMessage(0);
									}
								} else {
									handler.sendEmptyMessage(0);
								}
							} catch (Exception e) {
								handler.sendEmptyMessage(0);
								e.printStackTrace();
							}
						}
					}.start();
				} else if (pDialog != null) {
					pDialog.cancel();
				}
			} else {
				Toast.makeText(getApplicationContext(), "请输入您的登录密码", Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(getApplicationContext(), "请您输入手机号或邮箱", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 判断网络连接是否通畅
	 */
	public  boolean  CheckNetworkState()  
	{  
	    boolean  flag  =  false ;  
	    ConnectivityManager  manager  =  (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);  
	    // With no active network, flag stays false.
	    if  (manager.getActiveNetworkInfo()  !=  null )  
	    flag  =  manager.getActiveNetworkInfo().isAvailable();  
	    if (!flag ) {
	         // The dialog is shown as well as false being returned; the caller does not wait for
	         // the user's choice.
	         AlertDialog. Builder  Builder  =  new  AlertDialog. Builder ( this );
	         Builder .setTitle( "联网失败" ); 
	         Builder .setMessage( "当前网络状态不可用，是否设置网络" ); 
	         Builder .setPositiveButton( "确定" , new  DialogInterface.OnClickListener() {
	             @Override
				public void  onClick(DialogInterface  dialog, int  which) {
	                  // The positive button opens the system wireless settings screen by explicit
	                  // component; the action set below replaces the one passed to the
	                  // constructor.
	                  Intent  mIntent  =  new  Intent( "/");  
	                 ComponentName  comp  =  new  ComponentName( "com.android.settings",      
	                          "com.android.settings.WirelessSettings");  
	                 mIntent.setComponent(comp);  
	                 mIntent.setAction( Intent.ACTION_VIEW);  
	                 startActivity(mIntent);
	            }
	         });
	         Builder .setNegativeButton( "取消",  new  DialogInterface.OnClickListener() {
	             @Override
				public void  onClick(DialogInterface  dialog,  int  which) {
	                 dialog.cancel();
	            }
	         });
	         Builder .create();
	         Builder .show();
	     }
	      return  flag;
   }
	/** 自动登录，记住密码事件 */
	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Each toggle is saved at once; onClick and onDestroy save the same key again.
			preferences.saveBooleanMessage("auto_login", isChecked);
		}
	};

	/**
	 * 保存用户名、密码、SessionKey
	 */
	private void saveUserAccount() {
		// Runs on the login thread before joinGroup: the stored account is deleted and inserted
		// again with the current name, password and session_key, and LASTTREND_ID is cleared.
		database.delete();
		preferences.saveStringMessage(ConstantUtil.LASTTREND_ID, "");
		database.insert(username, userpassword, session_key);
	}
	
	/**
	 * Codes: 0 network or unknown failure, 1 success, 2 unregistered account, 3 wrong password, 4
	 * banned account, 5 inactive account.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 网络不稳定
				updateUI("网络不稳定,请稍后重试");
				break;
			case 1:// 登录成功
				// The first successful login goes to GuideActivity and sets IS_GUIDED; later ones
				// go to InFoWallActivity, and either way enterActivity finishes this screen.
				AppSharedPreferences settings = AppSharedPreferences.getPreferences(LoginActivity.this);
				if(!settings.getBooleanMessage(settings.IS_GUIDED, false)){
					enterActivity(GuideActivity.class);
					settings.saveBooleanMessage(settings.IS_GUIDED, true);
				} else {
					enterActivity(InFoWallActivity.class);
				}
				break;
			case 2:// 该帐号还未注册
				// Cases 2 and 3 mark the field with the enable drawable and disable the button
				// until an edit makes the watcher re-enable it.
				updateUI("该帐号还未注册,请先注册");
				isAbleAccound = false;
				accound_iv.setBackgroundResource(R.drawable.enable);
				login_btn.setEnabled(false);
				break;
			case 3: {// 输入的密码有误
				updateUI("您输入的密码有误，请重新输入");
				isAblePsw = false;
				password_iv.setBackgroundResource(R.drawable.enable);
				login_btn.setEnabled(false);
			}
				break;
			case 4:// 该帐号已被封
				updateUI("该帐号已被封");
				break;
			case 5:// 该帐号未激活
				updateUI("该帐号未激活");
				break;
			}

		}
	};
	/**
	 * Cancels the progress dialog if it is showing, then shows a long toast.
	 */
	private void updateUI(String msg) {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.cancel();
		}
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 密码找回事件
	 */
	protected void findPassword() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View registerView = layoutInflater.inflate(R.layout.find_password,null);
		new AlertDialog.Builder(this)
		.setTitle("一键找回密码")
		.setView(registerView)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Sends a fixed text to a fixed number; divideMessage splits it into parts
						// and each part is sent with no sent or delivery callbacks.
						SmsManager smsManager = SmsManager.getDefault();
					    List<String> contents = smsManager.divideMessage("密码"); //因为一条短信有字数限制，因此要将长短信拆分
					    for (String text : contents) {
					    	L.i(TAG, text);
					        smsManager.sendTextMessage("10690000000", null, text, null, null);  
					    }
					}
				}).setNegativeButton("取消", null).create().show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and consumes the event; other keys get the default handling.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
	@Override
	protected void onDestroy() {
		// The dialog is cancelled so it does not outlive the activity, and the checkbox state is
		// saved once more.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.cancel();
		}
		preferences.saveBooleanMessage("auto_login", auto_cb.isChecked());
		super.onDestroy();
	}
}
