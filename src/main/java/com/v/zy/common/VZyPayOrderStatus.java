package com.v.zy.common;

/**
 * 包月付款订单状态类
 * 
 * 
 */
public class VZyPayOrderStatus
{
	/** 已抢购 */
	public static final int HAS_SNAPPING = 0;
	
	/** 抢购无时间 */
	public static final int SNAPPING_NO_TIME = 1;
}
