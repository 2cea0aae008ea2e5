/*
 * Shows the chat history with one contact and sends new messages to that contact. onCreate and
 * each send show a progress dialog and start a worker thread. That thread optionally sends the
 * message first, then reloads the history from APIRequestServers, reverses its order and turns
 * each row into a ChatMessage. It then posts the result to a Handler that runs on the UI thread.
 * The handler refills the adapter's backing list, scrolls to the end and dismisses the dialog. The
 * intent extras leaguerId and personId must be present for loading to work.
 */
package com.nordenex.mc.yule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.nordenex.mc.yule.adapter.ChattingAdapter;
import com.nordenex.mc.yule.been.APIResponse;
import com.nordenex.mc.yule.been.ChatMessage;
import com.nordenex.mc.yule.been.MessagesBeen;
import com.nordenex.mc.yule.dialog.IsNetworkConnected;
import com.nordenex.mc.yule.net.APIRequestServers;
import com.nordenex.mc.yule.util.L;

import java.util.ArrayList;

/**
 * 类名:SendSecretMessage 描述:SendSecretMessage界面类
 */

public class SendSecretMessage extends Activity {

	protected static final String TAG = "SendSecretMessage";

	private ListView chatHistoryLv;

	private Button sendBtn;

	private EditText textEditor;

	private ChattingAdapter chatHistoryAdapter;

	/**
	 * Backing list of chatHistoryAdapter; it is changed only inside the handler, so the adapter
	 * and the list stay in step on the UI thread.
	 */
	private ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

	/**
	 * Shown before each load and dismissed by the handler on what 0 or 1, or directly when there
	 * is no network.
	 */
	private ProgressDialog dialog;

	/**
	 * Worker threads reach this handler through getHandler; it was built on the UI thread, so its
	 * messages are handled there.
	 */
	private Handler homepageHandler;

	private APIResponse APISendInfo;

	private Object[] contactResult;

	private ArrayList<MessagesBeen> info_list = new ArrayList<MessagesBeen>();

	private String leaguerId;
	
	private String personId;

