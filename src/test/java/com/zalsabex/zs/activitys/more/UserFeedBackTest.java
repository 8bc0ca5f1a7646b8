/*
 * Sends feedback from the more tab and checks the result twice: as a toast, and in the feedback
 * the server stored for user 10001.
 */
package com.zalsabex.zs.activitys.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;
import server.AccountEndpoints;
import server.RecordEndpoints;

/** Feedback: sent to the hospital; an empty one is refused; an expired session leads back to log in. */
public class UserFeedBackTest extends AppTest {

	private void openFeedback() {
		logIn(MOBILE, PASSWORD);
		device.tap("rb_more");
		device.tap("lout_userfeedback");
	}

	@Test
	public void feedbackReachesTheHospital() {
		openFeedback();
		device.type("et_aboutfeek", "挂号流程很方便");
		device.tap("btn_morefeed");
		assertTrue(ShadowToast.showedToast("反馈成功"));
		// After a successful send the input box is cleared, which shows in the screen text as an
		// empty value.
		assertTrue(device.screen(), device.screen().contains("[et_aboutfeek: ]"));
		assertEquals("挂号流程很方便", RecordEndpoints.feedbackOf("10001").get(0).optString("content"));
	}

	@Test
	public void emptyFeedbackIsRefused() {
		openFeedback();
		device.tap("btn_morefeed");
		assertTrue(ShadowToast.showedToast("反馈内容不能为空"));
		// An empty entry never reaches the server.
		assertEquals(0, RecordEndpoints.feedbackOf("10001").size());
	}

	@Test
	public void expiredSessionLeadsBackToLogIn() {
		openFeedback();
		// The token expires after the screen is already open, so the send itself fails, the app
		// returns to login and nothing is stored.
		AccountEndpoints.expireToken(MOBILE);
		device.type("et_aboutfeek", "挂号流程很方便");
		device.tap("btn_morefeed");
		assertEquals("UserLoginActivity", device.current().getClass().getSimpleName());
		assertEquals(0, RecordEndpoints.feedbackOf("10001").size());
	}
}
