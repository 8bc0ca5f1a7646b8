package com.zalsabex.zs.activitys.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import host.AppTest;

/** The hospital's introduction: the hospital's web page in a WebView (Robolectric loads no page, it records the URL). */
public class HospitalIntroductionTest extends AppTest {

	@Test
	public void showsTheHospitalsPage() {
		logIn(MOBILE, PASSWORD);
		device.tap("rb_more");
		// The page is loaded by URL. Robolectric's WebView fetches nothing, so the last requested
		// URL is what gets checked.
		device.tap("lout_hospitalintroduction");
		assertTrue(device.screen(), device.screen().contains("医院介绍"));
		assertEquals("http://www.clinic.example/intro/index.htm",
				shadowOf((WebView) device.find("wb_hospital")).getLastLoadedUrl());
	}
}
