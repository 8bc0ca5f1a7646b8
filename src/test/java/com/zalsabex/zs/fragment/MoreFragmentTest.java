/*
 * Logs in and opens the more tab. One test taps each menu entry, checks the screen it opens and
 * goes back. The other logs out through the confirm dialog and checks that the server no longer
 * holds a token for the user.
 */
package com.zalsabex.zs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.AppTest;
import server.AccountEndpoints;

/** The more tab: its menu and logging out from it. */
public class MoreFragmentTest extends AppTest {

	@Test
	public void menuEntriesOpenTheirScreens() {
		logIn(MOBILE, PASSWORD);
		device.tap("rb_more");
		String[][] entries = { { "lout_hospitalintroduction", "HospitalIntroduction" },
				{ "lout_userfeedback", "UserFeedBack" }, { "lout_seting", "SetingAcitivity" },
				{ "lout_legalservice", "LegalServiceActivity" }, { "ll_custom_service", "CustomServiceActivity" } };
		// Each pair is a view id and the simple class name of the screen it must open; after
		// tapping back the main screen must be on top again.
		for (String[] e : entries) {
			device.tap(e[0]);
			assertEquals(e[1], device.current().getClass().getSimpleName());
			device.tap("tv_left");
			assertEquals("MainActivity", device.current().getClass().getSimpleName());
		}
	}

	@Test
	public void logOutEndsTheSessionOnTheServer() throws Exception {
		logIn(MOBILE, PASSWORD);
		device.tap("rb_more");
		device.tap("btn_exit");
		assertTrue(device.screen(), device.screen().contains("确定要退出登录？"));
		device.tap("btnSure");
		assertEquals("NoLoginApointment", device.current().getClass().getSimpleName());
		// Logging out must clear the token on the server side, not only on the phone.
		assertFalse(AccountEndpoints.user(MOBILE).has("token"));
	}
}
