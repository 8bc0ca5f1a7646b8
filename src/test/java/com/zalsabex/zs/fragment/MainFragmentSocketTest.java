package com.zalsabex.zs.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import host.AppTest;
import server.SocketEnd;

/** The home tab refreshes when the message socket says the user's orders changed. */
public class MainFragmentSocketTest extends AppTest {

	private static final String USER_ID = "10001";

	/**
	 * Logs in and waits (bounded) until this test's home tab is logged in on the socket; an earlier
	 * test's app is closed and HospitalServer.reset closed its links, so the link is this app's.
	 */
	private MainFragment logInOnSocket() {
		logIn(MOBILE, PASSWORD);
		MainFragment home = null;
		for (int i = 0; i < 50 && (home == null || home.serviceBinder == null || !SocketEnd.loggedIn(USER_ID)); i++) {
			device.waitMs(100);
			for (Fragment f : ((FragmentActivity) device.current()).getSupportFragmentManager().getFragments()) {
				if (f instanceof MainFragment) {
					home = (MainFragment) f;
				}
			}
		}
		assertTrue(home != null && home.serviceBinder != null && SocketEnd.loggedIn(USER_ID));
		return home;
	}

	@Test
	public void anOrderBookedElsewhereShowsOnTheOpenHomeTab() throws Exception {
		logInOnSocket();
		assertFalse(device.screen().contains("王建国"));
		JSONObject o = new JSONObject();
		o.put("userId", USER_ID);
		o.put("id_", "900");
		o.put("kinship", "-1");
		o.put("kinshipName", "本人");
		o.put("depaCode", "K01");
		o.put("depaName", "内科");
		o.put("doctorCode", "Y101");
		o.put("doctorName", "王建国");
		o.put("orderDate", "2030-01-02");
		o.put("suggVisitTime", "2030-01-02 08:00-09:00");
		o.put("startTimeSlice", 1893542400000L);
		o.put("visitType", 1);
		o.put("guiDeType", "YY");
		o.put("visitList", new JSONArray());
		SocketEnd.addOrder(o);
		SocketEnd.notifyUser(USER_ID);
		String screen = "";
		for (int i = 0; i < 50 && !screen.contains("王建国"); i++) {
			device.waitMs(100);
			screen = device.screen();
		}
		assertTrue(screen, screen.contains("王建国"));
	}

	@Test
	public void aServerNotListeningIsRetriedEvery3s() throws Exception {
		MainFragment home = logInOnSocket();
		SocketEnd.stop();
		try {
			// the link drops: a reconnect is scheduled; it fails (nothing listens) and is scheduled again
			for (int i = 0; i < 50 && !home.handler.hasMessages(40961); i++) {
				device.waitMs(100);
			}
			assertTrue(home.handler.hasMessages(40961));
			device.waitMs(3000);
			assertTrue(home.handler.hasMessages(40961));
		} finally {
			SocketEnd.start();
		}
		// listening again: the next reconnect logs the user in
		for (int i = 0; i < 80 && !SocketEnd.loggedIn(USER_ID); i++) {
			device.waitMs(100);
		}
		assertTrue(SocketEnd.loggedIn(USER_ID));
	}
}
