package com.v.zy.common;

/**
 * 待解问题列表状态类
 * 
 * 
 */
public class VZyPendingQuestionType
{
	/** 问题提交成功 */
	public static final int TYPE_QUESTION_SUCCEED = 0;

	/** 问题审核不通过 */
	public static final int TYPE_QUESTION_FAIL = 1;

	/** 标准答案成功 */
	public static final int TYPE_OFFICIAL_ANSWER_SUCCEED = 2;

	/** 官方答案失败 */
	public static final int TYPE_OFFICIAL_ANSWER_FAIL = 3;
}
