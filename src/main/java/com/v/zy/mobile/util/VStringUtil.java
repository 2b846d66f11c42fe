/*
 * Strips leading '0' characters from a string, and returns "0" when nothing else is left.
 */
package com.v.zy.mobile.util;

public class VStringUtil
{
	/**
	 * 功能：去掉字符串中的前置0字符（就是最左边的0）<br>
	 * 例如："001"被改为："1"，"00"也会被改为："0"（因为"000"的前置0都被改掉了）<br>
	 * "10010"不变
	 */
	public static String subPreZero(String val)
	{
		String result;
		
		int index = 0;
		int len = val.length();
		char[] str = val.toCharArray();
		
		for (int i = 0; i < len; i++)
		{
			if('0' == str[i])
			{
				index ++;
			}
			else
			{
				break;
			}
		}
		
		result = val.substring(index, len);
		
		// Every character was a zero, or the input was empty. For example, "000" gives index 3 and
		// an empty substring, and "" gives the same result, so both become "0".
		if (result.equals(""))
			result = "0";
		
		return result;
	}
}
