package com.zalsabex.zs.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

	/** Hides the soft keyboard from the window of the given view. */
	public static void closeKeybord(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view must be attached to a window; with a null token the call hides nothing.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
