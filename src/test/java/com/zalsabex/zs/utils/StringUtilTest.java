/*
 * Checks the three mobile-number tests: the full pattern, length with digits only, and a leading
 * 1.
 */
package com.zalsabex.zs.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void mobileChecks() {
		assertTrue(StringUtil.isMobile("13800138000"));
		assertTrue(Utils.isMobileNO("19912345678"));
		// The second digit 2 is rejected by the full pattern though the length is right.
		assertFalse(StringUtil.isMobile("12800138000"));
		assertFalse(StringUtil.isMobile("1380013800"));

		// This check looks only at length and digits, so a leading 2 passes; 12 digits or a letter
		// fail.
		assertTrue(StringUtil.mobileIsElevenAndNum("23800138000"));
		assertFalse(StringUtil.mobileIsElevenAndNum("138001380001"));
		assertFalse(StringUtil.mobileIsElevenAndNum("1380013800a"));

		assertTrue(StringUtil.mobileIsStartOne("13800138000"));
		assertFalse(StringUtil.mobileIsStartOne("23800138000"));
	}
}
