/*
 * Decodes barcodes on its own looper thread. The constructor builds the hints, run creates a
 * DecodeHandler on the new thread, and getHandler lets other threads wait for that handler. A
 * latch counted down once is the only hand-off between run and getHandler.
 */
package com.zxing.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.zxing.activity.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

	private final Hashtable<DecodeHintType, Object> hints;
	private Handler handler;
	private final CountDownLatch latch;
	private final CaptureActivity activity;

	DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
				 String characterSet, ResultPointCallback resultPointCallback) {

		this.activity = activity;
		latch = new CountDownLatch(1);

		hints = new Hashtable<DecodeHintType, Object>(3);

		// When no formats are requested, all groups are used: 9 one-dimensional formats plus QR
		// code and Data Matrix, 11 in total.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.addAll(DecodeFormats.ONE_D_FORMATS);
			decodeFormats.addAll(DecodeFormats.QR_CODE_FORMATS);
			decodeFormats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
		}

		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

		// Hashtable rejects null values, so the character set is added only when given;
		// resultPointCallback has no such check and must be non-null.
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}

		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
				resultPointCallback);
	}

	Handler getHandler() {
		try {
			// Waits until run has created the handler; an interrupt is ignored and the field is
			// returned as it stands, possibly null.
			latch.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		latch.countDown();
		Looper.loop();
	}

}
