/*
 * Routes a broadcast by comparing its action with constants of d. One action reopens the app's own
 * launch activity, carrying the broadcast extras, another logs a string extra, and any action that
 * matches none is logged.
 */
package com.zalsabex.zs.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.d;

/**
 * 自定义接收器
 */
@Deprecated
public class JpushMyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (d.a.equals(intent.getAction())) {
			bundle.getString(d.k);
		} else if (d.b.equals(intent.getAction())) {
			bundle.getString(d.k);
		} else if (d.e.equals(intent.getAction())) {
			// 不处理
		} else if (d.f.equals(intent.getAction())) {
			bundle.getInt(d.u);
		} else if (d.g.equals(intent.getAction())) {
			// 打开自定义的Activity
			Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			i.putExtras(bundle);
			// The launch intent carries the whole extras bundle plus "type" = "1", which the
			// started activity can read.
			i.putExtra("type", "1");
			// FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a receiver's
			// context, not from an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		} else if (d.B.equals(intent.getAction())) {
			Log.d("MyReceiver", "用户收到到RICH PUSH CALLBACK: " + bundle.getString(d.t));

		} else {
			Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
		}
	}
}
