/*
 * Switches auto-pay on from the card list, reached through the return visit's pay dialog. Before
 * login a card is bound and a pay code is stored on the account. The test then asks for an SMS
 * code, reads it from the test server, and types the pay code in two three-digit halves.
 */
package com.zalsabex.zs.activitys.main.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalsabex.zs.activitys.main.BookingTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.CenterEndpoints;
import server.HospitalServer;

public class AutomaticPaymentActivityTest extends BookingTest {

	/** With the SMS code and the pay code, auto-pay is switched on. */
	@Test
	public void autoPayIsEnabled() throws Exception {
		bindCard("6222020200001234", true);
		account().put("payCode", "123456");
		home();
		device.tap("btn_order");
		device.tap("btn_subsequentvisit");
		device.item("lv_subsequentvisit", 1);
		device.tap("btn_confirmsure");
		device.tap("rout_defaultcard");
		device.tap("iv_freepaywayseting");
		assertEquals("AutomaticPaymentActivity", device.current().getClass().getSimpleName());

		device.tap("btn_paywaygetcode");
		device.tap("btn_freepwdsure");
		// Confirming before the SMS code is typed is refused.
		assertTrue(ShadowToast.showedToast("请输入动态密码"));
		device.type("et_pwone", HospitalServer.smsCode(MOBILE));
		device.type("et_paywayone", "123");
		device.type("et_paywaytwo", "456");
		device.tap("btn_freepwdsure");

		assertEquals("ChangePayWayActivity", device.current().getClass().getSimpleName());
		assertEquals(1, CenterEndpoints.user(MOBILE).getInt("isAutoPay"));
	}
}
