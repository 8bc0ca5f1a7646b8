/*
 * Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechUtility (the vendor SDK is not served on
 * Maven Central). Speech recognition is a device and cloud service that is not here, so there is
 * no engine to set up.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private SpeechUtility() {
	}

	/**
	 * Ignores params, which MSC reads the appid from, and sets nothing up.
	 */
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
