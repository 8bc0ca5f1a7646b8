/*
 * Books an appointment up to the payment screen and pays with the default bound card. Bank.setPaid
 * switches the bank's answer between a refusal and a charge.
 */
package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import server.Bank;
import server.BookingEndpoints;
import server.CenterEndpoints;

public class AppointmentPayAcitvityTest extends CenterTest {

	@Test
	public void paysWithTheDefaultCardOnlyWhenTheBankPays() throws Exception {
		openCenter();
		bookToPayment();
		assertEquals("10.00元", text("tv_price"));
		device.tap("btn_bind");
		assertEquals("中国工商银行（尾号：3445）", text("tv_defaultbankcardno"));
		device.tap("btn_paysure");
		// While the bank reports no charge, the app shows a message dialog and the server keeps no
		// order for the user.
		assertEquals("支付未成功：银行未扣款", text("message"));
		String userId = CenterEndpoints.user(MOBILE).getString("userId");
		assertEquals(0, BookingEndpoints.ordersOf(userId).size());
		// button1 is the dialog's positive button; after it closes, the payment is retried with
		// the bank paying.
		device.tap("button1");
		Bank.setPaid(true);
		device.tap("btn_bind");
		device.tap("btn_paysure");
		assertEquals("AppointmentRecordDetailAcitvity", screenName());
		// A paid booking shows the cancel action in its state field.
		assertEquals("取消预约", text("tv_app_state"));
		assertEquals("内科", text("tv_depa_name"));
		assertEquals(1, BookingEndpoints.ordersOf(userId).get(0).getInt("payStatus"));
	}
}
