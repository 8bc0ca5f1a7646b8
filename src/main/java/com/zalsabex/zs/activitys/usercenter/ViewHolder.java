/*
 * Holds the two image views of one head row, bound by the activity's adapter, plus the owning
 * activity.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.widget.ImageView;

import com.zalsabex.zs.widget.RoundAngleImageView;

class ViewHolder
{
	public ViewHolder(AddrelativeHeadsActivity addrelativeHeadsActivity)
	{
		activity = addrelativeHeadsActivity;
	}

	public RoundAngleImageView iv_addrelativehead;
	public ImageView iv_selector;
	final AddrelativeHeadsActivity activity;
}
