/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (the vendor SDK is not served on
 * Maven Central). Only the members this app calls. No push server is reachable here: the client
 * id is made on this machine (a random UUID kept in the app's SharedPreferences, so it stays the
 * same for one install) and push on/off is kept as state.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	private static final String PREFS = "push_manager";
	private static final String KEY_CLIENT_ID = "clientid";
	private static final String KEY_PUSH_ON = "push_on";

	private static PushManager instance;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/** Registers this install: makes its client id the first time. */
	public synchronized void initialize(Context context) {
		SharedPreferences prefs = prefs(context);
		if (prefs.getString(KEY_CLIENT_ID, null) == null) {
			prefs.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString()).commit();
		}
	}

	/** This install's client id, or null before the first initialize. */
	public String getClientid(Context context) {
		return prefs(context).getString(KEY_CLIENT_ID, null);
	}

	public void turnOnPush(Context context) {
		prefs(context).edit().putBoolean(KEY_PUSH_ON, true).commit();
	}

	public void turnOffPush(Context context) {
		prefs(context).edit().putBoolean(KEY_PUSH_ON, false).commit();
	}

	/** No push service runs on this machine, so there is nothing to stop. */
	public void stopService(Context context) {
	}

	/** No push server is reachable here, so the receipt is never sent: always false. */
	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		return false;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
