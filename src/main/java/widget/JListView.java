/*
 * Shows every item of an Adapter as a plain child view stacked inside a ScrollView, with no view
 * recycling. setAdapter stores the adapter and calls refresh, which rebuilds all item views. Each
 * item carries its position as its tag and has this view as its click listener, so onClick can
 * report the position to the registered listener. Header views sit in an outer layout above the
 * item container, so refresh never removes them.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class JListView extends ScrollView implements View.OnClickListener {

	private Adapter adapter;

	/**
	 * Holds only adapter item views, so getChildView and getViewCount count items and not headers.
	 */
	private LinearLayout childs;

	/**
	 * The scroll view's single child; it holds the headers first and then the item container.
	 */
	private LinearLayout layout;

	private AdapterView.OnItemClickListener onItemClickListener;

	public JListView(Context context) {
		super(context);
		init(context);
	}

	public JListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		childs = new LinearLayout(context);
		childs.setOrientation(LinearLayout.VERTICAL);
		layout.addView(childs);
		layout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		addView(layout);
	}

	/**
	 * 增加头部
	 * 
	 * @param view
	 */
	public void addHeaderView(View view) {
		// Index 0 puts each new header above any earlier headers.
		layout.addView(view, 0);
	}

	public View getChildView(int index) {
		return childs.getChildAt(index);
	}

	public int getViewCount() {
		return childs.getChildCount();
	}

	@Override
	public void onClick(View v) {
		// The position is the Integer tag that refresh gave the item view. The listener gets null
		// as its AdapterView and the view id as the row id.
		int position = (Integer) v.getTag();
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(null, v, position, v.getId());
		}
	}

	public void refresh() {
		childs.removeAllViews();
		// An adapter must already be set. Every item view is created anew, with null as both
		// convertView and parent.
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, null);
			view.setTag(i);
			view.setOnClickListener(this);
			childs.addView(view);
		}
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		refresh();
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
