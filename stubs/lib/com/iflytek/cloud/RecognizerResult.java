/*
 * Stand-in for iFlytek MSC's com.iflytek.cloud.RecognizerResult (the vendor SDK is not served on
 * Maven Central): one recognition result as JSON text.
 */
package com.iflytek.cloud;

public class RecognizerResult {

	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
