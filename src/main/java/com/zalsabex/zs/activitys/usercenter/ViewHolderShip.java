/*
 * Caches one kinship row's views. KinshipAdapter keeps it in the row's tag so recycled rows skip
 * the lookups.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolderShip {

	final AddRelativeActivity activity;

	public LinearLayout lout_ancestors;
	public TextView tv_ancestors;
	public View view_relative;

	

	
	 ViewHolderShip(AddRelativeActivity addRelativeActivity) {
		activity=addRelativeActivity;
	}

	
}
