package widget.scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that fits its bitmap into the view and can be zoomed and panned over that fit.
 */
public class ImageViewTouch extends ImageView {
	/** The bitmap shown. */
	public final DisplayedBitmap mBitmapDisplayed = new DisplayedBitmap();
	/** Fits the bitmap into the view. */
	private final Matrix mBaseMatrix = new Matrix();
	/** The zoom and pan on top of the fit. */
	private final Matrix mSuppMatrix = new Matrix();
	/**
	 * getImageViewMatrix reuses and overwrites this matrix on every call, so a returned matrix
	 * must not be kept.
	 */
	private final Matrix mDisplayMatrix = new Matrix();
	/**
	 * Scratch array for reading the values of mSuppMatrix.
	 */
	private final float[] mValues = new float[9];

	public static class DisplayedBitmap {
		private Bitmap bitmap;

		public Bitmap getBitmap() {
			return bitmap;
		}

		public void recycle() {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	public ImageViewTouch(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		setImageBitmapResetBase(bm, true);
	}

	/**
	 * Shows bm fitted to the view; resetSupp also drops the zoom and pan.
	 */
	public void setImageBitmapResetBase(Bitmap bm, boolean resetSupp) {
		mBitmapDisplayed.bitmap = bm;
		super.setImageBitmap(bm);
		if (resetSupp) {
			mSuppMatrix.reset();
		}
		fit();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fit();
	}

	private void fit() {
		Bitmap bm = mBitmapDisplayed.bitmap;
		// Before layout the view has no size. The fit then waits for onLayout, which calls fit
		// again.
		if (bm != null && getWidth() > 0) {
			mBaseMatrix.setRectToRect(new RectF(0, 0, bm.getWidth(), bm.getHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		setImageMatrix(getImageViewMatrix());
	}

	public Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		// The base fit comes first and zoom and pan after it, so they act in view coordinates.
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	/**
	 * @return the zoom over the fitted size, 1 when fitted
	 */
	public float getScale() {
		mSuppMatrix.getValues(mValues);
		// Only the x scale is read. Every zoom here is uniform, so y is the same.
		return mValues[Matrix.MSCALE_X];
	}

	public void zoomTo(float scale) {
		zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
	}

	public void zoomTo(float scale, float centerX, float centerY) {
		// Scales by the ratio. For example, at scale 2 zoomTo(3) posts 1.5.
		float delta = scale / getScale();
		mSuppMatrix.postScale(delta, delta, centerX, centerY);
		center();
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		mSuppMatrix.postTranslate(-distanceX, -distanceY);
		center();
		return true;
	}

	/**
	 * Pans as far as a tenth of a second of the fling's velocity.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Negated because onScroll's distances point against the finger's motion.
		return onScroll(e1, e2, -velocityX / 10, -velocityY / 10);
	}

	/**
	 * Keeps the image over the view: centred on an axis where it is smaller than the view, with
	 * no gap at the edges where it is larger.
	 */
	private void center() {
		Bitmap bm = mBitmapDisplayed.bitmap;
		if (bm != null) {
			RectF rect = new RectF(0, 0, bm.getWidth(), bm.getHeight());
			getImageViewMatrix().mapRect(rect);
			mSuppMatrix.postTranslate(shift(rect.left, rect.right, getWidth()),
					shift(rect.top, rect.bottom, getHeight()));
		}
		setImageMatrix(getImageViewMatrix());
	}

	private static float shift(float start, float end, int size) {
		if (end - start < size) {
			// Smaller than the view: centre it. For size 100 and an image from 0 to 60, the shift
			// is 20, giving 20 to 80.
			return (size - (end - start)) / 2 - start;
		}
		// Larger than the view: a gap at the start edge is closed first, otherwise any gap at the
		// end edge.
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	/**
	 * Takes the bitmap off the view.
	 */
	public void clear() {
		setImageDrawable(null);
	}
}
