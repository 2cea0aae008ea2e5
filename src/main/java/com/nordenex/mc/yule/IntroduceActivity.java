/*
 * Shows the introduce layout and fills textView1 with a four-character string that has a line
 * break after each character, so the text stacks vertically.
 */
package com.nordenex.mc.yule;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class IntroduceActivity extends Activity{
	TextView tv1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduce);
		tv1=(TextView)findViewById(R.id.textView1);
		String intro="剧\n圈\n介\n绍";
		
		tv1.setText(intro);
	}
	
}
