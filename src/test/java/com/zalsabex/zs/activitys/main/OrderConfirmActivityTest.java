package com.zalsabex.zs.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.Device;
import server.Bank;

public class OrderConfirmActivityTest extends BookingTest {

	/** Department, its first day and time, confirmed and paid with the bound card; the order is kept. */
	@Test
	public void firstVisitIsBookedAndPaid() throws Exception {
		bindCard("6222020200001234", true);
		Bank.setPaid(true);
		home();
		confirmDepartment(0);
		// The patient is the account holder unless a relative is chosen.
		assertEquals("我", text("tv_showwho"));
		assertEquals("内科", text("tv_showorderdepa"));
		assertEquals("10.00元", text("tv_showregistrationdepa"));
		device.type("et_troubleSay", "头痛三天");
		device.tap("btn_confirmsure");
		assertEquals("AppointmentPayAcitvity", device.current().getClass().getSimpleName());
		assertEquals("10.00元", text("tv_price"));
		device.tap("btn_bind");
		assertEquals("中国工商银行（尾号：1234）", text("tv_defaultbankcardno"));
		device.tap("btn_paysure");

		assertEquals(1, orders().size());
		JSONObject o = orders().get(0);
		assertEquals("内科", o.getString("depaName"));
		assertEquals(1, o.getInt("visitType"));
		// Drops the first 11 characters, the day and a space, so only the time is checked.
		assertEquals("08:00-09:00", o.getString("suggVisitTime").substring(11));
		assertEquals("头痛三天", o.getString("illnessDemo"));
		assertEquals("6222020200001234", o.getString("bankCardNo"));
	}

	/** A time that another booking took while this screen was open is refused. */
	@Test
	public void takenSlotIsRefused() throws Exception {
		bindCard("6222020200001234", true);
		Bank.setPaid(true);
		home();
		// the doctor's only free place at 08:00 on the first day
		device.tap("btn_order");
		device.tap("btn_subsequentvisit");
		device.item("lv_subsequentvisit", 1);
		assertEquals("08:00-09:00", text("tv_dosagetime"));

		// meanwhile the account books that place on another phone
		Device first = device;
		// A second device on the same account and server; it goes straight to MainActivity because
		// the login is shared.
		device = new Device();
		device.launch(MainActivity.class);
		device.waitMs(200);
		bookReturnVisit();
		assertEquals(1, orders().size());

		// Back to the first device, whose confirm screen still shows 08:00.
		device = first;
		device.tap("btn_confirmsure");
		assertTrue(ShadowToast.showedToast("该时段已约满，请选择其他时间"));
		// The refused booking adds no order.
		assertEquals(1, orders().size());
	}
}
