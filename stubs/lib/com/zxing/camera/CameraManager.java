package com.zxing.camera;

import android.os.Handler;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Stand-in for the phone's camera (a device this host does not have). A preview frame is the
 * picture file named by the system property {@code zs.camera.picture}, turned into the luminance
 * (Y) plane that a camera preview delivers; with no picture the camera sees a blank frame.
 */
public final class CameraManager {

	private static final int BLANK_SIZE = 64;

	private CameraManager() {
	}

	/** Delivers one frame to the handler as message {@code what}: obj = Y plane, arg1/arg2 = size. */
	public static void requestPreviewFrame(Handler handler, int what) {
		int width = BLANK_SIZE;
		int height = BLANK_SIZE;
		byte[] luminance = new byte[width * height];
		String path = System.getProperty("zs.camera.picture");
		try {
			BufferedImage image = path == null ? null : ImageIO.read(new File(path));
			if (image != null) {
				width = image.getWidth();
				height = image.getHeight();
				luminance = new byte[width * height];
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						int rgb = image.getRGB(x, y);
						int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
						luminance[y * width + x] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
					}
				}
			}
		} catch (Exception e) {
			// 读不出的图片同空白画面
		}
		handler.obtainMessage(what, width, height, luminance).sendToTarget();
	}
}
