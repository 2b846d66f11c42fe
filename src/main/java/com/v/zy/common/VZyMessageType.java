/*
 * Integer codes 0–6 for kinds of message. Each code has a matching string key whose text is the
 * code's name.
 */
package com.v.zy.common;

/**
 * 消息标记
 * 
 * 
 */
public class VZyMessageType
{
	/** 通知旅 */
	public static final int NOTIFIER = 0;
	
	/** 审核通过 */
	public static final int AUDIT_PASS = 1;
	
	/** 审核不通过 */
	public static final int AUDIT_NO_PASS = 2;
	
	/** 普通消息 */
	public static final int NORMAL = 3;
	
	/** 全局推送 */
	public static final int GLOBAL_PUSH = 4;
	
	
	/** 试卷审核未通过 */
	public static final int TEST_PAPER_NO_PASS = 5;
	
	/** 试卷获得能量值 */
	public static final int TEST_PAPER_PASS = 6;
	

	/** 用于存放所有消息类型 */
	public static final String KEY_NOTIFIER = "NOTIFIER";
	
	/**
	 * Each KEY_ string equals the name of the int constant it pairs with, e.g. AUDIT_PASS pairs
	 * with code 1.
	 */
	public static final String KEY_AUDIT_PASS = "AUDIT_PASS";
	
	public static final String KEY_AUDIT_NO_PASS = "AUDIT_NO_PASS";
	
	public static final String KEY_NORMAL = "NORMAL";
	
	public static final String KEY_GLOBAL_PUSH = "GLOBAL_PUSH";
	
	public static final String KEY_TEST_PAPER_NO_PASS = "TEST_PAPER_NO_PASS";
	
	public static final String KEY_TEST_PAPER_PASS = "TEST_PAPER_PASS";
}
