/*
 * Opens the user center and taps each row in turn, checking the screen it opens and that back
 * returns to the main screen.
 */
package com.zalsabex.zs.fragment;

import static org.junit.Assert.assertEquals;

import com.zalsabex.zs.activitys.usercenter.CenterTest;

import org.junit.Test;

public class UserCenterFragmentTest extends CenterTest {

	@Test
	public void eachRowOpensItsScreen() {
		openCenter();
		String[][] rows = { { "lout_myfamily", "MyfamilyAcitvity" }, { "ll_appointment_record", "AppointmentRecordAcitvity" },
				{ "lout_bill", "BillAcitvity" }, { "lout_payseting", "PaySetingAcitivity" } };
		// Each pair is a view id and the simple class name of the screen it must open.
		for (String[] row : rows) {
			device.tap(row[0]);
			assertEquals(row[1], screenName());
			device.back();
			assertEquals("MainActivity", screenName());
		}
	}
}
