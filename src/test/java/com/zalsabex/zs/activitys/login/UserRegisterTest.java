/*
 * Covers a new mobile end to end: SMS confirmation, code check, pay code and login password,
 * skipping the profile, then logging out and in again. Further tests cover the agreement page and
 * the messages for a short mobile and a wrong code. Each test begins with start() and moves
 * through screens by view id.
 */
package com.zalsabex.zs.activitys.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zalsabex.zs.base.BaseApplication;

import org.junit.Test;

import host.AppTest;
import server.AccountEndpoints;
import server.HospitalServer;

/** A new user: splash, guide, the agreement, register with the SMS code, pay code and password, log out, log in. */
public class UserRegisterTest extends AppTest {

	private static final String NEW_MOBILE = "13912345678";

	@Test
	public void newUserRegistersLandsLoggedInAndLogsInAgain() throws Exception {
		start();
		device.tap("btn_nologin_register");
		device.type("et_registermobile", NEW_MOBILE);
		device.tap("btn_registermobilenext");
		// The confirmation dialog names the mobile the code will go to; button1 accepts it and
		// opens the code screen.
		assertTrue(device.screen(), device.screen().contains("我们将发送短信验证码到这个 号码:" + NEW_MOBILE));
		device.tap("button1");
		assertEquals("UserRegisterCheckCode", device.current().getClass().getSimpleName());
		// The real code is read back from HospitalServer for this mobile.
		device.type("et_verifycode", HospitalServer.smsCode(NEW_MOBILE));
		device.tap("btn_registercheckcodeenext");
		assertEquals("UserRegisterPayCode", device.current().getClass().getSimpleName());
		device.type("et_paycode", "135790");
		device.type("et_loginpasswords", "246810");
		device.tap("btn_registerpaycode");

		// the optional profile step, skipped
		assertEquals("UserRegisterPerfectMessage", device.current().getClass().getSimpleName());
		device.tap("btn_donot");
		// Gives the switch to MainActivity 200 ms before the current screen is checked.
		device.waitMs(200);
		assertEquals("MainActivity", device.current().getClass().getSimpleName());
		assertEquals(NEW_MOBILE, BaseApplication.getInstance().getUser_2().getUsersDto().getMobile());
		// The pay code typed at registration is kept on the logged-in user.
		assertEquals("135790", BaseApplication.getInstance().getUser_2().getUsersDto().getPayCode());

		// log out with the back key, which ends the session on the server, then in again with the new password
		device.back();
		// The back key brings up a confirmation; btnSure accepts it and leads to the not-logged-in
		// screen.
		device.tap("btnSure");
		assertEquals("NoLoginApointment", device.current().getClass().getSimpleName());
		// Logging out removes the token from the server's account.
		assertFalse(AccountEndpoints.user(NEW_MOBILE).has("token"));
		device.tap("btn_nologin_login");
		device.type("et_loginname", NEW_MOBILE);
		// The login password from registration, not the pay code, is what logs in.
		device.type("et_password", "246810");
		device.tap("btn_userlogin");
		assertEquals("MainActivity", device.current().getClass().getSimpleName());
	}

	@Test
	public void agreementOpensAsAWebPage() {
		start();
		device.tap("btn_nologin_register");
		device.tap("tv_registxieyi");
		assertEquals("WebViewActivity", device.current().getClass().getSimpleName());
		assertTrue(device.screen(), device.screen().contains("用户注册协议"));
		WebView web = (WebView) device.find("webview");
		// Checks the HTML handed to loadDataWithBaseURL, read through the WebView's shadow.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册即表示您同意本院的用户注册协议"));
	}

	@Test
	public void wrongCodeAndEmptyOrBadMobileShowTheAppsMessages() {
		start();
		device.tap("btn_nologin_register");
		// The next button starts disabled while the mobile field is empty.
		assertFalse(device.find("btn_registermobilenext").isEnabled());
		// Seven digits is too short for a mobile and brings up the format error dialog.
		device.type("et_registermobile", "1391234");
		device.tap("btn_registermobilenext");
		assertTrue(device.screen(), device.screen().contains("手机号格式错误,请重新输入"));
		device.tap("button1");

		device.type("et_registermobile", NEW_MOBILE);
		device.tap("btn_registermobilenext");
		device.tap("button1");
		String code = HospitalServer.smsCode(NEW_MOBILE);
		// A code always different from the real one, chosen the same way as in the bank card test.
		device.type("et_verifycode", code.equals("000000") ? "111111" : "000000");
		device.tap("btn_registercheckcodeenext");
		// A wrong code keeps the user on the code screen.
		assertEquals("UserRegisterCheckCode", device.current().getClass().getSimpleName());
		assertTrue(device.screen(), device.screen().contains("验证码错误，请重新输入"));
	}
}
