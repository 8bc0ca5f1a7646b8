package com.zalsabex.zs.widget.datepicker;

import java.util.Calendar;

import android.content.Context;

/**
 * The platform time picker. start() sets it to the current time and from then on tells the
 * listener each time chosen; stop() ends that.
 */
public class TimePicker extends android.widget.TimePicker {

	public interface OnChangeListener {
		void onChange(int hour, int minute);
	}

	private OnChangeListener onChangeListener;

	public TimePicker(Context context) {
		super(context);
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.onChangeListener = listener;
	}

	public void start() {
		// The listener is removed before the time is set, so start's own changes are not reported.
		setOnTimeChangedListener(null);
		Calendar now = Calendar.getInstance();
		// HOUR_OF_DAY is 0-23.
		setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
		setCurrentMinute(now.get(Calendar.MINUTE));
		setOnTimeChangedListener(new OnTimeChangedListener() {

			@Override
			public void onTimeChanged(android.widget.TimePicker view, int hourOfDay, int minute) {
				// No listener may be set yet, and one set after start is still reached.
				if (onChangeListener != null) {
					onChangeListener.onChange(hourOfDay, minute);
				}
			}
		});
	}

	public void stop() {
		setOnTimeChangedListener(null);
	}
}
