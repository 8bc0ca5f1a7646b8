/*
 * Opens a bill's detail and refunds the registration fee from it. A bill for a relative's booking
 * shows no refund button.
 */
package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.BookingEndpoints;
import server.CenterEndpoints;

public class BillNextAcitvityTest extends CenterTest {

	@Test
	public void refundsTheRegistrationFee() throws Exception {
		openCenter();
		bookPaid();
		device.tap("lout_bill");
		device.item("lout_rens", 0);
		assertEquals("BillNextAcitvity", screenName());
		assertEquals("内科", text("tv_billnextdepa"));
		assertEquals("挂号费", text("tv_subjectName"));
		assertEquals("10.00元", text("tv_totalFee"));
		device.tap("btn_we_refund");
		device.type("et_cancelorder", "不需要了");
		device.tap("btn_cancelorder");
		assertEquals("10.00元", text("tv_showrefundprice"));
		device.tap("btn_refundTipssure");
		assertEquals("已退款", text("tv_weiwancheng"));
		// After the refund the button is hidden and the server has no order left.
		assertTrue(!shows("btn_we_refund"));
		assertEquals(0, BookingEndpoints.ordersOf(CenterEndpoints.user(MOBILE).getString("userId")).size());
	}

	@Test
	public void relativesBillOffersNoRefund() throws Exception {
		addRelative("20001", "F1", "父亲", "李四", "110105196002150011");
		openCenter();
		// bookPaid(1) books for the second place in the family strip, which is the seeded
		// relative.
		bookPaid(1);
		device.tap("lout_bill");
		device.item("lout_rens", 0);
		assertEquals("挂号费", text("tv_subjectName"));
		assertFalse(shows("btn_we_refund"));
	}
}
