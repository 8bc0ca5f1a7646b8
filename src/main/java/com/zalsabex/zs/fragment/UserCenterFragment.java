/*
 * User-center screen that shows the signed-in user's avatar and opens the bill, family,
 * appointment-record and payment-setting screens from its rows. Views are bound by @BindView, and
 * clicks on bound views reach onClick, which starts the matching activity.
 */
package com.zalsabex.zs.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.activitys.usercenter.AppointmentRecordAcitvity;
import com.zalsabex.zs.activitys.usercenter.BillAcitvity;
import com.zalsabex.zs.activitys.usercenter.MyfamilyAcitvity;
import com.zalsabex.zs.activitys.usercenter.PaySetingAcitivity;
import com.zalsabex.zs.base.BaseFragment;
import com.zalsabex.zs.widget.circularimage.CircularImageTwo;
import com.lidroid.xutils.BitmapUtils;

import util.ui.BindView;

/**
 * 描    述：用户中心界面
 */
@SuppressLint("ValidFragment") 
@Layout(R.layout.view_usercenter)
public class UserCenterFragment extends BaseFragment {

	/**
	 * Set to the host activity in onActivityCreated and used to build each Intent.
	 */
	private Context context;
	@BindView(id = R.id.iv_myhead, canClick = true)
	private CircularImageTwo iv_myhead;
	
	@BindView(id = R.id.lout_myfamily, canClick = true)
	private RelativeLayout lout_myfamily;
	
	@BindView(id = R.id.ll_appointment_record, canClick = true)
	private RelativeLayout ll_appointment_record;
	
	@BindView(id = R.id.lout_bill, canClick = true)
	private RelativeLayout lout_bill;
	
	

	@BindView(id = R.id.lout_payseting, canClick = true)
	private RelativeLayout lout_payseting;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		finview();
		
	}

	

	
	
	

	/**
	 * Loads the avatar only when the user's head URL is non-null, using center crop and the father
	 * drawable for both loading and failure. A null URL leaves the layout's image as it is.
	 */
	private void finview(){
		String imageUrl =getUserBean().getUsersDto().getHead();
		if(imageUrl != null){
			iv_myhead.setScaleType(ImageView.ScaleType.CENTER_CROP);
			BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
			bitmapUtils.configDefaultLoadingImage(R.drawable.father);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.father);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.display(iv_myhead, imageUrl);
		}
		
		
	}

	@Override
	protected void onClick(View v) {
		// The avatar is clickable but has no case here, so a tap on it falls to default and does
		// nothing.
		switch (v.getId()) {

		case R.id.lout_bill://账单
			startActivity(new Intent(context,BillAcitvity.class));
			break;
		case R.id.lout_myfamily://家庭成员
			startActivity(new Intent(context,MyfamilyAcitvity.class));
			break;
		case R.id.ll_appointment_record://预约挂号
			startActivity(new Intent(context,AppointmentRecordAcitvity.class));
			
			break;
		case R.id.lout_payseting://支付设置
			startActivity(new Intent(context,PaySetingAcitivity.class));
			break;
	
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Does nothing beyond the base class, so the avatar is not reloaded on return to this
		// screen.
		super.onResume();
	}
	
}
