package com.v.zy.common;

/**
 * 中文emoji过滤类
 *
 */
public class EmojiFilter {
	/**
	 * 过滤emoji 或者 其他非文字类型的字符
	 * @param str 要过滤的字符串
	 * @return 过滤后的字符串, str 为 null 时返回 null
	 */
	public static String removeNonBmpUnicode(String str) {
		if (str == null) {
			return null;
		}
		str = str.replaceAll("[^\\u0000-\\uFFFF]", ""); 
		return str;
	}
}
