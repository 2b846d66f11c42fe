package com.v.zy.common;

/**
 * 消息标记
 * 
 * 
 */
public class VZyMessageTag
{
	/** 消息ID */
	public static final String TAG_MESSAGE_ID = "MID";
}
