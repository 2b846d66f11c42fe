package com.v.zy.common;

/**
 * 求购书记录状态类
 * 
 * 
 */
public class VZyWantBookStatus
{
	/** 待售 */
	public static final int WAITING = 0;
	
	/** 已售 */
	public static final int BUY = 1;
	
	/** 不能再买 */
	public static final int CAN_NOT_BUY = 2;
}
