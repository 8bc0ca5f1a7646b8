/*
 * Shows a support-contact screen filled from the server. On creation it sets the title bar and, if
 * the network check passes, shows a progress dialog and posts a token-bearing request. The list in
 * the response fills two contact rows, each with a number and working hours. Every path through
 * the callbacks (success, failure, error) dismisses the dialog. Tapping the call number opens a
 * confirmation dialog whose confirm button starts a phone call to that number.
 */
package com.zalsabex.zs.activitys.more;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.bean.more.customservice.CustomServiceBean;
import com.zalsabex.zs.bean.more.feek.FeekTo;
import com.zalsabex.zs.utils.DialogUtil;
import com.zalsabex.zs.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.view_custom_service)
public class CustomServiceActivity extends BaseActivity {
	@BindView(id = R.id.ll_qq, canClick = false)
	LinearLayout ll_qq;
	@BindView(id = R.id.tv_qq_no, canClick = true)
	TextView tv_qq_no;
	@BindView(id = R.id.tv_qq_worktime, canClick = false)
	TextView tv_qq_worktime;
	@BindView(id = R.id.ll_call, canClick = false)
	LinearLayout ll_call;
	@BindView(id = R.id.tv_call_no, canClick = true)
	TextView tv_call_no;
	@BindView(id = R.id.tv_call_worktime, canClick = false)
	TextView tv_call_worktime;

	/**
	 * getClz returns List and getType returns the element class, so the response is decoded as a
	 * list of CustomServiceBean. Entries whose type is neither 1 nor 2 change nothing. If two
	 * entries share a type, the later one overwrites the earlier, because the loop writes in list
	 * order.
	 */
	private BaseCommand<ArrayList<CustomServiceBean>> commandfeek = new BaseCommand<ArrayList<CustomServiceBean>>() {

		@Override
		public String getAction() {
			return PersonalApi.getCustomServicePath;
		}

		@Override
		public Class<?> getClz() {
			return List.class;
		}

		@Override
		public Class<?> getType() {
			return CustomServiceBean.class;
		}

		@Override
		public void error(Throwable e) {
			super.error(e);
			dismiss();
		}

		@Override
		public void failure(int resId, String errorMsg) {
			super.failure(resId, errorMsg);
			dismiss();
		}

		@Override
		public void success(ArrayList<CustomServiceBean> list) {
			// A null list skips every view update, but the dialog is still dismissed after the
			// check.
			if (list != null) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					CustomServiceBean customServiceBean = list.get(i);
					int type = customServiceBean.getType();
					String contactWay = customServiceBean.getContactWay();
					String workDay = customServiceBean.getWorkDay();
					int isUse = customServiceBean.getIsUse();
					if (type == 1) {
						tv_qq_no.setText(contactWay);
						tv_qq_worktime.setText(workDay);
						// isUse must be exactly 1 to show the row; any other value hides it. For
						// example, [type 1 with isUse 0, type 2 with isUse 1] hides the first row
						// and shows the call row.
						if (isUse == 1) {
							ll_qq.setVisibility(View.VISIBLE);
						} else {
							ll_qq.setVisibility(View.GONE);
						}
					}
					if (type == 2) {
						tv_call_no.setText(contactWay);
						tv_call_worktime.setText(workDay);
						if (isUse == 1) {
							ll_call.setVisibility(View.VISIBLE);
						} else {
							ll_call.setVisibility(View.GONE);
						}
					}
				}
			}
			dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Drawable drawable = getResources().getDrawable(R.drawable.ic_brack);
		initTitle(drawable, "返回", "人工客服", null, null);
		fillData();
	}

	/**填充数据
	 * 
	 */
	private void fillData() {
		if (NetUtil.checkNet(context)) {
			showDialog();
			FeekTo feekTo = new FeekTo();
			feekTo.setToken(getUserBean().getToken());
			// The token comes from the current user bean, so a logged-in user is needed before
			// this request is built.
			commandfeek.request(feekTo, 2)
					.post();
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}

	@Override
	protected void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_call_no:// 呼叫
			// The dialog body is the displayed number padded on both sides with full-width spaces;
			// the title is empty.
			DialogUtil.createCommonDialog(this, "", "　　　"
					+ tv_call_no.getText().toString() + "　　　",
					true, "取消", "呼叫", new DialogUtil.CommonDialogListener() {
						@Override
						public void onConfirm() {
							// The number is read again from the text view at confirm time and
							// trimmed before the tel: URI is built. ACTION_CALL places the call
							// directly, which Android allows only with the CALL_PHONE permission.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:"
											+ tv_call_no.getText().toString()
													.trim()));
							startActivity(intent);

						}

						@Override
						public void onCancel() {
						}
					});

			break;
		// Taps on the first row's number reach this branch but trigger no action.
		case R.id.tv_qq_no:// qq

			break;
		}
	}
}
