/*
 * Puts an EditText and a hidden KeyboardView into a bare activity and drives KeyboardUtil by
 * pressing keys through the view's action listener. The tests check where typed digits land
 * relative to the cursor, that done hides the view, that only the ID-card board has the X key, and
 * that two KeyboardUtil instances over one keyboard view hand it between them. A recording
 * listener keeps every code passed on.
 */
package com.zalsabex.zs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.zalsabex.shzs.R;

@RunWith(RobolectricTestRunner.class)
public class KeyboardUtilTest {

	/** Lets the test press keys the way a touch on the keyboard would. */
	static class TestKeyboardView extends KeyboardView {
		TestKeyboardView(Context context) {
			super(context, null);
		}

		/**
		 * Calls the listener KeyboardUtil set on the view directly, with the code as the only
		 * entry of the codes array.
		 */
		void press(int code) {
			getOnKeyboardActionListener().onKey(code, new int[] { code });
		}
	}

	private TestKeyboardView keyboardView;
	private EditText edit;
	private KeyboardUtil keyboard;
	private List<Integer> passedOn = new ArrayList<Integer>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout layout = new LinearLayout(activity);
		edit = new EditText(activity);
		keyboardView = new TestKeyboardView(activity);
		// KeyboardUtil gets only the activity and the EditText, so this id is how it reaches the
		// keyboard view.
		keyboardView.setId(R.id.keyboard_view);
		// The view starts hidden, so showing the keyboard must make it visible.
		keyboardView.setVisibility(View.GONE);
		layout.addView(edit);
		layout.addView(keyboardView);
		activity.setContentView(layout);
		keyboard = new KeyboardUtil(activity, activity, edit);
		// Records each primary code KeyboardUtil passes on, in order, for the assertion at the end
		// of the first test.
		keyboard.setOnKeyDownListener(new KeyboardUtil.OnKeyDownListener() {
			@Override
			public void onKeyPressed(int primaryCode) {
				passedOn.add(primaryCode);
			}
		});
	}

	@Test
	public void digitsGoInAtTheCursorDeleteRemovesOneAndDoneHides() {
		keyboard.showKeyboard(edit);
		assertTrue(keyboard.isKeyBoardShow());
		keyboardView.press('1');
		keyboardView.press('2');
		keyboardView.press('3');
		assertEquals("123", edit.getText().toString());
		// With the cursor between 2 and 3, delete removes the 2, giving "13", and the cursor then
		// sits at 1, so 7 goes in there, giving "173".
		edit.setSelection(2);
		keyboardView.press(Keyboard.KEYCODE_DELETE);
		assertEquals("13", edit.getText().toString());
		keyboardView.press('7');
		assertEquals("173", edit.getText().toString());
		keyboardView.press(Keyboard.KEYCODE_DONE);
		assertFalse(keyboard.isKeyBoardShow());
		assertEquals(View.GONE, keyboardView.getVisibility());
		// 49, 50, 51 and 55 are the character codes of 1, 2, 3 and 7; -5 and -4 are
		// Keyboard.KEYCODE_DELETE and KEYCODE_DONE, so done is passed on too.
		assertEquals("[49, 50, 51, -5, 55, -4]", passedOn.toString());
	}

	@Test
	public void idCardBoardHasTheXKeyAndTheDigitPadNot() {
		keyboard.showKeyboard(edit);
		// 88 is the character code of X, which the digit pad lacks and the ID-card board has.
		assertFalse(hasKey(88));
		keyboard.showIDCardBoard(edit);
		assertTrue(hasKey(88));
		keyboardView.press('1');
		keyboardView.press(88);
		assertEquals("1X", edit.getText().toString());
	}

	@Test
	public void onlyTheInstanceThatShowedTheSharedKeyboardCountsAsShown() {
		// Both instances share the one keyboard view of the activity.
		EditText other = new EditText(edit.getContext());
		KeyboardUtil otherKeyboard = new KeyboardUtil((Activity) edit.getContext(), edit.getContext(), other);
		keyboard.showKeyboard(edit);
		otherKeyboard.showKeyboard(other);
		// Once the second instance shows the keyboard, the first no longer counts it as shown.
		assertFalse(keyboard.isKeyBoardShow());
		assertTrue(otherKeyboard.isKeyBoardShow());
		// Hiding from the instance that lost the keyboard leaves it shown for the other.
		keyboard.hideKeyboard();
		assertTrue(otherKeyboard.isKeyBoardShow());
		// Keys now type into the EditText of the instance that last showed the keyboard.
		keyboardView.press('5');
		assertEquals("5", other.getText().toString());
		assertEquals("", edit.getText().toString());
	}

	/**
	 * Looks at the first code of each key on whichever board the view holds at the moment.
	 */
	private boolean hasKey(int code) {
		for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				return true;
			}
		}
		return false;
	}
}
