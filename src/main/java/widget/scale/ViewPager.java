/*
 * Wraps the support ViewPager so that a listener's onPageSelected also receives the page that was
 * current before the switch.
 */
package widget.scale;

import android.content.Context;

/**
 * The support ViewPager with a page listener that is also told the page being left.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position, int oldPosition);

		void onPageScrollStateChanged(int state);
	}

	public ViewPager(Context context) {
		super(context);
	}

	/**
	 * Each call adds another support listener; the listener set earlier stays registered.
	 */
	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
			// Seeded with the page current when the listener is set, e.g. 0 on a fresh pager, so a
			// first switch to page 2 reports (2, 0).
			int oldPosition = getCurrentItem();

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				listener.onPageSelected(position, oldPosition);
				// Updated only after notifying, so the callback still sees the page being left.
				oldPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		});
	}
}
