package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zxing.decode.CaptureActivityHandler;

/**
 * 扫一扫: scans until a code is decoded and returns its text as the "result" extra with
 * RESULT_OK; back cancels.
 */
public class CaptureActivity extends Activity {

	private CaptureActivityHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView hint = new TextView(this);
		hint.setText("将二维码放入框内, 即可自动扫描");
		setContentView(hint);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Scanning runs only between onResume and onPause, with a new handler and decode thread
		// each time.
		handler = new CaptureActivityHandler(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.quitSynchronously();
		handler = null;
	}

	public Handler getHandler() {
		// This is null while paused.
		return handler;
	}
}
