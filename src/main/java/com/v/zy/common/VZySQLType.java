package com.v.zy.common;

/**
 * 数据库类型类
 * 
 * 
 */
public class VZySQLType
{
	/** 1-7类数据库 */
	public static final int TYPE_1_7 = 0;

	/** 2014类数据库 */
	public static final int TYPE_2014 = 1;

	/** 打分数据库 */
	public static final int TYPE_SCORE = 500000;
}
