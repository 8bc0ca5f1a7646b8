/*
 * Shows a list of image URLs as full-screen pages in a translucent, title-less dialog, where each
 * page can be swiped, pinch-zoomed, double-tapped and panned. onCreate builds the pager and an
 * ImagePagerAdapter, then installs one touch listener that passes each event to a gesture
 * detector, a scale detector and the pager itself. The shared flags mOnScale and mOnPagerScoll
 * keep zooming, panning and page swipes apart: zoom and pan handlers back off while the pager
 * scrolls, and the pager gets no events while a pinch is active. mPaused, set in onStop and
 * cleared in onStart, swallows all touches in between.
 */
package util.other;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import android.view.GestureDetector;
import widget.scale.ImageViewTouch;
import android.view.ScaleGestureDetector;
import widget.scale.ViewPager;

public class ImageDialog extends Dialog implements View.OnClickListener {
	/**
	 * The page count is the size of this list, and the adapter passes each entry to ImageLoader2
	 * as the URL for that page.
	 */
	List<String> imglist;
	Context context;
	ViewPager mViewPager;
	ImagePagerAdapter mPagerAdapter;
	int mPosition;
	/**
	 * True from onScaleBegin to onScaleEnd; while set, the touch listener feeds neither the
	 * gesture detector nor the pager.
	 */
	boolean mOnScale = false;
	/**
	 * Set by the page-change listener; while true, double tap, scroll, fling and pinch are ignored
	 * so a page swipe is not also read as a zoom or pan.
	 */
	boolean mOnPagerScoll = false;
	/**
	 * Only created on ECLAIR_MR1 or later, so it stays null on older platforms; each use checks
	 * the same version first.
	 */
	ScaleGestureDetector mScaleGestureDetector;
	GestureDetector mGestureDetector;
	boolean mPaused;

