package com.v.zy.common;

/**
 * 学校等级
 * 
 * 
 */
public class VZySchoolType
{
	/** 小学 */
	public static final int PRIMARY_SCHOOL = 0;

	/** 初中 */
	public static final int JUNIOR_HIGH_SCHOOL = 1;

	/** 高中 */
	public static final int SENIOR_HIGH_SCHOOL = 2;

	/** 初中,高中 */
	public static final int JUNIOR_SENIOR_HIGH_SCHOOL = 3;
}
