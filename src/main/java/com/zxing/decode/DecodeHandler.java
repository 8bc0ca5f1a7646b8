/*
 * Decodes camera frames on the decode thread's looper. A DECODE message carries the frame bytes,
 * with the width and height in arg1 and arg2. The luminance source covers the whole frame. The
 * result, or null, goes to the activity's handler as a success or a failure, and QUIT stops the
 * looper.
 */
package com.zxing.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.activity.CaptureActivity;

import java.util.Hashtable;

/**
 * Runs on the decode thread: decodes one preview frame (its luminance plane) and tells the
 * activity's handler whether a code was found.
 */
final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		// The hints are set once here, and every later decodeWithState call reuses them.
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case CaptureActivityHandler.DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case CaptureActivityHandler.QUIT:
			Looper.myLooper().quit();
			break;
		default:
			break;
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
				width, height, false);
		try {
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// 本帧没有可识别的码, 继续扫描
		} finally {
			// Reset after every attempt, found or not, so reader state from this frame does not
			// carry into the next.
			multiFormatReader.reset();
		}
		// A failure carries null as obj; only the success case reads obj.
		Message.obtain(activity.getHandler(),
				rawResult != null ? CaptureActivityHandler.DECODE_SUCCEEDED
						: CaptureActivityHandler.DECODE_FAILED, rawResult).sendToTarget();
	}
}
