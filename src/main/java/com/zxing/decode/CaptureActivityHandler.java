package com.zxing.decode;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.Result;
import com.zxing.activity.CaptureActivity;
import com.zxing.camera.CameraManager;

/**
 * Main-thread side of the scanner: starts the decode thread, asks the camera for a frame, and on
 * a decoded code returns it to the caller as the "result" extra; a frame without a code asks for
 * the next one.
 */
public final class CaptureActivityHandler extends Handler implements ResultPointCallback {

	/**
	 * DecodeHandler uses the same codes, so the values must stay distinct.
	 */
	static final int DECODE = 1;
	static final int QUIT = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;
	/** 两帧之间的间隔 */
	private static final long FRAME_DELAY = 300;

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;

	public CaptureActivityHandler(CaptureActivity activity) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, null, null, this);
		decodeThread.start();
		// The first frame is asked for at once. Each frame without a code asks for the next one
		// after FRAME_DELAY.
		requestFrame();
	}

	private void requestFrame() {
		CameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			activity.setResult(Activity.RESULT_OK,
					new Intent().putExtra("result", ((Result) message.obj).getText()));
			activity.finish();
			break;
		case DECODE_FAILED:
			postDelayed(new Runnable() {
				@Override
				public void run() {
					requestFrame();
				}
			}, FRAME_DELAY);
			break;
		default:
			break;
		}
	}

	public void quitSynchronously() {
		// Pending frame requests are dropped first, so none are made after the quit.
		removeCallbacksAndMessages(null);
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			// This waits until the decode loop has ended. An interrupt stops the wait early.
			decodeThread.join();
		} catch (InterruptedException e) {
		}
		// Results the decode thread sent before it quit are dropped, so they do not finish the
		// activity after a pause.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		// 没有取景框可画
	}
}
