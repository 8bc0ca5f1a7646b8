/*
 * Cancels a paid appointment from its detail screen. The refund succeeds only when the bank pays
 * out. A successful refund removes the order and frees its time slot.
 */
package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import server.Bank;
import server.BookingEndpoints;
import server.CenterEndpoints;

public class AppointmentRecordDetailAcitvityTest extends CenterTest {

	@Test
	public void cancelsWhenTheBankRefundsAndFreesTheTime() throws Exception {
		openCenter();
		bookPaid();
		String userId = CenterEndpoints.user(MOBILE).getString("userId");
		// The order is kept before cancelling because its resource code and date are needed after
		// the server has dropped it.
		JSONObject order = BookingEndpoints.ordersOf(userId).get(0);
		device.tap("ll_appointment_record");
		device.item("lout_rens", 0);
		assertEquals("AppointmentRecordDetailAcitvity", screenName());
		Bank.setPaid(false);
		device.tap("tv_app_state");
		device.tap("btn_cancelorder");
		// An empty refund reason is refused before anything is sent.
		assertTrue(toasted("请输入退款理由"));
		device.type("et_cancelorder", "临时有事");
		device.tap("btn_cancelorder");
		assertEquals("退款未成功：银行未退款", text("message"));
		device.tap("button1");
		// A refused refund leaves the order in place.
		assertEquals(1, BookingEndpoints.ordersOf(userId).size());
		Bank.setPaid(true);
		device.tap("tv_app_state");
		device.type("et_cancelorder", "临时有事");
		device.tap("btn_cancelorder");
		assertEquals("10.00元", text("tv_showrefundprice"));
		assertEquals("尾号3445", text("tv_showrefundtransferred"));
		device.tap("btn_refundTipssure");
		assertEquals("已全额退款", text("tv_app_state"));
		assertEquals(0, BookingEndpoints.ordersOf(userId).size());
		// Once the booking is released, the slot reports 2 free places.
		assertEquals(2, CenterEndpoints.freePlaces(order.getString("resourceCode"), order.getString("slotDate")));
		// After going back, the list still shows the refunded state.
		device.tap("tv_left");
		assertEquals("已全额退款", text("tv_app_state"));
	}
}
