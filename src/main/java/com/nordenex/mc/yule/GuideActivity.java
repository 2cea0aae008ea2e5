/*
 * Shows one full-screen image per tap. index starts at 0, and each tap shows the next GUIDES
 * entry. The tap after the fifth image swaps in the guide6 layout, whose enter button opens
 * InFoWallActivity and closes this screen.
 */
package com.nordenex.mc.yule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 第一次登录后的引导：点击依次显示 guide1 到 guide5，最后一页 guide6 的 enter 进入信息墙
 */
public class GuideActivity extends Activity {

	private static final int[] GUIDES = { R.drawable.guide1, R.drawable.guide2,
			R.drawable.guide3, R.drawable.guide4, R.drawable.guide5 };

	private int index;
	private ImageView guideView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		guideView = new ImageView(this);
		guideView.setScaleType(ImageView.ScaleType.FIT_XY);
		guideView.setImageResource(GUIDES[index]);
		guideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextGuide();
			}
		});
		setContentView(guideView);
	}

	/**
	 * Example: with 5 entries, taps raise index to 1 through 4 and show guide2 to guide5. The
	 * fifth tap makes index 5, equal to the length, and replaces the image view, so no later tap
	 * reaches here.
	 */
	private void nextGuide() {
		index++;
		if (index < GUIDES.length) {
			guideView.setImageResource(GUIDES[index]);
			return;
		}
		setContentView(R.layout.guide6);
		findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideActivity.this, InFoWallActivity.class));
				finish();
			}
		});
	}
}
