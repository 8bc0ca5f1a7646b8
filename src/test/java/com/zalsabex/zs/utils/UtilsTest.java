package com.zalsabex.zs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest {

	/** The sign and password hash is the MD5 of the UTF-8 bytes in lowercase hex. */
	@Test
	public void createSignIsMd5Hex() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.createSign("abc"));
		assertEquals("9db2a582822adf54450cb2203319a7e6", Utils.createSign("登录13800138000密码gdz"));
	}

	/** The new-password check of the settings screen. */
	@Test
	public void isPureNumberAcceptsDigitsOnly() {
		assertTrue(Utils.isPureNumber("012345"));
		assertFalse(Utils.isPureNumber("12a456"));
		assertFalse(Utils.isPureNumber(""));
	}
}
