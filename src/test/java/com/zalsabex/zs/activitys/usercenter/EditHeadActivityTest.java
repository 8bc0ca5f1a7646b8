/*
 * Uploads a new head picture for the user. A 32×32 PNG is written to a temporary file, and its
 * path goes to the device through the Device.PICTURE system property, so the gallery pick returns
 * that file. The test then checks the upload result both on screen and on the server.
 */
package com.zalsabex.zs.activitys.usercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Device;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

import server.HospitalServer;
import server.CenterEndpoints;

public class EditHeadActivityTest extends CenterTest {

	@Test
	public void uploadsThePictureChosenInTheGalleryAsTheHead() throws Exception {
		File picture = File.createTempFile("head", ".png");
		ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", picture);
		// This is set before the flow starts so the gallery choice made below can return this
		// file.
		System.setProperty(Device.PICTURE, picture.getPath());
		openCenter();
		device.tap("lout_myfamily");
		device.item("lv_myfamily", 0);
		device.tap("rout_userhead");
		assertEquals("EditHeadActivity", screenName());
		device.item("gv_defaultheads", 0);
		device.tap("btn_photo");
		assertTrue(toasted("上传成功"));
		assertEquals("UserActivity", screenName());
		String head = CenterEndpoints.user(MOBILE).getString("head");
		// The stored head path starts with upload/ and the server holds a non-empty file for it.
		assertTrue(head.startsWith("upload/"));
		assertTrue(HospitalServer.file(head).length > 0);
	}
}
