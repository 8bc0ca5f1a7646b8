/*
 * Logs in as the second seed number, opens a visit from the records tab and then its lab report.
 * device.screen() renders each text with its view id in angle brackets after three spaces. The
 * screen string is passed as the assertion message, so a failure prints what was shown.
 */
package com.zalsabex.zs.activitys.medicalrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import host.AppTest;

/** A visit's detail, and the lab report of one of its items. */
public class MedicalRecordNextActivityTest extends AppTest {

	@Test
	public void visitDetailThenTheLabReportOfAnItem() {
		logIn("13800000002", PASSWORD);
		device.tap("rb_medical_records");
		// the day 03/05 lists the mother's visit (14:00) first, then the account holder's (09:30)
		View row = device.find("tv_medicalrecordillness");
		// The walk climbs from the illness label to its first ancestor with a click listener,
		// which is the list row.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		((ViewGroup) row.getParent()).getChildAt(1).performClick();
		device.settle();

		String screen = device.screen();
		assertEquals("MedicalRecordNextActivity", device.current().getClass().getSimpleName());
		assertTrue(screen, screen.contains("我   <tv_nextmedicalrecordswho>"));
		assertTrue(screen, screen.contains("2024年03月05日   <tv_nextmedicalrecordstime>"));
		assertTrue(screen, screen.contains("陈明   <tv_nextmedicalrecordsdoctor>"));
		assertTrue(screen, screen.contains("血常规   <tv_lisname>") && screen.contains("胸部X光   <tv_lisname>"));
		// Splitting on the tag gives one more piece than it has occurrences while text follows the
		// last one, so exactly one item offers a report.
		assertEquals(1, screen.split("<tv_checkreport>").length - 1);

		device.tap("tv_checkreport");
		screen = device.screen();
		assertEquals("ReportActivity", device.current().getClass().getSimpleName());
		assertTrue(screen, screen.contains("血常规   <tv_reporttitle>"));
		assertTrue(screen, screen.contains("2024-03-05   <tv_sampleda>"));
		assertTrue(screen, screen.contains("李华   <tv_reportname>"));
		assertTrue(screen, screen.contains("白细胞计数") && screen.contains("115-150"));
		// Only the chosen item's report is shown, not the other report on that day.
		assertFalse(screen, screen.contains("尿蛋白"));
	}
}
