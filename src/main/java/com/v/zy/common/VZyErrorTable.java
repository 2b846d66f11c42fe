package com.v.zy.common;

/**
 * 错误代码
 * 
 * 
 */
public class VZyErrorTable
{
	/** 用户没有注册 错误信息 */
	public static final String ERROR_TEXT999 = "用户没有注册";

	/** 已有答案 错误信息 */
	public static final String ERROR_TEXT100 = "已有答案";

	/** 找不到答案 错误信息 */
	public static final String ERROR_TEXT101 = "没找到答案";

	/** 没有权限 错误信息 */
	public static final String ERROR_TEXT1000 = "没有权限";

	/** 没有上传封面文件 错误信息 */
	public static final String ERROR_TEXT100000 = "没有上传封面";

	/** 找不到上传的文件 错误信息 */
	public static final String ERROR_TEXT1002 = "找不到上传的文件";

	/** 用户被禁用 错误信息 */
	public static final String ERROR_TEXT1003 = "用户被禁用";

	/** 帐号或密码错误 错误信息 */
	public static final String ERROR_TEXT5002 = "帐号或密码错误";

	/** 临时帐号已过期 错误信息 */
	public static final String ERROR_TEXT5004 = "临时帐号已过期";

	/** 昵称已存在 错误信息 */
	public static final String ERROR_TEXT5001 = "昵称已存在";

	/** 帐号已存在 错误信息 */
	public static final String ERROR_TEXT5000 = "帐号已存在";

	/** 书名已存在 错误信息 */
	public static final String ERROR_TEXT10000 = "书名已存在";

	/** 没有上传用户头像 错误信息 */
	public static final String ERROR_TEXT100001 = "没有上传用户头像";

	/** 邀请码错误 错误信息 */
	public static final String ERROR_TEXT100002 = "您填写的邀请码有误";

	/** 昵称过长 错误信息 */
	public static final String ERROR_TEXT100003 = "您填写的昵称过长";

	/** 旋转参数问题 错误信息 */
	public static final String ERROR_TEXT100004 = "旋转参数有问题";

	/** 活力不足 错误信息 */
	public static final String ERROR_TEXT5003 = "活力不足";

	/** 已拥有今日权限 错误信息 */
	public static final String ERROR_TEXT5006 = "已拥有今日权限";

	/** 您没有投票权限 错误信息 */
	public static final String ERROR_TEXT5007 = "您没有投票权限";

	/** 用户没有注册 */
	public static final int ERROR_CODE999 = 999;

	/** 已有答案 */
	public static final int ERROR_CODE100 = 100;

	/** 找不到答案 */
	public static final int ERROR_CODE101 = 101;

	/** 没有权限 */
	public static final int ERROR_CODE1000 = 1000;

	/** 没有上传封面文件 */
	public static final int ERROR_CODE100000 = 100000;

	/** 找不到上传的文件 */
	public static final int ERROR_CODE1002 = 1002;

	/** 用户被禁用 */
	public static final int ERROR_CODE1003 = 1003;

	/** 帐号或密码错误 */
	public static final int ERROR_CODE5002 = 5002;

	/** 临时帐号已过期 */
	public static final int ERROR_CODE5004 = 5004;

	/** 昵称已存在 */
	public static final int ERROR_CODE5001 = 5001;

	/** 帐号已存在 */
	public static final int ERROR_CODE5000 = 5000;

	/** 书名已存在 */
	public static final int ERROR_CODE10000 = 10000;

	/** 没有上传用户头像 */
	public static final int ERROR_CODE100001 = 100001;

	/** 邀请码错误 */
	public static final int ERROR_CODE100002 = 100002;

	/** 昵称过长 */
	public static final int ERROR_CODE100003 = 100003;
	
	/** 旋转参数问题 */
	public static final int ERROR_CODE100004 = 100004;
	
	/** 活力不足 */
	public static final int ERROR_CODE5003 = 5003;
	
	/** 已拥有今日权限 */
	public static final int ERROR_CODE5006 = 5006;
	
	/** 您没有投票权限 */
	public static final int ERROR_CODE5007 = 5007;
}
