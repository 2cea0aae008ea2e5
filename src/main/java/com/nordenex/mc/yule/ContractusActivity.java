/*
 * Shows the contact layout filling BaseActivity's frame, with a back arrow that finishes the
 * screen; the right title button does nothing.
 */
package com.nordenex.mc.yule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 联系我们
 */
public class ContractusActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frame.addView(LayoutInflater.from(this).inflate(R.layout.contactus, null),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	void onLeftClick() {
		finish();
	}

	@Override
	void onRightClick() {
	}

	/**
	 * Called from BaseActivity.onCreate, before this class adds its content to the frame.
	 */
	@Override
	public void setTitleIcon() {
		left.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
		title.setImageDrawable(getResources().getDrawable(R.drawable.words_contactus));
	}
}
