package com.zalsabex.zs.widget;

import android.content.Context;

import widget.RadiusDialog;

/**
 * The "please wait" overlay of BaseActivity/BaseFragment: RadiusDialog's box and blinking dots
 * (it consumes every touch while visible) with the message as its content.
 */
public class RequestDialog extends RadiusDialog {

	public RequestDialog(Context context) {
		super(context);
	}

	/**
	 * Shows the message and restarts the dots, so repeated calls keep one blinking chain.
	 */
	public void setText(CharSequence text) {
		// text must not be null, since toString is called on it.
		setContent(text.toString());
		dismiss();
		show();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// A hidden overlay is also dismissed.
		if (visibility != VISIBLE) {
			dismiss();
		}
	}
}
