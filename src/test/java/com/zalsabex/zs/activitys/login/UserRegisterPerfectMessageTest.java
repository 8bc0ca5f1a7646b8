package com.zalsabex.zs.activitys.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalsabex.zs.base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;
import server.AccountEndpoints;

/**
 * Completing the profile: real name and ID card go to the account. Nothing in the app starts this
 * screen, so the test opens it on the logged-in phone.
 */
public class UserRegisterPerfectMessageTest extends AppTest {

	@Test
	public void realNameAndIdCardAreStoredAndTheUserGoesOnToMain() throws Exception {
		logIn(MOBILE, PASSWORD);
		device.launch(UserRegisterPerfectMessage.class);
		device.type("et_perfectmessagename", "张山");
		device.type("et_perfectmessagecardno", "11010519491231002X");
		device.tap("btn_perfectmessagesure");

		assertEquals("MainActivity", device.current().getClass().getSimpleName());
		assertEquals("张山", AccountEndpoints.user(MOBILE).getString("realName"));
		assertEquals("11010519491231002X", AccountEndpoints.user(MOBILE).getString("certificateNo"));
		assertEquals("张山", BaseApplication.getInstance().getUser_2().getUsersDto().getRealName());
	}

	@Test
	public void badIdCardIsRefusedBeforeSending() throws Exception {
		logIn(MOBILE, PASSWORD);
		device.launch(UserRegisterPerfectMessage.class);
		device.type("et_perfectmessagename", "张山");
		device.type("et_perfectmessagecardno", "110105194912310021");
		device.tap("btn_perfectmessagesure");
		assertTrue(ShadowToast.showedToast("身份证格式不正确"));
		assertEquals("张三", AccountEndpoints.user(MOBILE).getString("realName"));
	}
}
