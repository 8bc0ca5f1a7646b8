package com.zalsabex.zs.utils;

import android.util.Log;

import com.zalsabex.zs.actions.AppConfig;

/**
 * Logging that is written only when AppConfig.debugEnabled is set.
 */
public class LogUtil {
	/**
	 * Every entry uses this tag, so logcat can be filtered by it.
	 */
	private static final String TAG = "zs";

	public static void i(String msg) {
		if (AppConfig.debugEnabled)
			Log.i(TAG, msg);
	}

	public static void v(String msg) {
		if (AppConfig.debugEnabled)
			Log.v(TAG, msg);
	}

	public static void e(String msg) {
		if (AppConfig.debugEnabled)
			Log.e(TAG, msg);
	}

	/** Prints to standard output. */
	public static void prout(String msg) {
		// Android sends System.out to logcat under the System.out tag.
		if (AppConfig.debugEnabled)
			System.out.println(msg);
	}
}
