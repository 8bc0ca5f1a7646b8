/*
 * Checks the field binding of the base activity and fragment with a two-line built-in layout.
 * Fields marked with BindView must hold the views of their ids, and only those marked clickable
 * must send clicks to the onClick method.
 */
package util.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import base.AbsBaseActivity;
import base.AbsBaseFragment;
import base.Layout;

@RunWith(RobolectricTestRunner.class)
public class BindViewTest {

	/**
	 * Sets its own content view; the base class binds the annotated fields.
	 */
	public static class TwoLineActivity extends AbsBaseActivity {
		/**
		 * canClick makes this view's clicks go to onClick.
		 */
		@BindView(id = android.R.id.text1, canClick = true)
		TextView title;
		@BindView(id = android.R.id.text2)
		TextView subtitle;
		/**
		 * Holds the last view handed to onClick.
		 */
		View clicked;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(android.R.layout.simple_list_item_2);
		}

		@Override
		protected void onClick(View v) {
			clicked = v;
		}
	}

	/**
	 * The fragment has no onCreateView of its own; its layout comes from this annotation.
	 */
	@Layout(android.R.layout.simple_list_item_2)
	public static class TwoLineFragment extends AbsBaseFragment {
		@BindView(id = android.R.id.text1, canClick = true)
		TextView title;
		@BindView(id = android.R.id.text2)
		TextView subtitle;
		View clicked;

		@Override
		protected void onClick(View v) {
			clicked = v;
		}
	}

	@Test
	public void activityBindsFieldsAndRoutesOnlyClickableViewsToOnClick() {
		// Binding has happened by the time setup returns, so the fields can be compared at once.
		TwoLineActivity activity = Robolectric.buildActivity(TwoLineActivity.class).setup().get();
		assertSame(activity.findViewById(android.R.id.text1), activity.title);
		assertSame(activity.findViewById(android.R.id.text2), activity.subtitle);
		activity.title.performClick();
		assertSame(activity.title, activity.clicked);
		// The second line is not clickable, so it gets no listener.
		assertFalse(activity.subtitle.hasOnClickListeners());
	}

	@Test
	public void fragmentBindsFieldsFromItsLayoutAndRoutesClicks() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TwoLineFragment fragment = new TwoLineFragment();
		// commitNow creates the fragment's view before the checks run.
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment).commitNow();
		assertNotNull(fragment.title);
		assertSame(fragment.getView().findViewById(android.R.id.text2), fragment.subtitle);
		fragment.title.performClick();
		assertSame(fragment.title, fragment.clicked);
		assertFalse(fragment.subtitle.hasOnClickListeners());
	}
}
