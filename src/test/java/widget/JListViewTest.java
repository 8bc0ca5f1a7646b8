/*
 * Checks under Robolectric that a JListView given a three-string adapter builds three rows, and
 * that clicking the third row reports position 2 to its item click listener.
 */
package widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JListViewTest {

	@Test
	public void refreshBuildsEveryRowAndClickGivesItsPosition() {
		JListView list = new JListView(RuntimeEnvironment.getApplication());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
				android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" });
		// A one-element array lets the anonymous listener write the position back; -1 means no
		// click arrived.
		final int[] clicked = { -1 };
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicked[0] = position;
			}
		});
		list.setAdapter(adapter);
		assertEquals(3, list.getViewCount());
		// Index 2 is the third row ("c"), so the expected position is zero-based.
		list.getChildView(2).performClick();
		assertEquals(2, clicked[0]);
	}
}
