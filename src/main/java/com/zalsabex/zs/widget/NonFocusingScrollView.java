package com.zalsabex.zs.widget;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that never moves the focus: scrolling (fullScroll included) leaves the focused field
 * focused instead of handing the focus to a view inside the new bounds.
 */
public class NonFocusingScrollView extends ScrollView {

	public NonFocusingScrollView(Context context) {
		super(context);
	}

	public NonFocusingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ArrayList<View> getFocusables(int direction) {
		// With an empty list, focus search inside the scroll view finds no view to move the focus
		// to.
		return new ArrayList<View>();
	}

	@Override
	protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
		// This reports the focus as taken, so no descendant is asked to take it.
		return true;
	}
}
