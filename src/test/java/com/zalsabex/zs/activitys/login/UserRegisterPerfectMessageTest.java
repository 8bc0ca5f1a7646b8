/*
 * Registers a fresh mobile up to the profile screen and checks the screen's validation. Then
 * checks that a valid name and ID number reach the account server, the application's user and the
 * card holder field on the bind-card screen.
 */
package com.zalsabex.zs.activitys.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalsabex.zs.base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;
import server.AccountEndpoints;
import server.HospitalServer;

/** Completing the profile, the last step of registering: real name and ID card go to the account. */
public class UserRegisterPerfectMessageTest extends AppTest {

	/**
	 * A different mobile from UserRegisterTest's; each test registers its own new number.
	 */
	private static final String NEW_MOBILE = "13912345679";

	@Test
	public void realNameAndIdCardAreStoredAndTheUserGoesOnToMain() throws Exception {
		start();
		device.tap("btn_nologin_register");
		device.type("et_registermobile", NEW_MOBILE);
		device.tap("btn_registermobilenext");
		device.tap("button1");
		device.type("et_verifycode", HospitalServer.smsCode(NEW_MOBILE));
		device.tap("btn_registercheckcodeenext");
		device.type("et_paycode", "135790");
		device.type("et_loginpasswords", "246810");
		device.tap("btn_registerpaycode");
		assertEquals("UserRegisterPerfectMessage", device.current().getClass().getSimpleName());

		// Submitting with empty fields shows the name-required toast first.
		device.tap("btn_perfectmessagesure");
		assertTrue(ShadowToast.showedToast("姓名不能为空"));
		device.type("et_perfectmessagename", "张山");
		device.type("et_perfectmessagecardno", "110105194912310021");
		// This ID number, ending in 1, is refused as badly formatted, while the same number ending
		// in X is accepted below.
		device.tap("btn_perfectmessagesure");
		assertTrue(ShadowToast.showedToast("身份证格式不正确"));
		// Nothing reaches the server for a refused submit, so realName is still empty.
		assertEquals("", AccountEndpoints.user(NEW_MOBILE).optString("realName"));

		device.type("et_perfectmessagecardno", "11010519491231002X");
		device.tap("btn_perfectmessagesure");
		assertEquals("MainActivity", device.current().getClass().getSimpleName());
		assertEquals("张山", AccountEndpoints.user(NEW_MOBILE).getString("realName"));
		assertEquals("11010519491231002X", AccountEndpoints.user(NEW_MOBILE).getString("certificateNo"));
		assertEquals("张山", BaseApplication.getInstance().getUser_2().getUsersDto().getRealName());
		// the card holder on the bind-card screen
		device.tap("rb_user_center");
		device.tap("lout_payseting");
		device.tap("rout_addauser");
		// The name given in the profile pre-fills the card holder on the bind-card screen.
		assertEquals("张山", ((TextView) device.find("tv_enable_name")).getText().toString());
	}
}
