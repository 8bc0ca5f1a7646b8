/*
 * Adapter for the kinship-group list in the dialog built by addrelative(), taking its count and
 * rows from the activity's getkinships list. Each row shows the group's dict type name, and the
 * view_relative divider is hidden on row 0 only.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.bean.usercenter.family.GetKinshipsBean;

class KinshipAdapter extends BaseAdapter {

	final AddRelativeActivity activity;

	
	ViewHolderShip holder = null;

	
	
	 KinshipAdapter(AddRelativeActivity addRelativeActivity) {
		activity=addRelativeActivity;
	}

	@Override
	public int getCount() {
		return activity.getkinships.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position, which lets the dialog's click handler
		// use the id as an index into getkinships.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// A holder is created on every call, but for recycled rows it is replaced by the one
		// stored in the view's tag when that row was inflated.
		holder = new ViewHolderShip(activity);
		if (contentView == null) {
			contentView = LayoutInflater.from(activity.context).inflate(
					R.layout.item_getkinships, parent, false);
			holder.lout_ancestors = (LinearLayout) contentView.findViewById(R.id.lout_ancestors);
			holder.tv_ancestors=(TextView) contentView.findViewById(R.id.tv_ancestors);
			holder.view_relative=contentView.findViewById(R.id.view_relative);

			contentView.setTag(holder);
		} else {
			holder = (ViewHolderShip) contentView.getTag();
		}
		
		if(position==0){
			holder.view_relative.setVisibility(View.GONE);
		}else{
			holder.view_relative.setVisibility(View.VISIBLE);
		}
		GetKinshipsBean bean = activity.getkinships.get(position);
		holder.tv_ancestors.setText(bean.getDictTypeName());
		return contentView;
	}

}
