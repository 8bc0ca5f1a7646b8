package com.zalsabex.zs.activitys.main;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import host.AppTest;
import server.BookingEndpoints;
import server.CenterEndpoints;

/** Shared steps of the home and booking tests: the seed user's card, relatives and orders. */
public abstract class BookingTest extends AppTest {

	/** The seed user's record on the server. */
	protected JSONObject account() {
		return CenterEndpoints.user(MOBILE);
	}

	/** The seed user has bound this card (kept as the user centre's bindCardNo keeps it). */
	protected void bindCard(String bankCardNo, boolean isDefault) throws Exception {
		JSONObject c = new JSONObject();
		c.put("id_", bankCardNo);
		c.put("userId", account().getString("userId"));
		c.put("bankCardNo", bankCardNo);
		// Last four digits, e.g. "6222020200001234" gives "1234", the 尾号 the screens show.
		c.put("bankCardId", bankCardNo.substring(bankCardNo.length() - 4));
		c.put("issInsCode", "01020000");
		c.put("bankCode", "01020000");
		c.put("payCardType", "01");
		c.put("bindState", 1);
		// Inverted flag: 0 marks the default card, 1 any other.
		c.put("isDefault", isDefault ? 0 : 1);
		JSONArray cards = account().optJSONArray("cards");
		// Each call appends, so cards keep the order they were bound in; the list is created on
		// the first call.
		account().put("cards", (cards == null ? new JSONArray() : cards).put(c));
	}

	/** The seed user has added a relative (kept as the user centre's addFamily keeps it). */
	protected void addRelative(String realName, String kinshipName, String certificateNo) throws Exception {
		JSONObject f = new JSONObject();
		// The id comes from the certificate number, so two relatives with the same number share an
		// id.
		f.put("id_", "F" + certificateNo);
		f.put("realName", realName);
		f.put("kinship", "F1");
		f.put("kinshipName", kinshipName);
		f.put("certificateNo", certificateNo);
		f.put("certificateType", 1);
		JSONArray family = account().optJSONArray("family");
		account().put("family", (family == null ? new JSONArray() : family).put(f));
	}

	/** The seed user's paid orders on the server. */
	protected List<JSONObject> orders() throws Exception {
		return BookingEndpoints.ordersOf(account().getString("userId"));
	}

	/** Logs in and lets the home tab load (it starts 100 ms after it shows). */
	protected void home() {
		logIn(MOBILE, PASSWORD);
		// 200 ms covers the home tab's 100 ms delayed start.
		device.waitMs(200);
	}

	/** From the home tab: the booking menu; with reminders shown, the header's 预约 shows its panel first. */
	protected void openBookingMenu() {
		if (!shown("btn_order")) {
			device.tap("tv_homeright");
			// Waits for the panel before tapping its button.
			device.waitMs(600);
		}
		device.tap("btn_order");
	}

	/**
	 * From the home tab: a return visit to the seed user's past doctor at his first free time,
	 * paid; back on the home tab.
	 */
	protected void bookReturnVisit() {
		openBookingMenu();
		device.tap("btn_subsequentvisit");
		// List position 0 is the header, so the first row is item 1.
		device.item("lv_subsequentvisit", 1);
		device.tap("btn_confirmsure");
		device.tap("btn_paysure");
		device.waitMs(200);
	}

	/** From the home tab: the first visit menu, department row n (0 first), its first bookable day. */
	protected void confirmDepartment(int n) {
		openBookingMenu();
		device.tap("btn_firstvisit");
		// Position 0 is the header, so row n is item n + 1.
		device.item("lv_seekdepa", n + 1);
		device.tap("btn_depaluck");
	}

	/** A finger's tap on a view that the code watches by touch (the home tab's floating refresh). */
	protected void touch(String idName) {
		View v = device.find(idName);
		long t = SystemClock.uptimeMillis();
		// Down and up at the same instant, at (1, 1) inside the view; a view watched by touch
		// ignores performClick.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		device.settle();
	}

	/** The texts of the shown views with this id on the current screen, top to bottom. */
	protected List<String> texts(String idName) {
		List<String> l = new ArrayList<String>();
		View root = device.current().getWindow().getDecorView();
		collect(root, root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()), l);
		return l;
	}

	private static void collect(View v, int id, List<String> l) {
		// A hidden view hides its whole subtree, so hidden rows are never counted.
		if (!v.isShown()) {
			return;
		}
		// Buttons count too, since a Button is a TextView.
		if (v.getId() == id && v instanceof TextView) {
			l.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, l);
			}
		}
	}

	/** The text of the view with this id (in the top dialog, popup or screen). */
	protected String text(String idName) {
		// Throws ClassCastException when the view is not a TextView.
		return ((TextView) device.find(idName)).getText().toString();
	}

	protected boolean shown(String idName) {
		return device.find(idName).isShown();
	}
}
