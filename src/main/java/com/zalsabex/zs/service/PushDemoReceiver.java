/*
 * Handles Getui push SDK broadcasts by switching on the integer "action" extra. Pass-through
 * messages are acknowledged and their payload is logged. A delivered client id is saved into a
 * static field of BaseApplication, and feedback results are logged.
 */
package com.zalsabex.zs.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.zalsabex.zs.base.BaseApplication;
import com.zalsabex.zs.utils.LogUtil;

public class PushDemoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		System.out.println("个推action"+bundle.getInt("action"));

		// Only the three codes below are handled, and any other code falls to default and does
		// nothing.
		switch (bundle.getInt("action")) {

		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// smartPush第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
			System.out.println("Activity跳转");
			if (payload != null) {
				String data = new String(payload);
				Log.d("GetuiSdkDemo", "Got Payload:" + data);
				System.out.println("个推透传消息：（）："+data);
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			System.out.println("个推" + cid);
			LogUtil.i("个推" + cid);
			// This shared static field is overwritten with each client-id broadcast and is null
			// until the first one arrives.
			BaseApplication.geTuiClientID = cid;
			break;

		case 10006:
			// 第三方回执结果
			String feedbackResult = bundle.getString("result");
			System.out.println("个推：" + feedbackResult);
			Log.d("GetuiSdkDemo", "result = " + feedbackResult);
			break;

		default:
			break;
		}
	}
}
