/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.BitmapUtils (xUtils is not served on Maven Central).
 * Only the members this app calls: each display() loads the image from its URL on a background
 * thread and sets it on the main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int loadingImage;
	private int loadFailedImage;
	private Bitmap.Config bitmapConfig;
	private boolean paused;

	public BitmapUtils(Context context) {
	}

	/** The image shown while loading. */
	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	/** The image shown when loading fails. */
	public void configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
	}

	/** Holds loads that have not started until resumeTasks(). */
	public synchronized void pauseTasks() {
		paused = true;
	}

	public synchronized void resumeTasks() {
		paused = false;
		notifyAll();
	}

	private synchronized void waitWhilePaused() throws InterruptedException {
		while (paused) {
			wait();
		}
	}

	/** Shows the loading image, then the image at url (ImageView: its image, else the background). */
	public void display(final View target, final String url) {
		setResource(target, loadingImage);
		// Every call downloads again on a new thread, unlike xUtils, which caches bitmaps in
		// memory and on disk.
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					waitWhilePaused();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							if (bitmapConfig != null) {
								options.inPreferredConfig = bitmapConfig;
							}
							InputStream in = conn.getInputStream();
							try {
								bitmap = BitmapFactory.decodeStream(in, null, options);
							} finally {
								in.close();
							}
						}
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					// A bad url, a network error or an interrupt: the failed image is shown.
				}
				final Bitmap result = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							setResource(target, loadFailedImage);
						} else if (target instanceof ImageView) {
							((ImageView) target).setImageBitmap(result);
						} else {
							target.setBackgroundDrawable(new BitmapDrawable(target.getResources(), result));
						}
					}
				});
			}
		}.start();
	}

	private static void setResource(View target, int resId) {
		if (resId == 0) {
			return;
		}
		if (target instanceof ImageView) {
			((ImageView) target).setImageResource(resId);
		} else {
			target.setBackgroundResource(resId);
		}
	}
}
