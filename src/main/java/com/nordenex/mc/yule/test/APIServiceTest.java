/*
 * Calls the app's server API helpers one request per method, with fixed sample accounts, ids and
 * text. Each method makes a single static call on APIRequestServers with getContext() and checks
 * nothing it returns, so only an exception thrown by the call shows a failure. The methods share
 * no state in this class.
 */
package com.nordenex.mc.yule.test;

import android.test.AndroidTestCase;

import com.nordenex.mc.yule.net.APIRequestServers;

/**
 * API服务测试类
 */
public class APIServiceTest extends AndroidTestCase {

	/** 会员注册接口 */
	public void register() throws Exception {
		// Arguments are an email-style address, a password and an 11-digit number that
		// verifyCodeCheck reuses below.
		APIRequestServers.register(getContext(), "testuser@mail.example","password","10000000001");
	}
	/** 校验验证码接口 */
    public void verifyCodeCheck() throws Exception {    
        // Pairs that same 11-digit number with a four-digit code.
        APIRequestServers.verifyCodeCheck(getContext(), "10000000001","1234");
         
    }
	public void loginTest() throws Exception {
		// Logs in with a different 11-digit number from the one passed to register.
		APIRequestServers.login(getContext(),"10000000002", "password");
	}
	/** 申请加入群接口 */
	public void joinGroup() throws Exception {
		APIRequestServers.joinGroup(getContext());
	}

	/** 群信息接口 */
	public void groupInfo() throws Exception {
		APIRequestServers.groupInfo(getContext());
	}

	/** 获取用户资料无mid默认当前用户（基本信息） */
	public void memberBasicInfo() throws Exception {
		APIRequestServers.memberBasicInfo(getContext(), null);
	}
	
	/** 编辑我的资料接口 */
	public void editeMyData() throws Exception {
		// The last argument is a date written year-month-day without zero padding.
		APIRequestServers.editeMyData(getContext(),"TestUser","1","1986-5-10");
	}
	
	/** 群会员列表接口 */
	public void groupLeaguerList() throws Exception {
		APIRequestServers.groupLeaguerList(getContext(),"0");
	}
	
	/** 我与他人的消息列表   */
	public void myMessageList() throws Exception {
		APIRequestServers.myMessageList(getContext(),"0");
	}
	
	/** 获取短信内容   */
	public void contactMemberMessages() throws Exception {
		APIRequestServers.contactMemberMessages(getContext(),"611255","0");
	}
	
	/** 发短信接口  */
	public void sendMessage() throws Exception {
		APIRequestServers.sendMessage(getContext(),"1121336","testuser");
	}
	
	/** 广告接口  */
	public void newMessageNum() throws Exception {
		APIRequestServers.advertisement(getContext());
	}
	
	/** 话题创建接口  */
	public void createGroupTopic() throws Exception {
	}
	
	/** 话题列表接口 */
	public void groupTopicList() throws Exception {
		APIRequestServers.groupTopicList(getContext(),"0");
	}
	
	/** 话题趋势接口 */
	public void groupTrendList() throws Exception {
		APIRequestServers.groupTrendList(getContext(),"143987");
	}
	
	/** 话题详情   */
	public void groupTopicInfo() throws Exception {
		APIRequestServers.groupTopicInfo(getContext(),"60537");
	}
	
	/** 软件升级   */
	public void getNewVersion() throws Exception {
		APIRequestServers.getNewVersion(getContext());
	}
}
