/*
 * Binds CARD through the pay settings, then checks the stored card fields and its row in the card
 * list.
 */
package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import server.CenterEndpoints;

public class BindBankCardActivityTest extends CenterTest {

	@Test
	public void bindsACardCheckedByTheSmsCodeSentToItsMobile() throws Exception {
		openCenter();
		device.tap("lout_payseting");
		bindCard(CARD);
		JSONObject card = CenterEndpoints.user(MOBILE).getJSONArray("cards").getJSONObject(0);
		assertEquals(CARD, card.getString("bankCardNo"));
		assertEquals("01020000", card.getString("issInsCode"));
		// The card is stored with the mobile typed on the bind form.
		assertEquals(MOBILE, card.getString("bankMobile"));
		assertEquals(0, card.getInt("isDefault"));
		assertEquals("尾号：3445 借记账户", textInRow("lv_payway", 0, "tail_number"));
		assertEquals("中国工商银行", textInRow("lv_payway", 0, "tv_banktype"));
	}
}
