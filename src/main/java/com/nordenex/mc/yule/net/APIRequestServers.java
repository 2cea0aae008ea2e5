/*
 * Static client calls for the app's server API, covering sign-up, login, group membership, topics
 * and trends, messages, ads, version checks, member profiles and uploads. Each call builds a query
 * string with a params object, sends it by GET or POST through HttpRequestServers to a
 * URLProperties endpoint, and reads the body with StreamUtil.readData. It then turns the JSON
 * either into an APIResponse via dealResult or into an array whose slot 0 holds the resultCode,
 * and the other slots are filled only when that code is 1. groupTopicList and groupTrendList share
 * the GroupTopicDatabase table: a first-page request clears it, and groupTrendList refills it and
 * saves the last trendId in shared preferences. File uploads go through httpUpload, which writes a
 * one-part multipart body by hand over HttpURLConnection.
 */
package com.nordenex.mc.yule.net;

import android.content.Context;

import com.nordenex.mc.yule.android.db.GroupTopicDatabase;
import com.nordenex.mc.yule.been.APIResponse;
import com.nordenex.mc.yule.been.AdvertisementBeen;
import com.nordenex.mc.yule.been.GroupTopicBeen;
import com.nordenex.mc.yule.been.MemberBasicInfoBeen;
import com.nordenex.mc.yule.been.MessagesBeen;
import com.nordenex.mc.yule.params.ClickRecordParams;
import com.nordenex.mc.yule.params.ContactMemberMessagesParams;
import com.nordenex.mc.yule.params.CreateGroupTopicParams;
import com.nordenex.mc.yule.params.EditeMyDataParams;
import com.nordenex.mc.yule.params.GetNewVersionParams;
import com.nordenex.mc.yule.params.GroupInfoParams;
import com.nordenex.mc.yule.params.GroupTopicInfoParams;
import com.nordenex.mc.yule.params.GroupTopicLeaguerListParams;
import com.nordenex.mc.yule.params.GroupTopicListParams;
import com.nordenex.mc.yule.params.GroupTrendListParams;
import com.nordenex.mc.yule.params.JoinGroupParams;
import com.nordenex.mc.yule.params.LoginParams;
import com.nordenex.mc.yule.params.MemberBasicInfoParams;
import com.nordenex.mc.yule.params.MsgNumAdParams;
import com.nordenex.mc.yule.params.MyMessageListParams;
import com.nordenex.mc.yule.params.RegisterParams;
import com.nordenex.mc.yule.params.RegisterVerifyCodeParams;
import com.nordenex.mc.yule.params.SendMessageParams;
import com.nordenex.mc.yule.params.UploadFileParams;
import com.nordenex.mc.yule.url.URLProperties;
import com.nordenex.mc.yule.util.AppSharedPreferences;
import com.nordenex.mc.yule.util.ConstantUtil;
import com.nordenex.mc.yule.util.L;
import com.nordenex.mc.yule.util.SoftPhoneInfo;
import com.nordenex.mc.yule.util.StreamUtil;
import com.nordenex.mc.yule.util.StringUtil;
import com.nordenex.mc.yule.util.VersionUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every method is static and the only field is the log tag, so calls do
 * not depend on each other except through the database and preferences noted in the overview.
 */
public class APIRequestServers {

	/**
	 * Tag passed to every L log call in this class.
	 */
	private static final String TAG = "APIRequestServers";
	
