/*
 * Turns vertical drags on a list into pull-to-refresh and pull-to-load gestures. A downward drag
 * at the top of the list grows the header row's layout height. An upward drag at the end grows the
 * footer's bottom padding. Both are scaled down by OFFSET_RADIO and compared with a 60dp threshold
 * on release. The refreshing and loading flags block new requests until the caller's stop methods
 * reset them, and nodata blocks loading until setPullLoadEnable(true).
 */
package com.zalsabex.zs.widget.pulllistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down header and a "more" footer. Pulling the top of the list down past
 * the threshold and letting go calls onRefresh; pulling its bottom up past the threshold, or
 * tapping the footer, calls onLoadMore (while loading is enabled). The header and footer stay in
 * their busy state until stopRefresh/stopLoadMore; showNodata puts "no more data" in the footer
 * until loading is enabled again.
 */
public class PullListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	// 拉动距离是手指移动距离的 1/1.8
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener listener;
	private LinearLayout header;
	private TextView headerHint;
	private TextView headerTime;
	LinearLayout footer;
	TextView footerHint;
	private boolean enablePullRefresh = true;
	private boolean enablePullLoad;
	private boolean refreshing;
	private boolean loading;
	private boolean nodata;
	private int threshold;
	// -1 until the gesture's first event reaches onTouchEvent
	private float lastY = -1;

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This must be set before hintView runs, because the hint padding is threshold / 6; at
		// density 2 the threshold is 120px and the padding 20px.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);

		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Height 0 hides the header until a pull; the pull distance is kept as this height and
		// read back by headerHeight.
		header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerHint = hintView(context);
		headerTime = hintView(context);
		headerTime.setVisibility(View.GONE);
		header.addView(headerHint);
		header.addView(headerTime);
		// The header is added as not selectable, so taps on it give no item click.
		addHeaderView(header, null, false);

		footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footerHint = hintView(context);
		footerHint.setVisibility(View.GONE);
		footer.addView(footerHint);
		footer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
	}

	private TextView hintView(Context context) {
		TextView view = new TextView(context);
		int padding = threshold / 6;
		view.setPadding(padding, padding, padding, padding);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.GRAY);
		return view;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	/** Enabling shows "查看更多" in the footer; disabling hides it, unless it says "no more data". */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			nodata = false;
			footerHint.setText("查看更多");
			footerHint.setVisibility(View.VISIBLE);
		} else if (!nodata) {
			footerHint.setVisibility(View.GONE);
		}
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		if (!nodata) {
			footerHint.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最近更新：" + time);
		headerTime.setVisibility(View.VISIBLE);
	}

	public void showNodata() {
		nodata = true;
		footerHint.setText("没有更多数据了");
		footerHint.setVisibility(View.VISIBLE);
	}

	private int headerHeight() {
		return header.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = header.getLayoutParams();
		// Clamped at 0, so dragging back up past the start leaves the header collapsed instead of
		// negative.
		params.height = Math.max(0, height);
		header.setLayoutParams(params);
		// While refreshing, the hint keeps its busy text.
		if (!refreshing) {
			headerHint.setText(params.height >= threshold ? "松开刷新数据" : "下拉刷新");
		}
	}

	private int footerPull() {
		return footer.getPaddingBottom();
	}

	private void setFooterPull(int pull) {
		footer.setPadding(0, 0, 0, Math.max(0, pull));
		footerHint.setText(pull >= threshold ? "松开载入更多" : "查看更多");
	}

	private boolean canLoadMore() {
		return enablePullLoad && !loading && !nodata;
	}

	private void startLoadMore() {
		if (canLoadMore()) {
			loading = true;
			footerHint.setText("正在加载...");
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no earlier event of this gesture set lastY, the current position is used, so the
		// first delta is zero.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header takes priority. At the top, a downward drag grows it, and once it is open
			// an upward drag shrinks it; a 90px finger move changes it by 50px.
			if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(headerHeight() + (int) (deltaY / OFFSET_RADIO));
			} else if (canLoadMore() && getLastVisiblePosition() == getCount() - 1
					&& (footerPull() > 0 || deltaY < 0)) {
				// An upward move has a negative delta, so subtracting it grows the footer padding;
				// a 36px upward move adds 20px.
				setFooterPull(footerPull() - (int) (deltaY / OFFSET_RADIO));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// Released at or past the threshold, the header snaps to exactly the threshold height
			// and stays open while refreshing; below the threshold it collapses.
			if (!refreshing && headerHeight() > 0) {
				if (headerHeight() >= threshold) {
					refreshing = true;
					headerHint.setText("正在刷新...");
					setHeaderHeight(threshold);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			if (footerPull() > 0) {
				// The decision is read before setFooterPull(0) clears the padding it depends on.
				boolean load = footerPull() >= threshold;
				setFooterPull(0);
				if (load) {
					startLoadMore();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
