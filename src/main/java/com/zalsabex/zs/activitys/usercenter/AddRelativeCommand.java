/*
 * Posts the confirmed relative to the add-family endpoint and expects no payload back. On success
 * it closes the activity's confirmation dialog, sets result 1 and finishes the activity. On
 * failure it shows the server message and closes the dialog, while an error only calls dismiss()
 * after the base handling.
 */
package com.zalsabex.zs.activitys.usercenter;

import base.BaseCommand;

import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.bean.NullBean;

class AddRelativeCommand extends BaseCommand<NullBean> {

	final AddRelativeActivity activity;

	
	
	 AddRelativeCommand(AddRelativeActivity addRelativeActivity) {
		activity=addRelativeActivity;
	}

	@Override
	public String getAction() {
		return PersonalApi.addFamilyPath;
	}

	@Override
	public Class<NullBean> getClz() {
		return NullBean.class;
	}

	@Override
	public void success(NullBean data) {
	
		activity.addrelativessure.dismiss();
		activity.setResult(1);
		activity.finish();
		activity.dismiss();
		
	}

	@Override
	public void failure(int code, String msg) {
		super.failure(code, msg);
		activity.showToast(activity.context, msg);
		activity.dismiss();
		activity.addrelativessure.dismiss();
	}


	@Override
	public void error(Throwable t) {
		super.error(t);
		activity.dismiss();
	}

}
