/*
 * Checks the short date format and the Chinese weekday name for a given day.
 */
package com.zalsabex.zs.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void dayAndWeekday() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// The time of day, 15:30, is dropped by the short format; 1 January 2024 is a Monday and
		// the 7th a Sunday.
		c.set(2024, Calendar.JANUARY, 1, 15, 30);
		assertEquals("2024-01-01", DateUtil.getStringDateShort(c.getTimeInMillis()));
		assertEquals("星期一", DateUtil.getWeek("2024-01-01"));
		assertEquals("星期日", DateUtil.getWeek("2024-01-07"));
	}
}
