package com.zalsabex.zs.widget.datepicker;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that tells when the finger is lifted (actionUp) and when the scroll has come to
 * rest afterwards (bottom). isStop is true while no finger is down; isScrollFinish is true once
 * the scroll has not moved for 50 ms after the finger left, until the next drag.
 */
public class VScrollView extends ScrollView {

	public interface StopScrollListener {
		void bottom();

		void actionUp();
	}

	protected boolean isStop = true;
	private boolean scrollFinish = true;
	private StopScrollListener stopScrollListener;
	private int lastScrollY;

	private Runnable checkStop = new Runnable() {

		@Override
		public void run() {
			// If the position has not changed in 50 ms, the scroll is at rest. Otherwise the new
			// position is noted and checked again 50 ms later.
			if (getScrollY() == lastScrollY) {
				scrollFinish = true;
				if (stopScrollListener != null) {
					stopScrollListener.bottom();
				}
			} else {
				lastScrollY = getScrollY();
				postDelayed(this, 50);
			}
		}
	};

	public VScrollView(Context context) {
		super(context);
	}

	public void setStopScrollListener(StopScrollListener listener) {
		this.stopScrollListener = listener;
	}

	public boolean isScrollFinish() {
		return scrollFinish;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			isStop = false;
			// A new touch cancels the check left by the previous lift.
			removeCallbacks(checkStop);
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a drag marks the scroll unfinished, so a tap without movement never calls
			// bottom().
			scrollFinish = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isStop = true;
			if (stopScrollListener != null) {
				stopScrollListener.actionUp();
			}
			if (!scrollFinish) {
				lastScrollY = getScrollY();
				postDelayed(checkStop, 50);
			}
			break;
		}
		// The scroll view still handles the touch itself.
		return super.onTouchEvent(ev);
	}
}
