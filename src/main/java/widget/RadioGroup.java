/*
 * LinearLayout that makes its RadioButton children act as one single-choice group once they are
 * inflated from XML. onFinishInflate checks the first RadioButton and gives each RadioButton a
 * click listener. That listener checks the clicked button, unchecks the others, and reports the
 * clicked button through OnCheckedChangeListener.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RadioGroup extends LinearLayout {

	/**
	 * Stays true until the first RadioButton is reached, so only that button starts checked.
	 * Nothing sets it back to true.
	 */
	private boolean isFirst = true;

	private OnCheckedChangeListener onCheckedChangeListener;

	public RadioGroup(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * No orientation is set here, so the XML or the LinearLayout default decides it.
	 */
	public RadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child) {

	}

	/**
	 * Children are read once, after inflation, so buttons added later get no listener and are not
	 * part of the group.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof RadioButton) {
				RadioButton btn = (RadioButton) view;
				if (isFirst) {
					btn.setChecked(true);
					isFirst = false;
				}
				btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						for (int j = 0; j < getChildCount(); j++) {
							// Children that are not RadioButtons are skipped, as in the
							// instanceof check above.
							View child = getChildAt(j);
							if (!(child instanceof RadioButton)) {
								continue;
							}
							RadioButton btn = (RadioButton) child;
							System.out.println("v.equals(arg0) : "
									+ btn.equals(v));
							// Matching by identity against the clicked view picks the one button
							// to check. The listener fires even when that button was already
							// checked.
							if (btn.equals(v)) {
								btn.setChecked(true);
								setCheck(btn);
							} else {
								btn.setChecked(false);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * It notifies the listener only and changes no button's check state.
	 */
	public void setCheck(RadioButton button) {
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(button);
		}
	}

	public void setOnCheckedChangeListener(
			OnCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(RadioButton btn);
	}
}
