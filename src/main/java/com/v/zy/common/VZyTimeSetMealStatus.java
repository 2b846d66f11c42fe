package com.v.zy.common;

/**
 * 包月答案状态
 * 
 * 
 */
public class VZyTimeSetMealStatus
{
	/** 包月已抢到 */
	public static final int TIME_SNAPPING = 0;
	
	/** 有包月 */
	public static final int TIME_BUY = 1;
}
