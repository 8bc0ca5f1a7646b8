/*
 * Static helpers that format, parse, convert and compare dates and times with SimpleDateFormat,
 * using small integer type codes to pick a pattern. Most methods build a new formatter on each
 * call and use the JVM default time zone. Only getCalendar, and the time part of getCurLong, use a
 * fixed GMT+08:00 zone. Parse failures are printed and turned into null or false rather than
 * thrown. getCurLong chains DateConvert and stringToDate, and dateToYear uses DateConvert to cut a
 * formatted timestamp down to its date.
 */
package com.zalsabex.zs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

	/**
	 * Returns the current instant in a fixed UTC+8 zone, so fields read from it, such as
	 * HOUR_OF_DAY, are in that zone rather than the device's.
	 */
	public static Calendar getCalendar() {
		TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(timeZone);
		return calendar;
	}

	/**
	 * Uses the default zone, unlike getCalendar. For day = 3 the result is three days before now
	 * at the same time of day, and a negative day moves forward.
	 */
	public static Calendar getAfterDate(int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -day); // 把日期往前移动 day 天
		return calendar;
	}

	public static long getDate() {
		Date date = new Date();
		return date.getTime();
	}

	/**
	 * Expects str as yyyy-MM-dd HH:mm. It keeps only the date, appends the current time of day
	 * formatted in the UTC+8 zone, and parses the result as yyyy-MM-dd HH:mm:ss in the default
	 * zone. For "2012-12-25 10:55" at 09:30:15 it yields 2012-12-25 09:30:15. If str does not
	 * match, DateConvert returns null, the text becomes "null 09:30:15", both patterns tried by
	 * stringToDate fail, and null is returned.
	 */
	public static Date getCurLong(String str) {
		String dateStr = TimeUtil.DateConvert(str.trim(), 5);
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		timeFormat.setTimeZone(TimeUtil.getCalendar().getTimeZone());
		String timeStr = timeFormat.format(new Date());
		Date date = TimeUtil.stringToDate(dateStr + " " + timeStr, 4);
		return date;
	}

	/**
	 * 获取当前日期
	 */
	public static String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String foo = dateFormat.format(new Date());
		return foo;
	}

	/**
	 * 获取当前日期yyyy-MM-dd
	 */
	public static String dateToYear() {

		// Formats now to the minute, then DateConvert type 5 drops the time, leaving yyyy-MM-dd in
		// the default zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String Y = dateFormat.format(new Date());
		Y = DateConvert(Y, 5);
		return Y;
	}

	/**
	 * 对日期进行格式换成String
	 * 
	 * @param date
	 * @param type
	 *            1:获得 HH:mm 2:获得 HH:mm:ss 3:获得 yyMMddHHmmss 4:获得 yyyy-MM-dd 5:获得
	 *            yyyy-MM-dd HH:mm
	 * @return
	 */
	public static String dateToString(Date date, int type) {
		// Any type outside 1 to 5 leaves dateString null, so callers get null rather than an
		// exception.
		String dateString = null;
		SimpleDateFormat dateFormat = null;
		switch (type) {
		case 1:
			dateFormat = new SimpleDateFormat("HH:mm");
			dateString = dateFormat.format(date);
			break;
		case 2:
			dateFormat = new SimpleDateFormat("HH:mm:ss");
			dateString = dateFormat.format(date);
			break;
		case 3:
			dateFormat = new SimpleDateFormat("yyMMddHHmmss");
			dateString = dateFormat.format(date);
			break;
		case 4:
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			dateString = dateFormat.format(date);
			break;
		case 5:
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			dateString = dateFormat.format(date);
			break;
		}
		return dateString;
	}

	public static String dateToYYYYMM(Date date) {
		String dateString = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateString = dateFormat.format(date);
		return dateString;
	}

	/**
	 * Types 0 and 1 try one pattern and return null on failure. Types 2 to 5 fall through on
	 * failure, so type 2 tries every later pattern in order, while type 5 tries only its own. Any
	 * other type returns null. parse reads from the start of the text and ignores what is left
	 * over, so "2012/12/25 10:55:30" succeeds under type 2 with the seconds dropped.
	 */
	public static Date stringToDate(String date, int type) {
		SimpleDateFormat dateFormat = null;
		switch (type) {
		case 0:
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				return dateFormat.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}
		case 1:
			dateFormat = new SimpleDateFormat("HH:mm");
			try {
				return dateFormat.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}
		case 2:
			dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			try {
				return dateFormat.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// 解析失败时依次尝试后面的格式
		case 3:
			dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			try {
				return dateFormat.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		// A type 2 input of "2012-12-25 10:55" fails both slash patterns and then this one, which
		// needs seconds, and is finally parsed by the case 5 pattern.
		case 4:
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				return dateFormat.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		case 5:
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				return dateFormat.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return null;
	}

	/**
	 * 对日期某种格式做对比
	 * 
	 * @param type
	 *            1:当前年月日比传入日期大 2:当前年月日比传入日期小 3:当前年月日与传入日期相等 4:当前与传入日期相等
	 * @param date
	 *            传入日期
	 * @return
	 */
	public static boolean judgeCurDate(int type, Date date) {
		boolean b = true;
		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		// The days are compared as yyyyMMdd integers, which sort the same way as the days, so
		// types 1 to 3 ignore time of day. Type 1 is true only when today is strictly later than
		// the date's day, and type 2 only when it is strictly earlier. Unknown types give false.
		switch (type) {
		case 1:
			if ((Integer.parseInt(df.format(curDate))) <= Integer.parseInt(df
					.format(date))) {
				b = false;
			}
			break;
		case 2:
			if ((Integer.parseInt(df.format(curDate))) >= Integer.parseInt(df
					.format((date)))) {
				b = false;
			}
			break;
		case 3:
			if ((Integer.parseInt(df.format(date))) != Integer.parseInt(df
					.format((curDate)))) {
				b = false;
			}
			break;
		case 4:
			// Integer division gives whole minutes since the epoch: 125000 ms and 179999 ms both
			// give 2. Two times therefore match only within the same clock minute, not merely
			// within 60 seconds of each other.
			if ((date.getTime() / 60 / 1000) != (curDate.getTime()) / 60 / 1000) {
				b = false;
			}
			break;
		default:
			b = false;
			break;
		}
		return b;
	}

	/**
	 * str is read as midnight of that day in the default zone, and the result is true only if that
	 * midnight is still ahead of now. So today's date gives false, only a future day gives true,
	 * and unparsable text gives false.
	 */
	public static boolean judgeCurDate(String str) {
		boolean b = false;
		Long curDate = System.currentTimeMillis();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		Long curDate2;
		try {
			curDate2 = df.parse(str).getTime();
			if (curDate2 > curDate) {
				b = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * True only when day str is strictly after day str2. Equal days, or a parse failure of either
	 * string, give false.
	 */
	public static boolean judgeCurDate(String str, String str2) {
		boolean b = false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Long str2Long = null, curDate2 = null;
		try {
			str2Long = df.parse(str2).getTime();
			curDate2 = df.parse(str).getTime();
			if (curDate2 > str2Long) {
				b = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 传入字符串比较 传入字符串格式 HH:mm
	 * 
	 * @param type
	 * @param str
	 *            例：08:00
	 * @param str2
	 *            例：08:50
	 * @return
	 */
	public static boolean judgeCurTime(int type, String str, String str2) {
		// Each HH:mm time is reformatted as an HHmm integer, so "08:50" becomes 850 and "08:00"
		// becomes 800. Type 1 is true when str is strictly later than str2; every other type
		// returns false.
		boolean b = false;
		SimpleDateFormat df = new SimpleDateFormat("HHmm");
		SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
		Date str2Long = null, curDate2 = null;
		try {
			curDate2 = df2.parse(str);
			str2Long = df2.parse(str2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		switch (type) {
		case 1:
			if ((Integer.parseInt(df.format(curDate2))) > (Integer
					.parseInt(df.format(str2Long)))) {
				b = true;
			}
			break;
		}
		return b;
	}

	/**
	 * Parses date with dfn and formats it with dfo. A parse failure, or a type outside 1 to 6,
	 * returns null.
	 */
	public static String DateConvert(String date, int type) {
		String str = null;
		SimpleDateFormat dfo = null;
		SimpleDateFormat dfn = null;
		switch (type) {
		case 1:
			// 2012年12月25日 转换成 2012-12-25
			dfo = new SimpleDateFormat("yyyy-MM-dd");
			dfn = new SimpleDateFormat("yyyy年MM月dd日");
			try {
				Date d = dfn.parse(date);
				str = dfo.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			// 10:55 转换成 10:55:00
			dfo = new SimpleDateFormat("HH:mm:ss");
			dfn = new SimpleDateFormat("HH:mm");
			try {
				Date d = dfn.parse(date);
				str = dfo.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		// Parses and formats with the same pattern, which under default lenient parsing normalizes
		// input such as "8:5" to "08:05".
		case 3:
			dfn = new SimpleDateFormat("HH:mm");
			try {
				Date d = dfn.parse(date);
				str = dfn.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case 4:
			// 2012-12-25 转换成 2012-12-25 00:00
			dfo = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			dfn = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date d = dfn.parse(date);
				str = dfo.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			// 2012-12-25 10:55 转换成 2012-12-25
			dfo = new SimpleDateFormat("yyyy-MM-dd");
			dfn = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				Date d = dfn.parse(date);
				str = dfo.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case 6:
			// 2012-12-25 转换成 20121225
			dfo = new SimpleDateFormat("yyyyMMdd");
			dfn = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date d = dfn.parse(date);
				str = dfo.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		}

		return str;
	}

	/**
	 * 
	 * getDateConvert:传入milliseconds转日期. <br/>
	 * 
	 * @param milliseconds
	 * @param type
	 *            0.获得yyyy-MM-dd HH:mm:ss 1.获得yyyy年MM月dd日 HH:mm:ss 2.获得yyyy年MM月dd日
	 *            3.获得yyyy-MM-dd 4.获得MM月dd日 5.获得yyyy 6.获得MM 7.获得dd 8.获得HH 9.获得mm
	 *            10.获得ss 11.yyyy年MM月dd日 HH:mm 12.获得yyyyMMdd 13.HH:mm
	 * @return
	 */
	public static String getDateConvert(String milliseconds, int type) {
		SimpleDateFormat dfo = null;
		// new Long throws NumberFormatException for non-numeric text, and nothing here catches it.
		// The value is formatted in the default zone, and any type not listed falls back to the
		// type 0 pattern.
		Long time = new Long(milliseconds);
		String d = null;
		switch (type) {
		case 0:
			dfo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			break;
		case 1:
			dfo = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
			break;
		case 2:
			dfo = new SimpleDateFormat("yyyy年MM月dd日");
			break;
		case 3:
			dfo = new SimpleDateFormat("yyyy-MM-dd");
			break;
		case 4:
			dfo = new SimpleDateFormat("MM月dd日");
			break;
		case 5:
			dfo = new SimpleDateFormat("yyyy");
			break;
		case 6:
			dfo = new SimpleDateFormat("MM");
			break;
		case 7:
			dfo = new SimpleDateFormat("dd");
			break;
		case 8:
			dfo = new SimpleDateFormat("HH");
			break;
		case 9:
			dfo = new SimpleDateFormat("mm");
			break;
		case 10:
			dfo = new SimpleDateFormat("ss");
			break;
		case 11:
			dfo = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			break;
		case 12:
			dfo = new SimpleDateFormat("yyyyMMdd");
			break;
		case 13:
			dfo = new SimpleDateFormat("HH:mm");
			break;

		default:
			dfo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			break;
		}
		d = dfo.format(new Date(time));
		return d;
	}

	public static String dateToAllString(Date date) {
		String dateString = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateString = dateFormat.format(date);
		return dateString;
	}
}
