/*
 * Books a return visit from a past visit, shows that paying needs both a card and the bank's
 * consent, and attaches report pictures, then reads what the server kept. Each test arranges the
 * server's state through bindCard and Bank.setPaid before the app reaches that step. returnVisit()
 * stops on the first past visit's confirm screen and leaves the rest to the caller.
 */
package com.zalsabex.zs.activitys.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.Device;
import server.HospitalServer;
import server.Bank;

public class SubsequentSureTest extends BookingTest {

	private void returnVisit() {
		home();
		device.tap("btn_order");
		device.tap("btn_subsequentvisit");
		device.item("lv_subsequentvisit", 1);
	}

	/** A past visit is booked again with its doctor, at a chosen time, and paid. */
	@Test
	public void returnVisitIsBooked() throws Exception {
		bindCard("6222020200001234", true);
		Bank.setPaid(true);
		home();
		device.tap("btn_order");
		device.tap("btn_subsequentvisit");
		assertEquals(Arrays.asList("高血压"), texts("tv_subsequenillness"));
		assertEquals(Arrays.asList("王建国"), texts("tv_subsequentdoctorname"));
		device.item("lv_subsequentvisit", 1);
		assertEquals("王建国", text("tv_showdosageorderdoctor"));
		assertEquals("30.00元", text("tv_showdosagemoney"));
		// Picking row 1 of the time list replaces the shown time with 10:00-11:00.
		device.tap("tv_dosagetime");
		device.item("lvGroup", 1);
		assertEquals("10:00-11:00", text("tv_dosagetime"));
		device.tap("btn_confirmsure");
		assertEquals("30.00元", text("tv_money"));
		device.tap("btn_paysure");

		assertEquals("MainActivity", device.current().getClass().getSimpleName());
		JSONObject o = orders().get(0);
		assertEquals(2, o.getInt("visitType"));
		assertEquals("王建国", o.getString("doctorName"));
		// substring(11) drops the first 11 characters, so only the time range is compared.
		assertEquals("10:00-11:00", o.getString("suggVisitTime").substring(11));
	}

	/** Paying needs a chosen card and the bank's payment; until then no order is kept. */
	@Test
	public void payNeedsCardAndPayment() throws Exception {
		returnVisit();
		device.tap("btn_confirmsure");
		assertEquals("请选择银行卡", text("tv_defaultbankcardno"));
		device.tap("btn_paysure");
		// With no card the label asks for one, and paying is refused before any bank call.
		assertTrue(ShadowToast.showedToast("请先选择银行卡"));

		bindCard("6222020200001234", true);
		// Confirming again rebuilds the pay dialog, so the card bound just now shows.
		device.tap("btn_confirmsure");
		assertEquals("中国工商银行（尾号：1234）", text("tv_defaultbankcardno"));
		device.tap("btn_paysure");
		// The bank has not been told to pay yet, so the payment fails and no order is kept.
		assertTrue(ShadowToast.showedToast("支付未成功：银行未扣款"));
		assertTrue(orders().isEmpty());

		Bank.setPaid(true);
		device.tap("btn_confirmsure");
		device.tap("btn_paysure");
		assertEquals(1, orders().size());
	}

	/** Report pictures from the gallery are uploaded; one is removed; the rest go with the order. */
	@Test
	public void reportImagesAreAttached() throws Exception {
		bindCard("6222020200001234", true);
		Bank.setPaid(true);
		File picture = File.createTempFile("report", ".png");
		Files.write(picture.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		System.setProperty(Device.PICTURE, picture.getPath());
		returnVisit();

		// Each round opens the picker and takes the same gallery file, giving three uploads.
		for (int i = 0; i < 3; i++) {
			device.tap("add_image_btn");
			device.tap("btn_photo");
		}
		assertTrue(ShadowToast.showedToast("上传成功"));
		byte[] sent = Files.readAllBytes(picture.toPath());
		// (the app ends its file part with an extra line break, which the part keeps)
		assertArrayEquals(sent, Arrays.copyOf(HospitalServer.file("report/1.png"), sent.length));
		assertArrayEquals(sent, Arrays.copyOf(HospitalServer.file("report/2.png"), sent.length));

		// the first picture's delete button
		ViewGroup strip = (ViewGroup) device.find("iv_imgss");
		((ViewGroup) strip.getChildAt(1)).getChildAt(0).performClick();
		device.settle();
		// The first picture sits at child 1, so child 0 is not a picture; the two pictures left
		// plus that child make three.
		assertEquals(3, strip.getChildCount());
		// Deleting a picture also removes its file from the server.
		assertNull(HospitalServer.file("report/1.png"));
		device.tap("btn_confirmsure");
		device.tap("btn_paysure");
		JSONArray paths = orders().get(0).getJSONArray("reportPaths");
		assertEquals(2, paths.length());
		// The remaining paths keep their upload order, and their numbers are not reused after the
		// delete.
		assertEquals("report/2.png", paths.getString(0));
		assertEquals("report/3.png", paths.getString(1));
	}
}
