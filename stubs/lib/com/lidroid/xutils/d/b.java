/*
 * Stand-in for xUtils 2.x's logging helper (LogUtils, here under its obfuscated name d.b; xUtils
 * is not served on Maven Central). Only the member that d.d calls: a(msg, tr) logs an error.
 */
package com.lidroid.xutils.d;

import android.util.Log;

public class b {

	public static void a(String msg, Throwable tr) {
		Log.e("xUtils", msg, tr);
	}
}
