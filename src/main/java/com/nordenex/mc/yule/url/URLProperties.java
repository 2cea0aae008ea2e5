/*
 * Builds each service endpoint by appending a JSON resource name to the shared API_URL base, so
 * changing API_URL moves every endpoint together; GROUP_ID is a plain identifier, not a URL.
 */
package com.nordenex.mc.yule.url;

public abstract class URLProperties {

	public static final String API_URL = "http://service.example/api/";
	public static final String LOGIN_JSON = API_URL + "login.json";
	public static final String GROUP_JSON = API_URL + "group.json";
	public static final String GROUP_ID = "7270";
	public static final String GROUP_TOPIC_JSON = API_URL + "group-topic.json";
	public static final String GROUPFILE_JSON = API_URL + "group-file.json";
	public static final String FRIEND_JSON = API_URL + "friend.json";
	public static final String MEMBER_JSON = API_URL + "member.json";
	public static final String SPIDER_JSON = API_URL + "spider.json";
	public static final String MESSAGE_JSON = API_URL + "message.json";
	public static final String FILE_JSON = API_URL + "file.json";
	
	
}
