package com.v.zy.common;

/**
 * 礼品申领记录状态
 * 
 */
public class VZyGiftApplyStatus
{
	/** 审核中 */
	public static final int PENDING = 0;
	
	/** 审核通过 */
	public static final int PASSED = 1;
}
