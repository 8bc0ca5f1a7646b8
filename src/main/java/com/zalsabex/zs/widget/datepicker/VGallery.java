/*
 * Scrolls a vertical column of adapter-built rows and snaps to whole rows, reporting the selected
 * index. Row height is the view height divided by showItems, known only at the first onDraw, which
 * then adds top and bottom spacers and rebuilds the rows. Each scroll change rounds to the nearest
 * row; once the base view reports scrolling finished and stopped, correctPosition scrolls to that
 * row's offset and tells the listener if the index changed.
 */
package com.zalsabex.zs.widget.datepicker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VGallery extends VScrollView {
	/**
	 * Cleared on the first onDraw, so sizing and init() run only once.
	 */
	private boolean isFrist = true;
	private LinearLayout content,layout;
	private int viewHeight;
	private int height;
	private int width;
	/**
	 * Read only at the first onDraw; calling setItemCount after that does not change the row
	 * height.
	 */
	private int showItems = 3;
	private Context context;
	private Adapter adapter;
	private OnPositionChangeListener onPositionChangeListener;
	private int lastPosition;
	private boolean isUp;
	private int screenCount;
	int position;
	private boolean isActionUp = false;
	private Callback callback;

	public interface OnPositionChangeListener {
		public void onChange(int position);
	}

	public VGallery(Context context) {
		super(context);
		this.context = context;
		// Until init() runs, content is built but not yet attached, and viewHeight is 0.
		draw();
	}

	private void init() {
		this.setStopScrollListener(new StopScrollListener() {

			@Override
			public void bottom() {
				correctPosition(position);
			}

			@Override
			public void actionUp() {
				if (isScrollFinish()) {
					correctPosition(position);
				}
			}
		});
		screenCount = height / viewHeight;

		View view1 = new View(context);
		// Example: height 300 and viewHeight 100 give a top spacer of 150 - 66 = 84 pixels; the
		// bottom spacer of 150 lets the last rows scroll up.
		view1.setLayoutParams(new LinearLayout.LayoutParams(width, height / 2 - viewHeight
				* 2 / 3));
		View view2 = new View(context);
		view2.setLayoutParams(new LinearLayout.LayoutParams(width, height / 2));
		layout.addView(view1);
		layout.addView(content);
		layout.addView(view2);

	}

	private void draw() {
		layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		this.addView(layout);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		refresh();
	}

	public void addChild(View view) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				viewHeight);
		lp.gravity = Gravity.CENTER_VERTICAL;
		view.setLayoutParams(lp);
		content.addView(view);
	}

	public void centerView(int position) {
		this.position = position;
		if (adapter != null && position > adapter.getCount() - 1) {
			// Snaps only when the base view reports both finished and stopped; otherwise the
			// stored position waits for the stop listener set in init().
			if (isScrollFinish() && isStop) {
				correctPosition(adapter.getCount() - 1);
			}
		} else {
			if (isScrollFinish() && isStop) {
				correctPosition(position);
			}
		}

	}

	@Override
	public void computeScroll() {
		super.computeScroll();
	}

	public void correctPosition(int position) {
		if (adapter != null && position > adapter.getCount() - 1) {
			position = adapter.getCount() - 1;
		}
		if (lastPosition != position && onPositionChangeListener != null) {
			onPositionChangeListener.onChange(position);
		}
		// Scrolls by the gap to the row's offset: position 2, viewHeight 100 and scrollY 160 give
		// smoothScrollBy(0, 40).
		this.smoothScrollBy(0, viewHeight * position - this.getScrollY());
		lastPosition = position;

	}

	@Override
	public void fling(int velocityY) {
		// A quarter of the velocity makes flings travel a shorter distance before snapping.
		super.fling(velocityY / 4);
	}

	public int getGalleryCount() {
		return content.getChildCount();
	}

	public int getPosition() {
		return lastPosition;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isFrist) {
			width = this.getWidth();
			height = this.getHeight();
			viewHeight = height / showItems;
			isFrist = false;
			init();
			// Rows built by an earlier setAdapter had height 0; this rebuilds them with the real
			// viewHeight.
			refresh();
			if (callback != null) {
				callback.create(viewHeight, this);
			}
		}
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		int d = oldy - y;
		if (d > 0) {
			isUp = true;
		} else {
			isUp = false;
		}
		// Adding half a row rounds to the nearest row: viewHeight 100 and y 160 give (50 + 160) /
		// 100 = 2.
		centerView((viewHeight / 2 + y) / viewHeight);
	}

	void refresh() {
		if (adapter != null) {
			content.removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++) {
				View view = adapter.getView(i, null, null);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						viewHeight);
				lp.gravity = Gravity.CENTER_VERTICAL;
				view.setLayoutParams(lp);
				content.addView(view);
			}
		}
		// Each refresh scrolls back to row 0, notifying the listener if the last index was not 0.
		correctPosition(0);
	}

	public void removeChild(int position) {
		content.removeViewAt(position);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		refresh();
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setItemCount(int showItems) {
		this.showItems = showItems;
	}

	public void setOnPositionChangeListener(OnPositionChangeListener listener) {
		this.onPositionChangeListener = listener;
	}

	public interface Callback {
		public void create(int itemHeigth, View view);
	}

}
