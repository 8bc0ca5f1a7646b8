package com.zalsabex.zs.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.zalsabex.zs.base.BaseApplication;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.Util;
import util.json.JsonUtil;

public class Utils {

	/**
	 * The request sign and the password hash: MD5 of the UTF-8 bytes as 32 lowercase hex
	 * characters.
	 */
	public static String createSign(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking turns each byte into an int from 0 to 255, so -1 prints as "ff". %02x
				// pads 10 to "0a", which keeps the result 32 characters long.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform has MD5.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * True for null as well as for a zero-length string.
	 */
	public static boolean isEmpty(String s) {
		return TextUtils.isEmpty(s);
	}

	/** Shows a toast with the application context; callable from any thread. */
	public static void toast(final String msg) {
		// Posting to the main looper defers the toast until the UI thread runs it, even when the
		// caller is already on that thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Util.showToast(BaseApplication.getInstance(), msg);
			}
		});
	}

	public static void toast(Context context, String msg) {
		Util.showToast(context, msg);
	}

	/** Now as "yyyy-MM-dd HH:mm:ss", the "last refreshed" label of the lists. */
	public static String getCurrentDate() {
		return TimeUtil.getDateTime();
	}

	/** The text of an asset file (UTF-8). */
	public static String getFromAssets(String fileName, Context context) throws IOException {
		// Opening a missing asset throws IOException.
		return new String(new JsonUtil().inputStreamToString(context.getAssets().open(fileName)),
				"UTF-8");
	}

	public static void hideInputMethod(Activity activity, View view) {
		KeyBoardUtils.closeKeybord(view, activity);
	}

	public static boolean isEmail(String s) {
		return s != null && Patterns.EMAIL_ADDRESS.matcher(s).matches();
	}

	public static boolean isMobileNO(String s) {
		return StringUtil.isMobile(s);
	}

	public static boolean isPureNumber(String s) {
		// Matches one or more ASCII digits only; null or an empty string gives false.
		return s != null && s.matches("\\d+");
	}
}
