/*
 * Base for request parameter builders. Subclasses put their own fields into a sorted map and then
 * call setVariable, which adds the shared fields, signs the map and serializes it into strParams
 * for getParams to return.
 */
package com.nordenex.mc.yule.params;

import android.content.Context;

import com.nordenex.mc.yule.android.db.UserDatabase;
import com.nordenex.mc.yule.util.ConstantUtil;
import com.nordenex.mc.yule.util.EncryptRequest;
import com.nordenex.mc.yule.util.L;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class BasicParams {
	
	protected Map<String, String> paramsMap = null;
	protected String strParams = null;
	protected HashMap<String,String[]> mHashMap = null;
	
	private UserDatabase database;//用于取Session_key
	private String session_key = null;
	private final String TAG = "BasicParams";
	
	public BasicParams(Context context){
		// A TreeMap keeps keys in natural order, so any iteration over the parameters for signing
		// or serializing follows key order.
		paramsMap = new TreeMap<String, String>();
		database = new UserDatabase(context);
	}
	
	/**
	 * @param hasKey 是否需要session_key
	 */
	protected void setVariable(boolean hasKey){
		if (hasKey){
			session_key = database.querySessionKey();
			paramsMap.put("session_key", session_key);
		}
		paramsMap.put("app_key", ConstantUtil.APP_KEY);
		paramsMap.put("v", ConstantUtil.V);
		paramsMap.put("call_id", System.currentTimeMillis() + "");
		paramsMap.put("client", ConstantUtil.CLIENT_FLAG);
		
		// The signature is computed before the sig key is added, so it covers every other
		// parameter but not itself. strParams is built afterwards and includes it. Fields put
		// after this call are in neither.
		String sig = null;//加密
		try {
			sig = EncryptRequest.getSig(paramsMap, mHashMap);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		L.d(TAG, "setVariable : sig = " + sig);
		paramsMap.put("sig", sig);
		
		strParams = EncryptRequest.getParams(paramsMap, mHashMap);
	}
	public abstract String getParams();
}
