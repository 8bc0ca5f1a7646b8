/*
 * Mobile-number checks; each returns false for null instead of throwing.
 */
package com.zalsabex.zs.utils;

public class StringUtil {

	/** A mainland mobile number: 11 digits, "1" then 3 to 9. */
	public static boolean isMobile(String s) {
		return s != null && s.matches("1[3-9]\\d{9}");
	}

	/**
	 * Digits only, so "12345678901" passes here but fails isMobile.
	 */
	public static boolean mobileIsElevenAndNum(String s) {
		return s != null && s.matches("\\d{11}");
	}

	public static boolean mobileIsStartOne(String s) {
		return s != null && s.startsWith("1");
	}
}
