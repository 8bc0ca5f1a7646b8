/*
 * Drives the medical records tab as a logged-in user who has a relative on file, reading the
 * rendered screen as text. The first test checks the day grouping of the whole family's visits,
 * then picks one member and checks that only that member's illnesses stay. The second test opens
 * each entry of the tab and climbs from a visit's text to its clickable row.
 */
package com.zalsabex.zs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.AppTest;

/** The medical records tab: the family's visits grouped by day, one member's visits, and its other entries. */
public class MedicalRecordFragmentTest extends AppTest {

	/** The seed user with a relative (seed.json). */
	static final String FAMILY_MOBILE = "13800000002";

	@Test
	public void visitsGroupedByDayThenFilteredByMember() {
		// a phone tall enough to show every day of the list
		RuntimeEnvironment.setQualifiers("+h1200dp");
		logIn(FAMILY_MOBILE, PASSWORD);
		device.tap("rb_medical_records");
		String screen = device.screen();
		// The later day, 03/05, must come before 02/20 in the screen text, so newer days are
		// listed first.
		assertTrue(screen, screen.indexOf("03/05") < screen.indexOf("02/20"));
		assertTrue(screen, screen.contains("2024   <tv_year>"));
		assertTrue(screen, screen.contains("我   <tv_medicalrecordkinship>"));
		assertTrue(screen, screen.contains("上呼吸道感染") && screen.contains("高血压") && screen.contains("白内障"));
		// Splitting on the date tag gives one more piece than there are tags, so subtracting one
		// counts the day headers: two here.
		assertEquals(2, device.screen().split("<tv_medicalrecorddate>").length - 1);

		device.tap("tv_medicalrecordallfamily");
		assertTrue(device.screen(), device.screen().contains("王芳(母亲)"));
		// Position 2 of the member list is the one whose screen then shows the mother's name in
		// the header.
		device.item("lvGroup", 2);
		screen = device.screen();
		assertTrue(screen, screen.contains("王芳(母亲)   <tv_medicalrecordallfamily>"));
		assertTrue(screen, screen.contains("高血压") && screen.contains("白内障"));
		assertFalse(screen, screen.contains("上呼吸道感染"));
	}

	@Test
	public void entriesOpenFirstVisitReportsAndAVisit() {
		logIn(FAMILY_MOBILE, PASSWORD);
		device.tap("rb_medical_records");
		device.tap("tv_record");
		assertEquals("FirstVisitActivity", device.current().getClass().getSimpleName());
		device.tap("tv_left");
		device.tap("tv_queryreport");
		assertEquals("QueryReportActivity", device.current().getClass().getSimpleName());
		device.tap("tv_left");

		View row = device.find("tv_medicalrecordillness");
		// The text view itself has no listener, so the loop walks up its parents until it reaches
		// the view that handles the click, which is the row.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		device.settle();
		assertEquals("MedicalRecordNextActivity", device.current().getClass().getSimpleName());
	}
}
