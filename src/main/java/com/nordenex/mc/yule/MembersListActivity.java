/*
 * Shows a paged list of group members inside BaseActivity's frame. Each page is requested on a
 * background thread, using the current list size as the offset; the raw result goes into the
 * shared field object, and a message goes to the handler. On the UI thread the handler appends the
 * page to personalList, the adapter's backing list, or reports the end of the list or a network
 * error. listState stops requests from overlapping: it is set when a request starts and cleared
 * when the handler gets the reply. Scrolling to the last row loads the next page; the refresh
 * button reloads from offset "0" and clears the list first.
 */
package com.nordenex.mc.yule;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nordenex.mc.yule.adapter.MembersAdapter;
import com.nordenex.mc.yule.been.MemberBasicInfoBeen;
import com.nordenex.mc.yule.dialog.IsNetworkConnected;
import com.nordenex.mc.yule.net.APIRequestServers;

import java.util.ArrayList;

public class MembersListActivity extends BaseActivity {
	ListView listView;
	/**
	 * Latest groupLeaguerList result: element 0 equal to Integer 0 means no data, otherwise
	 * element 1 is the page list; written on the worker thread, read in the handler.
	 */
	Object[] object;
	private Handler homepageHandler;
	/**
	 * True while a request is pending; cleared first thing in handleMessage.
	 */
	private boolean listState;
	private ProgressDialog dialog;
	private ArrayList<MemberBasicInfoBeen> personalList;
	private ArrayList<MemberBasicInfoBeen> afterList;
	MembersAdapter memberAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout info_layout= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.memberslist, null);
		
		frame.addView(info_layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		listView = (ListView) findViewById(R.id.membersList);

		personalList = new ArrayList<MemberBasicInfoBeen>();
		afterList = new ArrayList<MemberBasicInfoBeen>();
		homepageHandler = createHandler();
		
		// 滑动到列表底部时加载更多成员
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				// Fires when scrolling stops with the last row visible; for example, 20 members
				// with last visible position 19 requests offset "20".
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& personalList != null
						&& personalList.size() == listView
								.getLastVisiblePosition() + 1) {
					int i = personalList.size();
					updateHomepageItemInfoList(i + "", 0);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		// The reply reaches the main-thread handler only after onCreate returns, by which point
		// the dialog and adapter below exist.
		updateHomepageItemInfoList("0", 0);
		dialog = ProgressDialog.show(this, getString(R.string.refresh_title_waite), 
				getString(R.string.refresh_message));
		memberAdapter = new MembersAdapter(this, 0, personalList, listView);
		listView.setAdapter(memberAdapter);
	}
	
	private Handler createHandler() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				listState = false;
				// The list the adapter holds changes here, on the UI thread, as the adapter is told.
				try {
					// msg.arg1 is the mode (1 refresh, 0 append); a successful request that adds
					// no rows becomes case 0, and an exception in getNewList becomes case 3.
					if (msg.what == 1 && getNewList(msg.arg1) == null) {
						msg.what = 0;
					}
				} catch (Exception e) {
					msg.what = 3;
					e.printStackTrace();
				}
				switch (msg.what) {
				case 0:
					memberAdapter.notifyDataSetChanged();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					showTip("已经是最后一个了！");
					break;
				case 1:
					memberAdapter.notifyDataSetChanged();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				case 3:
					dialog.dismiss();
					showTip("您的网络不好，请检查！");
					break;
				}
			}
		};
		return handler;
	}

	private Handler getHandler() {
		return homepageHandler;
	}
	
	private ArrayList<MemberBasicInfoBeen> getNewList(int sum)
			throws Exception {
		ArrayList<MemberBasicInfoBeen> list;
		// Compares against an autoboxed Integer 0; with refresh mode (sum 1) personalList is
		// emptied before the new page is appended, and afterList then points at object[1].
		if (!object[0].equals(0)) {
			if(sum == 1){
				personalList.clear();
			}
			afterList.clear();
			afterList = (ArrayList) object[1];
			if (afterList.size() != 0) {
				personalList.addAll(afterList);
				list = personalList;
			} else {
				list = null;
			}
		} else {
			list = null;
		}
		return list;
	}
	
	private void updateHomepageItemInfoList(final String info, final int sum) {
		// With no network the tip is shown and the activity finishes, also on scroll or refresh.
		if (!IsNetworkConnected.checkNetworkInfo(this)) {
			showTip("网络不通，请检查！");
			finish();
		} else {
			// While a request is pending, further calls, refresh included, are dropped.
			if (!listState) {
				listState = true;
				showTip("数据获取中...");
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message message = new Message();
						try {
							// Only the request runs here: the handler changes the adapter's list.
							object = APIRequestServers.groupLeaguerList(MembersListActivity.this, info);
							message.what = 1;
						} catch (Exception e) {
							message.what = 3;
							e.printStackTrace();
						}
						// Set after the try so both success and failure carry the mode to the
						// handler.
						message.arg1 = sum;
						getHandler().sendMessage(message);
					}
				}).start();
			}
		}
	}

	@Override
	void onLeftClick() {
		finish();		
	}

	@Override
	void onRightClick() {
		// Mode 1 makes getNewList clear the list before adding the first page.
		updateHomepageItemInfoList("0",1);
	}
	
	@Override
	public void setTitleIcon() {
		// Uses BaseActivity's left, right and title image views.
		left.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
		right.setImageDrawable(getResources().getDrawable(R.drawable.icon_refresh));
		title.setImageDrawable(getResources().getDrawable(R.drawable.chengyuanliebiao));
	}
}
