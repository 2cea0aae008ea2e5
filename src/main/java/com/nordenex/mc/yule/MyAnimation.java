/*
 * Opens and closes a menu layer by scaling each child from and to its bottom centre. The layer's
 * tag holds the pending hide runnable left by startAnimationsOut, and startAnimationsIn cancels
 * it, so other code must not use that tag.
 */
package com.nordenex.mc.yule;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 菜单层的弹出与收起动画
 */
public class MyAnimation {

	/** 显示菜单层，其中的按钮从底部放大出现 */
	public static void startAnimationsIn(ViewGroup viewgroup, int durationMillis) {
		// 取消尚未执行的收起
		viewgroup.removeCallbacks((Runnable) viewgroup.getTag());
		viewgroup.setVisibility(View.VISIBLE);
		for (int i = 0; i < viewgroup.getChildCount(); i++) {
			View child = viewgroup.getChildAt(i);
			child.setVisibility(View.VISIBLE);
			child.setClickable(true);
			child.startAnimation(scale(0f, 1f, durationMillis, 0));
		}
	}

	/** 在 startOffset 之后收起菜单层，动画结束时该层为 GONE */
	public static void startAnimationsOut(final ViewGroup viewgroup, int durationMillis, int startOffset) {
		for (int i = 0; i < viewgroup.getChildCount(); i++) {
			View child = viewgroup.getChildAt(i);
			child.setClickable(false);
			child.startAnimation(scale(1f, 0f, durationMillis, startOffset));
		}
		Runnable hide = new Runnable() {
			@Override
			public void run() {
				viewgroup.setVisibility(View.GONE);
			}
		};
		viewgroup.setTag(hide);
		// Hiding waits for the whole animation: offset 100 and duration 300 make the layer GONE
		// after 400 ms, unless it is reopened before then.
		viewgroup.postDelayed(hide, startOffset + durationMillis);
	}

	private static Animation scale(float from, float to, int durationMillis, int startOffset) {
		Animation animation = new ScaleAnimation(from, to, from, to,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
		animation.setDuration(durationMillis);
		animation.setStartOffset(startOffset);
		animation.setFillAfter(true);
		return animation;
	}
}
