/*
 * Opens the first department of the first visit list and checks its doctors, its days, its
 * introduction and one doctor's page. The expected days come from day(), which formats today plus
 * an offset the way the screen shows it, so the test follows the clock.
 */
package com.zalsabex.zs.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Shadows;

public class OrderDepasActivityTest extends BookingTest {

	/**
	 * With fromToday 1 this gives tomorrow in MM月dd日 form, and Calendar.add carries the day over
	 * month and year ends.
	 */
	private static String day(int fromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		return new SimpleDateFormat("MM月dd日").format(c.getTime());
	}

	/** A department shows its doctors, its next day and all its days (a full one as such), its introduction. */
	@Test
	public void departmentShowsDoctorsAndDays() {
		home();
		device.tap("btn_order");
		device.tap("btn_firstvisit");
		device.item("lv_seekdepa", 1);
		assertEquals("内科", text("tv_depa"));
		assertEquals(Arrays.asList("王建国", "李秀英"), texts("tv_doctorname"));
		assertEquals(day(1), text("tv_depaordertime"));
		assertEquals("预约", text("btn_depaluck"));

		device.tap("tv_depamoreordertime");
		assertEquals(Arrays.asList(day(1), day(2)), texts("tv_listdepaordertime"));
		assertEquals(Arrays.asList("预约"), texts("btn_listdepaluck"));
		// The second day is full, so it shows the full label instead of a button, leaving one 预约
		// button for the two days.
		assertEquals(Arrays.asList("本日号满"), texts("tv_listdepaluck"));

		device.tap("btn_depaintruduction");
		assertEquals("内科", text("title"));
		WebView web = (WebView) device.find("wv_depadescribe");
		// Robolectric records the HTML handed to loadDataWithBaseURL, so the test checks that data
		// instead of a rendered page.
		assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("呼吸、消化"));
		device.back();

		device.item("lv_depa", 0);
		assertEquals("预约医生", text("title"));
		assertEquals("王建国", text("tv_orderdoctorname"));
		assertEquals("主任医师", text("tv_orderdoctortitle"));
		assertEquals(Arrays.asList("李秀英"), texts("tv_doctorname"));
	}
}
