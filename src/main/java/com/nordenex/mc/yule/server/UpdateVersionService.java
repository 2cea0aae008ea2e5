/*
 * Downloads the file named by the fileUrl extra on a new thread and saves it under download/
 * through DownFileUtils. It then starts OpenFile with the file name. The service stops itself when
 * the thread ends, whatever the outcome.
 */
package com.nordenex.mc.yule.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nordenex.mc.yule.OpenFile;
import com.nordenex.mc.yule.android.api.client.DownFileUtils;
import com.nordenex.mc.yule.net.HttpRequestServers;

/**
 * 下载新版本到外部存储的 download/ 目录，完成后用 OpenFile 打开
 */
public class UpdateVersionService extends Service {

	private static final String DOWNLOAD_DIR = "download";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String fileUrl = intent.getStringExtra("fileUrl");
		new Thread() {
			public void run() {
				try {
					// The name is the text after the last slash, so .../files/app.apk gives
					// app.apk.
					String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
					if (new DownFileUtils().writeSD(DOWNLOAD_DIR, DOWNLOAD_DIR + "/" + fileName,
							HttpRequestServers.getRequest(fileUrl)) == null) {
						return;
					}
					Intent openIntent = new Intent(UpdateVersionService.this, OpenFile.class);
					openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					openIntent.putExtra("fileName", fileName);
					startActivity(openIntent);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Stopping with startId ends the service only if no later start request has
					// arrived.
					stopSelf(startId);
				}
			}
		}.start();
		return START_NOT_STICKY;
	}
}
