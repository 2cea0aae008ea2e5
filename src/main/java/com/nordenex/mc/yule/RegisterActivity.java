/*
 * Runs registration on one activity with two layouts: a form that checks email, password and
 * phone, and a check screen that takes the SMS code. Each network call runs on a new thread and
 * reports through sendResult, which turns the response into a message handled on the UI thread.
 * REGISTERED switches to the check screen, ACTIVATED goes to login, and FAILED shows the server's
 * reason or a default text. The three form values live in fields, so the check screen's resend and
 * verify use what was typed on the form.
 */
package com.nordenex.mc.yule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordenex.mc.yule.been.APIResponse;
import com.nordenex.mc.yule.net.APIRequestServers;
import com.nordenex.mc.yule.util.CharUtil;
import com.nordenex.mc.yule.util.DialogController;

/**
 * 注册：填写邮箱、密码、手机号，注册后输入短信验证码激活账号
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	/**
	 * Message codes for handler; any response not counted as success becomes FAILED.
	 */
	private static final int REGISTERED = 1;
	private static final int ACTIVATED = 2;
	private static final int FAILED = 0;

	private EditText mail_et, password_et, phone_et, code_et;
	private ImageView mail_iv, password_iv, phone_iv;
	/**
	 * Start empty so that validation and setText work before the user types anything.
	 */
	private String email = "", password = "", phone = "";
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showForm();
	}

	/** 注册表单 */
	private void showForm() {
		setContentView(R.layout.register);
		mail_et = (EditText) findViewById(R.id.register_mail);
		password_et = (EditText) findViewById(R.id.register_password);
		phone_et = (EditText) findViewById(R.id.register_phone);
		mail_iv = (ImageView) findViewById(R.id.register_mail_able);
		password_iv = (ImageView) findViewById(R.id.register_password_able);
		phone_iv = (ImageView) findViewById(R.id.register_phone_able);
		mail_et.addTextChangedListener(watcher);
		password_et.addTextChangedListener(watcher);
		phone_et.addTextChangedListener(watcher);
		mail_et.setText(email);
		password_et.setText(password);
		phone_et.setText(phone);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.register_login).setOnClickListener(this);
	}

	/** 输入验证码 */
	private void showCheck() {
		setContentView(R.layout.register_check);
		code_et = (EditText) findViewById(R.id.register_check);
		findViewById(R.id.activate).setOnClickListener(this);
		findViewById(R.id.register_check_reget).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.register_check_login).setOnClickListener(this);
	}

	/** 输入时显示格式是否正确的图标 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			email = mail_et.getText().toString();
			password = password_et.getText().toString();
			phone = phone_et.getText().toString();
			// Resource 0 clears the background, so the tick shows only while the value matches its
			// pattern.
			mail_iv.setBackgroundResource(CharUtil.isValidEmail(email) ? R.drawable.valide : 0);
			password_iv.setBackgroundResource(CharUtil.isValidPassword(password) ? R.drawable.valide : 0);
			phone_iv.setBackgroundResource(CharUtil.isValidPhone(phone) ? R.drawable.valide : 0);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register:
			// Fields are checked in this order, and only the first failing one is reported.
			if (!CharUtil.isValidEmail(email)) {
				showToast("请输入正确的邮箱");
			} else if (!CharUtil.isValidPassword(password)) {
				showToast("密码为6到20位字符");
			} else if (!CharUtil.isValidPhone(phone)) {
				showToast("请输入正确的手机号");
			} else {
				register();
			}
			break;
		case R.id.register_check_reget:
			// Sends the stored values again without re-validating them; on success the check
			// layout is loaded afresh, which clears any code already typed.
			register();
			break;
		case R.id.activate:
			String code = code_et.getText().toString().trim();
			if ("".equals(code)) {
				showToast(getString(R.string.registe_hint_code));
			} else {
				verifyCode(code);
			}
			break;
		case R.id.back:
			// Rebuilds the form layout, replacing the old field and icon references.
			showForm();
			break;
		case R.id.register_login:
		case R.id.register_check_login:
			enterLogin();
			break;
		}
	}

	/** 注册，成功后服务器向手机发送验证码 */
	private void register() {
		showProgress("正在注册...");
		new Thread() {
			public void run() {
				// Stays null if the call throws, which sendResult treats as a failure with no
				// reason.
				APIResponse response = null;
				try {
					response = APIRequestServers.register(RegisterActivity.this, email, password, phone);
				} catch (Exception e) {
					e.printStackTrace();
				}
				sendResult(response, REGISTERED);
			}
		}.start();
	}

	/** 校验验证码，激活账号 */
	private void verifyCode(final String code) {
		showProgress("正在激活...");
		new Thread() {
			public void run() {
				sendResult(APIRequestServers.verifyCodeCheck(RegisterActivity.this, phone, code), ACTIVATED);
			}
		}.start();
	}

	private void sendResult(APIResponse response, int success) {
		Message msg = Message.obtain();
		// A result code of 1 is the only success; otherwise the server's message, if any, is
		// carried in obj for the FAILED case.
		if (response != null && response.getResultCode() == 1) {
			msg.what = success;
		} else {
			msg.what = FAILED;
			msg.obj = response != null ? response.getResultMessage() : null;
		}
		handler.sendMessage(msg);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Closes the progress dialog opened by showProgress before acting on any result.
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.cancel();
			}
			switch (msg.what) {
			case REGISTERED:
				showToast("验证码已发送到您的手机");
				showCheck();
				break;
			case ACTIVATED:
				showToast("激活成功，请登录");
				enterLogin();
				break;
			case FAILED:
				String reason = (String) msg.obj;
				// A null or empty reason falls back to the regist_failed string.
				showToast(reason == null || "".equals(reason) ? getString(R.string.regist_failed) : reason);
				break;
			}
		}
	};

	private void showProgress(String msg) {
		// Each call replaces pDialog, so the handler cancels only the most recent dialog.
		pDialog = DialogController.getInstance().createProgressDialog(this, msg);
		pDialog.show();
	}

	private void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	private void enterLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		// Finishing removes the registration screen, so back does not return to it.
		finish();
	}
}
