/*
 * Hands out one cached Toast for the most recent Context, changing its text when that same Context
 * asks again instead of creating another popup.
 */
package com.zalsabex.zs.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

public class ToastUtil {
	private static Context context = null;
	private static Toast toast = null;

	public static int getSDKVersionNumber() {
		int sdkVersion;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}

	public static Toast getToast(Context context, String content) {
		// Compares by identity: a different context replaces the cached toast. Below SDK 4 the
		// current toast is cancelled before its text changes.
		if (ToastUtil.context == context) {
			if (getSDKVersionNumber() < 4) {
				toast.cancel();
			}
			toast.setText(content);
		} else {
			ToastUtil.context = context;
			toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
		}
		return toast;
	}
}
