/*
 * Builds a PullListView of three rows with a listener that counts refreshes and loads, then drives
 * it with synthetic drags and footer clicks. The tests check that a pull fires once until its stop
 * call, and that load more stops firing once no data is shown and pull load is off.
 */
package com.zalsabex.zs.widget.pulllistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullListViewTest {

	private PullListView list;
	/**
	 * Counts of onRefresh and onLoadMore calls made by the list.
	 */
	private int refreshes;
	private int loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PullListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		list.setXListViewListener(new PullListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		// Pull load must be on for upward drags and footer clicks to load more.
		list.setPullLoadEnable(true);
		activity.setContentView(list);
		// Running the main looper lets the list lay out before any touch is sent.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A drag from y=from to y=to in small steps, then the finger is lifted. */
	private void drag(float from, float to) {
		long time = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int i = 1; i <= 10; i++) {
			// A drag from 100 to 500 moves 40 pixels per step: 140, 180, up to 500 at step 10.
			float y = from + (to - from) * i / 10;
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 100, to, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullingTheTopDownFarEnoughRefreshesOnceUntilStopRefresh() {
		// A 20-pixel pull is too short to refresh.
		drag(100, 120);
		assertEquals(0, refreshes);
		drag(100, 500);
		assertEquals(1, refreshes);
		// A second pull while the first refresh is still running does not fire again.
		drag(100, 500);
		assertEquals(1, refreshes);
		// Ending the refresh lets the next pull fire.
		list.stopRefresh();
		drag(100, 500);
		assertEquals(2, refreshes);
	}

	@Test
	public void pullingTheBottomUpOrTappingTheFooterLoadsMoreUntilNoData() {
		// An upward drag of 200 pixels starts load more and sets the footer to its loading text.
		drag(300, 100);
		assertEquals(1, loads);
		assertEquals("正在加载...", list.footerHint.getText().toString());
		// A footer click during a running load is ignored.
		list.footer.performClick();
		assertEquals(1, loads);
		list.stopLoadMore();
		list.footer.performClick();
		assertEquals(2, loads);
		list.stopLoadMore();

		// After the no-data state and with pull load off, the footer keeps showing its hint, and
		// neither a click nor a drag loads more.
		list.showNodata();
		list.setPullLoadEnable(false);
		assertEquals(View.VISIBLE, list.footerHint.getVisibility());
		assertEquals("没有更多数据了", list.footerHint.getText().toString());
		list.footer.performClick();
		drag(300, 100);
		assertEquals(2, loads);

		// Turning pull load back on makes the footer respond again.
		list.setPullLoadEnable(true);
		list.footer.performClick();
		assertEquals(3, loads);
	}
}
