package com.v.zy.common;

/**
 * 我要上传类型
 * 
 */
public class VZyApplyBookType
{
	/** 未选择状态 */
	public static final int TAG_UNSELECT = -1;

	/** 书本 */
	public static final int TAG_BOOK = 0;

	/** 练习册 */
	public static final int TAG_PRACTICE = 1;

	/** 试卷 */
	public static final int TAG_PAPER = 2;

	/** 作文辅导 */
	public static final int TAG_COMPOSITION = 3;

	/** 英语作文辅导 */
	public static final int TAG_ENGLISH_COMPOSITION = 4;
	
	/** 暑假作业 */
	public static final int TAG_SUMMER_EXERCISE = 5;
	
	/** 寒假作业 */
	public static final int TAG_WINTER_VACATION_EXERCISE = 6;
}
