package com.v.zy.common;

/**
 * 待解问题列表状态类
 * 
 * 
 */
public class VZyPendingQuestionStatus
{
	/** 已阅读 */
	public static final int READ = 0;

	/** 未读 */
	public static final int UNREAD = 1;

	/** 待定 */
	public static final int WAIT = 0;

	/** 通过 */
	public static final int PASS = 1;

	/** 未通过 */
	public static final int NO_PASS = 2;
}
