/*
 * Shows the intimatemsglist layout, then calls initView, initialize and Bindlistener in that fixed
 * order during onCreate.
 */
package com.nordenex.mc.yule;

import android.app.Activity;
import android.os.Bundle;

public class IntimateMsgList extends Activity {
	private static final String TAG = "IntimateMsgList";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intimatemsglist);
		initView();
		initialize();
		Bindlistener();
	}
	
	private void initView() {
		
		
	}
	
	private void initialize() {
		
	}
	
	private void Bindlistener() {
		
	}
}
