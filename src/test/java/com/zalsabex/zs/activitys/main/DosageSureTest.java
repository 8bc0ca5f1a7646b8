/*
 * Renews a past prescription, starting from the home tab's booking menu and going through drug
 * choice, a gallery picture and payment, then reads the order that the server kept. The card is
 * bound and the bank is set to pay before home() logs in, so the pay dialog finds a default card
 * and the payment goes through.
 */
package com.zalsabex.zs.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.Device;
import server.Bank;

public class DosageSureTest extends BookingTest {

	/** A past prescription is renewed with the chosen drugs and a report picture; the price adds the drugs to the department's fee. */
	@Test
	public void prescriptionIsRenewed() throws Exception {
		bindCard("6222020200001234", true);
		Bank.setPaid(true);
		home();
		device.tap("btn_order");
		device.tap("btn_dosage");
		// texts() collects the shown views top to bottom, and each drug name in lout_dugs is
		// followed by two spaces, the last one included.
		assertEquals(Arrays.asList("高血压"), texts("tv_dosageillness"));
		assertEquals(Arrays.asList("硝苯地平缓释片  阿司匹林肠溶片  "), texts("lout_dugs"));
		// Item positions count from 1, as confirmDepartment's n + 1 shows, so this opens the first
		// past prescription.
		device.item("lv_dosage", 1);
		assertEquals(Arrays.asList("硝苯地平缓释片", "阿司匹林肠溶片"), texts("tv_drugname"));
		// Confirming with no drug ticked is refused with a toast, and the test stays on the same
		// screen.
		device.tap("btn_confirmsure");
		assertTrue(ShadowToast.showedToast("请选择药品"));

		// Only one box is ticked, so the order's drugsList holds just D01.
		device.find("cb_drugname").performClick();
		// a report picture from the gallery goes with the renewal's signed query
		File picture = File.createTempFile("report", ".png");
		Files.write(picture.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		// The property names the file that the device's gallery pick hands back.
		System.setProperty(Device.PICTURE, picture.getPath());
		device.tap("add_image_btn");
		device.tap("btn_photo");
		device.tap("btn_confirmsure");
		assertEquals("61.00元", text("tv_money"));
		device.tap("btn_paysure");

		assertEquals("MainActivity", device.current().getClass().getSimpleName());
		JSONObject o = orders().get(0);
		// Renewals are kept as visitType 3, where the other tests show first visits as 1 and
		// return visits as 2.
		assertEquals(3, o.getInt("visitType"));
		assertEquals("CF0001", o.getString("recipeNo"));
		assertEquals(1, o.getJSONArray("drugsList").length());
		assertEquals("D01", o.getJSONArray("drugsList").getJSONObject(0).getString("drugCode"));
		assertEquals(61.0, o.getDouble("totalPrice"), 0);
		assertEquals("report/1.png", o.getJSONArray("reportPaths").getString(0));
	}
}
