/*
 * Shows a paged list of member entries fetched from the server. More pages load as the user
 * scrolls to the bottom, and the right title button reloads from the start. Each load runs the
 * request on a new thread, stores the response in the shared field object and posts a message. The
 * handler, on the UI thread, merges that response into personalList, which the adapter displays,
 * and then shows a tip. The listState flag lets only one load run at a time: it is set when a load
 * starts and cleared when its message is handled.
 */
package com.nordenex.mc.yule;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nordenex.mc.yule.adapter.PrivateLetterListAdapter;
import com.nordenex.mc.yule.been.MemberBasicInfoBeen;
import com.nordenex.mc.yule.net.APIRequestServers;

import java.util.ArrayList;

/**
 * @类功能说明: 收件列表
 */
public class PrivateLetterListActivity extends BaseActivity {
	
	@SuppressWarnings("unused")
	private static final String TAG = "PrivateLetterListActivity";
	/**
	 * 列表适配器
	 */
	private PrivateLetterListAdapter pletterListAdapter;
	/**
	 * ListView
	 */
	private ListView listView;
	/**
	 * 个人信息数组
	 */
	private ArrayList<MemberBasicInfoBeen> personalList;
	/**
	 * 用于获取后台返回数据
	 */
	private ArrayList<MemberBasicInfoBeen> afterList;
	/**
	 * 数据更新状态
	 */
	private boolean listState;
	/**
	 * 获取后台返回数组传递信息
	 */
	private Object[] object;
	/**
	 * 对信息列表操作
	 */
	private Handler homepageHandler;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout info_layout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.pletter_list, null);
		frame.addView(info_layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		listView = (ListView) findViewById(R.id.pletter_list);
		personalList = new ArrayList<MemberBasicInfoBeen>();
		afterList = new ArrayList<MemberBasicInfoBeen>();
		homepageHandler = createHandler();
		// The first page is requested before the adapter exists. The reply is handled on this same
		// UI thread, so it cannot arrive before onCreate returns.
		updateHomepageItemInfoList("0",0);

		pletterListAdapter = new PrivateLetterListAdapter(
				PrivateLetterListActivity.this, 0, personalList, listView);
		listView.setAdapter(pletterListAdapter);
		listView.setOnScrollListener(new OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 判断是否为拉到低
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE ) {
					// The next page loads only when the last row is visible. For example, with 10
					// rows loaded and position 9 last visible, 9 + 1 == 10, so the request starts
					// at offset "10".
					if (personalList != null
							&& listView.getLastVisiblePosition() + 1 == personalList
									.size()) {
						int i = personalList.size();
						updateHomepageItemInfoList(i + "",0);
					}

				}

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});

	}

	private Handler createHandler() {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				listState = false;
				// The list the adapter holds changes here, on the UI thread, as the adapter is told.
				try {
					// A what of 1 only says the request returned. An empty or rejected page turns
					// it into 0, so the user sees the end-of-list tip.
					if (msg.what == 1 && getNewList(msg.arg1) == null) {
						msg.what = 0;
					}
				} catch (Exception e) {
					msg.what = 2;
					e.printStackTrace();
				}
				switch (msg.what) {
				case 1:

					pletterListAdapter.notifyDataSetChanged();

					break;
				case 0:
					// A refresh may have emptied the list before its empty page came.
					pletterListAdapter.notifyDataSetChanged();
					showTip("已经是最后一个了！");
					break;
				case 2:
					pletterListAdapter.notifyDataSetChanged();
					showTip("数据错误！");
					break;
				}
			}
		};
		return handler;
	}

	private Handler getHandler() {
		return homepageHandler;
	}

	/**
	 * 
	 * @函数功能说明: 处理函数，把网络取回的数据放进列表。
	 * @param sum
	 *            为1时先清空已有列表
	 * @return ArrayList<MemberBasicInfoBeen>，无新数据时为null
	 */
	private ArrayList<MemberBasicInfoBeen> getNewList(int sum) throws Exception {
		if (((Integer) object[0]) != 0) {
			if(sum==1)
			{
				personalList.clear();
			}

			afterList.clear();
			afterList = (ArrayList<MemberBasicInfoBeen>) object[1];
			if (afterList.size() == 0) {

				return null;

			} else {
				personalList.addAll(afterList);
				return personalList;
			}
		} else {
			return null;
		}
	}

	/**
	 * 
	 * @函数功能说明: 子线程调用函数，用于收取数据。
	 * @param info
	 *            请求的起始位置
	 * @param sum
	 *            为1时先清空已有列表
	 */
	private void updateHomepageItemInfoList(final String info,final int sum) {
		if (!listState) {
			listState = true;
			showTip("数据加载中...");
			new Thread(new Runnable() {
				public void run() {
					Message msg = new Message();
					try {
						// Only the request runs here: the handler changes the adapter's list.
						object = APIRequestServers.myMessageList(PrivateLetterListActivity.this, info);
						msg.what = 1;
					} catch (Exception e) {
						msg.what = 2;
						e.printStackTrace();
					}

					// arg1 carries the clear-first flag to getNewList: 1 from the refresh button,
					// 0 from the first load and from scrolling.
					msg.arg1 = sum;
					getHandler().sendMessage(msg);
				}
			}).start();
		}
	}

	@Override
	void onLeftClick() {
		this.finish();
	}

	@Override
	void onRightClick() {
		// Restarts from offset "0" with the clear flag, so the list is replaced rather than
		// appended to, unless another load is already running.
		updateHomepageItemInfoList("0",1);
	}

	@Override
	public void setTitleIcon() {
		left.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
		right.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_refresh));
		title.setImageDrawable(getResources().getDrawable(R.drawable.pletter));

	}

}
