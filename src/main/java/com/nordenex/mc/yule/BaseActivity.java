/*
 * Gives subclasses a title bar of three images above an empty frame. onCreate sets the base
 * layout, looks up the views, routes taps on left and right to the abstract callbacks and then
 * calls setTitleIcon. Subclasses must call super.onCreate before using frame, left, title or
 * right, because they are null until then.
 */
package com.nordenex.mc.yule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * 带标题栏的界面：标题栏（左、标题、右）下面是子类放内容的 frame
 */
public abstract class BaseActivity extends Activity {

	protected FrameLayout frame;
	protected ImageView left;
	protected ImageView title;
	protected ImageView right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		frame = (FrameLayout) findViewById(R.id.frame);
		left = (ImageView) findViewById(R.id.left);
		title = (ImageView) findViewById(R.id.title);
		right = (ImageView) findViewById(R.id.right);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftClick();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightClick();
			}
		});
		// Runs inside super.onCreate, so it can use the title views but nothing a subclass sets up
		// after its own super call.
		setTitleIcon();
	}

	/** 设置标题栏的图片 */
	public abstract void setTitleIcon();

	/** 标题栏左侧被点击 */
	abstract void onLeftClick();

	/** 标题栏右侧被点击 */
	abstract void onRightClick();

	/** 显示提示 */
	protected void showTip(String tip) {
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 跳转到指定界面
	 * @param finishThis 是否关闭当前界面
	 */
	protected void enterActivity(Class<?> cls, Bundle bundle, boolean finishThis) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		// With finishThis false, the current screen stays below the new one, so back returns to
		// it.
		if (finishThis) {
			finish();
		}
	}
}