	/**
	 * Server rows in the order they were returned; info_list holds the same rows reversed.
	 */
	ArrayList<MessagesBeen> sortList = new ArrayList<MessagesBeen>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatting);

		chatHistoryLv = (ListView) findViewById(R.id.chatting_history_lv);
		sendBtn = (Button) findViewById(R.id.send_button);
		textEditor = (EditText) findViewById(R.id.text_editor);
		sendBtn.setOnClickListener(sendClickListener);
		sendBtn.requestFocus();

		homepageHandler = createHandler();
		dialog = ProgressDialog.show(SendSecretMessage.this, "刷新列表··",
				"数据请求中··");
		// The worker can only reach the adapter through the handler, whose messages run after
		// onCreate returns, so the adapter set just below exists by then.
		updateHomepageItemInfoList(false, "");
		chatHistoryAdapter = new ChattingAdapter(this, messages);
		chatHistoryLv.setAdapter(chatHistoryAdapter);

	}

	private Handler createHandler() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg );
				// what 0 carries the loaded ChatMessage list in obj, what 1 means loading failed,
				// and what 5 carries a String to show as a toast.
				switch (msg.what) {
				case 0:
					messages.clear();
					messages.addAll((ArrayList<ChatMessage>) msg.obj);
					chatHistoryAdapter.notifyDataSetChanged();
					// The last row is the final one placed in the list, so the view scrolls to the
					// bottom of the history.
					chatHistoryLv.setSelection(messages.size()-1);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					break;

				case 1:
					Toast.makeText(SendSecretMessage.this, "请求数据失败，请返回重试！",
							1000).show();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				case 5:
					Toast.makeText(SendSecretMessage.this, (String) msg.obj, 1000)
							.show();
					break;
				}

			}
		};
		return handler;
	}

	/**
	 * 发送秘信
	 */
	private View.OnClickListener sendClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == sendBtn.getId()) {
				String inputText = textEditor.getText().toString();
				if (inputText != null) {
					// Trims the text, then removes every CR, tab, LF and form feed; for example "
					// hi\n there " becomes "hi there", while "\n\t" becomes "" and is rejected.
					String sendStr = inputText.trim().replaceAll("\r", "")
							.replaceAll("\t", "").replaceAll("\n", "")
							.replaceAll("\f", "");
					if (!sendStr.equals("")) {
						textEditor.setText("");
						dialog = ProgressDialog.show(SendSecretMessage.this,
								"刷新列表··", "数据请求中··");
						// The dialog is shown before the thread starts, so the handler's dismiss
						// always has a dialog to close.
						updateHomepageItemInfoList(true, sendStr);
						homepageHandler = null;
						homepageHandler = createHandler();

					} else {
						Toast.makeText(SendSecretMessage.this, R.string.no_content,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(SendSecretMessage.this, R.string.no_content,
							Toast.LENGTH_SHORT).show();
				}

			}
		}
	};

	private Handler getHandler() {
		return homepageHandler;
	}

	/**
	 * 根据条件刷新内容
	 * 
	 */
	private void updateHomepageItemInfoList(final boolean isSend,
			final String sendStr) {
		// With no network no thread is started: the user gets a toast, the dialog closes and the
		// activity finishes.
		if (!IsNetworkConnected.checkNetworkInfo(SendSecretMessage.this)) {
			Toast.makeText(SendSecretMessage.this, "网络异常！", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			finish();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The send runs before the reload on the same thread, so the history is
					// fetched only after the send has completed. sendInfo catches its own errors,
					// so the reload still runs when sending fails.
					if (isSend) {
						sendInfo(sendStr);
					}
					initMessages();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 加载聊天数据
	 * */
	private void initMessages() {
		try {
			sortList.clear();
			info_list.clear();
			leaguerId = null;
			personId = null;
			// A missing extras bundle throws here and is reported as what 1 by the catch below.
			leaguerId = getIntent().getExtras().getString("leaguerId");
			personId = getIntent().getExtras().getString("personId");
	
			L.d("leaguerId", "leaguerId" + leaguerId);
			contactResult = APIRequestServers.contactMemberMessages(
					SendSecretMessage.this, leaguerId, "0");
			sortList = new ArrayList<MessagesBeen>();
			// Element 1 of the returned array is taken as the list of message rows.
			sortList = (ArrayList<MessagesBeen>) contactResult[1];
			L.d(TAG, "sortList==" + sortList.size());
		
			// Copies the rows back to front; for example, server rows [A, B, C] become info_list
			// [C, B, A].
			for (int i = sortList.size()-1; i >=0; i--) {
				L.d(TAG, "info_list==size=" + i);
				info_list.add(sortList.get(i));
				L.d(TAG, "info_list==size=" + info_list.size());
			}
			if (info_list == null) {
				return;
			}
			// messages is the adapter's backing list: the rows are collected here and put into it
			// only when what 0 is handled, on the UI thread.
			ArrayList<ChatMessage> loaded = new ArrayList<ChatMessage>();
			for (int i = 0; i < info_list.size(); i++) {
				// Rows sent by personId get type 0 and all others type 1. Any exception here is
				// caught below and reported as a failed request.
				if (info_list.get(i).getSenderId()
						.equals(personId)) {
					String contentTo = info_list.get(i)
							.getMessageContent();
					String timeTo = info_list.get(i)
							.getCreateTime();
					String urlTo = info_list.get(i).getSenderHead();
					loaded.add(new ChatMessage(0, contentTo, timeTo,
							urlTo));
				} else {
					String contentFrom = info_list.get(i)
							.getMessageContent();
					String timeFrom = info_list.get(i)
							.getCreateTime();
					String urlFrom = info_list.get(i).getSenderHead();
					loaded.add(new ChatMessage(1, contentFrom,
							timeFrom, urlFrom));

				}
			}
			Message messageInfo = new Message();
			// An empty history is reported with what 1, the same as a failed request.
			if (loaded.size() != 0) {
				messageInfo.what = 0;
				messageInfo.obj = loaded;

			} else {

				messageInfo.what = 1;
			}
			getHandler().sendMessage(messageInfo);
		} catch (Exception e) {
			e.printStackTrace();
			getHandler().sendEmptyMessage(1);
		}
	}

	/**
	 * 发表秘信
	 * */
	private void sendInfo(String messageContent) {
		try {

			// personId is read again from the extras as the recipient of the message.
			String personId = getIntent().getExtras().getString("personId");

			APISendInfo = APIRequestServers.sendMessage(SendSecretMessage.this,
					personId, messageContent);
			int resultCode = APISendInfo.getResultCode();
			L.d("", "resultCode=" + resultCode);
			// Only result code 1 counts as success. Any other code, or an exception, shows the
			// failure toast instead.
			if (resultCode == 1) {
				Message msg = new Message();
				msg.what = 5;
				msg.obj = "您成功发布秘信！";
				getHandler().sendMessage(msg);

			} else {
				Message msg = new Message();
				msg.what = 5;
				msg.obj = "发布失败，请重试！";
				getHandler().sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			getHandler().sendMessage(getHandler().obtainMessage(5, "发布失败，请重试！"));
		}
	}

	void showToast(Message msg) {
		getHandler().sendMessage(msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		// After finishing, the event is still passed on to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
