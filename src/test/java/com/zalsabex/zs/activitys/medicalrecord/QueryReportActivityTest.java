/*
 * Reaches the lab report query from the records tab as the second seed user and looks reports up
 * by card number or by scanning a QR code. The scan test draws a QR code into a PNG and hands its
 * path to the device through Device.PICTURE, then waits for the capture screen to give way. The
 * @After clears the property so that later tests get no picture.
 */
package com.zalsabex.zs.activitys.medicalrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.AppTest;
import host.Device;

/** Lab reports by medical card number, or by scanning a report's QR code. */
public class QueryReportActivityTest extends AppTest {

	private void openQuery() {
		logIn("13800000002", PASSWORD);
		device.tap("rb_medical_records");
		device.tap("tv_queryreport");
	}

	@Test
	public void reportsOfACardNumber() {
		openQuery();
		// This card number has both the blood and the urine report on the same day.
		device.type("et_query", "M10002");
		device.tap("iv_search");
		String screen = device.screen();
		assertEquals("ReportActivityTwo", device.current().getClass().getSimpleName());
		assertTrue(screen, screen.contains("血常规   <tv_reporttitletwo>") && screen.contains("尿常规   <tv_reporttitletwo>"));
		assertTrue(screen, screen.contains("2024-03-05   <tv_sampledatwo>"));
		assertTrue(screen, screen.contains("白细胞计数") && screen.contains("尿蛋白"));
	}

	@Test
	public void emptyOrUnknownCardNumberFindsNothing() {
		openQuery();
		device.tap("iv_search");
		assertTrue(ShadowToast.showedToast("请输入病历卡号"));
		// An unknown number gives a toast and keeps the query screen open.
		device.type("et_query", "M99999");
		device.tap("iv_search");
		assertTrue(ShadowToast.showedToast("未查找到报告单"));
		assertEquals("QueryReportActivity", device.current().getClass().getSimpleName());
	}

	@Test
	public void scanningAReportsQrCodeOpensThatReport() throws Exception {
		// The encoded text has three semicolon-separated fields, and the scan opens only the
		// report it points to.
		BitMatrix m = new QRCodeWriter().encode("2024-03-05;B2024030502;李华", BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				// Each set cell of the matrix becomes a black pixel and the rest become white, one
				// cell per pixel.
				image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
			}
		}
		File picture = File.createTempFile("report", ".png");
		picture.deleteOnExit();
		ImageIO.write(image, "png", picture);
		System.setProperty(Device.PICTURE, picture.getPath());

		openQuery();
		device.tap("btn_query");
		// Polls up to 50 times at 100 ms, about 5 s, while CaptureActivity is still current; if it
		// never leaves, the class assertion below fails.
		for (int i = 0; i < 50 && device.current().getClass().getSimpleName().equals("CaptureActivity"); i++) {
			device.waitMs(100);
		}
		String screen = device.screen();
		assertEquals("ReportActivityTwo", device.current().getClass().getSimpleName());
		assertTrue(screen, screen.contains("尿常规   <tv_reporttitletwo>"));
		assertFalse(screen, screen.contains("血常规"));
	}

	@After
	public void noPicture() {
		// Runs after each test, so a failed scan test still clears the picture.
		System.clearProperty(Device.PICTURE);
	}
}
