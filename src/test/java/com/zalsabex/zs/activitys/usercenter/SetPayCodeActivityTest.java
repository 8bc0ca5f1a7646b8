/*
 * With no pay code set, adding a card first asks for one. A one-digit code is refused in a dialog,
 * and a four-digit code is stored before the bind form opens.
 */
package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import server.CenterEndpoints;

public class SetPayCodeActivityTest extends CenterTest {

	@Test
	public void setsThePayCodeOfTwoOrMoreDigitsThenAsksForACard() throws Exception {
		openCenter();
		device.tap("lout_payseting");
		device.tap("rout_addauser");
		assertEquals("SetPayCodeActivity", screenName());
		device.type("et_verifycode", "1");
		device.tap("btn_registercheckcodeenext");
		assertEquals("支付码不能少于2位,请重新输入", text("message"));
		device.tap("button1");
		device.type("et_verifycode", "2468");
		device.tap("btn_registercheckcodeenext");
		assertEquals("BindBankCardActivity", screenName());
		assertEquals("2468", CenterEndpoints.user(MOBILE).getString("payCode"));
	}
}
