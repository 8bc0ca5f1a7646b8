package com.zalsabex.zs.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FirstVisitActivityTest extends BookingTest {

	private void firstVisit() {
		home();
		device.tap("btn_order");
		device.tap("btn_firstvisit");
	}

	/** The departments are listed; one opens its bookable days. */
	@Test
	public void departmentsAreListed() {
		firstVisit();
		assertEquals(Arrays.asList("内科", "外科", "儿科"), texts("tv_seekdepadepa"));
		// Item 2 is the second row, 外科, since position 0 is the header.
		device.item("lv_seekdepa", 2);
		assertEquals("预约科室", text("title"));
		assertEquals("外科", text("tv_depa"));
	}

	/** The doctors are listed with their department and whether they can be booked; one opens. */
	@Test
	public void doctorsAreListed() {
		firstVisit();
		device.tap("rb_doctor");
		assertEquals(Arrays.asList("王建国", "李秀英", "陈志强"), texts("tv_seedoctorname"));
		assertEquals(Arrays.asList("内科", "内科", "外科"), texts("tv_seedoctordepa"));
		assertEquals(Arrays.asList("可预约", "可预约", "可预约"), texts("tv_status"));
		// Item 3 is the third doctor, 陈志强.
		device.item("lv_seekdoctor", 3);
		assertEquals("预约医生", text("title"));
		assertEquals("陈志强", text("tv_orderdoctorname"));
	}

	/** Departments are searched by name; an empty search is refused, one that finds nothing says so. */
	@Test
	public void departmentsAreSearched() {
		firstVisit();
		device.tap("btn_firstvisitsearch");
		// The empty search is refused before the search screen opens.
		assertTrue(ShadowToast.showedToast("搜索名称不能为空"));

		device.type("et_searchdepa", "外");
		device.tap("btn_firstvisitsearch");
		assertEquals("SearchSeekDepaActivity", device.current().getClass().getSimpleName());
		assertEquals(Arrays.asList("外科"), texts("tv_seekdepadepa"));
		device.item("lv_seekdepa", 1);
		assertEquals("外科", text("tv_depa"));
		// Two backs: from the department's page, then from the search results to the first visit
		// screen.
		device.back();
		device.back();

		device.type("et_searchdepa", "眼科");
		device.tap("btn_firstvisitsearch");
		// Nothing matches, so no rows show and the no-data view takes their place.
		assertTrue(texts("tv_seekdepadepa").isEmpty());
		assertTrue(shown("viewNodatamedepa"));
	}

	/** Doctors are searched by their or their department's name. */
	@Test
	public void doctorsAreSearched() {
		firstVisit();
		device.tap("rb_doctor");
		// Searching by department name finds both doctors of 内科.
		device.type("et_searchdepa", "内科");
		device.tap("btn_firstvisitsearch");
		assertEquals("SearchSeekDoctorActivity", device.current().getClass().getSimpleName());
		assertEquals(Arrays.asList("王建国", "李秀英"), texts("tv_seedoctorname"));
		device.item("lv_seekdoctor", 2);
		assertEquals("李秀英", text("tv_orderdoctorname"));
	}
}
