/*
 * Stand-in for the JPush SDK's intent constants, under the obfuscated name d that
 * service/JpushMyReceiver reads (the vendor SDK is not used here). Only the constants the
 * receiver reads; the values are plain names of this stand-in, which no push SDK sends.
 */
package cn.jpush.android.api;

public class d {

	/** Actions. */
	public static final String a = "cn.jpush.android.api.d.REGISTRATION";
	public static final String b = "cn.jpush.android.api.d.MESSAGE_RECEIVED";
	public static final String e = "cn.jpush.android.api.d.IGNORED";
	public static final String f = "cn.jpush.android.api.d.NOTIFICATION_RECEIVED";
	public static final String g = "cn.jpush.android.api.d.NOTIFICATION_OPENED";
	public static final String B = "cn.jpush.android.api.d.RICHPUSH_CALLBACK";

	/** Extras. */
	public static final String k = "cn.jpush.android.api.d.REGISTRATION_ID";
	public static final String u = "cn.jpush.android.api.d.NOTIFICATION_ID";
	public static final String t = "cn.jpush.android.api.d.EXTRA";
}
