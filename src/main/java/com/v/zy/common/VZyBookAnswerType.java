package com.v.zy.common;

/**
 * 书籍答案上传类型
 * 
 * 
 */
public class VZyBookAnswerType
{
	/** 上传目录 */
	public static final int UPLOADING_CATALOG = 0;
	
	/** 答案上传,修改页码目录 */
	public static final int UPLOADING_ANSWER = 1;
	
	/** 完成 */
	public static final int COMPLETE = 2;
	
	/** 删除 */
	public static final int REMOVE = 3;
}
