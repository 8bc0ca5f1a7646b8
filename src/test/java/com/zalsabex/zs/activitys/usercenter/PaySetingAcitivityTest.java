/*
 * Tests the pay settings screen with cards bound through bindCard: list order, changing the
 * default, unbinding, auto-pay and the per-payment limit. Results are checked in list rows through
 * textInRow and tapInRow, and in the account JSON the server keeps. Tapping tv_compile toggles
 * edit mode around the actions that need it.
 */
package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalsabex.shzs.R;

import org.json.JSONArray;
import org.junit.Test;

import server.CenterEndpoints;
import server.HospitalServer;

public class PaySetingAcitivityTest extends CenterTest {

	/** From the user-centre tab: the pay settings with CARD (the default) and CREDIT_CARD bound. */
	private void twoCards() {
		openCenter();
		device.tap("lout_payseting");
		bindCard(CARD);
		bindCard(CREDIT_CARD);
	}

	/**
	 * Read fresh from the server account on each call, so it reflects every tap made before it.
	 */
	private JSONArray cards() throws Exception {
		return CenterEndpoints.user(MOBILE).getJSONArray("cards");
	}

	@Test
	public void listsTheBoundCardsTheDefaultFirst() throws Exception {
		twoCards();
		assertEquals("尾号：3445 借记账户", textInRow("lv_payway", 0, "tail_number"));
		assertEquals("中国工商银行", textInRow("lv_payway", 0, "tv_banktype"));
		assertEquals("尾号：1234 贷记账户", textInRow("lv_payway", 1, "tail_number"));
		// These are the limits before any change: 500 per payment and 2000 per day.
		assertEquals("500元", text("tv_showdbmax"));
		assertEquals("2000元", text("tv_showdrmax"));
	}

	@Test
	public void makesAnotherCardTheDefault() throws Exception {
		twoCards();
		device.tap("tv_compile");
		// Row 1 is the credit card; tapping its default button in edit mode, then leaving edit
		// mode, moves it to the top of the list.
		tapInRow("lv_payway", 1, "btn_payway_default");
		device.tap("tv_compile");
		assertEquals(1, cards().getJSONObject(0).getInt("isDefault"));
		assertEquals(0, cards().getJSONObject(1).getInt("isDefault"));
		assertEquals("尾号：1234 贷记账户", textInRow("lv_payway", 0, "tail_number"));
	}

	@Test
	public void unbindsACardButNotTheDefaultWhileOthersAreBound() throws Exception {
		twoCards();
		device.tap("tv_compile");
		// Row 0 is the default card, which cannot be unbound while another card is bound, so both
		// cards stay.
		tapInRow("lv_payway", 0, "iv_deletecard");
		device.type("et_unboundlpw", PASSWORD);
		device.tap("btn_unboundsure");
		assertTrue(toasted("默认银行卡不能解绑，请先设置其他默认卡"));
		assertEquals(2, cards().length());
		// Row 1, the credit card, unbinds after the login password is given, which leaves only
		// CARD.
		tapInRow("lv_payway", 1, "iv_deletecard");
		device.type("et_unboundlpw", PASSWORD);
		device.tap("btn_unboundsure");
		assertTrue(toasted("解绑成功"));
		assertEquals(1, cards().length());
		assertEquals(CARD, cards().getJSONObject(0).getString("bankCardNo"));
	}

	@Test
	public void turnsAutoPayOnWithTheSmsCodeAndThePayCodeAndOffAgain() throws Exception {
		openCenter();
		device.tap("lout_payseting");
		bindCard(CARD);
		device.tap("iv_freepaywayseting");
		assertEquals("AutomaticPaymentActivity", screenName());
		device.tap("btn_paywaygetcode");
		device.type("et_pwone", HospitalServer.smsCode(MOBILE));
		// The pay code is typed in two parts; 123 and 000 do not make 123456, the code bindCard
		// set, so auto-pay stays off.
		device.type("et_paywayone", "123");
		device.type("et_paywaytwo", "000");
		device.tap("btn_freepwdsure");
		assertTrue(toasted("支付码错误，请重新输入"));
		assertEquals(0, CenterEndpoints.user(MOBILE).getInt("isAutoPay"));
		// Retyping the second part as 456 makes 123456, so auto-pay turns on and the app returns
		// to the pay settings.
		device.type("et_paywaytwo", "456");
		device.tap("btn_freepwdsure");
		assertEquals("PaySetingAcitivity", screenName());
		assertEquals(1, CenterEndpoints.user(MOBILE).getInt("isAutoPay"));
		// The switch's background resource shows the state: push_on after enabling, then push_off
		// once the next tap turns auto-pay off.
		assertEquals(R.drawable.push_on, shadowOf(device.find("iv_freepaywayseting").getBackground()).getCreatedFromResId());
		device.tap("iv_freepaywayseting");
		assertEquals(0, CenterEndpoints.user(MOBILE).getInt("isAutoPay"));
		assertEquals(R.drawable.push_off, shadowOf(device.find("iv_freepaywayseting").getBackground()).getCreatedFromResId());
	}

	@Test
	public void setsThePayLimitsButNoPaymentOverTheDaysLimit() throws Exception {
		openCenter();
		device.tap("lout_payseting");
		bindCard(CARD);
		device.tap("lout_dbmax");
		device.type("et_maxmoney", "300");
		device.tap("btn_maxsure");
		assertEquals("300元", text("tv_showdbmax"));
		// The limit is stored on the account as a number.
		assertEquals(300, CenterEndpoints.user(MOBILE).getInt("singlePenLimit"));
		device.tap("lout_dbmax");
		// 5000 is more than the 2000 daily limit, so it is refused and both the shown and the
		// stored value stay 300.
		device.type("et_maxmoney", "5000");
		device.tap("btn_maxsure");
		assertTrue(toasted("单笔限额不能大于单日限额"));
		assertEquals("300元", text("tv_showdbmax"));
		assertEquals(300, CenterEndpoints.user(MOBILE).getInt("singlePenLimit"));
	}
}
