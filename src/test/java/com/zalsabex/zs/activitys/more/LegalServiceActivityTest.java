/*
 * Logs in and opens the legal terms from the More tab. It then checks the title on screen and the
 * HTML given to the WebView through loadDataWithBaseURL, which Robolectric records rather than
 * renders.
 */
package com.zalsabex.zs.activitys.more;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import host.AppTest;

/** The legal terms: the hospital's text under its title. */
public class LegalServiceActivityTest extends AppTest {

	@Test
	public void showsTheLegalTerms() {
		logIn(MOBILE, PASSWORD);
		device.tap("rb_more");
		device.tap("lout_legalservice");
		assertTrue(device.screen(), device.screen().contains("法律条款"));
		assertTrue(shadowOf((WebView) device.find("wb_legalservice")).getLastLoadDataWithBaseURL().data
				.contains("本应用的使用受本院法律条款约束"));
	}
}
