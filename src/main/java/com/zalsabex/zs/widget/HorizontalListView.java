/*
 * onMeasure recreates the rows whenever the observer has marked the data changed, onLayout places
 * them left to right, and the view's own scrollX scrolls them, kept within the content by
 * clampScroll. Every touch goes to the children first and then to a GestureDetector; its scroll
 * moves the content and its single tap finds the row under the finger. No views are recycled: each
 * refill asks the adapter for every row with a null convertView.
 */
package com.zalsabex.zs.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * AdapterView that lays the adapter's rows out side by side and scrolls them horizontally by
 * dragging. All rows are built again whenever the data changes; a tap on a row is an item click
 * with the adapter's item id.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Set by the observer and cleared by fillViews, so the rows are rebuilt only on the next
	 * measure after a change.
	 */
	private boolean dataChanged;
	private GestureDetector gestureDetector;

	private DataSetObserver observer = new DataSetObserver() {

		@Override
		public void onChanged() {
			dataChanged = true;
			// The rows are rebuilt in the next onMeasure, not here.
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true for the down event lets the detector go on to report scrolls and
				// taps for the gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// A horizontal drag belongs to this view, not to a vertical scroll view around it.
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is the previous x minus the new x, so a drag to the left is positive
				// and moves toward the last row; scrollX 50 and a 20 px drag left give 70 before
				// clamping.
				scrollTo(clampScroll(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Adding scrollX turns the touch position into child coordinates, since the
				// children keep their unscrolled left and right edges.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						// The child index serves as the adapter position, which holds because
						// fillViews adds every row in adapter order.
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// The adapter passed in must not be null, since it is used here without a check.
		adapter.registerDataSetObserver(observer);
		scrollTo(0, 0);
		// Calling the observer directly marks the data changed, so the new adapter's rows are
		// built on the next measure.
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** Builds every row again from the adapter. */
	private void fillViews() {
		removeAllViewsInLayout();
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			// addViewInLayout adds the row without requesting another layout, which matters
			// because this runs inside onMeasure.
			addViewInLayout(child, -1, params, true);
		}
		dataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super sets the width, and in EXACTLY mode the height, before the rows are measured.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (adapter != null && dataChanged) {
			fillViews();
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY
				? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int tallest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The width is unspecified, so each row takes its natural width; the total may exceed
			// the view, and scrolling covers the rest.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			tallest = Math.max(tallest, child.getMeasuredHeight());
		}
		// Otherwise the height follows the tallest row: rows of 40 and 60 with padding of 8 top
		// and bottom ask for 76, cut down to the limit under AT_MOST.
		if (heightMode != MeasureSpec.EXACTLY) {
			int wanted = tallest + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				wanted = Math.min(wanted, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), wanted);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Clamping again after layout keeps a smaller data set from leaving the view scrolled past
		// its end.
		scrollTo(clampScroll(getScrollX()), 0);
	}

	/** Keeps the scroll between the first row's left edge and the last row's right edge. */
	private int clampScroll(int x) {
		int contentRight = getChildCount() == 0 ? 0
				: getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
		// With contentRight 500 and width 300 the range is 0 to 200; when the content is narrower
		// than the view the upper bound goes negative and max makes it 0.
		return Math.max(0, Math.min(x, contentRight - getWidth()));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees each event after the children, and either one handling it marks the
		// event handled.
		return gestureDetector.onTouchEvent(ev) || handled;
	}
}
