package com.v.zy.common;

/**
 * 分享常量类
 * 
 * 
 */
public class VZyShareType
{
	/** 分享到微信 */
	public static final int TYPE_SHARE_WECHAT = 0;
	
	/** 分享到QQ空间 */
	public static final int TYPE_SHARE_QZONE = 1;
	
	/** 分享到QQ */
	public static final int TYPE_SHARE_QQ = 3;
	
	/** 分享到朋友圈 */
	public static final int TYPE_SHARE_MONENTS = 2;
	
	/** 登录 */
	public static final int TAG_LOGIN = 0;

	/** 设置 */
	public static final int TAG_SETTING = 1;
	
	/** 提问 */
	public static final int TAG_QUESTION = 2;
	
	/** 找答案 */
	public static final int TAG_FIND_ANSWER = 3;
	
	/** 许愿 */
	public static final int TAG_WISH = 4;
	
	/** 买书券 */
	public static final int TAG_STANDARD_ANSWER = 5;
	
	/** 能量值工作 */
	public static final int TAG_ENERGY_WORK = 6;
	
	/** 注册码分享页（有注册码） */
	public static final int TAG_INVITE = 7;
}
