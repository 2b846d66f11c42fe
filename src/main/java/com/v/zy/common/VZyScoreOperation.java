package com.v.zy.common;

/**
 * 积分操作类
 * 
 * 
 */
public class VZyScoreOperation
{
	/** 兑换 */
	public static final int EXCHANGE = 0;
	
	/** 注册 */
	public static final int REGISTER = 1;
	
	/** 审核通过 */
	public static final int AUDIT_PASS = 2;
	
	/** 分享 */
	public static final int SHARE = 3;
	
	/** 解锁(答案) */
	public static final int UNLOCK_BOOK = 4;
	
	/** 签到(每日提交包月答案) */
	public static final int ATTENDANCE = 5;
	
	/** 邀请 */
	public static final int INVITE = 6;
	
	/** 申请图书成功 */
	public static final int APPLY_BOOK = 7;
	
	/** 批语试卷通过 */
	public static final int TEST_PAPER = 8;
	
	/** 帮助师姐纠错 */
	public static final int ERROR_CORRECTION = 9;
}
