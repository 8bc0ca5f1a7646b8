/*
 * Logs in, taps each bottom tab in turn and then home again, and after each tap reads the class
 * name of the fragment that fills content_frame.
 */
package com.zalsabex.zs.activitys.main;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.zalsabex.shzs.R;

import org.junit.Test;

import host.AppTest;

/** The four tabs of the main screen. */
public class MainActivityTest extends AppTest {

	@Test
	public void tabsShowTheirPages() {
		logIn(MOBILE, PASSWORD);
		assertEquals("MainFragment", page());
		device.tap("rb_medical_records");
		assertEquals("MedicalRecordFragment", page());
		device.tap("rb_user_center");
		assertEquals("UserCenterFragment", page());
		device.tap("rb_more");
		assertEquals("MoreFragment", page());
		device.tap("rb_home");
		assertEquals("MainFragment", page());
	}

	/**
	 * The current activity must be a FragmentActivity to reach its support fragment manager, and
	 * content_frame must hold a fragment at that moment.
	 */
	private String page() {
		return ((FragmentActivity) device.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame)
				.getClass().getSimpleName();
	}
}
