/*
 * On a click of the start button, stores the first-launch flag in the "isFristLoginApp"
 * preferences file, opens the logged-out home screen and finishes, so back does not return here.
 */
package com.zalsabex.zs.activitys.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.base.BaseActivity;

import util.ui.BindView;

/**
 * 首次启动引导页: 记下已打开过应用(isFristLoginApp=1), 然后进入未登录首页
 */
@Layout(R.layout.view_guide)
public class GuideActivity extends BaseActivity {

	@BindView(id = R.id.btn_guide_start, canClick = true)
	Button btn_guide_start;

	@Override
	protected void onClick(View v) {
		// commit() writes synchronously, so the flag is stored before the activity finishes.
		getSharedPreferences("isFristLoginApp", Context.MODE_PRIVATE).edit()
				.putInt("isFristLoginApp", 1).commit();
		startActivity(new Intent(this, NoLoginApointment.class));
		finish();
	}
}
