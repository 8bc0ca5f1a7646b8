/*
 * Drives card binding from the user centre up to the bank's SMS check. It then checks that a wrong
 * code leaves the account with no cards and that the right code stores the card number.
 */
package com.zalsabex.zs.activitys.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.AppTest;
import server.CenterEndpoints;
import server.HospitalServer;

/** The bank's SMS check when binding a card: a wrong code is refused, the right one binds the card. */
public class UserRegisterCheckCodeTest extends AppTest {

	private static final String CARD = "6222020200112233445";

	@Test
	public void bankCardSmsCheckBindsTheCardOnTheRightCode() throws Exception {
		logIn(MOBILE, PASSWORD);
		device.tap("rb_user_center");
		device.tap("lout_payseting");
		device.tap("rout_addauser");
		// The pay code screen appears only on some paths; when it does, a code is entered to reach
		// the card form.
		if (device.current().getClass().getSimpleName().equals("SetPayCodeActivity")) {
			device.type("et_verifycode", "123456");
			device.tap("btn_registercheckcodeenext");
		}
		device.tap("ll_card_type");
		device.tap("tv_done");
		device.type("et_cardno", CARD);
		device.type("et_phone_no", MOBILE);
		device.tap("cb_term");
		device.tap("btn_next_step");
		assertEquals("UserRegisterCheckCode", device.current().getClass().getSimpleName());
		assertTrue(device.screen(), device.screen().contains("绑定银行卡   <title>") && device.screen().contains("提交"));

		String code = HospitalServer.smsCode(MOBILE);
		// Types a code that always differs from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		device.type("et_verifycode", code.equals("000000") ? "111111" : "000000");
		device.tap("btn_registercheckcodeenext");
		assertTrue(device.screen(), device.screen().contains("验证码错误，请重新输入"));
		// The refused attempt must not have bound a card on the server.
		assertFalse(CenterEndpoints.user(MOBILE).has("cards"));
		device.tap("button1");

		device.type("et_verifycode", code);
		device.tap("btn_registercheckcodeenext");
		assertEquals("SelsectorPayLimitActivity", device.current().getClass().getSimpleName());
		// The first card in the account is the one just entered.
		assertEquals(CARD, CenterEndpoints.user(MOBILE).getJSONArray("cards").getJSONObject(0).getString("bankCardNo"));
	}
}
