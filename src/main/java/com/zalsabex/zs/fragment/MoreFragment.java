/*
 * Shows the "more" menu, whose bound rows each open another activity and whose exit button asks
 * for confirmation before logging out. Clicks reach onClick through the canClick flag on the
 * @BindView fields. Confirming the dialog leaves for NoLoginApointment, calls AndroidUtil.exitApp,
 * finishes the host activity and posts the logout request through commandexit. The context field
 * is set in onActivityCreated, and the click handlers and the command's failure toast all use it.
 */
package com.zalsabex.zs.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.SystemApi;
import com.zalsabex.zs.activitys.more.CustomServiceActivity;
import com.zalsabex.zs.activitys.more.HospitalIntroduction;
import com.zalsabex.zs.activitys.more.LegalServiceActivity;
import com.zalsabex.zs.activitys.more.SetingAcitivity;
import com.zalsabex.zs.activitys.more.UserFeedBack;
import com.zalsabex.zs.activitys.login.NoLoginApointment;
import com.zalsabex.zs.base.BaseFragment;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.utils.AndroidUtil;

import util.ui.BindView;

@Layout(R.layout.view_more)
@SuppressLint("ValidFragment")
public class MoreFragment extends BaseFragment {

	Context context;

	@BindView(id = R.id.rl_ichospital, canClick = true)
	private RelativeLayout rl_ichospital;

	@BindView(id = R.id.ll_custom_service, canClick = true)
	private RelativeLayout ll_custom_service;

	@BindView(id = R.id.lout_hospitalintroduction, canClick = true)
	private RelativeLayout lout_hospitalintroduction;

	@BindView(id = R.id.lout_userfeedback, canClick = true)
	private RelativeLayout lout_userfeedback;

	@BindView(id = R.id.lout_seting, canClick = true)
	private RelativeLayout lout_seting;

	@BindView(id = R.id.lout_legalservice, canClick = true)
	private RelativeLayout lout_legalservice;

	@BindView(id = R.id.btn_exit, canClick = true)
	private Button btn_exit;

	private void finview() {

	}

	/**
	 * The title argument is written into tvshow and the content argument into tvhint. The call in
	 * onClick therefore puts the question in tvshow and the short heading in tvhint. Cancel, the
	 * back key and an outside touch only close the dialog.
	 */
	public void exitDialog(String title, String content) {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.dialog);
		LayoutInflater factory = getLayoutInflater(null);
		final View myview = factory.inflate(R.layout.dialog_exit, null);
		TextView tvsure = (TextView) myview.findViewById(R.id.tvshow);
		TextView tvtitle = (TextView) myview.findViewById(R.id.tvhint);
		Button btnSure = (Button) myview.findViewById(R.id.btnSure);
		Button btnCancel = (Button) myview.findViewById(R.id.btnCancel);
		tvtitle.setText(content);
		tvsure.setText(title);
		btnSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The logout request is posted last, after the activity is finished. It carries
				// the token that getUserBean holds at the moment of the click, sent as a "token="
				// form string.
				startActivity(new Intent(context, NoLoginApointment.class));
				AndroidUtil.exitApp(context);
				getActivity().finish();
				commandexit.request(
						"token=" + getUserBean().getToken(), 1).post();
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(myview);// 自定义布局应该在这里添加，要在dialog.show()的前面
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// The width is set after show() to the display width minus 40 pixels, so a 1080-pixel-wide
		// display gives a 1040-pixel dialog.
		WindowManager m = getActivity().getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = (int) (d.getWidth() - 40);
		dialog.getWindow().setAttributes(p);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		finview();
	}

	@Override
	protected void onClick(View v) {
		// Ids without a case here, such as rl_ichospital, fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.lout_hospitalintroduction:
			startActivity(new Intent(context, HospitalIntroduction.class));
			break;
		case R.id.lout_userfeedback:
			startActivity(new Intent(context, UserFeedBack.class));
			break;
		case R.id.lout_seting:
			startActivity(new Intent(context, SetingAcitivity.class));
			break;
		case R.id.lout_legalservice:
			startActivity(new Intent(context, LegalServiceActivity.class));
			break;
		case R.id.ll_custom_service:
			startActivity(new Intent(context, CustomServiceActivity.class));
			break;
		case R.id.btn_exit:
			exitDialog("确定要退出登录？", "提示");
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录
	 */
	BaseCommand<NullBean> commandexit = new BaseCommand<NullBean>() {

		@Override
		public Class<NullBean> getClz() {
			return NullBean.class;
		}

		@Override
		public String getAction() {
			return SystemApi.loginOutPath;
		}

		@Override
		public void success(NullBean result) {
		}

		// After the base handling, the server's failure message is shown as a toast. success
		// ignores its NullBean result.
		@Override
		public void failure(int e, String msg) {
			super.failure(e, msg);
			showToast(context, msg);
		}

		@Override
		public void error(Throwable arg0) {
			super.error(arg0);
		}
	};
}
