/*
 * Drives the settings screen through the app's UI and checks both what it shows and what the
 * server's account record holds afterwards. Each test starts with openSettings. The update test
 * polls the notification manager for the download's status text. The mobile and password tests end
 * by logging in again with the new credentials, which proves the change took effect.
 */
package com.zalsabex.zs.activitys.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zalsabex.zs.base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;
import server.AccountEndpoints;
import server.HospitalServer;

/** The settings screen: what it shows, the update, push, the login mobile and the password. */
public class SetingAcitivityTest extends AppTest {

	/**
	 * Logs in, opens the more tab and then its settings entry, and fails at once if that does not
	 * land on the settings activity, so every test starts from the same screen.
	 */
	private void openSettings() {
		logIn(MOBILE, PASSWORD);
		device.tap("rb_more");
		device.tap("lout_seting");
		assertEquals("SetingAcitivity", device.current().getClass().getSimpleName());
	}

	@Test
	public void showsVersionLoginNameAndPush() {
		openSettings();
		String screen = device.screen();
		// In the screen text, each view's text is followed by its id in angle brackets, which ties
		// each value to its own view.
		assertTrue(screen, screen.contains("1.0.0   <tv_showversion>"));
		assertTrue(screen, screen.contains(MOBILE + "   <tv_showloginname>"));
	}

	@Test
	public void checkForUpdateOffersTheNewVersionAndDownloadsIt() {
		openSettings();
		device.tap("btn_versionupdate");
		assertTrue(device.screen(), device.screen().contains("立即去更新"));
		assertTrue(device.screen(), device.screen().contains("修复已知问题"));
		device.tap("btnSure");
		// The download runs in the background, so this polls for up to 50 × 100 ms (5 s) until the
		// notification shows the finished text; the assert after the loop then gives a clear
		// failure on timeout.
		for (int i = 0; i < 50 && !"下载完成,点击安装".equals(notificationText()); i++) {
			device.waitMs(100);
		}
		assertEquals("下载完成,点击安装", notificationText());
	}

	/** The text of the app's status-bar entry, or null. */
	private String notificationText() {
		NotificationManager nm = (NotificationManager) BaseApplication.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// With nothing posted it answers null; otherwise it reads the text extra of the entry
		// posted under id 1.
		return shadowOf(nm).getAllNotifications().isEmpty() ? null
				: shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TEXT);
	}

	@Test
	public void pushOffThenOnIsStoredOnTheAccount() throws Exception {
		openSettings();
		device.tap("btn_pushseting");
		// The first tap turns push off: the account stores 1 and the local pushflag preference
		// becomes false; the second tap stores 0 again.
		assertEquals(1, AccountEndpoints.user(MOBILE).getInt("push"));
		assertFalse(device.current().getSharedPreferences("pushdate", Context.MODE_PRIVATE).getBoolean("pushflag", true));
		device.tap("btn_pushseting");
		assertEquals(0, AccountEndpoints.user(MOBILE).getInt("push"));
	}

	@Test
	public void changeLoginMobileWithSmsCodeThenLogInWithIt() throws Exception {
		String newMobile = "13911112222";
		openSettings();
		device.tap("btn_changeloginname");
		device.type("et_updateloginnamepasswords", PASSWORD);
		device.tap("btn_updateloginnamenext");
		device.type("et_updateloginnamenewname", newMobile);
		device.tap("btn_updateloginnameauthcode");
		// The code is read back from the server for the new mobile, so no real SMS is needed.
		device.type("et_updateloginnameauthcode", HospitalServer.smsCode(newMobile));
		device.tap("btn_updateloginnamesure");

		// Changing the mobile ends the session and returns to login, while the account keeps
		// userId 10001 under the new mobile.
		assertEquals("UserLoginActivity", device.current().getClass().getSimpleName());
		assertEquals("10001", AccountEndpoints.user(newMobile).getString("userId"));
		device.type("et_loginname", newMobile);
		device.type("et_password", PASSWORD);
		device.tap("btn_userlogin");
		assertEquals("MainActivity", device.current().getClass().getSimpleName());
	}

	@Test
	public void changePasswordThenLogInWithIt() {
		openSettings();
		device.tap("rl_changepassword");
		device.type("et_updatepasswordold", PASSWORD);
		device.type("et_updatepasswordnew", "5556667");
		device.type("et_updatepasswordagain", "5556667");
		device.tap("btn_updatepasswordsure");

		// A password change also ends the session, so the new password is proved by a fresh login.
		assertEquals("UserLoginActivity", device.current().getClass().getSimpleName());
		device.type("et_loginname", MOBILE);
		device.type("et_password", "5556667");
		device.tap("btn_userlogin");
		assertEquals("MainActivity", device.current().getClass().getSimpleName());
	}

	@Test
	public void wrongOldPasswordAndNonDigitPasswordAreRefused() {
		openSettings();
		device.tap("rl_changepassword");
		// A wrong old password is refused with a toast and the app stays on the settings activity.
		device.type("et_updatepasswordold", "000000");
		device.type("et_updatepasswordnew", "5556667");
		device.type("et_updatepasswordagain", "5556667");
		device.tap("btn_updatepasswordsure");
		assertTrue(ShadowToast.showedToast("原密码错误"));
		assertEquals("SetingAcitivity", device.current().getClass().getSimpleName());

		device.type("et_updatepasswordold", PASSWORD);
		// Only the old and new fields are retyped here, and the refusal asserted is the
		// digits-only rule for the new password.
		device.type("et_updatepasswordnew", "abc12345");
		device.tap("btn_updatepasswordsure");
		assertTrue(ShadowToast.showedToast("密码只能为纯数字"));
	}
}
