/*
 * Integer codes 0 to 6 that tell WeChat and QQ shares apart by where in the app they start.
 */
package com.v.zy.mobile;

public class VZyShareTag {
	public static final int TAG_WECHAT_SETTING = 0;// 设置里微信
	public static final int TAG_WECHAT_QUESTION = 1;// 答题后微信分享
	public static final int TAG_TECENT_SETTING = 2;// 设置里QQ
	public static final int TAG_TECENT_QUESTION = 3; // 答题后QQ分享
	public static final int TAG_TECENT_FIRST = 4; // 第一次分享
	public static final int TAG_TECENT_WISH = 5;
	public static final int TAG_WECHAT_WISH = 6;
}
