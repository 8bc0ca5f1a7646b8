package com.zalsabex.zs.widget;

/**
 * Told by ClearEditText of each change of its text.
 */
public interface TextChangeListener {

	/**
	 * v tells which ClearEditText changed when one listener serves several.
	 */
	void onTextChanged(ClearEditText v, CharSequence s, int start, int before, int count);
}
