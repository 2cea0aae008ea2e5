package com.nordenex.mc.yule.tools;

/**
 * 功能：消息标识定义
 */
public class ActCode {

	//用户数据--------------------------
	public static int INFORMATIONDYNAMICS = 0x07d1;//展厅-信息动态-列表
	public static int INTIMATEMSGLIST = 0x07d2;//展厅-摯友留言-列表
	public static int MORE = 0x07d3;//展厅-更多-列表
	public static int POSTMESSAGE = 0x07d4;/**< 展厅-发表消息 */
	public static int UPLOADIMAGE = 0x07d5;/**< 展厅-上传图片 */
	
	public static int MEMBERSLIST = 0x0bb8;//成员列表 
	public static int PERSONINFO = 0x0bb9;//个人信息 
	public static int SETPERSONINFO = 0x0bba;//设置个人信息 
	
}
