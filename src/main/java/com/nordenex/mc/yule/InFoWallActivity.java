/*
 * Shows a scrolling wall of group topics fetched page by page through
 * APIRequestServers.groupTrendList, plus a two-layer menu that opens other screens. requestData
 * starts a PullDownTask, whose background step stores the raw response in object; onPostExecute
 * then merges that response into personalList through getNewList. personalList is the same list
 * the WallImageAdapter displays. trendId carries the paging cursor between requests:
 * pull-to-refresh resets it and replaces the list, while scrolling to the last row appends the
 * next page, and listState stops a second load from starting while one runs. The areLevel2Showing
 * and areLevel3Showing flags track which menu layers are open, and a list touch, an item tap or a
 * menu choice first collapses any open layers.
 */
package com.nordenex.mc.yule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nordenex.mc.yule.adapter.WallImageAdapter;
import com.nordenex.mc.yule.been.GroupTopicBeen;
import com.nordenex.mc.yule.net.APIRequestServers;
import com.nordenex.mc.yule.view.MyListView;

import java.util.ArrayList;

public class InFoWallActivity extends BaseActivity {
	/**
	 * Last groupTrendList response: element 0 is compared with 0, element 1 is the page of topics,
	 * element 2 is the next trendId.
	 */
	private Object[] object;
	private WallImageAdapter adapter;
	/**
	 * Backing list of the adapter; it must keep its identity after the adapter is built, because
	 * the adapter holds this reference.
	 */
	public ArrayList<GroupTopicBeen> personalList = new ArrayList<GroupTopicBeen>();
	/**
	 * Page from the latest response; an empty page after a load is reported as the end of the
	 * data.
	 */
	private ArrayList<GroupTopicBeen> afterList;
	private ImageButton memberlistIbtn;
	private ImageButton privateletterlistIbtn;
	private ImageButton aboutusIbtn;
	private ImageButton personinfoIbtn;
	private ImageButton contactusIbtn;
	private ImageButton logoutIbtn;
	private ImageButton releasemsgIbtn;
	private ImageButton moreIbtn;
	private ImageButton exitIbtn;
	private RelativeLayout relate_level2;
	private RelativeLayout relate_level3;
	private boolean areLevel2Showing = false;
	private boolean areLevel3Showing = false;
	private RelativeLayout menu, info_layout;
	private boolean exit;
	/**
	 * Paging cursor sent with each request; null after a refresh.
	 */
	private String trendId;
	private MyListView listView;
	/**
	 * True from the start of a task's background step until its onPostExecute finishes.
	 */
	private boolean listState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		info_layout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.dynamic_wall, null);
		frame.addView(info_layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// init must run after addView, because the activity's findViewById only finds the list and
		// menu views once dynamic_wall is attached.
		init();
		// Created before any request is made, because getNewList and onPostExecute read afterList.
		afterList = new ArrayList<GroupTopicBeen>();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// If level 3 is open, both layers animate out and both flags flip to false; if
				// only level 2 is open, only that layer closes.
				if (areLevel3Showing) {
					Log.d("OnClickListenerareLevel3Showing", "" +
							areLevel3Showing);
					Log.d("OnClickListenerareLevel2Showing", "" +
							areLevel2Showing);
					MyAnimation.startAnimationsOut(relate_level2, 200, 500);
					MyAnimation.startAnimationsOut(relate_level3, 200, 0);
					areLevel3Showing = !areLevel3Showing;
					areLevel2Showing = (areLevel2Showing == true) ? false
							: true;
				} else if (areLevel2Showing) {

					MyAnimation.startAnimationsOut(relate_level2, 200, 0);
					areLevel2Showing = (areLevel2Showing == true) ? false
							: true;
				}
				// List positions run one ahead of personalList indices, so position 1 maps to the
				// first topic.
				Bundle b = new Bundle();
				b.putString("wall_head", personalList
						.get(position - 1).getMemberHeadPath());
				b.putString("wall_message", personalList
						.get(position - 1).getTopicContent());
				b.putString("wall_photo", personalList
						.get(position - 1).gettopicPhotoPathDetails());
				b.putString("wall_time", personalList.get(position - 1)
						.getCreateTime());
				b.putString("wall_name", personalList.get(position - 1)
						.getMemberName());
				b.putBoolean("wall_is_photo", personalList.get(position - 1)
						.getIsPhoto());
				enterActivity(WallDetailsActivity.class, b, false);
			}

		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling stops on the last topic row. Example:
				// with 10 topics, the last visible position must be 10 (index 9). The !listState
				// check skips this while a task is still running.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& personalList != null
						&& listView.getLastVisiblePosition() == personalList
								.size() && !listState) {
					requestData(0);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				listView.setFirstItem(firstVisibleItem);

			}
		});
		// personalList starts empty at its declaration, so on a fresh create this branch always
		// runs. It swaps in a new list and starts an appending load; the adapter below wraps that
		// new list, and onPostExecute runs on the UI thread, so it cannot run before onCreate
		// returns.
		if (personalList == null || personalList.isEmpty()) {
			personalList = new ArrayList();
			requestData(0);
		}
		adapter = new WallImageAdapter(this, 0, personalList, listView);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing trendId drops the cursor, and sum 1 makes getNewList clear the list
				// before the new page is added.
				trendId = null;
				requestData(1);
			}
		});
		// Applies both flags to the layers without animation; both are false here, so both layers
		// start hidden.
		showmenu();
	}

	/**
	 * sum 1 replaces the list and sum 0 appends to it; the tip is shown before the task starts.
	 */
	private void requestData(int sum) {
		showTip("数据加载中...");
		new PullDownTask(sum).execute((Void[]) null);
	}

	public void init() {

		listView = (MyListView) findViewById(R.id.listView);
		listView.setDivider(null);
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns true only for ACTION_DOWN; ACTION_UP and any other action keep false.
				boolean flag = false;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					flag = true;
					if (areLevel3Showing) {
						Log.d("OnClickListenerareLevel3Showing", ""
								+ areLevel3Showing);
						Log.d("OnClickListenerareLevel2Showing", ""
								+ areLevel2Showing);
						MyAnimation
								.startAnimationsOut(relate_level2, 200, 500);
						MyAnimation.startAnimationsOut(relate_level3, 200, 0);
						areLevel3Showing = !areLevel3Showing;
						areLevel2Showing = (areLevel2Showing == true) ? false
								: true;
					} else if (areLevel2Showing) {
						MyAnimation.startAnimationsOut(relate_level2, 200, 0);
						areLevel2Showing = (areLevel2Showing == true) ? false
								: true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					flag = false;
					break;
				case MotionEvent.ACTION_CANCEL:
					flag = false;
					break;
				}
				return flag;
			}
		});
		memberlistIbtn = (ImageButton) findViewById(R.id.main_menu_memberlist);
		privateletterlistIbtn = (ImageButton) findViewById(R.id.main_menu_privateletterlist);
		aboutusIbtn = (ImageButton) findViewById(R.id.main_menu_aboutus);
		personinfoIbtn = (ImageButton) findViewById(R.id.main_menu_personinfo);
		contactusIbtn = (ImageButton) findViewById(R.id.main_menu_contactus);
		logoutIbtn = (ImageButton) findViewById(R.id.main_menu_logout);
		releasemsgIbtn = (ImageButton) findViewById(R.id.main_menu_releasemsg);
		moreIbtn = (ImageButton) findViewById(R.id.main_menu_more);
		exitIbtn = (ImageButton) findViewById(R.id.main_menu_exit);
		relate_level2 = (RelativeLayout) findViewById(R.id.main_menu_relate_level2);
		relate_level3 = (RelativeLayout) findViewById(R.id.main_menu_relate_level3);
		menu = (RelativeLayout) findViewById(R.id.main_menu);

		// Example: with both layers open, both animate out and level 3 flips to false, then the
		// shared flip below sets level 2 to false. With level 2 closed, it animates in and its
		// flag becomes true.
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!areLevel2Showing) {
					Log.d("OnClickListenerareLevel2Showing", ""
							+ areLevel2Showing);
					MyAnimation.startAnimationsIn(relate_level2, 200);
				} else if (areLevel3Showing) {
					Log.d("OnClickListenerareLevel3Showing", ""
							+ areLevel3Showing);
					Log.d("OnClickListenerareLevel2Showing", ""
							+ areLevel2Showing);
					MyAnimation.startAnimationsOut(relate_level2, 200, 500);
					MyAnimation.startAnimationsOut(relate_level3, 200, 0);
					areLevel3Showing = !areLevel3Showing;
					Log.d("OnClickListenerareLevel3Showing", ""
							+ areLevel3Showing);
				} else {
					MyAnimation.startAnimationsOut(relate_level2, 200, 0);
				}
				areLevel2Showing = (areLevel2Showing == true) ? false : true;
				Log.d("OnClickListenerareLevel2Showing", ""
						+ areLevel2Showing);
			}

		});
		// Toggles level 3 alone, leaving level 2 and its flag unchanged.
		moreIbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!areLevel3Showing) {
					Log.d("OnClickListenerareLevel3Showing", ""
							+ areLevel3Showing);
					MyAnimation.startAnimationsIn(relate_level3, 200);
				} else {
					MyAnimation.startAnimationsOut(relate_level3, 200, 0);
				}
				areLevel3Showing = (areLevel3Showing == true) ? false : true;
				Log.d("OnClickListenerareLevel3Showing", ""
						+ areLevel3Showing);
			}

		});
		setOnClick();
	}

	private void showmenu() {
		if (areLevel2Showing) {
			relate_level2.setVisibility(View.VISIBLE);
		} else {
			relate_level2.setVisibility(View.GONE);
		}
		if (areLevel3Showing) {
			relate_level3.setVisibility(View.VISIBLE);
		} else {
			relate_level3.setVisibility(View.GONE);
		}
	}

	/**
	 * One shared listener serves every menu button except moreIbtn, which has its own toggle in
	 * init.
	 */
	private void setOnClick() {
		BindClickListener listener = new BindClickListener();
		memberlistIbtn.setOnClickListener(listener);
		privateletterlistIbtn.setOnClickListener(listener);
		aboutusIbtn.setOnClickListener(listener);
		personinfoIbtn.setOnClickListener(listener);
		contactusIbtn.setOnClickListener(listener);
		logoutIbtn.setOnClickListener(listener);
		releasemsgIbtn.setOnClickListener(listener);
		exitIbtn.setOnClickListener(listener);
	}

	/**
	 * Dispatches on the clicked view's id, and every branch calls recovermenu before leaving so
	 * the flags match the hidden layers; ids not listed do nothing.
	 */
	private class BindClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_menu_memberlist:
				recovermenu();
				enterActivity(MembersListActivity.class, null, false);
				break;
			case R.id.main_menu_privateletterlist:
				recovermenu();
				enterActivity(PrivateLetterListActivity.class, null, false);
				break;
			case R.id.main_menu_aboutus:
				recovermenu();
				enterActivity(AboutActivity.class, null, false);
				break;
			case R.id.main_menu_logout:
				recovermenu();
				enterActivity(LoginActivity.class, null, true);
				break;
			case R.id.main_menu_contactus:
				recovermenu();
				enterActivity(ContractusActivity.class, null, false);
				break;
			case R.id.main_menu_personinfo:
				Bundle bundle = new Bundle();
				bundle.putString("origin", "personinfo");
				recovermenu();
				enterActivity(PersonInfoActivity.class, bundle, false);
				break;
			case R.id.main_menu_releasemsg:
				recovermenu();
				enterActivity(Release_InformationActivity.class, null, false);
				break;
			// Asks for confirmation first: only the positive button finishes the activity, while
			// the neutral button has no action and just closes the dialog.
			case R.id.main_menu_exit:
				recovermenu();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						InFoWallActivity.this);
				builder.setTitle("退出");
				builder.setMessage("您当前操作将退出程序!");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								InFoWallActivity.this.finish();
							}
						});
				builder.setNeutralButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
				builder.show();
			}
		}

	}

	@Override
	void onLeftClick() {

	}

	@Override
	void onRightClick() {

	}

	@Override
	public void setTitleIcon() {
		title.setImageDrawable(this.getResources().getDrawable(
				R.drawable.words_infowall));
	}

	/**
	 * Changes personalList in place and returns that same instance, so the adapter's list stays
	 * the one being shown. Any cast failure on the response elements is thrown to onPostExecute,
	 * which reports it as a load error.
	 */
	private ArrayList<GroupTopicBeen> getNewList(int sum) throws Exception {
		// When object[0] equals 0, personalList and trendId are left untouched, so the next
		// request asks for the same page again.
		if (!object[0].equals(0)) {
			// Only a refresh (sum 1) clears the list, so the first page replaces old topics
			// instead of adding to them.
			if (sum == 1) {
				personalList.clear();
			}
			afterList.clear();
			afterList = (ArrayList) object[1];
			personalList.addAll(afterList);
			// Stores the cursor for the next groupTrendList call, so the next scroll load asks for
			// the following page.
			trendId = (String) object[2];
		}
		return personalList;

	}

	private class PullDownTask extends AsyncTask<Void, Void, Void> {
		private int sum;

		/**
		 * Starts at 0 for each task and becomes -1 only through the catch blocks.
		 */
		private int resultCode;

		public PullDownTask(int sum) {
			this.sum = sum;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Set before the request so the scroll listener ignores the bottom of the list while
			// this load is running.
			listState = true;
			try {
				// Only the request runs here: onPostExecute changes the adapter's list.
				object = APIRequestServers.groupTrendList(InFoWallActivity.this, trendId);
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = -1;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (-1 != resultCode) {
					personalList = getNewList(sum);
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = -1;
			}
			// -1 is set only when the request or getNewList throws. Otherwise an empty page means there is no
			// more data.
			if (-1 == resultCode) {
				showTip("获取数据异常！");
			} else if (afterList.size() == 0) {
				showTip("已经是最后一条数据！");
			}
			// The adapter is notified even after a failure, and the refresh header is closed.
			// listState is cleared last, which lets scrolling trigger loads again.
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
			listState = false;
		}
	}

	/**
	 * Same collapse as the touch and item handlers: an open level 3 closes both layers, otherwise
	 * an open level 2 closes alone.
	 */
	private void recovermenu() {
		if (areLevel3Showing) {
			Log.d("OnClickListenerareLevel3Showing", ""
					+ areLevel3Showing);
			Log.d("OnClickListenerareLevel2Showing", ""
					+ areLevel2Showing);
			MyAnimation
					.startAnimationsOut(relate_level2, 200, 500);
			MyAnimation
					.startAnimationsOut(relate_level3, 200, 0);
			areLevel3Showing = !areLevel3Showing;
			areLevel2Showing = (areLevel2Showing == true) ? false
					: true;
		} else if (areLevel2Showing) {
			MyAnimation
					.startAnimationsOut(relate_level2, 200, 0);
			areLevel2Showing = (areLevel2Showing == true) ? false
					: true;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press only sets exit and shows a tip. Once exit is set, every later back
		// press goes to super, as do all other keys.
		boolean flag = true;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			if (exit) {
				flag = super.onKeyDown(keyCode, event);
			} else {
				exit = true;
				showTip("再按一次返回键退出");
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
}
