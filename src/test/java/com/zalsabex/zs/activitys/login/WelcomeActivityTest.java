package com.zalsabex.zs.activitys.login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import host.AppTest;

/** The splash sends a first launch to the guide and every later launch straight to the not-logged-in screen. */
public class WelcomeActivityTest extends AppTest {

	@Test
	public void firstLaunchShowsTheGuideLaterLaunchesSkipIt() {
		device.launch(WelcomeActivity.class);
		// 3100 ms must be longer than the splash's wait before it moves on.
		device.waitMs(3100);
		assertEquals("GuideActivity", device.current().getClass().getSimpleName());
		device.tap("btn_guide_start");
		assertEquals("NoLoginApointment", device.current().getClass().getSimpleName());

		// The guide was already seen, so this launch skips it.
		device.launch(WelcomeActivity.class);
		device.waitMs(3100);
		assertEquals("NoLoginApointment", device.current().getClass().getSimpleName());
	}
}
