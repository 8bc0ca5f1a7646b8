package com.zalsabex.zs.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

	/** Epoch milliseconds as "yyyy-MM-dd". */
	public static String getStringDateShort(long millis) {
		return TimeUtil.getDateConvert(String.valueOf(millis), 3);
	}

	/** The weekday of a "yyyy-MM-dd" date, e.g. "星期一". */
	public static String getWeek(String date) {
		// Locale.CHINA gives Chinese weekday names whatever the device language.
		return new SimpleDateFormat("EEEE", Locale.CHINA).format(TimeUtil.stringToDate(date, 0));
	}
}
