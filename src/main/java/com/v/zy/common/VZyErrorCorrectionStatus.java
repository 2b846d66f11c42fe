package com.v.zy.common;

/**
 * 答案纠错状态类
 * 
 * 
 */
public class VZyErrorCorrectionStatus
{
	/** 申请 */
	public static final int APPLY = 0;

	/** 官方回复 */
	public static final int REPLY = 1;

	/** 删除 */
	public static final int DELETE = 2;
}