	/**
	 * 记录点击
	 * @param context
	 */
	public static void saveClickRecord(Context context) {
		// Sends a GET to the SPIDER_JSON endpoint with the click-record params appended after "?".
		// The reply is only logged, never parsed, and nothing is returned, so the caller cannot
		// tell whether the record was stored.
		String url = URLProperties.SPIDER_JSON;
		//获取参数
		String params = new ClickRecordParams(context).getParams();
		L.i(TAG, "register url="+url+",params="+params);
		
		// Any exception from the request or the read is printed and dropped here, so this method
		// never throws.
		try {
			String str = null;
			str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
			L.i(TAG, "register str="+str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	
	/**
	 * 注册
	 * @param context
	 * @param email
	 * @param password
	 * @param phone
	 * @throws Exception
	 */
	public static APIResponse register(Context context, String email, String password, String phone) throws Exception {
		// Unlike most calls here, the params go in a POST body through HttpRequestServers.sendPost
		// rather than in the URL. Only the URL is logged. Exceptions propagate to the caller, and
		// the result is null when the body is null or empty, because dealResult returns null for
		// that case.
		String url = URLProperties.SPIDER_JSON;
		//获取参数
		String params = new RegisterParams(context, email, password, phone).getParams();
		L.i(TAG, "register url="+url);
		
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.sendPost(url, params));
		L.i(TAG, "register str="+str);
		return dealResult(str);
	}
	
	/**
	 * 校验验证码
	 * @param context
	 * @param phone
	 * @param verifyCode
	 * @return
	 */
	public static APIResponse verifyCodeCheck(Context context, String phone, String verifyCode) {
		
		// Stays null if the request throws or the body is empty, so callers must check for null
		// before reading the code.
		APIResponse response = null;
			String url = URLProperties.SPIDER_JSON;
		//获取参数
		String params = new RegisterVerifyCodeParams(context, phone, verifyCode).getParams();
		L.i(TAG, "verifyCodeCheck url="+url+",params="+params);
		
		try {
			String str = null;
			// Sent as a GET with the phone and code in the query string, which is also logged in
			// full just above.
			str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
			L.i(TAG, "verifyCodeCheck str="+str);
			
			response = dealResult(str);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return response;
	}
	
	/**
	 * 登录界面
	 * 登录
	 * @param context
	 * @param loadName
	 * @param loadPwd
	 * @return
	 * @throws Exception
	 */
	public static APIResponse login(Context context, String loadName, String loadPwd) throws Exception {
		// Same POST pattern as register, but against LOGIN_JSON; the body is handed to dealResult,
		// so a null or empty reply yields null rather than an exception.
		String url = URLProperties.LOGIN_JSON;
		//获取参数
		String params = new LoginParams(context, loadName, loadPwd).getParams();
		L.i(TAG, "login url="+url);
		
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.sendPost(url, params));
		L.i(TAG, "login str="+str);
		return dealResult(str);
	}
	
	/**
	 * 加入群组
	 * resultCode = 1 表示成功
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static APIResponse joinGroup(Context context) throws Exception {
		// The group id is a fixed URLProperties constant, so this always joins the one configured
		// group rather than a caller-chosen one.
		String url = URLProperties.GROUP_JSON;
		String groupId = URLProperties.GROUP_ID;
		
		//获取参数
		String params = new JoinGroupParams(context, groupId).getParams();
		L.i(TAG, "joinGroup url="+url+",params="+params);
		
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.i(TAG, "joinGroup str="+str);
		return dealResult(str);
	}
	
	/**
	 * 群组信息
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static APIResponse groupInfo(Context context) throws Exception {
		// Uses the same GROUP_JSON endpoint and fixed group id as joinGroup; the params object
		// decides which action the server performs.
		String url = URLProperties.GROUP_JSON;
		String groupId = URLProperties.GROUP_ID;
		//获取参数
		String params = new GroupInfoParams(context, groupId, "true").getParams();
		L.i(TAG, "groupInfo url="+url+",params="+params);
		
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.i(TAG, "groupInfo str="+str);
		return dealResult(str);
	}
	
	/**
	 * 查询我的群组好友列表
	 * 
	 * * Object[0]  resultCode = 1 表示成功
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static Object[] groupLeaguerList(Context context, String nextRecord) throws Exception {
		// Returns Object[2]: slot 0 is the Integer resultCode, and slot 1 is an ArrayList of
		// MemberBasicInfoBeen only when the code is 1, otherwise null.
		String url = URLProperties.GROUP_JSON;
		String groupId = URLProperties.GROUP_ID;
		//获取参数
		String params = new GroupTopicLeaguerListParams(context, "groupLeaguerList", groupId, nextRecord, "20", "fasle", "1").getParams();
		L.i(TAG, "groupLeaguerList url="+url+",params="+params);
		
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.d(TAG, "groupLeaguerList str="+str);
		// If readData yields null, this length call throws NullPointerException before any JSON
		// parsing.
		L.d(TAG, "groupLeaguerList str.length="+str.length());
		
		Object[] obs = new Object[2];
		JSONObject jo = new JSONObject(str);
		// Parses the top-level object itself rather than using dealResult; a missing resultCode
		// throws JSONException to the caller.
		int resultcode = jo.getInt("resultCode");
		L.d(TAG, "groupLeaguerList resultcode="+resultcode);
		obs[0] = resultcode;
		
		if(resultcode==1) {
			ArrayList<MemberBasicInfoBeen> beens = null;
			beens = new ArrayList<MemberBasicInfoBeen>();
			
			// Reads the member array straight from the "result" key; a missing key or a non-array
			// value throws JSONException and no partial list is returned.
			JSONArray jsonArray = jo.getJSONArray("result");
			for(int i=0;i<jsonArray.length();i++){
				L.i(TAG, "groupTopicList i="+i);
				// opt returns null for a missing index and the cast fails for a non-object entry,
				// so each element must be a JSON object.
				JSONObject jb = (JSONObject)jsonArray.opt(i);
				
				String memberId = jb.getString("memberId");
				L.d(TAG, "groupTopicList memberId="+memberId);
				
				String memberName = jb.getString("memberName");
				L.d(TAG, "groupTopicList memberName="+memberName);
				
				// The head image address is the base URL and the path joined with no separator,
				// e.g. "img/" + "a.jpg" gives "img/a.jpg", so the server's values must already
				// carry any slash.
				String memberHeadPath = jb.getString("memberHeadUrl")+jb.getString("memberHeadPath");
				L.d(TAG, "groupTopicList memberHeadPath="+memberHeadPath);
				
				String memberMood = jb.getString("memberMood");
				L.d(TAG, "groupTopicList memberMood="+memberMood);
				
				String memberSex = jb.getString("memberSex");
				L.d(TAG, "groupTopicList memberSex="+memberSex);
				
				// Only id, name and head go through the constructor; sex and mood are set
				// afterwards, with mood stored as the bean's feeling word.
				MemberBasicInfoBeen memberBeen = new MemberBasicInfoBeen(memberId, memberName, memberHeadPath);
				memberBeen.setMemberSex(memberSex);
				memberBeen.setFeelingWord(memberMood);
				beens.add(memberBeen);
			}
			obs[1] = beens;
			return obs;
		} else {
			return obs;
		}
	}
	
	/**
	 * 群组话题列表
	 * @param context
	 * @param nextRecord
	 * @return
	 * @throws Exception
	 */
	public static Object[] groupTopicList(Context context, String nextRecord) throws Exception {
		// A null, empty or "0" cursor means the first page, so the cached topic table is emptied
		// before fetching. Rows are inserted later by groupTrendList, not by this method.
		GroupTopicDatabase database = new GroupTopicDatabase(context);
		if(nextRecord==null || "".equals(nextRecord) || "0".equals(nextRecord)) {
			database.delete();
		}
		
		String url = URLProperties.GROUP_TOPIC_JSON;
		String groupId = URLProperties.GROUP_ID;
		//获取参数
		String params = new GroupTopicListParams(context, groupId, nextRecord, "20", "false", "1").getParams();
		L.i(TAG, "groupTopicList url="+url+",params="+params);
		
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.d(TAG, "groupTopicList str="+str);
		L.d(TAG, "groupTopicList str.length="+str.length());
		
		Object[] obs = new Object[2];
		// Unlike groupLeaguerList, the body goes through dealResult. An empty body makes response
		// null, and the next line then throws NullPointerException.
		APIResponse response = dealResult(str);
		int resultcode = response.getResultCode();
		L.d(TAG, "groupTopicList resultcode="+resultcode);
		obs[0] = resultcode;
		
		if(resultcode==1) {
			ArrayList<GroupTopicBeen> beens = null;
			beens = new ArrayList<GroupTopicBeen>();
			
			// dealResult keeps "result" as JSON text, so it is parsed again here and must hold a
			// GROUP_TOPIC_LIST array.
			String strResult = response.getResultStr();
			JSONObject jsonObject = new JSONObject(strResult);
			JSONArray jsonArray = jsonObject.getJSONArray("GROUP_TOPIC_LIST");
			
			for(int i=0;i<jsonArray.length();i++){
				L.i(TAG, "groupTopicList i="+i);
				JSONObject jb = (JSONObject)jsonArray.opt(i);
				
				String topicId = jb.getString("topicId");
				L.d(TAG, "groupTopicList topicId="+topicId);
				
				String memberId = jb.getString("memberId");
				L.d(TAG, "groupTopicList memberId="+memberId);
				
				String memberName = jb.getString("memberName");
				L.d(TAG, "groupTopicList memberName="+memberName);
				
				String memberHeadPath = jb.getString("memberHeadUrl")+jb.getString("memberHeadPath");
				L.d(TAG, "groupTopicList memberHeadPath="+memberHeadPath);
				
				String topicContent = jb.getString("topicContent");
				L.d(TAG, "groupTopicList topicContent="+topicContent);
				
				// createTime arrives as a nested object whose "time" field is epoch milliseconds.
				// It is formatted with the shared ConstantUtil.SDF, so a time of 0 formats as the
				// start of 1970 in the device's time zone.
				String strTime = jb.getString("createTime");
				
				JSONObject jsonTime = new JSONObject(strTime);
				long time = jsonTime.getLong("time");
				String createTime = ConstantUtil.SDF.format(new Date(time));
				L.d(TAG, "groupTopicList createTime="+createTime);
				// Plain topics carry empty photo path and photo details strings; only trend
				// entries fill those.
				beens.add(new GroupTopicBeen(topicId, memberId, memberName, memberHeadPath, createTime, topicContent, "", ""));
			}
			obs[1] = beens;
			return obs;
		} else {
			return obs;
		}
	}
	
	/**
	 * 群组动态列表
	 * 
	 * * Object[0]  resultCode = 1 表示成功
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static Object[] groupTrendList(Context context, String nextRecord) throws Exception {
		// Same first-page rule as groupTopicList: a null, empty or "0" cursor clears the cached
		// table, which this method then refills.
		GroupTopicDatabase database = new GroupTopicDatabase(context);
		if(nextRecord==null || "".equals(nextRecord) || "0".equals(nextRecord)) {
			database.delete();
		}
		
		String url = URLProperties.GROUP_JSON;
		String groupId = URLProperties.GROUP_ID;
		//获取参数
		String params = new GroupTrendListParams(context, groupId, nextRecord, "20", "true").getParams();
		L.i(TAG, "groupTrendList url="+url+",params="+params);
		
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.d(TAG, "groupTrendList str.length="+str.length());
		// 分段输出，每段3000个字符
		for(int i = 0 ;i<str.length()/3000 ;i++){
			L.i(TAG, "groupTrendList : str "+i+" = "+ str.substring(i*3000, (i+1)*3000));
		}
		// Logs the remainder from (length/3000)*3000 using integer division: 7000 gives 6000, so
		// [6000,7000) is logged. For a length of exactly 6000 this logs an empty string.
		L.i(TAG, "groupTrendList : str  = "+ str.substring(str.length()/3000*3000));
		
		// Slot 0 holds the resultCode, slot 1 the list of GroupTopicBeen, and slot 2 the cursor
		// for the next page.
		Object[] obs = new Object[3];
		JSONObject jo = new JSONObject(str);
		int resultcode = jo.getInt("resultCode");
		L.d(TAG, "groupTrendList resultcode="+resultcode);
		obs[0] = resultcode;
		
		if(resultcode==1) {
			ArrayList<GroupTopicBeen> beens = null;
			beens = new ArrayList<GroupTopicBeen>();
			
			JSONArray jsonArray = jo.getJSONArray("result");
			for(int i=0;i<jsonArray.length();i++){
				L.i(TAG, "groupTrendList i="+i);
				JSONObject jb = (JSONObject)jsonArray.opt(i);
				
				// Only CREATE_RESOURCE actions become items; every other action type is skipped,
				// but its trendId still advances the cursor at the end of the loop.
				String actionType = jb.getString("actionType");
				L.d(TAG, "groupTrendList actionType="+actionType);
				
				String trendId = jb.getString("trendId");
				L.d(TAG, "groupTrendList trendId="+trendId);
				
				if("CREATE_RESOURCE".equals(actionType)) {
					// The sender, createTime and resourceBean values are nested JSON objects sent
					// as strings, so each one is parsed again before its fields are read.
					String jobStr = jb.getString("sendMemberInfo");
					
					JSONObject joSender= new JSONObject(jobStr);
					String sendId = joSender.getString("id");
					L.d(TAG, "groupTrendList sendId="+sendId);
					
					String sendName = joSender.getString("name");
					L.d(TAG, "groupTrendList sendName="+sendName);
					
					String sendPath = joSender.getString("headUrl")+joSender.getString("headPath");
					L.d(TAG, "groupTrendList sendPath="+sendPath);
					
					String atTme = jb.getString("createTime");
					JSONObject jsonTime = new JSONObject(atTme);
					long time = jsonTime.getLong("time");
					String actionTime = ConstantUtil.SDF.format(new Date(time));
					L.d(TAG, "groupTrendList actionTime="+actionTime);
					
					String resourceBean = jb.getString("resourceBean");
					JSONObject joResourceBean = new JSONObject(resourceBean);
					String objectType = joResourceBean.getString("objectType");
					L.d(TAG, "groupTrendList objectType="+objectType);
					
					// Photo-only trend: each OBJ_GROUP_PHOTO entry appends an img tag built from
					// StringUtil.getThumbnailImageUrl(path, 6) to the details HTML, while
					// topicPhotoPath keeps only the last photo's URL. With photos A then B, the
					// path is B and the details hold two tags, A first.
					if("OBJ_GROUP_PHOTO".equals(objectType)) {
						JSONArray jsonArrayTemp = joResourceBean.getJSONArray("objectInfo");
						String topicPhotoPath = "";
						String topicPhotoPathDetails = "";
						for(int j=0;j<jsonArrayTemp.length();j++){
							JSONObject jbTemp = (JSONObject)jsonArrayTemp.opt(j);
							String objSourceType = jbTemp.getString("objSourceType");
							if("OBJ_GROUP_PHOTO".equals(objSourceType)) {
								topicPhotoPath = jbTemp.getString("objectUrl")+jbTemp.getString("objectPath");
								topicPhotoPathDetails += "<img src='"+StringUtil.getThumbnailImageUrl(topicPhotoPath, 6)+"'/></br>";
							}
						}
						L.d(TAG, "groupTrendList topicPhotoPathDetails="+topicPhotoPathDetails);
						
						// The trendId stands in as the topic id and the content is empty. This
						// branch adds the item even when no photo entry matched and both photo
						// strings are empty.
						GroupTopicBeen topicBeen = new GroupTopicBeen(trendId, sendId, sendName, sendPath, actionTime, "", topicPhotoPath, topicPhotoPathDetails);
						beens.add(topicBeen);
						database.insert(topicBeen);
					} else if("OBJ_GROUP_QUUBO".equals(objectType)) {
						JSONArray jsonArrayTemp = joResourceBean.getJSONArray("objectInfo");
						String objectOneContent = "";
						String topicPhotoPath = "";
						String topicPhotoPathDetails = "";
						for(int j=0;j<jsonArrayTemp.length();j++){
							JSONObject jbTemp = (JSONObject)jsonArrayTemp.opt(j);
							String objSourceType = jbTemp.getString("objSourceType");
							if("OBJ_GROUP_TOPIC".equals(objSourceType)) {
								objectOneContent = jbTemp.getString("objectDescription");
							} else if("OBJ_GROUP_PHOTO".equals(objSourceType)) {
								topicPhotoPath = jbTemp.getString("objectUrl")+jbTemp.getString("objectPath");
								topicPhotoPathDetails += "<img src='"+StringUtil.getThumbnailImageUrl(topicPhotoPath, 6)+"'/></br>";
							}
						}
						L.d(TAG, "groupTrendList objectOneContent="+objectOneContent);
						L.d(TAG, "groupTrendList topicPhotoPathDetails="+topicPhotoPathDetails);
						
						// The item is kept and cached only if it has text or at least one photo;
						// an entry with neither is logged and dropped.
						if(!"".equals(objectOneContent) || !"".equals(topicPhotoPath)) {
							GroupTopicBeen topicBeen = new GroupTopicBeen(trendId, sendId, sendName, sendPath, actionTime, objectOneContent, topicPhotoPath, topicPhotoPathDetails);
							database.insert(topicBeen);
							beens.add(topicBeen);
						} else {
							L.v(TAG, "groupTrendList OBJ_GROUP_QUUBO file...");
						}
					} else {
						L.v(TAG, "groupTrendList CREATE_RESOURCE file...");
					}
				} else {
					L.v(TAG, "groupTrendList Other...");
				}
				// Overwritten on every element, whatever its type, so after the loop it holds the
				// trendId of the last array element.
				obs[2] = trendId;
			}
			// An empty result array leaves slot 2 null, so the caller gets back the cursor it
			// passed in and the saved LASTTREND_ID is left unchanged.
			if(obs[2]==null) {
				obs[2] = nextRecord;
			} else {
				//记录最后一条trendId
				AppSharedPreferences.getPreferences(context).saveStringMessage(ConstantUtil.LASTTREND_ID, obs[2].toString());
			}
			// The list may be empty even on success if every action was skipped.
			obs[1] = beens;
			return obs;
		} else {
			return obs;
		}
	}
	
	/**
	 * 群组话题详情
	 * @param context
	 * @param topicId

	 * @return
	 * @throws Exception
	 */
	public static APIResponse groupTopicInfo(Context context, String topicId) throws Exception {
		// Reuses the "groupInfo" label in its log lines; the request goes to the topic endpoint
		// with the fixed group id and the given topic id.
		String url = URLProperties.GROUP_TOPIC_JSON;
		String groupId = URLProperties.GROUP_ID;
		//获取参数
		String params = new GroupTopicInfoParams(context, groupId, topicId).getParams();
		L.i(TAG, "groupInfo url="+url+",params="+params);
		
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.i(TAG, "groupInfo str="+str);
		return dealResult(str);
	}
	
	/**
	 * 我的消息列表
	 * @param context
	 * @param newStartRecord
	 * @return
	 * @throws Exception
	 */
	public static Object[] myMessageList(Context context, String newStartRecord) throws Exception {
		// Returns Object[2] of conversations: slot 0 is the resultCode, and slot 1, present only
		// when the code is 1, holds one MemberBasicInfoBeen per contact, requested 20 at a time
		// from newStartRecord.
		String url = URLProperties.MESSAGE_JSON;
		//获取参数
		String params = new MyMessageListParams(context, newStartRecord, "20", "false").getParams();
		L.i(TAG, "myMessageList url="+url+",params="+params);
		
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.d(TAG, "myMessageList str="+str);
		
		Object[] obs = new Object[2];
		JSONObject jo = new JSONObject(str);
		int resultcode = jo.getInt("resultCode");
		L.d(TAG, "myMessageList resultcode="+resultcode);
		obs[0] = resultcode;
		
		if(resultcode==1) {
			ArrayList<MemberBasicInfoBeen> beens = null;
			beens = new ArrayList<MemberBasicInfoBeen>();
			
			JSONArray jsonArray = jo.getJSONArray("result");
			for(int i=0;i<jsonArray.length();i++){
				L.i(TAG, "myMessageList i="+i);
				
				JSONObject jb = (JSONObject)jsonArray.opt(i);
				
				String contacterId = jb.getString("contacterId");
				L.d(TAG, "myMessageList contacterId="+contacterId);
				
				String contacterLeaguerId = jb.getString("contacterLeaguerId");
				L.d(TAG, "myMessageList contacterLeaguerId="+contacterLeaguerId);
				
				String contacterName = jb.getString("contacterName");
				L.d(TAG, "myMessageList contacterName="+contacterName);
				
				// The contact head is a nested JSON object sent as a string; its base URL and path
				// are joined with no separator.
				String contacterHead = jb.getString("contacterHead");
				JSONObject joContacterHead = new JSONObject(contacterHead);
				String headPath = joContacterHead.getString("headUrl")+joContacterHead.getString("headPath");
				
				String lastMessageContent = jb.getString("lastMessageContent");
				
				// The variable first holds the raw JSON text for the time and is then replaced by
				// the formatted date from ConstantUtil.SDF.
				String lastMessageTime = jb.getString("lastMessageTime");
				JSONObject joLastMessageTime = new JSONObject(lastMessageTime);
				long time = joLastMessageTime.getLong("time");
				lastMessageTime = ConstantUtil.SDF.format(new Date(time));
				
				// contacterId becomes the bean's member id, and the leaguer id and last-message
				// fields are set afterwards.
				MemberBasicInfoBeen memberBeen = new MemberBasicInfoBeen(contacterId, contacterName, headPath);
				memberBeen.setContacterLeaguerId(contacterLeaguerId);
				memberBeen.setLastMessageContent(lastMessageContent);
				memberBeen.setLastMessageTime(lastMessageTime);
				
				beens.add(memberBeen);
			}
			obs[1] = beens;
			return obs;
		} else {
			return obs;
		}
	}
	
	/**
	 * 与某位好友聊天纪录
	 * @param context
	 * @param contactLeaguerId
	 * @param startRecord
	 * @return
	 * @throws Exception
	 */
	public static Object[] contactMemberMessages(Context context, String contactLeaguerId, String startRecord) throws Exception {
		// Fetches up to 20 messages exchanged with one contact, starting at startRecord, and
		// returns Object[2] laid out like myMessageList, with MessagesBeen items in slot 1.
		String url = URLProperties.MESSAGE_JSON;
		//获取参数
		String params = new ContactMemberMessagesParams(context, contactLeaguerId, startRecord, "20", "false").getParams();
		L.i(TAG, "contactMemberMessages url="+url+",params="+params);
		
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.d(TAG, "contactMemberMessages str="+str);
		L.d(TAG, "contactMemberMessages str.length="+str.length());
		
		Object[] obs = new Object[2];
		JSONObject jo = new JSONObject(str);
		int resultcode = jo.getInt("resultCode");
		L.d(TAG, "contactMemberMessages resultcode="+resultcode);
		obs[0] = resultcode;
		
		if(resultcode==1) {
			ArrayList<MessagesBeen> beens = null;
			beens = new ArrayList<MessagesBeen>();
			
			JSONArray jsonArray = jo.getJSONArray("result");
			for(int i=0;i<jsonArray.length();i++){
				L.i(TAG, "contactMemberMessages i="+i);
				
				JSONObject jb = (JSONObject)jsonArray.opt(i);
				
				// Each getter throws JSONException when its key is missing, which aborts the whole
				// page rather than skipping one message.
				boolean unRead = jb.getBoolean("unRead");				//是否未读
				String messageId = jb.getString("messageId");			//消息id
				String messageStatus = jb.getString("messageStatus");	//消息状态
				String messageContent = jb.getString("messageContent");//消息内容
				String time = jb.getString("createTime");					//创建时间
				JSONObject joTime = new JSONObject(time);
				long times = joTime.getLong("time");
				String createTime = ConstantUtil.SDF.format(new Date(times));
				
				String senderId = jb.getString("senderId");				//发送人Id
				String senderName = jb.getString("senderName");			//发送人名称
				
				String senderHead = jb.getString("senderHead");			//发送人头像
				JSONObject joContactHead = new JSONObject(senderHead);
				// senderHead is reassigned from the raw JSON text to the joined head image URL.
				senderHead = joContactHead.getString("headUrl")+joContactHead.getString("headPath");
				
				L.d(TAG, "contactMemberMessages unRead="+unRead);
				L.d(TAG, "contactMemberMessages messageId="+messageId);
				L.d(TAG, "contactMemberMessages messageStatus="+messageStatus);
				L.d(TAG, "contactMemberMessages messageContent="+messageContent);
				L.d(TAG, "contactMemberMessages senderId="+senderId);
				L.d(TAG, "contactMemberMessages createTime="+createTime);
				L.d(TAG, "contactMemberMessages senderId="+senderId);
				L.d(TAG, "contactMemberMessages senderName="+senderName);
				L.d(TAG, "contactMemberMessages senderHead="+senderHead);
				
				// The constructor arguments are positional in this order: unRead, id, status,
				// content, formatted time, sender id, sender name and head URL.
				MessagesBeen messagesBeen = new MessagesBeen(unRead, messageId, messageStatus, messageContent, createTime, senderId, senderName, senderHead);
				
				beens.add(messagesBeen);
			}
			obs[1] = beens;
			return obs;
		} else {
			return obs;
		}
	}
	
	/**
	 * 新消息统计接口
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static int[] newMessageNum(Context context) throws Exception {
		// Returns int[2]: slot 0 is the resultCode and slot 1 the unread count. Slot 1 keeps
		// Java's default 0 unless the code is 1, so check slot 0 before trusting the count.
		String url = URLProperties.MESSAGE_JSON;
		//获取参数
		String params = new MsgNumAdParams(context, "newMessageNum").getParams();
		L.d(TAG, "newMessageNum url="+url+"?"+params);
		
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.d(TAG, "newMessageNum str="+str);
		
		int[] res = new int[2];
		JSONObject jsonObject = new JSONObject(str);
		int resultCode = jsonObject.getInt("resultCode");
		res[0] = resultCode;
		if(resultCode == 1) {
			//获取结果数
			int num = jsonObject.getInt("result");
			res[1] = num;
		}
		return res;
	}
	
	/**
	 * 广告接口
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static Object[] advertisement(Context context) throws Exception {
		// Returns Object[3]: slot 0 is the resultCode, slot 1 the ad TYPE, left at 0 unless the
		// code is 1, and slot 2 an ArrayList of AdvertisementBeen only when TYPE is 1.
		String url = URLProperties.SPIDER_JSON;
		//获取参数
		String params = new MsgNumAdParams(context, "advertisement").getParams();
		L.d(TAG, "advertisement url="+url+"?"+params);
		
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.d(TAG, "advertisement str="+str);
		
		Object[] toRes = new Object[3];
		JSONObject jsonObject = new JSONObject(str);
		int resultCode = jsonObject.getInt("resultCode");
		toRes[0] = resultCode;
		int adType = 0;
		if(resultCode == 1) {
			String resStr = jsonObject.getString("result");
			JSONObject jsonObjectRes = new JSONObject(resStr);
			// The result is nested JSON text parsed again; any TYPE other than 1 leaves slot 2
			// null.
			adType = jsonObjectRes.getInt("TYPE");
			
			if(adType == 1) {
				//图片
				JSONArray  jsonArray = jsonObjectRes.getJSONArray("RESULT");
				ArrayList<AdvertisementBeen> beens = null;
				beens = new ArrayList<AdvertisementBeen>();
				for(int i=0;i<jsonArray.length();i++){
					// Each ad is parsed in its own try, so a malformed entry is printed and
					// skipped and the list can be shorter than the array.
					try {
						L.i(TAG, "advertisement i="+i);
						JSONObject jsonObject2 = (JSONObject)jsonArray.opt(i);
							String ad_name = jsonObject2.getString("applicationName");
						L.d(TAG, "advertisement ad_name="+ad_name);
						// Image address is the base URL plus the path, joined with no separator;
						// adUrl is kept as the click target.
						String ad_img_path = jsonObject2.getString("adImageUrl")+jsonObject2.getString("adImagePath");
						L.d(TAG, "advertisement ad_img_path="+ad_img_path);
						String ad_img_url = jsonObject2.getString("adUrl");
						L.d(TAG, "advertisement ad_img_url="+ad_img_url);
						AdvertisementBeen adBeen = new AdvertisementBeen(ad_name, ad_img_path, ad_img_url);
						beens.add(adBeen);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				toRes[2] = beens;
			}
		}
		toRes[1] = adType;
		return toRes;
	}
	
	/**
	 * 发送消息接口
	 * @param context
	 * @param memberId
	 * @param messageContent
	 * @return
	 * @throws Exception
	 */
	public static APIResponse sendMessage(Context context, String memberId, String messageContent) throws Exception {
		String url = URLProperties.MESSAGE_JSON;
		//获取参数
		String params = new SendMessageParams(context, new String[]{memberId}, null, null, null, messageContent, "false").getParams();
		L.d(TAG, "sendMessage url="+url+"?"+params);
		
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.d(TAG, "sendMessage str="+str);
		
		return dealResult(str);
	}
	
	/**
	 * 获取最新版本
	 * @return Map<String, String>   
	 * isUpdate		要不要更新    true，需要更新；false，不需要更新
	 * versionName	版本文件的文件名称
	 * fileUrl		需要下载的文件地址
	 * versionDesc  文件的描述
	 * @return Map<String, String>
	 * @throws Exception 
	 */
	public static Map<String, String> getNewVersion(Context context) throws Exception {
		
		// Stays null when the body is null or empty; otherwise the map always contains isUpdate,
		// and the other three keys are added only when isUpdate is "true".
		Map<String, String> result = null;
		String url = URLProperties.SPIDER_JSON;
		//获取参数
		String params = new GetNewVersionParams(context).getParams();
		L.i(TAG, "getNewVersion url="+url+",params="+params);
		String str = null;
		str = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.i(TAG, "getNewVersion str="+str);
		if (str != null && !"".equals(str)) {
			result = new HashMap<String, String>();
			JSONObject json = new JSONObject(str);
			// getString returns a nested object as its JSON text and a JSON null as the text
			// "null", which the next check treats as no update.
			String resultStr = json.getString("result");
					
			if ("null".equals(resultStr)) {
				//isUpdate	不需要更新
				result.put("isUpdate", "false");
				return result;
			}
			JSONObject jsonVersion = new JSONObject(resultStr);
			String versionName = jsonVersion.getString("versionName");
			// The installed version name from SoftPhoneInfo is the left side of the comparison
			// below.
			String currentVersion = new SoftPhoneInfo(context).getVersionName();
			L.i(TAG, "getNewVersion versionName:" + versionName);
			L.i(TAG, "getNewVersion currentVersion:" + currentVersion);
			// An empty or null server version name also means no update, so VersionUtil is never
			// called with it.
			if(versionName == null || "".equals(versionName)) {
				//isUpdate	不需要更新
				result.put("isUpdate", "false");
				return result;
			}
			// Argument order is installed version first, server version second; the map is
			// completed only when this returns true.
			boolean isUpdate = VersionUtil.isUpdate(currentVersion, versionName);
			L.i(TAG, "getNewVersion isUpdate:" + isUpdate);
			if (!isUpdate) {
				//isUpdate	不需要更新
				result.put("isUpdate", "false");
				return result;
			}
			String versionURL = jsonVersion.getString("versionUrl");
			String versionPath = jsonVersion.getString("versionPath");
			String versionDesc = jsonVersion.getString("versionDesc");
			result.put("versionName", versionName);
			// The download address is the server's base URL plus the path, joined with no
			// separator.
			result.put("fileUrl", versionURL + versionPath);
			result.put("isUpdate", "true");
			result.put("versionDesc", versionDesc);
			L.i(TAG, "getNewVersion fileUrl=" + versionURL+versionPath);
			L.i(TAG, "getNewVersion versionDesc=" + versionDesc);
			
		}
		return result;
	}
	
	/**
	 * 获取成员信息（简化用）
	 * @param context
	 * @param memberId
	 * @return Object[0] = resulCode resulCode = 1成功
	 * @throws Exception
	 */
	public static Object[] memberBasicInfoSimplified(Context context, String memberId) throws Exception {
		// Light profile lookup: on code 1, slot 1 holds a bean with name and head only, and its id
		// is the memberId argument, not a value read from the reply.
		String url = URLProperties.MEMBER_JSON;
		//获取参数
		String params = new MemberBasicInfoParams(context, memberId).getParams();
		L.i(TAG, "getMemberBasicInfo url="+url+",params="+params);
		
		String result = null;
		result = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.d(TAG, "getMemberBasicInfo result="+result);
		
		// Null when the body is empty, in which case the next line throws NullPointerException.
		APIResponse response = dealResult(result);
		
		int resulCode = response.getResultCode();
		Object[] objects = new Object[2];
		objects[0] = resulCode;
		
		if(resulCode == 1) {
			JSONObject resultJson = new JSONObject(response.getResultStr());
			// basicInfo and headImage are nested JSON texts; a missing key throws JSONException to
			// the caller, since this version has no try around the parsing.
			JSONObject basicInfoJson = new JSONObject(resultJson.getString("basicInfo"));
			String memberName = basicInfoJson.getString("memberName");
			L.d(TAG, "getMemberBasicInfo memberName="+memberName);
			
			JSONObject headJson = new JSONObject(basicInfoJson.getString("headImage"));
			String headPath = headJson.getString("headUrl")+headJson.getString("headPath");
			L.d(TAG, "getMemberBasicInfo headPath="+headPath);
			
			MemberBasicInfoBeen basicInfoBeen = new MemberBasicInfoBeen(memberId, memberName, headPath);

			objects[1] = basicInfoBeen;
		}
		return objects;
	}
	
	/**
	 * 获取成员信息
	 * @param context
	 * @param memberId
	 * @return Object[0] = resulCode, Object[1] = MemberBasicInfoBeen
	 * @throws Exception
	 */
	public static Object[] memberBasicInfo(Context context, String memberId) throws Exception {
		String url = URLProperties.MEMBER_JSON;
		//获取参数
		String params = new MemberBasicInfoParams(context, memberId).getParams();
		L.i(TAG, "getMemberBasicInfo url="+url+",params="+params);
		
		String result = null;
		result = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.d(TAG, "getMemberBasicInfo result="+result);
		
		APIResponse response = dealResult(result);
		
		int resulCode = response.getResultCode();
		Object[] objects = new Object[2];
		objects[0] = resulCode;
		
		// Every field defaults to "" so that, if parsing stops partway, the fields read before the
		// failure keep their values and the rest stay empty.
		if(resulCode == 1) {
			String headPath = "";
			String memberName = "";
			String friendRemarkName = "";
			String memberSex = "";
			String birthday = "";
			String introduction = "";
			String feelingWord = "";
			String memberPhone = "";
			String residenceAddress = "";
			String hometownAddress = "";
			String memberHobby = "";
			String memberSexual = "";
			// Any exception here is printed and swallowed, so a reply with code 1 still yields a
			// bean even when some keys are missing.
			try {
				JSONObject resultJson = new JSONObject(response.getResultStr());
				JSONObject basicInfoJson = new JSONObject(resultJson.getString("basicInfo"));
				// The memberId parameter is replaced by the id the server returns; if this read
				// fails, the argument value is kept.
				memberId = basicInfoJson.getString("memberId");
				L.d(TAG, "getMemberBasicInfo memberId="+memberId);
				
				JSONObject headJson = new JSONObject(basicInfoJson.getString("headImage"));
				headPath = headJson.getString("headUrl")
						+headJson.getString("headPath");
				L.d(TAG, "getMemberBasicInfo headPath="+headPath);
				
				memberName = basicInfoJson.getString("memberName");
				L.d(TAG, "getMemberBasicInfo memberName="+memberName);
				
				// friendRemarkName and both addresses come from the top-level result object, while
				// the other fields come from basicInfo.
				friendRemarkName = resultJson.getString("friendRemarkName");
				L.d(TAG, "getMemberBasicInfo memberSex="+friendRemarkName);
				
				memberSex = basicInfoJson.getString("memberSex");
				L.d(TAG, "getMemberBasicInfo memberSex="+memberSex);
				
				JSONObject birthdayJson = new JSONObject(basicInfoJson.getString("birthday"));
				long time = birthdayJson.getLong("time");
				// Formatted with a new SimpleDateFormat in the device's default time zone. A time
				// of 0 gives "1970年01月01日" where the offset is zero or positive, and the previous
				// day in zones behind UTC.
				birthday = (new SimpleDateFormat("yyyy年MM月dd日")).format(new Date(time));
				L.d(TAG, "getMemberBasicInfo birthday="+birthday);
				
				feelingWord = basicInfoJson.getString("feelingWord");
				L.d(TAG, "getMemberBasicInfo feelingWord="+feelingWord);
				
				introduction = basicInfoJson.getString("introduction");
				L.d(TAG, "getMemberBasicInfo introduction="+introduction);
				
				memberPhone = basicInfoJson.getString("memberPhone");
				L.d(TAG, "getMemberBasicInfo memberSex="+memberPhone);
				
				JSONObject residenceAddressJson = new JSONObject(resultJson.getString("residenceAddress"));
				// Province, city and district names are joined with no separator; a JSON null for
				// one of them would appear as the text "null".
				residenceAddress = residenceAddressJson.getString("provinceName")+residenceAddressJson.getString("cityName")+residenceAddressJson.getString("districtName");
				L.d(TAG, "getMemberBasicInfo residenceAddress="+residenceAddress);
				
				JSONObject hometownAddressJson = new JSONObject(resultJson.getString("hometownAddress"));
				hometownAddress = hometownAddressJson.getString("provinceName")+hometownAddressJson.getString("cityName")+hometownAddressJson.getString("districtName");
				L.d(TAG, "getMemberBasicInfo residenceAddress="+residenceAddress);
				
				memberHobby = basicInfoJson.getString("memberHobby");
				L.d(TAG, "getMemberBasicInfo memberSex="+memberHobby);
				
				memberSexual = basicInfoJson.getString("memberSexual");
				L.d(TAG, "getMemberBasicInfo memberSex="+memberSexual);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Built whenever the code is 1, even if the try block stopped early.
			MemberBasicInfoBeen basicInfoBeen = new MemberBasicInfoBeen(memberId, memberName, headPath);
			basicInfoBeen.setFriendRemarkName(friendRemarkName);
			basicInfoBeen.setMemberSex(memberSex);
			basicInfoBeen.setBirthday(birthday);
			basicInfoBeen.setIntroduction(introduction);
			basicInfoBeen.setFeelingWord(feelingWord);
			basicInfoBeen.setMemberPhone(memberPhone);
			basicInfoBeen.setResidenceAddress(residenceAddress);
			basicInfoBeen.setHometownAddress(hometownAddress);
			basicInfoBeen.setMemberHobby(memberHobby);
			basicInfoBeen.setMemberSexual(memberSexual);
			
			objects[1] = basicInfoBeen;
		}
		
		return objects;
	}
	
	/**
	 * 编辑个人资料
	 * @param context
	 * @param memberName
	 * @param sex
	 * @param birthday
	 * @return APIResponse
	 * @throws Exception
	 */
	public static APIResponse editeMyData(Context context, String memberName, String sex, String birthday) throws Exception {
		// Profile edits are sent as a GET to the member endpoint, with all values in the query
		// string.
		String url = URLProperties.MEMBER_JSON;
		
		//获取参数
		String params = new EditeMyDataParams(context, memberName, sex, birthday).getParams();
		L.i(TAG, "editeMyData url="+url+",params="+params);
		
		String result = null;
		result = StreamUtil.readData(HttpRequestServers.getRequest(url+"?"+params));
		L.d(TAG, "editeMyData result="+result);
		
		return dealResult(result);
	}
	
	/**
	 * 上传头像
	 * @param context
	 * @param uriString
	 * @return
	 * @throws JSONException 
	 */
	public static APIResponse upMemberHeadImg(Context context, String uriString) throws JSONException {
		// Null when the file does not exist, when the upload throws (result stays null), or when
		// the reply is empty, so callers cannot tell these cases apart.
		APIResponse response = null;
		File file = new File(uriString);
		// new File only wraps the path; exists() is the check that matters for whether an upload
		// is attempted.
		if(file != null && file.exists()) {
			String url = URLProperties.MEMBER_JSON;
			//获取参数
			String params = new UploadFileParams(context, "uploadHead", file.getName(), null).getParams();
			L.d(TAG, "Bindlistener url="+url+"?"+params);
			String result = null;
			try {
				result = httpUpload(url+"?"+params, file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			response = dealResult(result);
		}
		
		return response;
	}
	
	/**
	 * 发布讨论
	 * @param context
	 * @param groupIds
	 * @param fileTemps
	 * @param photoTemps
	 * @param fileIds
	 * @param content
	 * @return APIResponse
	 * @throws Exception
	 */
	public static APIResponse createGroupTopic(Context context, String[] groupIds, String[] fileTemps, String[] photoTemps, String[] fileIds, String content) throws Exception {
		String url = URLProperties.GROUP_TOPIC_JSON;
		//组装连接
		String params = new CreateGroupTopicParams(context, groupIds, fileTemps, photoTemps, fileIds, content, "").getParams();
		L.i(TAG, "createGroupTopic urls="+url+"?"+params);
		
		String result = null;
		// POSTed like register and login, so the assembled params go in the body, even though they
		// are also logged as a URL above.
		result = StreamUtil.readData(HttpRequestServers.sendPost(url, params));
		L.d(TAG, "createGroupTopic result="+result);
		
		return dealResult(result);
	}
	
	/**
	 * 上传一个文件
	 * @param context
	 * @param uriString
	 * @return
	 * @throws JSONException 
	 */
	public static APIResponse releaseImg(Context context, String uriString) throws JSONException {
		// Same flow as upMemberHeadImg, with the same three null cases, but with the
		// "uploadGroupImage" action on the same MEMBER_JSON endpoint.
		APIResponse response = null;
		File file = new File(uriString);
		if(file != null && file.exists()) {
			String url = URLProperties.MEMBER_JSON;
			//获取参数
			String params = new UploadFileParams(context, "uploadGroupImage", file.getName(), null).getParams();
			L.d(TAG, "Bindlistener url="+url+"?"+params);
			String result = null;
			try {
				result = httpUpload(url+"?"+params, file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			response = dealResult(result);
		}
		
		return response;
	}
	
	/**
	 * 上传文件
	 * @param uploadUrl
	 * @param file
	 * @return 返回上传的结果
	 * @throws Exception
	 */
	private static String httpUpload(String uploadUrl, File file) throws Exception {
		// Both streams start null so the finally block closes only those that were actually
		// opened.
		DataOutputStream dos = null;
		FileInputStream is = null;
		try {
			// These strings frame the multipart body; the boundary given in the Content-Type
			// header must match the one written in the body.
			final String end = "\r\n";
			final String twoHyphens = "--";
			final String boundary = "******";
			URL url = new URL(uploadUrl);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			httpURLConnection.setRequestProperty("Charset", "UTF-8");
			httpURLConnection.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			// 写入头信息
			dos = new DataOutputStream(httpURLConnection.getOutputStream());
			// The part header is "--******", CRLF, a Content-Disposition line naming form field
			// "upload" and the file's name, a Content-Type line, and then a blank line before the
			// raw bytes.
			dos.writeBytes((twoHyphens + boundary + end));
			dos.writeBytes("Content-Disposition: form-data; name=\"upload\"; filename=\""
					+ file.getName() + "\"" + end);
			dos.writeBytes("Content-Type: application/octet-stream" + end);
			dos.writeBytes(end);
			L.i(TAG, "httpUpload ready ok...");
			
			is = new FileInputStream(file);
			// Copies the file in 1024-byte chunks and logs the running total each time, so a
			// 3000-byte file logs 1024, 2048 and then 3000.
			byte[] buffer = new byte[1024];
			int count = -1;
			long uploadSize = 0;
			L.i(TAG, "httpUpload start upload...");
			while ((count = is.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
				uploadSize += count;
				L.i(TAG, "httpUpload uploadSize="+uploadSize);
			}
			// A CRLF ends the file part, and the closing delimiter adds "--" after the boundary,
			// which ends the multipart body.
			dos.writeBytes(end);
			dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
			dos.flush();
			L.i(TAG, "httpUpload upload end...");
			
			//结束写出
			String result = StreamUtil.readData(httpURLConnection.getInputStream());
			L.d(TAG, "httpUpload result="+result);
			return result;
		} finally {
			// Closes the file stream, then the output stream; an exception while closing is
			// printed rather than thrown, so it cannot replace the upload result.
			try {
				if (is != null) {
					is.close();
					is = null;
				}
				if (dos != null) {
					dos.close();
					dos = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 处理返回结果
	 * @param str
	 * @return
	 * @throws JSONException
	 */
	private static APIResponse dealResult(String str) throws JSONException {
		// Returns null for a null or empty body. Otherwise the body must be a JSON object with the
		// keys result, resultStaus, resultCode and resultMessage, and any missing key throws
		// JSONException.
		APIResponse apiResponse = null;
		if (str != null && !"".equals(str)) {
			JSONObject jsonObject = new JSONObject(str);
			// getString turns a nested "result" object into its JSON text, which is why callers
			// parse getResultStr() again.
			apiResponse = new APIResponse(jsonObject.getString("result"), 
					jsonObject.getBoolean("resultStaus"),
					jsonObject.getInt("resultCode"),
					jsonObject.getString("resultMessage"));
		}
		return apiResponse;
	}
}
