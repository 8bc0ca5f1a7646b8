/*
 * Checks what a successful login leaves behind in the application, its preferences and the account
 * server. Also checks that the login screen shows the server's messages for a wrong password and
 * an unknown mobile.
 */
package com.zalsabex.zs.activitys.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalsabex.zs.base.BaseApplication;

import org.junit.Test;

import host.AppTest;
import server.AccountEndpoints;

/** Logging in: the user, the remembered login name and the device registered for push; the server's refusals. */
public class UserLoginActivityTest extends AppTest {

	@Test
	public void logInKeepsTheUserTheLoginNameAndRegistersTheDevice() throws Exception {
		logIn(MOBILE, PASSWORD);
		BaseApplication app = BaseApplication.getInstance();
		assertEquals("10001", app.getUser_2().getUsersDto().getUserId());
		// The session token kept by the app must equal the one the account server issued for this
		// mobile.
		assertEquals(AccountEndpoints.user(MOBILE).getString("token"), app.getUser_2().getToken());
		assertEquals(MOBILE, app.getSharedPreferences("userloginbase", Context.MODE_PRIVATE).getString("loginname", null));
		// Exactly one device is registered under the user id after this login.
		assertEquals(1, AccountEndpoints.devicesOf("10001").size());
	}

	@Test
	public void wrongPasswordAndUnknownMobileShowTheServersMessage() {
		start();
		device.tap("btn_nologin_login");
		device.type("et_loginname", MOBILE);
		device.type("et_password", "999999");
		device.tap("btn_userlogin");
		assertTrue(device.screen(), device.screen().contains("密码错误，请重新输入"));
		// Dismisses the error dialog; the second attempt retypes only the login name.
		device.tap("button1");

		device.type("et_loginname", "13700000000");
		device.tap("btn_userlogin");
		// An unknown mobile keeps the user on the login screen.
		assertEquals("UserLoginActivity", device.current().getClass().getSimpleName());
		assertTrue(device.screen(), device.screen().contains("该手机号尚未注册"));
	}
}
