/*
 * Wraps the platform date picker so that setting a listener also sets the picker to today and
 * reports each later change with a 1-based month.
 */
package com.zalsabex.zs.widget.datepicker;

import java.util.Calendar;

import android.content.Context;

/**
 * The platform date picker, set to today, telling its listener each date chosen.
 */
public class DatePicker extends android.widget.DatePicker {

	public interface OnChangeListener {
		/** month is 1-12. */
		void onChange(int year, int month, int day);
	}

	public DatePicker(Context context) {
		super(context);
	}

	public void setOnChangeListener(final OnChangeListener listener) {
		Calendar now = Calendar.getInstance();
		init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
				new OnDateChangedListener() {

					@Override
					public void onDateChanged(android.widget.DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// The platform month is 0-based, so June arrives as 5 and is passed on as
						// 6.
						listener.onChange(year, monthOfYear + 1, dayOfMonth);
					}
				});
	}
}
