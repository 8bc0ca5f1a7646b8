/*
 * Draws a column of text items centred on the current one, and lets a vertical drag step through
 * them. Each row is twice the text size tall. offset holds the part of the drag that has not yet
 * made a whole step; it shifts all drawn rows and returns to 0 when the touch ends. Index changes
 * from dragging go through setCurrentItem, which notifies the listeners.
 */
package com.zalsabex.zs.widget.wheels;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical picker wheel: the current item sits in the middle between two lines, with its
 * neighbours above and below. Dragging more than half a row moves to the next item and tells the
 * changing listeners. A cyclic wheel goes round from the last item to the first.
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private float lastY;
	// 拖动中不满一行的距离
	private int offset;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				context.getResources().getDisplayMetrics()));
	}

	/** Text size in pixels. */
	public void setTextSize(int size) {
		paint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		currentItem = 0;
		offset = 0;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** Makes index the current item, telling the changing listeners when it differs. */
	public void setCurrentItem(int index) {
		if (cyclic) {
			int count = adapter.getItemsCount();
			// Wraps negatives too: with 5 items, -1 becomes 4 and 7 becomes 2. Non-cyclic indexes
			// are stored as given.
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	private int itemHeight() {
		return (int) (paint.getTextSize() * 2);
	}

	/**
	 * On a non-cyclic wheel this is true only when currentItem + step is a valid index; onDraw
	 * uses it to leave rows past either end blank.
	 */
	private boolean canMove(int step) {
		int index = currentItem + step;
		return cyclic || (index >= 0 && index < adapter.getItemsCount());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for room for visibleItems rows. With 28px text each row is 56px, so 5 rows want
		// 280px plus padding.
		int height = resolveSize(itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int h = itemHeight();
		int centerY = getHeight() / 2;
		paint.setColor(Color.parseColor("#1E88E5"));
		canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
		canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
		// Centres the text vertically on centerY, then shifts every row by the drag offset.
		float baseline = centerY + offset - (paint.descent() + paint.ascent()) / 2;
		// One extra row is drawn at each end so a partly dragged-in row shows; with 5 visible
		// items, i runs from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			if (!canMove(i)) {
				continue;
			}
			int count = adapter.getItemsCount();
			int index = ((currentItem + i) % count + count) % count;
			paint.setColor(i == 0 ? Color.parseColor("#1E88E5") : Color.GRAY);
			canvas.drawText(adapter.getItem(index), getWidth() / 2, baseline + i * h, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += (int) (event.getY() - lastY);
			lastY = event.getY();
			// Each crossing of half a row moves one item and takes a row height off offset. With h
			// 56, an offset of 30 steps back one item and leaves -26.
			int h = itemHeight();
			// 向下拖出现上一项，向上拖出现下一项
			while (offset > h / 2 && canMove(-1)) {
				setCurrentItem(currentItem - 1);
				offset -= h;
			}
			while (offset < -h / 2 && canMove(1)) {
				setCurrentItem(currentItem + 1);
				offset += h;
			}
			// Clamped to half a row, so at a non-cyclic end the rows stop short of moving past the
			// last item.
			offset = Math.max(-h / 2, Math.min(h / 2, offset));
			invalidate();
			break;
		default:
			offset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
