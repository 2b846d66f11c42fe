package com.v.zy.common;

/**
 * 登录类型
 * 
 * 
 */
public class VZyLoginType
{
	/** 用户注册自己的学习帐号登录 */
	public final static int SELF = 0;

	/** 用户注册QQ */
	public final static int QQ = 1;
}
