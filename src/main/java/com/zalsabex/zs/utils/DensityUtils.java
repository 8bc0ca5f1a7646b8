package com.zalsabex.zs.utils;

import android.content.Context;

import util.Util;

/**
 * Whole-pixel forms of util.Util.getDIP and getSP, rounded to the nearest pixel.
 */
public class DensityUtils {

	public static int dp2px(Context context, int dp) {
		// Rounds to the nearest pixel: 1.5 becomes 2 and 1.49 becomes 1.
		return Math.round(Util.getDIP(dp, context));
	}

	public static int sp2px(Context context, int sp) {
		return Math.round(Util.getSP(sp, context));
	}
}
