package com.zalsabex.zs.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import com.zalsabex.zs.base.BaseApplication;

import java.util.List;

public class AndroidUtil {

	/**
	 * Finishes every activity opened in this run (BaseApplication.getActivities). The process
	 * stays alive, so an activity can be started right after.
	 */
	public static void exitApp(Context context) {
		List<Activity> activities = BaseApplication.getInstance().getActivities();
		for (Activity activity : activities) {
			activity.finish();
		}
		// Clearing after the loop avoids changing the list while it is being iterated.
		activities.clear();
	}

	/** True when this app's process is not in the foreground. */
	public static boolean isBackground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (RunningAppProcessInfo process : processes) {
				// Only the process named exactly like the package matches, so a ":"-suffixed
				// process is never checked.
				if (process.processName.equals(context.getPackageName())) {
					return process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		// A null process list, or one without this package, counts as foreground.
		return false;
	}

	/**
	 * May be null when the manifest sets no version name.
	 */
	public static String getAppVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int getAppVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	public static void closeKeyBox(Activity activity) {
		KeyBoardUtils.closeKeybord(activity.getWindow().getDecorView(), activity);
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			// The app's own package is always installed.
			throw new IllegalStateException(e);
		}
	}
}
