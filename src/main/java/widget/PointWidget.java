/*
 * Draws a centred horizontal row of count indicator images and marks one of them as the current
 * section, starting with the first.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PointWidget extends LinearLayout {

	/**
	 * Entry 0 is the normal image and entry 1 the selected one, so the array needs at least two
	 * entries.
	 */
	private int[] imgResId;
	private int count = 3;

	public PointWidget(Context context, int count, int[] imgResId) {
		super(context);
		this.count = count;
		this.imgResId = imgResId;
		init();
	}

	private void init() {
		for (int i = 0; i < count; i++) {
			ImageView img = new ImageView(getContext());
			img.setBackgroundColor(Color.TRANSPARENT);
			if (i == 0) {
				img.setImageResource(imgResId[1]);
			} else {
				img.setImageResource(imgResId[0]);
			}
			addView(img);
		}
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Only the child whose index equals section is marked. With count 3, setSection(3) leaves
	 * every dot in the normal state.
	 */
	public void setSection(int section) {
		for (int i = 0; i < getChildCount(); i++) {
			ImageView img = (ImageView) getChildAt(i);
			if (i == section) {
				img.setImageResource(imgResId[1]);
			} else {
				img.setImageResource(imgResId[0]);
			}
		}
	}
}
