/*
 * Shows the about screen inside BaseActivity's frame, with a back arrow in the title bar. Tapping
 * the download button runs an update check on a new thread. The outcome is posted to the UI thread
 * through handler, which either opens the CheckUpdateVersion dialog or shows a toast.
 */
package com.nordenex.mc.yule;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordenex.mc.yule.dialog.CheckUpdateVersion;

/**
 * 关于：download 检查新版本
 */
public class AboutActivity extends BaseActivity {

	/**
	 * Created when the activity is constructed on the main thread, so runnables posted from the
	 * check thread run on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View about = LayoutInflater.from(this).inflate(R.layout.about, null);
		frame.addView(about, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkUpdate();
			}
		});
	}

	/** 在子线程询问服务器，有新版本时在界面线程弹出升级对话框 */
	private void checkUpdate() {
		showTip("正在检查新版本...");
		final CheckUpdateVersion checkUpdateVersion = new CheckUpdateVersion(this);
		new Thread() {
			public void run() {
				// Stays null only when updateVersion returns true without throwing; a null result
				// then means the upgrade dialog is shown instead of a tip.
				String tip = null;
				try {
					if (!checkUpdateVersion.updateVersion()) {
						tip = "当前已是最新版本";
					}
				} catch (Exception e) {
					e.printStackTrace();
					tip = "检查新版本失败，请稍后重试";
				}
				final String result = tip;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							checkUpdateVersion.versionDialog();
						} else {
							showTip(result);
						}
					}
				});
			}
		}.start();
	}

	@Override
	void onLeftClick() {
		finish();
	}

	@Override
	void onRightClick() {
	}

	@Override
	public void setTitleIcon() {
		left.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
		title.setImageDrawable(getResources().getDrawable(R.drawable.guanyu_zi));
	}
}
