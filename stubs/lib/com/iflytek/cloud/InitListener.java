/*
 * Stand-in for iFlytek MSC's com.iflytek.cloud.InitListener (the vendor SDK is not served on
 * Maven Central): told whether the recognizer came up (0) or not.
 */
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
