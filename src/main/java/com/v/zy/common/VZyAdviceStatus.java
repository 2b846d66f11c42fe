package com.v.zy.common;

/**
 * 使用建议状态
 * 
 */
public class VZyAdviceStatus
{
	/** 可见 */
	public static final int VISIBLE = 1;
	/** 不可见 */
	public static final int INVISIBLE = 2;
}
