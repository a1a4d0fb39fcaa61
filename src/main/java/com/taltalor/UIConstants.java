/*
 * Holds process-wide app state and settings as public static fields: login and user data,
 * location, version info and third-party app identifiers. Every field except WEIBO_SCOPE is
 * non-final, so any code can overwrite it and all readers see the latest value. Each process start
 * begins again from these defaults.
 */
package com.taltalor;

public class UIConstants {
	public static String SP_NAME = "sp_base";
	public static String versionCode = "";
	public static String versionName = "";
	public static boolean isFirstLogin = true;
	public static String coordinateX = "";
	public static String coordinateY = "";
	public static String locationAddr = "";
	public static String mobile = "";
	public static String password = "";
	public static String fastLoginPassword = "";
	public static String oldPayPassword = "";
	public static String payPasswordFlag = "";
	public static String carNum = "";
	public static String apptoken = "";
	public static String uid = "";
	public static String userPic = "";
	public static String growthTag = "";
	public static String nickname = "";
	public static int radiusPx = 15;
	public static String cityid = "320600";
	public static String servicePhone = "10086";
	public static String userId = "10000000000014";
	public static String merchantcode = "";
	public static boolean isBackGroud = false;
	public static boolean exit = false;
	public static String identity = "";

	public static String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	public static String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	/**
	 * Comma-separated scope names, joined from literal pieces into one constant string at compile
	 * time.
	 */
	public static final String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
}
