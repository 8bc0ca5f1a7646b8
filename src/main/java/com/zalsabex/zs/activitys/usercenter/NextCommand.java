/*
 * Checks the status of the entered ID number with the server and routes on the returned code. Code
 * 1 opens AddrelativemobileActivity, and codes 2 and 5 open AddrelativeHeadsActivity, both with
 * the myfamily, realName, certificateNo and kinship extras taken from the activity's fields. Codes
 * 6, 7, 0 and 8 only show a toast, and any other code does nothing beyond dismiss().
 */
package com.zalsabex.zs.activitys.usercenter;

import android.content.Intent;

import base.BaseCommand;

import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.utils.Utils;

class NextCommand extends BaseCommand<Integer>{

	final AddRelativeActivity activity;

	
	
	 NextCommand(AddRelativeActivity addRelativeActivity) {
		activity=addRelativeActivity;
	}

	@Override
	public String getAction() {
		return PersonalApi.getUserStatusPath;
	}

	@Override
	public Class<Integer> getClz() {
		return Integer.class;
	}

	@Override
	public void success(Integer data) {
		activity.dismiss();
		if(data==1){
			Intent intent=new Intent(activity.context,AddrelativemobileActivity.class);
			intent.putExtra("myfamily", activity.fromto);
			intent.putExtra("realName", activity.realName);
			intent.putExtra("certificateNo", activity.certificateNo);
			intent.putExtra("kinship", activity.kinship);
			
			activity.startActivity(intent);
			
		}else if(data==5||data==2){
			Intent intent=new Intent(activity.context,AddrelativeHeadsActivity.class);
			intent.putExtra("myfamily", activity.fromto);
			intent.putExtra("realName", activity.realName);
			intent.putExtra("certificateNo", activity.certificateNo);
			intent.putExtra("kinship", activity.kinship);
			activity.startActivity(intent);
		}else if(data==6){
			// Per the toast texts, 6 means the person is already a relative, 7 means the relative
			// limit is reached, 0 is unknown, and 8 means users cannot add themselves.
			Utils.toast("已存在亲属关系中");
			
		}else if(data==7){
			Utils.toast("超过限制最大的亲属数");
		}else if(data==0){
			Utils.toast("未知");
		}else if(data==8){
			Utils.toast("不能添加自己为亲属");
		}
	}

	@Override
	public void failure(int code, String msg) {
		super.failure(code, msg);
		activity.showToast(activity.context, msg);
		activity.dismiss();
	}

	
	@Override
	public void error(Throwable t) {
		super.error(t);
		activity.dismiss();
	}

}
