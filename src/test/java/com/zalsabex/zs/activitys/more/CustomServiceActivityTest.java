package com.zalsabex.zs.activitys.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.zalsabex.zs.base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import host.AppTest;

/** Custom service: the hospital's QQ and telephone, and calling it. */
public class CustomServiceActivityTest extends AppTest {

	@Test
	public void showsContactsAndCallsTheTelephone() {
		logIn(MOBILE, PASSWORD);
		device.tap("rb_more");
		device.tap("ll_custom_service");
		String screen = device.screen();
		assertTrue(screen, screen.contains("800012345   <tv_qq_no>"));
		assertTrue(screen, screen.contains("020-12345678   <tv_call_no>"));
		assertTrue(screen, screen.contains("每天 8:00-20:00   <tv_call_worktime>"));

		device.tap("tv_call_no");
		// the dialer is the phone's: confirm without letting the phone run, to see what is asked of it
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the posted work, so the call's start is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		// The intent is only recorded; no number is dialled.
		Intent call = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
		// ACTION_CALL places the call directly, unlike ACTION_DIAL, which only fills the dialler.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:020-12345678", call.getDataString());
	}
}
