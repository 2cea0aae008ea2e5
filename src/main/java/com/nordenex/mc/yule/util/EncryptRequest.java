/*
 * Signs and encodes request parameters. Both methods merge the single-value and array maps through
 * sorted, so the signature and the query string list fields in the same name order.
 */
package com.nordenex.mc.yule.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数的签名与拼装
 */
public class EncryptRequest {

	/**
	 * 按参数名排序，拼成 name=value 后接 SECRET_KEY，取MD5的十六进制串。数组参数的每个值各占一项。
	 */
	public static String getSig(Map<String, String> params, HashMap<String, String[]> arrays)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// Pairs are joined with no separator: method=login and loadName=x give
		// loadName=xmethod=login before the key is appended.
		for (Map.Entry<String, String[]> entry : sorted(params, arrays).entrySet()) {
			for (String value : entry.getValue()) {
				sb.append(entry.getKey()).append('=').append(value);
			}
		}
		sb.append(ConstantUtil.SECRET_KEY);
		byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// Each byte is masked to 0..255 and printed as two lowercase hex digits, so the
			// 16-byte MD5 yields 32 characters.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/**
	 * URL编码的查询串，数组参数重复其名，如 receiverIds=1&receiverIds=2
	 */
	public static String getParams(Map<String, String> params, HashMap<String, String[]> arrays) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String[]> entry : sorted(params, arrays).entrySet()) {
				for (String value : entry.getValue()) {
					// An & goes before every pair except the first; URLEncoder turns a space into
					// +.
					if (sb.length() > 0) {
						sb.append('&');
					}
					sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(value, "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/** 单值与数组参数合在一起按名排序，空值不发送 */
	private static TreeMap<String, String[]> sorted(Map<String, String> params, HashMap<String, String[]> arrays) {
		TreeMap<String, String[]> all = new TreeMap<String, String[]>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() != null) {
				all.put(entry.getKey(), new String[] { entry.getValue() });
			}
		}
		if (arrays != null) {
			for (Map.Entry<String, String[]> entry : arrays.entrySet()) {
				if (entry.getValue() != null) {
					// Arrays are added second, so an array under the same name as a single value
					// replaces it. Names sort by char code, so fileIds comes before fileTemps.
					all.put(entry.getKey(), entry.getValue());
				}
			}
		}
		return all;
	}
}
