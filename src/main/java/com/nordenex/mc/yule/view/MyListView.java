/*
 * A ListView with a pull-down header. On ACTION_MOVE at the top row it records a start Y, turns
 * finger travel into a header padding and a state, and on release it either enters REFRESHING and
 * calls the listener or collapses. changeHeaderViewByState draws whatever state was last set. The
 * host must keep setFirstItem updated from scrolling, because pulling only starts while it is 0.
 * It must also call onRefreshComplete, because REFRESHING blocks any further pull.
 */
package com.nordenex.mc.yule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordenex.mc.yule.R;
import com.nordenex.mc.yule.util.ConstantUtil;

import java.util.Date;

/**
 * 下拉刷新的列表：头部 R.layout.head 是位置0的不可选行，数据行从位置1开始。
 * 按下事件可能被外部的 OnTouchListener 吃掉，所以拖动从第一个 ACTION_MOVE 开始记录。
 */
public class MyListView extends ListView {

	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	/** 手指移动距离与头部下拉距离之比 */
	private static final int RATIO = 3;

	private View headView;
	private View arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private int headContentHeight;
	private int firstItemIndex;
	private boolean isRecored;
	private int startY;
	private int state = DONE;
	private OnRefreshListener refreshListener;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = LayoutInflater.from(context).inflate(R.layout.head, null);
		arrowImageView = headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measures the header unconstrained before layout to learn its natural height; the DONE
		// state hides the header with a top padding of minus that height.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		addHeaderView(headView, null, false);
		changeHeaderViewByState();
	}

	/** 当前可见的第一行，只有在顶部时才能下拉 */
	public void setFirstItem(int firstItem) {
		firstItemIndex = firstItem;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();
			// Tracking starts at the first move seen while the top row is visible.
			if (!isRecored && firstItemIndex == 0) {
				isRecored = true;
				startY = tempY;
			}
			if (isRecored && state != REFRESHING) {
				// Example with RATIO 3 and a 60 px header: a 90 px drag gives distance 30,
				// PULL_TO_REFRESH and padding -30, so half the header shows; a drag of 180 px
				// gives 60, RELEASE_TO_REFRESH and padding 0.
				int distance = (tempY - startY) / RATIO;
				if (distance >= headContentHeight) {
					state = RELEASE_TO_REFRESH;
				} else if (distance > 0) {
					state = PULL_TO_REFRESH;
				} else {
					state = DONE;
				}
				changeHeaderViewByState();
				// When distance is 0 or less, drawing the DONE state has already put the padding
				// back to minus the height.
				if (distance > 0) {
					headView.setPadding(0, distance - headContentHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing in PULL_TO_REFRESH collapses the header; releasing in REFRESHING or DONE
			// leaves the state unchanged.
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				changeHeaderViewByState();
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				state = DONE;
				changeHeaderViewByState();
			}
			isRecored = false;
			break;
		}
		// The event still goes to ListView so that its own scrolling handles it.
		return super.onTouchEvent(event);
	}

	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉刷新");
			break;
		case REFRESHING:
			// Padding 0 holds the header fully open while refreshing, whatever the drag left.
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText("正在刷新...");
			break;
		case DONE:
			headView.setPadding(0, -headContentHeight, 0, 0);
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉刷新");
			break;
		}
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 刷新结束，收起头部并记下更新时间 */
	public void onRefreshComplete() {
		state = DONE;
		lastUpdatedTextView.setText("最近更新:" + ConstantUtil.SDF.format(new Date()));
		changeHeaderViewByState();
	}
}
