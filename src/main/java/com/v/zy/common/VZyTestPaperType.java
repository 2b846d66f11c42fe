package com.v.zy.common;

/**
 * 试卷类型
 * 
 * 
 */
public class VZyTestPaperType
{
	/** 小测试 */
	public static final int TYPE_QUIZ = 1;

	/** 月考 */
	public static final int TYPE_MONTHLY_EXAMINATION = 2;

	/** 期中 */
	public static final int TYPE_MIDTERM = 3;

	/** 期终 */
	public static final int TYPE_FINAL_EXAM = 4;
	
	/** 寒暑假作业 */
	public static final int TYPE_HOMEWORK = 5;
}
