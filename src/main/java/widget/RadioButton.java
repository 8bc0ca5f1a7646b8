/*
 * Text view that works as a checkable button by swapping its left compound drawable: imgs[0] when
 * unchecked and imgs[1] when checked. setChecked stores the state and redraws the drawable, and
 * toggle flips the state through setChecked.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.zalsabex.shzs.R;

public class RadioButton extends TextView implements Checkable {

	private boolean isChecked;
	/**
	 * Both default entries name the same drawable, so a change of state shows no visible change
	 * until setButtonImg supplies two different ids.
	 */
	private int[] imgs = { R.drawable.ic_launcher, R.drawable.ic_launcher };

	public RadioButton(Context context) {
		this(context, null);
	}
	
	public RadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
		setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(imgs[0]), null, null, null);
	}

	/**
	 * defStyle is used as a drawable resource id for the initial left image, not as a style.
	 */
	public RadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
		setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(defStyle), null, null, null);
	}

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * The new images take effect only at the next setChecked or toggle call; the drawable already
	 * shown stays until then.
	 */
	public void setButtonImg(int[] imgs) {
		this.imgs = imgs;
	}

	@Override
	public void setChecked(boolean checked) {
		this.isChecked = checked;
		setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(isChecked ? imgs[1] : imgs[0]),
				null, null, null);
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}
}
