package com.v.zy.common;

/**
 * 用户状态
 * 
 * 
 */
public class VZyUserStatus
{
	/** 用户被禁用 */
	public static final int DISABLE = 0;

	/** 用户可用 */
	public static final int NORMAL = 1;
}
