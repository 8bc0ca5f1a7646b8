package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import server.CenterEndpoints;
import server.HospitalServer;

/** The deprecated screen, which nothing starts: started here by its intent, as a caller would. */
public class AddBankCardActivityTest extends CenterTest {

	@Test
	public void bindsTheCardByTheCodeSentToItsReservedMobile() throws Exception {
		logIn(MOBILE, PASSWORD);
		// The card number goes in the binkno extra. settle lets the started screen come up before
		// typing.
		device.current().startActivity(new Intent(device.current(), AddBankCardActivity.class).putExtra("binkno", CARD));
		device.settle();
		device.type("et_addbankcardmobile", MOBILE);
		device.tap("tv_servicexieyi");
		device.tap("btn_registerxiyesure");
		device.tap("btn_addbankcardnext");
		assertEquals("UserRegisterCheckCode", screenName());
		assertEquals("完成", text("btn_registercheckcodeenext"));
		// the code can be asked for when the 60 s countdown (a timer of real time) ends
		for (int i = 0; i < 80 && !device.find("btn_getcheckcode").isEnabled(); i++) {
			// Waits up to 80 × 1 s, which leaves 20 s over the 60 s countdown.
			device.waitMs(1000);
		}
		device.tap("btn_getcheckcode");
		// button1 is the positive button of the dialog shown after the request.
		device.tap("button1");
		device.type("et_verifycode", HospitalServer.smsCode(MOBILE));
		device.tap("btn_registercheckcodeenext");
		assertEquals("SelsectorPayLimitActivity", screenName());
		assertEquals(CARD, CenterEndpoints.user(MOBILE).getJSONArray("cards").getJSONObject(0).getString("bankCardNo"));
	}
}
