package com.zalsabex.zs.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zalsabex.shzs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Bank;
import server.CenterEndpoints;

public class ChangePayWayActivityTest extends BookingTest {

	/** From the return visit's pay dialog to the card list, with two cards bound. */
	private void cards() throws Exception {
		// Bound first and as default, so it is the card the pay dialog shows.
		bindCard("6222020200001234", true);
		bindCard("6222020200005678", false);
		home();
		device.tap("btn_order");
		device.tap("btn_subsequentvisit");
		device.item("lv_subsequentvisit", 1);
		device.tap("btn_confirmsure");
		assertEquals("中国工商银行（尾号：1234）", text("tv_defaultbankcardno"));
		device.tap("rout_defaultcard");
		assertEquals("ChangePayWayActivity", device.current().getClass().getSimpleName());
	}

	/** Another card is chosen for this payment; the order is paid with it. */
	@Test
	public void paymentCardIsChosen() throws Exception {
		Bank.setPaid(true);
		cards();
		ListView list = (ListView) device.find("lv_payway");
		// Index 2 is the second card, 5678.
		list.getChildAt(2).performClick(); // the header, then the cards
		device.settle();
		// Back to the pay dialog, which now shows the chosen card.
		device.tap("tv_left");
		assertEquals("中国工商银行（尾号：5678）", text("tv_defaultbankcardno"));
		device.tap("btn_paysure");
		assertEquals("6222020200005678", orders().get(0).getString("bankCardNo"));
	}

	/** In edit mode another card becomes the default. */
	@Test
	public void defaultCardIsChanged() throws Exception {
		cards();
		device.tap("tv_compile");
		ListView list = (ListView) device.find("lv_payway");
		list.getChildAt(2).findViewById(R.id.btn_payway_default).performClick();
		device.settle();
		device.tap("tv_compile");
		// After the change the first card holds 1 (not default) and the second 0 (default), per
		// bindCard's inverted flag.
		assertEquals(1, CenterEndpoints.user(MOBILE).getJSONArray("cards").getJSONObject(0).getInt("isDefault"));
		assertEquals(0, CenterEndpoints.user(MOBILE).getJSONArray("cards").getJSONObject(1).getInt("isDefault"));
	}

	/** A limit too large for a whole number is refused with a hint; the screen stays. */
	@Test
	public void tooLargeLimitIsRefused() throws Exception {
		cards();
		device.tap("lout_dbmax");
		// 11 digits, above the largest int, 2147483647, which has 10.
		device.type("et_maxmoney", "99999999999");
		device.tap("btn_maxsure");
		assertTrue(ShadowToast.showedToast("请输入限额"));
		assertEquals("ChangePayWayActivity", device.current().getClass().getSimpleName());
		// Nothing is saved when the limit is refused.
		assertFalse(CenterEndpoints.user(MOBILE).has("singlePenLimit"));
	}
}
