/*
 * Keeps the given list without copying it, so changes made to that list show up after
 * notifyDataSetChanged; each row's position doubles as its item id.
 */
package com.zalsabex.zs.widget;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One text row per string, for the list of a drop-down popup.
 */
public class MySpinnerAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;

	public MySpinnerAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, since every row is a plain TextView styled alike;
		// only its text is set again.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			// 10 dp of padding on each side, turned into pixels (30 px at a density of 3); the
			// cast drops any fraction.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
					context.getResources().getDisplayMetrics());
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textView.setTextColor(Color.parseColor("#333333"));
		}
		textView.setText(list.get(position));
		return textView;
	}
}
