package com.v.zy.common;

/**
 * 申请书状态类
 * 
 * 
 */
public class VZyApplyBookStatus
{
	/** 申请中 */
	public static final int WAIT_FOR_AUDIT = 1;
	
	/** 申请失败 */
	public static final int NO_PASS = 2;
	
	/** 申请见无书 */
	public static final int BOOK_UNABLE = 3;
	
	/** 已有书 */
	public static final int PASS = 4;
}
