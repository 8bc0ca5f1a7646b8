/*
 * Clips the image view's drawing to a rounded rectangle covering the whole view. The constructor
 * reads the two corner radii once, each defaulting to 5dp in pixels. onDraw rebuilds the path from
 * the current size on every draw, so size changes need no extra handling.
 */
package com.zalsabex.zs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.zalsabex.res.Styleable;

/**
 * ImageView whose content is clipped to a rounded rectangle; the corner radii come from the
 * roundWidth and roundHeight attributes (5dp each when not given).
 */
public class RoundAngleImageView extends ImageView {

	private float roundWidth;
	private float roundHeight;
	/**
	 * The path and rectangle are reused across draws instead of being allocated in onDraw.
	 */
	private Path path = new Path();
	private RectF rect = new RectF();

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float def = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				context.getResources().getDisplayMetrics());
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RoundAngleImageView);
		roundWidth = a.getDimension(Styleable.RoundAngleImageView_roundWidth, def);
		roundHeight = a.getDimension(Styleable.RoundAngleImageView_roundHeight, def);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		rect.set(0, 0, getWidth(), getHeight());
		path.addRoundRect(rect, roundWidth, roundHeight, Path.Direction.CW);
		// The save count lets restoreToCount drop exactly this clip, so drawing after the image is
		// not clipped.
		int save = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
