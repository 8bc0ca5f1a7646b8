package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import host.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import server.Bank;
import server.CenterEndpoints;
import server.HospitalServer;

/** The user centre's shared flows: log in and open the tab; bind a bank card through the app. */
public abstract class CenterTest extends AppTest {

	/** The seed user's own cards (the stand-in's cardBins: 622202 中国工商银行 debit, 625330 its credit card). */
	protected static final String CARD = "6222020200112233445";
	/**
	 * The screens show this card's tail as 1234 and CARD's as 3445.
	 */
	protected static final String CREDIT_CARD = "6253300000001234";

	/** Logs the seed user in and opens the user-centre tab. */
	protected void openCenter() {
		logIn(MOBILE, PASSWORD);
		device.tap("rb_user_center");
	}

	/** The seed user has added this relative (kept as addFamily keeps it). */
	protected void addRelative(String id, String kinship, String kinshipName, String realName, String certificateNo)
			throws Exception {
		JSONObject f = new JSONObject().put("id_", id).put("kinship", kinship).put("kinshipName", kinshipName)
				.put("realName", realName).put("certificateNo", certificateNo).put("certificateType", 1);
		JSONObject u = CenterEndpoints.user(MOBILE);
		// The family array is created with the first relative and appended to after that, so each
		// call adds one entry.
		u.put("family", (u.has("family") ? u.getJSONArray("family") : new JSONArray()).put(f));
	}

	/** Taps the view with this id in row n (0 first, headers not counted) of a list. */
	protected void tapInRow(String listId, int n, String id) {
		ListView list = (ListView) device.find(listId);
		// getChildAt counts visible children only, so the headers are added and the first visible
		// position subtracted. For example, n 1 with one header and first visible 0 gives child 2.
		// The row must be on screen.
		View row = list.getChildAt(n + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName())).performClick();
		// settle lets whatever the click started finish.
		device.settle();
	}

	/** The text of the view with this id in row n (0 first, headers not counted) of a list. */
	protected String textInRow(String listId, int n, String id) {
		ListView list = (ListView) device.find(listId);
		// Uses the same offset as tapInRow, and the row must be on screen here too.
		View row = list.getChildAt(n + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName())))
				.getText().toString();
	}

	protected void bookToPayment() {
		bookToPayment(0);
	}

	/**
	 * From the user-centre tab: binds CARD, then on the home tab books the first department's first
	 * free time for the patient at this place of the family strip (0 the user) and goes to its
	 * payment; ends on the payment screen.
	 */
	protected void bookToPayment(int patient) {
		device.tap("lout_payseting");
		bindCard(CARD);
		device.back();
		device.tap("rb_home");
		device.waitMs(200);
		device.item("hlv_home", patient);
		device.tap("btn_order");
		device.tap("btn_firstvisit");
		device.item("lv_seekdepa", 1);
		device.tap("btn_depaluck");
		device.tap("btn_confirmsure");
		assertEquals("AppointmentPayAcitvity", screenName());
	}

	protected void bookPaid() {
		bookPaid(0);
	}

	/** From the user-centre tab: books and pays (the bank pays) an appointment for the patient at this place of the family strip; ends on the user-centre tab. */
	protected void bookPaid(int patient) {
		bookToPayment(patient);
		// The bank must pay, or the detail screen is never reached.
		Bank.setPaid(true);
		device.tap("btn_bind");
		device.tap("btn_paysure");
		assertEquals("AppointmentRecordDetailAcitvity", screenName());
		// Two backs, then the tab, so every caller continues from the user centre.
		device.tap("tv_left");
		device.tap("tv_left");
		device.tap("rb_user_center");
	}

	/** The text of the view with this id on the screen. */
	protected String text(String id) {
		return ((TextView) device.find(id)).getText().toString();
	}

	/** Whether a toast with this text was shown. */
	protected boolean toasted(String text) {
		return ShadowToast.showedToast(text);
	}

	/** Whether the view with this id shows (in a dialog, a popup or the current screen). */
	protected boolean shows(String id) {
		try {
			return device.find(id).isShown();
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	protected String screenName() {
		return device.current().getClass().getSimpleName();
	}

	/**
	 * From the pay settings: sets the pay code when none is set, binds cardNo with the bank's SMS
	 * check and confirms the limits; ends on the pay settings again.
	 */
	protected void bindCard(String cardNo) {
		device.tap("rout_addauser");
		// The pay code is asked for only while none is set. 123456 is the code the auto-pay test
		// later enters as 123 and 456.
		if (screenName().equals("SetPayCodeActivity")) {
			device.type("et_verifycode", "123456");
			device.tap("btn_registercheckcodeenext");
		}
		assertEquals("BindBankCardActivity", screenName());
		// Opens the card-type picker and accepts it as it stands.
		device.tap("ll_card_type");
		device.tap("tv_done");
		device.type("et_cardno", cardNo);
		device.type("et_phone_no", MOBILE);
		// The terms must be ticked before the next step.
		device.tap("cb_term");
		device.tap("btn_next_step");
		assertEquals("UserRegisterCheckCode", screenName());
		device.type("et_verifycode", HospitalServer.smsCode(MOBILE));
		device.tap("btn_registercheckcodeenext");
		assertEquals("SelsectorPayLimitActivity", screenName());
		device.tap("btn_paylimitsure");
		if (shows("tv_hintone")) {
			// the auto-pay guide, shown once
			device.back();
		}
		device.back();
		assertEquals("PaySetingAcitivity", screenName());
	}
}
