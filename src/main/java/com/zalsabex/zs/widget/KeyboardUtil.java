/*
 * Each instance loads a digit keyboard and an ID-card keyboard and takes the activity's
 * KeyboardView. show puts one of those keyboards in that view and points key handling at the given
 * field. Key presses edit that field at its cursor and are then passed on to an optional listener.
 * The activity's layout must contain R.id.keyboard_view, or the constructor fails.
 */
package com.zalsabex.zs.widget;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.zalsabex.shzs.R;

/**
 * On-screen digit keyboard for one EditText, shown in the activity's KeyboardView
 * (R.id.keyboard_view). Several instances may share that view; the one that showed it last owns
 * it, and only the owner counts as shown or hides it.
 */
public class KeyboardUtil {

	public interface OnKeyDownListener {
		void onKeyPressed(int primaryCode);
	}

	private KeyboardView keyboardView;
	private Keyboard numberKeyboard;// 数字键盘
	private Keyboard idCardKeyboard;// 身份证键盘：数字加 X
	/**
	 * The field being edited; show replaces it, so the field given to the constructor is used only
	 * until the first show.
	 */
	private EditText ed;
	private OnKeyDownListener onKeyDownListener;

	public KeyboardUtil(Activity act, Context ctx, EditText edit) {
		this.ed = edit;
		numberKeyboard = new Keyboard(ctx, R.xml.keyboard_number);
		idCardKeyboard = new Keyboard(ctx, R.xml.keyboard_idcard);
		keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
		// Turns off the enlarged key popup on the shared view.
		keyboardView.setPreviewEnabled(false);
	}

	private OnKeyboardActionListener listener = new OnKeyboardActionListener() {

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = ed.getText();
			// Edits happen at the selection start; a selected range is not replaced, and inserted
			// text goes in before it.
			int start = ed.getSelectionStart();
			if (primaryCode == Keyboard.KEYCODE_DELETE) {
				// 删除光标前的一个字符
				if (start > 0) {
					editable.delete(start - 1, start);
				}
			} else if (primaryCode == Keyboard.KEYCODE_DONE) {
				hideKeyboard();
			} else {
				// Any other code is inserted as the character with that code, so the keyboard XML
				// must give each key its character code, such as 48 for "0".
				editable.insert(start, Character.toString((char) primaryCode));
			}
			// The listener hears every key, done and delete included, after the edit has been
			// made.
			if (onKeyDownListener != null) {
				onKeyDownListener.onKeyPressed(primaryCode);
			}
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeUp() {
		}
	};

	public void setOnKeyDownListener(OnKeyDownListener onKeyDownListener) {
		this.onKeyDownListener = onKeyDownListener;
	}

	public void showKeyboard(EditText editText) {
		show(editText, numberKeyboard);
	}

	public void showIDCardBoard(EditText editText) {
		show(editText, idCardKeyboard);
	}

	private void show(EditText editText, Keyboard keyboard) {
		ed = editText;
		keyboardView.setKeyboard(keyboard);
		keyboardView.setOnKeyboardActionListener(listener);
		// Listener and tag are set on every show, so the last caller gets the keys even if another
		// instance showed the view in between.
		keyboardView.setTag(this);
		keyboardView.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		if (isKeyBoardShow()) {
			// GONE also frees the keyboard's space in the layout.
			keyboardView.setVisibility(View.GONE);
		}
	}

	public boolean isKeyBoardShow() {
		return keyboardView.getVisibility() == View.VISIBLE && keyboardView.getTag() == this;
	}
}
