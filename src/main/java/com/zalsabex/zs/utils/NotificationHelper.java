/*
 * Shows a download-progress notification and, when the download completes, replaces it with one
 * whose tap opens the downloaded file with the Android package installer. It also starts that
 * installer right away and exits the app. createNotification must run first, because it sets the
 * notification manager, builder and title that progressUpdate and completed reuse. Every call
 * posts under the same NOTIFICATION_ID, so each notify replaces the notification shown before it.
 */
package com.zalsabex.zs.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class NotificationHelper {
	private Context mContext;
	private NotificationManager mNotificationManager ;
	private Notification.Builder mNotification;
	private PendingIntent mContentIntent;
	/**
	 * The single id shared by every notify call here; it only needs to be unique among this app's
	 * notifications.
	 */
	private int NOTIFICATION_ID = 1;  //保证唯一就好
	private CharSequence mContentTitle;
	
	public NotificationHelper(Context context) {
		mContext = context;
	}
	
	/**
	 * Needs createNotification to have run first, because it reuses mNotification and
	 * mNotificationManager.
	 */
	public void completed(String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);   
        intent.setDataAndType(Uri.fromFile(new File(filePath)),   
                "application/vnd.android.package-archive");   
		PendingIntent contentIntent = PendingIntent.getActivity(mContext,0,intent,0);
		mNotification.setContentTitle(mContentTitle).setContentText("下载完成,点击安装").setContentIntent(contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID,mNotification.build());
		
		// Besides updating the notification, this launches the installer at once and then closes
		// the app.
		mContext.startActivity(intent);
		AndroidUtil.exitApp(mContext);
	}
	
	public void createNotification() {
		String ns = Context.NOTIFICATION_SERVICE;
		mNotificationManager = (NotificationManager) mContext.getSystemService(ns);
		
		// 定义Notification的各种属性
		int icon = android.R.drawable.stat_sys_download;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
		mNotification = new Notification.Builder(mContext).setSmallIcon(icon).setTicker(tickerText).setWhen(when);
		
		//定义下拉通知栏时要展现的内容信息
		mContentTitle = "正在下载";
		Intent notificationIntent = new Intent();
		mContentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
		mNotification.setContentTitle(mContentTitle).setContentText("0% 完成").setContentIntent(mContentIntent);
		// 点击后自动清除
		mNotification.setAutoCancel(true);
		mNotificationManager.notify(NOTIFICATION_ID, mNotification.build());
	}
	
	/**
	 * 下载进度更新
	 */
	public void progressUpdate(int percentageComplete){
		// For example, 42 becomes "42% 完成", and it replaces the text of the same notification.
		String text = percentageComplete + "% 完成";
		mNotification.setContentTitle(mContentTitle).setContentText(text).setContentIntent(mContentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, mNotification.build());
	}
	
}
