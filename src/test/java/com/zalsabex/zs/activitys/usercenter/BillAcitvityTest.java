/*
 * Lists a bill for the paid appointment, and the bill stays listed when the member filter is set
 * to the user.
 */
package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BillAcitvityTest extends CenterTest {

	@Test
	public void listsABillForEachPaidAppointment() throws Exception {
		openCenter();
		bookPaid();
		device.tap("lout_bill");
		assertEquals("BillAcitvity", screenName());
		assertEquals("我", text("tv_medicalrecordkinship"));
		assertEquals("10.00元", text("tv_medicalrecorddepa"));
		device.tap("tv_myallfamilytwo");
		// Index 1 of the filter is the user, shown with the self label.
		device.item("lvGroup", 1);
		assertEquals("张三(我)", text("tv_myallfamilytwo"));
		assertEquals("10.00元", text("tv_medicalrecorddepa"));
	}
}
