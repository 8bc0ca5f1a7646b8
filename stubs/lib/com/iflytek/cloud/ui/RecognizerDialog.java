/*
 * Stand-in for iFlytek MSC's com.iflytek.cloud.ui.RecognizerDialog (the vendor SDK is not served
 * on Maven Central). Speech recognition is a device and cloud service that is not here: the init
 * listener is told so, and show() shows a small dialog saying no speech recognizer is here and
 * reports that to the listener's onError.
 */
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {

	/** The code reported when no recognizer is here (0 would mean success). */
	private static final int NO_RECOGNIZER = 1;
	private static final String NO_RECOGNIZER_TEXT = "本机没有语音识别服务";

	private final Context context;
	private RecognizerDialogListener listener;
	private AlertDialog dialog;

	public RecognizerDialog(Context context, InitListener initListener) {
		this.context = context;
		// Always reports failure, unlike MSC, which reports 0 here when its engine starts.
		initListener.onInit(NO_RECOGNIZER);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context)
					.setMessage(NO_RECOGNIZER_TEXT)
					.setPositiveButton("确定", null)
					.create();
		}
		dialog.show();
		listener.onError(new SpeechError(NO_RECOGNIZER, NO_RECOGNIZER_TEXT));
	}

	public void cancel() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void destroy() {
		cancel();
		dialog = null;
	}
}
