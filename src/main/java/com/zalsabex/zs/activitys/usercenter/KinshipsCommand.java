/*
 * Fetches the kinship groups and opens the group dialog with them. getClz and getType together
 * declare the response as a List of GetKinshipsBean. success replaces the contents of the
 * activity's getkinships before calling addrelative(), because KinshipAdapter reads that same
 * list. failure and error call dismiss() after the base handling.
 */
package com.zalsabex.zs.activitys.usercenter;

import base.BaseCommand;

import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.usercenter.family.GetKinshipsBean;

import java.util.ArrayList;
import java.util.List;

class KinshipsCommand extends BaseCommand<ArrayList<GetKinshipsBean>>{

	final AddRelativeActivity activity;

	KinshipsCommand(AddRelativeActivity addRelativeActivity) {
		activity=addRelativeActivity;
	}

	@Override
	public String getAction() {
		return PersonalApi.getKinshipsPath;
	}
	
	@Override
	public Class<?> getType() {
		return GetKinshipsBean.class;
	}

	@Override
	public Class<?> getClz() {
		return List.class;
	}

	@Override
	public void success(ArrayList<GetKinshipsBean> data) {
		activity.dismiss();
		System.out.println(data.toString());
		if(activity.getkinships!=null){
			activity.getkinships.clear();
		}
		activity.getkinships.addAll(data);
		activity.addrelative();
		
		
	}

	@Override
	public void failure(int code, String msg) {
		super.failure(code, msg);
		activity.dismiss();
	}

	@Override
	public void page(PageBean p) {
		super.page(p);
	}

	@Override
	public void error(Throwable t) {
		super.error(t);
		activity.dismiss();
	}

	
}
