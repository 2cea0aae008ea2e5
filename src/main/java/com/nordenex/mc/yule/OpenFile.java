/*
 * Opens a file, named by the starting intent's "fileName" extra, from the download folder of
 * external storage in another app, then finishes at once so it acts only as a launcher. The MIME
 * type comes from FileUtil and decides which app is offered.
 */
package com.nordenex.mc.yule;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.nordenex.mc.yule.util.FileUtil;
import com.nordenex.mc.yule.util.L;

import java.io.File;

public class OpenFile extends Activity{
	private static final String TAG = "OpenFile";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String fileName =  getIntent().getStringExtra("fileName");
		L.i(TAG, "onCreate fileName = " + fileName);
		// A missing extra leaves fileName null, giving a file named "null" in this folder.
		File path = new File(Environment.getExternalStorageDirectory()+ "/download");//目录
		File myFile = new File(path+"/"+fileName); //指定目录下的文件
		openFile(myFile); 
	}

	/**
	 * 根据附件文件类型传相对应的参数 调用系统软件打开附件
	 * @param file
	 */
	private void openFile(File file) {
		Intent intent = new Intent();
		//设置intent的Action属性      
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		//获取文件file的MIME类型
		String type = new FileUtil().getMIMEType(file);
		L.i(TAG, "openFile type = " + type);
		//设置intent的data和Type属性。
		intent.setDataAndType(Uri.fromFile(file), type);
		//跳转，没有能打开这种文件的应用时提示
		try {
			startActivity(intent); 
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
		}
		// Runs whether or not a viewer was started.
		OpenFile.this.finish();
	}
}
