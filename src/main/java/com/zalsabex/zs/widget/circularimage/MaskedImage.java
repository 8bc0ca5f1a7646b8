package com.zalsabex.zs.widget.circularimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its drawable only where the subclass's mask (createMask) is opaque. The
 * mask is built at the view's size on the first draw after each size change.
 */
public abstract class MaskedImage extends ImageView {

	private Bitmap mask;
	private Paint maskPaint;

	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The mask is drawn at 0,0 over the view, so it should be getWidth() x getHeight(). It is only
	 * called with both sizes non-zero.
	 */
	public abstract Bitmap createMask();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Dropping the mask makes the next onDraw build it again at the new size.
		mask = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// createMask needs a non-zero size, so nothing is drawn before layout.
		if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		if (mask == null) {
			mask = createMask();
		}
		if (maskPaint == null) {
			maskPaint = new Paint();
			// With DST_IN, the image already drawn keeps only the alpha of the mask under it.
			maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		}
		// The offscreen layer keeps DST_IN from cutting into what was drawn beneath this view.
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.onDraw(canvas);
		canvas.drawBitmap(mask, 0, 0, maskPaint);
		canvas.restoreToCount(layer);
	}
}
