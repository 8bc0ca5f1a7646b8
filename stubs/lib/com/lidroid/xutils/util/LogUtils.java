/*
 * Stand-in for xUtils 2.x's logging helper LogUtils (xUtils is not served on Maven Central). Only
 * the member that OtherUtils calls: e(msg, tr) logs an error.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void e(String msg, Throwable tr) {
		Log.e("xUtils", msg, tr);
	}
}
