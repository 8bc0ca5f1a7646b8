/*
 * Lists the appointments booked for the family and filters them by member through the dropdown.
 */
package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AppointmentRecordAcitvityTest extends CenterTest {

	@Test
	public void listsTheFamilysAppointmentsAndFiltersByMember() throws Exception {
		addRelative("20001", "F1", "父亲", "李四", "110105196002150011");
		openCenter();
		bookPaid();
		device.tap("ll_appointment_record");
		assertEquals("张三(本人)", text("tv_medicalrecordkinship"));
		assertEquals("内科", text("tv_depa_name"));
		assertEquals("预约成功", text("tv_app_state"));
		device.tap("tv_myallfamilytwo");
		// In this dropdown index 2 is the relative, who has no bookings, and index 1 brings back
		// the user's own booking.
		device.item("lvGroup", 2);
		assertEquals("李四(父亲)", text("tv_myallfamilytwo"));
		assertFalse(shows("tv_medicalrecordkinship"));
		device.tap("tv_myallfamilytwo");
		device.item("lvGroup", 1);
		assertEquals("预约成功", text("tv_app_state"));
	}
}
