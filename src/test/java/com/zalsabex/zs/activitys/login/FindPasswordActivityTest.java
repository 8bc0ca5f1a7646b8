/*
 * UI tests that drive the password reset by view id through device, starting from the
 * not-logged-in screen. HospitalServer supplies the SMS code sent to a mobile.
 */
package com.zalsabex.zs.activitys.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.AppTest;
import server.HospitalServer;

/** Finding the password: SMS code to the login mobile, a new password, then logging in with it. */
public class FindPasswordActivityTest extends AppTest {

	@Test
	public void resetPasswordWithTheSmsCodeThenLogInWithIt() {
		start();
		device.tap("btn_nologin_login");
		device.tap("tv_findpassword");
		device.type("et_registermobile", MOBILE);
		device.tap("btn_registermobilenext");
		// Confirms the dialog shown before the SMS code is sent; the real code is then read back
		// from HospitalServer for the same mobile.
		device.tap("button1");
		device.type("et_verifycode", HospitalServer.smsCode(MOBILE));
		device.tap("btn_registercheckcodeenext");
		assertEquals("FindPasswordActivity", device.current().getClass().getSimpleName());
		device.type("et_findpwd_password", "777888");
		device.type("et_findpwd_passwordagain", "777888");
		device.tap("btn_findpwd_sure");

		// The reset returns to the login screen, and reaching MainActivity with the new password
		// proves it was stored.
		assertEquals("UserLoginActivity", device.current().getClass().getSimpleName());
		device.type("et_loginname", MOBILE);
		device.type("et_password", "777888");
		device.tap("btn_userlogin");
		assertEquals("MainActivity", device.current().getClass().getSimpleName());
	}

	@Test
	public void unknownMobileIsRefused() {
		start();
		device.tap("btn_nologin_login");
		device.tap("tv_findpassword");
		device.type("et_registermobile", "13700000000");
		device.tap("btn_registermobilenext");
		assertTrue(device.screen(), device.screen().contains("你输入的手机号尚未注册，请确认后重新输入"));
		// An unregistered mobile is refused before any SMS goes out, so no code exists for it.
		assertEquals(null, HospitalServer.smsCode("13700000000"));
	}
}