	public ImageDialog(Context context, List<String> imgList, int defaultpoint) {
		// The translucent no-title theme lets the pager's black background cover the whole screen.
		super(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.imglist = imgList;
		// The page that onCreate opens on.
		mPosition = defaultpoint;
	}

	class MyOnScaleGestureListener implements
			ScaleGestureDetector.OnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			ImageViewTouch imageView = getCurrentImageView();
			// A pinch is refused when there is no page view, when the pager is moving, or when the
			// image is already below 1x and the pinch would shrink it further; e.g. scale 0.8 with
			// factor 0.9 is refused, while factor 1.1 is allowed.
			if (imageView == null || mOnPagerScoll
					|| imageView.getScale() < 1f
					&& detector.getScaleFactor() < 1f) {
				return false;
			}

			// The new scale is the current scale times the detector's step, anchored at the pinch
			// focus; e.g. 2.0 × 1.1 zooms to 2.2.
			imageView.zoomTo(imageView.getScale() * detector.getScaleFactor(),
					detector.getFocusX(), detector.getFocusY());
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mOnScale = true;
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			mOnScale = false;
		}

	}

	class MyGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (mOnPagerScoll)
				return false;

			ImageViewTouch imageView = getCurrentImageView();
			// Any zoom above 1x resets to 1x; otherwise the image jumps to 3x around the tapped
			// point.
			if (imageView.getScale() > 1f) {
				imageView.zoomTo(1f);
			} else {
				imageView.zoomTo(3f, e.getX(), e.getY());
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {
			if (mOnPagerScoll)
				return false;
			ImageViewTouch imageView = getCurrentImageView();
			Matrix _mSuppMatrix = imageView.getImageViewMatrix();
			// Mapping the bitmap's rectangle through the view matrix gives the image's on-screen
			// edges.
			RectF bounds = new RectF(0, 0, imageView.mBitmapDisplayed
					.getBitmap().getWidth(), imageView.mBitmapDisplayed
					.getBitmap().getHeight());
			_mSuppMatrix.mapRect(bounds);
			// If either edge of the image is at or inside the matching view edge (with 0.1 px
			// slack), the drag goes to the pager to turn the page; only an image overhanging both
			// sides is panned. E.g. view width 1080 and mapped right 1080.05 gives the drag to the
			// pager.
			if (bounds.right <= imageView.getWidth() + 0.1) {
				mViewPager.onTouchEvent(e2);
			} else if (bounds.left >= -0.1) {
				mViewPager.onTouchEvent(e2);
			} else {
				return imageView.onScroll(e1, e2, distanceX, distanceY);
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
							   float velocityX, float velocityY) {
			if (mOnPagerScoll)
				return false;
			return getCurrentImageView().onFling(e1, e2, velocityX, velocityY);
		}
	}

	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int pageStatus) {
			// State 1 sets the scrolling flag; every other state clears it.
			if (pageStatus == 1) {
				mOnPagerScoll = true;
			} else if (pageStatus == 2) {
				mOnPagerScoll = false;
			} else {
				mOnPagerScoll = false;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Any scroll offset sets the flag again, so it stays true until the next state change
			// reports something other than 1.
			mOnPagerScoll = true;
		}

		@Override
		public void onPageSelected(int position, int oldPosition) {
			// The map only holds pages the adapter has built and not yet destroyed, so the old
			// page may be missing; when present, its bitmap is set again with the reset flag true,
			// the same call the adapter uses on a new page.
			final ImageViewTouch old = mPagerAdapter.views.get(oldPosition);
			if (old != null)
				old.setImageBitmapResetBase(old.mBitmapDisplayed.getBitmap(),
						true);
			mPosition = position;
		}
	};

	/**
	 * Returns null when the current page has no view in the adapter's map.
	 */
	final ImageViewTouch getCurrentImageView() {
		return mPagerAdapter.views.get(mViewPager.getCurrentItem());
	}

	@SuppressWarnings("deprecation")
	private void setupOnTouchListeners(View root) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			mScaleGestureDetector = new ScaleGestureDetector(context,
					new MyOnScaleGestureListener());
		}
		mGestureDetector = new GestureDetector(context, new MyGestureListener());

		root.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The gesture detector is skipped during a pinch or page scroll so double tap and
				// pan do not fire mid-gesture.
				if (!mOnScale && !mOnPagerScoll) {
					mGestureDetector.onTouchEvent(event);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
					if (!mOnPagerScoll) {
						try {
							mScaleGestureDetector.onTouchEvent(event);
						} catch (Exception e) {
						}
					}
				}
				// The pager receives the raw event unless the image overhangs both edges, which
				// lets it follow a swipe from its first touch; an ArrayIndexOutOfBoundsException
				// from the pager is dropped and the event still counts as handled.
				final ImageViewTouch imageView = getCurrentImageView();
				if (imageView != null && !mOnScale) {
					Matrix _mSuppMatrix = imageView.getImageViewMatrix();
					RectF bounds = new RectF(0, 0, imageView.mBitmapDisplayed
							.getBitmap().getWidth(),
							imageView.mBitmapDisplayed.getBitmap().getHeight());
					_mSuppMatrix.mapRect(bounds);
					if (bounds.right > imageView.getWidth() + 0.1
							&& bounds.left < -0.1) {
					} else {
						try {
							mViewPager.onTouchEvent(event);
						} catch (ArrayIndexOutOfBoundsException ex) {
						}
					}
				}
				// Every event is reported as consumed, whichever branch ran.
				return true;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While paused, touches are consumed without reaching any view.
		if (mPaused) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewPager = new ViewPager(context);
		mViewPager.setBackgroundColor(0xFF000000);
		setContentView(mViewPager);
		mViewPager.setPageMarginDrawable(new ColorDrawable(0xFF000000));
		mPagerAdapter = new ImagePagerAdapter(this);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		setupOnTouchListeners(mViewPager);
		// Jumps to the requested page without animation; it needs the adapter set above to already
		// be in place.
		mViewPager.setCurrentItem(mPosition, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		mPaused = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Only the current page's bitmap is recycled here; other built pages are released when the
		// adapter destroys them.
		mPaused = true;
		final ImageViewTouch imageView = getCurrentImageView();
		if (imageView != null) {
			imageView.mBitmapDisplayed.recycle();
			imageView.clear();
		}
	}
}
