package com.v.zy.common;

/**
 * 加载图片错误原因
 * 
 * 
 */
public class VZyLoadImageFailTag
{
	/** 文件不存在 */
	public static final int NO_EXIST = 1;
	
	/** 未知错误 */
	public static final int UNKNOWN = 2;
	
	/** 文件不存在 */
	public static final String NO_EXIST_TXT = "文件不存在";
}
