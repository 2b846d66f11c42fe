/*
 * Accepts a code only if it has 13 characters, starts with "9787", and its fifth character is 0,
 * 1, 2, 3, 5, 8 or 9.
 */
package com.v.zy.mobile;

public class VZyQRCodeChecker {
	public static boolean checkQRCode(String code) {
		if (code.length() == 13 && code.startsWith("9787")) {
			char num = code.charAt(4);
			System.out.println("num  " + num);
			if (num == '0' || num == '1' || num == '2' || num == '3'
					|| num == '5' || num == '8' || num == '9') {
				return true;
			}
		}
		return false;
	}
}
