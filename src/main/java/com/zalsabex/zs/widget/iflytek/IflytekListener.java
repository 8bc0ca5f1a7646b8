package com.zalsabex.zs.widget.iflytek;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

/**
 * Listeners for the speech dialog: the recognised words go into an EditText.
 */
public class IflytekListener {

	private static final String TAG = "IflytekListener";

	/** Logs a recognizer that did not come up (code 0 is success). */
	public static InitListener initiflytek() {
		return new InitListener() {

			@Override
			public void onInit(int code) {
				// A non-zero code means the recognizer did not start. It is only logged.
				if (code != 0) {
					Log.w(TAG, "初始化失败，错误码：" + code);
				}
			}
		};
	}

	/** Appends each recognised piece of text to editText; an error is shown as a toast. */
	public static RecognizerDialogListener recogizerdialog(final EditText editText) {
		return new RecognizerDialogListener() {

			@Override
			public void onResult(RecognizerResult results, boolean isLast) {
				// Every result is appended, whether or not isLast, so the pieces add up to the
				// whole utterance.
				editText.append(parseResult(results.getResultString()));
				// This keeps the cursor after the new words.
				editText.setSelection(editText.length());
			}

			@Override
			public void onError(SpeechError error) {
				Toast.makeText(editText.getContext(), error.getPlainDescription(true),
						Toast.LENGTH_SHORT).show();
			}
		};
	}

	/**
	 * Joins the first candidate word of each segment of a result such as
	 * {"ws":[{"cw":[{"w":"今天"}]},{"cw":[{"w":"头疼"}]}]}.
	 */
	static String parseResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				// Only candidate 0 is used. An empty cw array throws and ends the parse.
				text.append(candidates.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			// On bad JSON the words joined before the failure are returned, possibly none.
			Log.w(TAG, "识别结果无法解析：" + json, e);
		}
		return text.toString();
	}
}
