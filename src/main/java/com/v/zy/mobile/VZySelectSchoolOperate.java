/*
 * Integer codes 0, 1 and 2 that label why school selection was opened.
 */
package com.v.zy.mobile;

public class VZySelectSchoolOperate {
	public static final int REGISTER = 0;
	public static final int MODIFY_USER = 1;
	public static final int CHANGE_SCHOOL_IN_TEST_PAPER = 2;
}
