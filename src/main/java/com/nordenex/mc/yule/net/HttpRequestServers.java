/*
 * Opens HTTP connections with 20-second connect and read timeouts and returns the response body
 * stream, which the caller must read and close.
 */
package com.nordenex.mc.yule.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP请求
 */
public class HttpRequestServers {

	private static final int TIMEOUT = 20 * 1000;

	/** GET请求，返回响应的输入流 */
	public static InputStream getRequest(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn.getInputStream();
	}

	/** 表单POST请求，params 为已编码的参数串 */
	public static InputStream sendPost(String url, String params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		// Output must be enabled before getOutputStream is called; the body is written and closed
		// before getInputStream, which then reads the response.
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(params.getBytes("UTF-8"));
		out.close();
		return conn.getInputStream();
	}
}
