/*
 * Reads the mobile from the "mobile" extra, checks the two password fields when the button is
 * clicked, and posts the reset through commandforgot. The callbacks of that command close the
 * progress dialog, then either finish with the result or show the server's message. The password
 * is never sent as typed; it travels only inside an MD5 sign built together with the mobile and
 * the region code.
 */
package com.zalsabex.zs.activitys.login;

import android.view.View;
import android.widget.Button;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.utils.DialogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.ClearEditText;

import util.Util;
import util.ui.BindView;

/**
 * 找回密码: 短信验证通过后设置新的登录密码, 成功后返回RESULT_OK
 */
@Layout(R.layout.view_findpassword)
public class FindPasswordActivity extends BaseActivity {

	@BindView(id = R.id.et_findpwd_password)
	ClearEditText et_findpwd_password;
	@BindView(id = R.id.et_findpwd_passwordagain)
	ClearEditText et_findpwd_passwordagain;
	@BindView(id = R.id.btn_findpwd_sure, canClick = true)
	Button btn_findpwd_sure;

	private String mobile;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the request, where it is both a parameter and part of the password sign.
		mobile = getIntent().getStringExtra("mobile");
		initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回", "找回密码", null, null);
	}

	@Override
	protected void onClick(View v) {
		String password = et_findpwd_password.getText().toString().trim();
		// The lengths are measured after trim, so leading or trailing spaces don't count toward
		// the 6 characters, and a short password is reported before a mismatch.
		if (password.length() < 6) {
			DialogUtil.createCommonDialog(this, "密码不能少于6位,请重新输入");
		} else if (!password.equals(et_findpwd_passwordagain.getText().toString().trim())) {
			DialogUtil.createCommonDialog(this, "两次输入的密码不一致,请重新输入");
		} else if (NetUtil.checkNet(this)) {
			showDialog();
			// The sign is createSign over the mobile, the password and the region code joined with
			// no separator; for mobile "13800000000" and password "abc123" the MD5 input is
			// "13800000000abc123" followed by the region code.
			commandforgot.request("mobile=" + mobile + "&password="
					+ Utils.createSign(mobile + password + AppConfig.regionCode), 1).post();
		} else {
			Util.showToast(this, getResources().getString(R.string.noNetWork));
		}
	}

	private BaseCommand<NullBean> commandforgot = new BaseCommand<NullBean>() {

		@Override
		public String getAction() {
			return UserApi.forgotPwdPath;
		}

		@Override
		public Class<NullBean> getClz() {
			return NullBean.class;
		}

		@Override
		public void success(NullBean object) {
			dismiss();
			Utils.toast("密码已重置,请重新登录");
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void failure(int code, String msg) {
			dismiss();
			// Code -1 goes to BaseCommand's own failure handling; any other code shows the
			// server's message in a dialog.
			if (code == -1) {
				super.failure(code, msg);
			} else {
				DialogUtil.createCommonDialog(FindPasswordActivity.this, msg);
			}
		}
	};
}
