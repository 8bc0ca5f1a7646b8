/*
 * Dispatches clicks by view id: the login button opens UserLoginActivity and the register button
 * opens UserRegisterMobileActivity, and this screen stays in the back stack under both.
 */
package com.zalsabex.zs.activitys.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.base.BaseActivity;

import util.ui.BindView;

/**
 * 未登录首页: 登录或注册
 */
@Layout(R.layout.view_nologin)
public class NoLoginApointment extends BaseActivity {

	@BindView(id = R.id.btn_nologin_login, canClick = true)
	Button btn_nologin_login;
	@BindView(id = R.id.btn_nologin_register, canClick = true)
	Button btn_nologin_register;

	@Override
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nologin_login:
			startActivity(new Intent(this, UserLoginActivity.class));
			break;
		case R.id.btn_nologin_register:
			startActivity(new Intent(this, UserRegisterMobileActivity.class));
			break;
		// Any other id does nothing.
		default:
			break;
		}
	}
}
