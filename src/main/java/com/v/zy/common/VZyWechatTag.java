package com.v.zy.common;

/**
 * 微信分享回话场景
 * 
 * 
 */
public class VZyWechatTag
{
	/** 微信朋友圈 */
	public static final int TAG_SCENE_TIME_LINE = 0;
	
	/** 微信好友 */
	public static final int TAG_SCENE_SESSION = 1;
}
