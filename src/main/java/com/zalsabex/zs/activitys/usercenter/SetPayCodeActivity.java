/*
 * Collects a payment code typed on a custom on-screen keyboard, sends it to the user-edit
 * endpoint, and on success opens the bank-card binding screen. It closes itself with RESULT_OK
 * once that screen reports success. onCreate wires the field and keyboard in findView, then sets
 * the next button's state, and every text change repeats that check. Pressing next hides the
 * keyboard and requires at least two trimmed characters. Outside debug mode, and only with a
 * network, it then posts an EditUserTo through commandeditUser, whose callbacks dismiss the
 * progress dialog that onClick showed.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.user.login.EditUserTo;
import com.zalsabex.zs.utils.DialogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.StyleOp;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.ClearEditText;
import com.zalsabex.zs.widget.KeyboardUtil;
import com.zalsabex.zs.widget.KeyboardUtil.OnKeyDownListener;
import com.zalsabex.zs.widget.TextChangeListener;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.view_set_pay_code)
public class SetPayCodeActivity extends BaseActivity implements View.OnClickListener, BaseInterfaceActivity, TextChangeListener {
	@BindView(id = R.id.et_verifycode, canClick = true)
	ClearEditText et_verifycode;

	@BindView(id = R.id.btn_space, canClick = true)
	Button btn_space;
	@BindView(id = R.id.tv_code_tip, canClick = false)
	private TextView tv_code_tip;
	@BindView(id = R.id.tv_right, canClick = true)
	private TextView tv_right;
	@BindView(id = R.id.btn_registercheckcodeenext, canClick = true)
	private Button btn_registercheckcodeenext;

	KeyboardUtil keyboardUtil;
	private Context context;

	// 修改支付码
	private BaseCommand<NullBean> commandeditUser = new BaseCommand<NullBean>() {
		@Override
		public void error(Throwable error) {
			super.error(error);
			dismiss();
		}

		@Override
		public void failure(int code, String msg) {
			// A code of -1 goes to the base handling; any other failure code shows the server's
			// message in a dialog on this screen.
			if (code == -1)
				super.failure(code, msg);
			else
				DialogUtil.createCommonDialog(SetPayCodeActivity.this, msg);
			dismiss();
		}

		@Override
		public String getAction() {
			return UserApi.editUserPath;
		}

		@Override
		public Class<NullBean> getClz() {
			return NullBean.class;
		}

		@Override
		public void success(NullBean bean) {
			dismiss();
			// The code is read again from the field, not from the request, so the locally stored
			// value is whatever the field holds when the response arrives.
			String checkcodestr = et_verifycode.getText().toString().trim();
			// Keeps the cached user's pay code in step with the server without refetching; skipped
			// when no user bean is loaded.
			if (getUserBean() != null)
				getUserBean().getUsersDto().setPayCode(checkcodestr);
			Intent intent = new Intent(SetPayCodeActivity.this, BindBankCardActivity.class);
			// Request code 106 must match the check in onActivityResult, which closes this screen
			// when binding succeeds.
			startActivityForResult(intent, 106);

		}

	};

	/**
	 * Returns true when the trimmed input is non-empty, and that value drives the next button's
	 * state; for example "  " trims to "" and gives false.
	 */
	public boolean checkInputIsEmpty() {
		boolean b = !Utils.isEmpty(et_verifycode.getText().toString().trim());
		return b;
	}

	@Override
	public void fillData() {

	}

	@Override
	public void findView() {
		et_verifycode.setClearDrawableID(R.drawable.del_selector);
		et_verifycode.setOnTextChangeListener(this);
		keyboardUtil = new KeyboardUtil(SetPayCodeActivity.this, this, et_verifycode);
		keyboardUtil.setOnKeyDownListener(new OnKeyDownListener() {

			@Override
			public void onKeyPressed(int code) {
				// Only the keyboard's done key hides btn_space; other keys leave it as it is.
				if (code == Keyboard.KEYCODE_DONE) {
					btn_space.setVisibility(View.INVISIBLE);
				}
			}
		});
		// Touching the field brings up the custom keyboard instead; returning false lets the edit
		// text still handle the touch itself.
		et_verifycode.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				btn_space.setVisibility(View.INVISIBLE);
				keyboardUtil.showKeyboard(et_verifycode);
				et_verifycode.requestFocus();
				return false;
			}
		});

		Drawable drawable_left = getResources().getDrawable(R.drawable.ic_brack);
		initTitle(drawable_left, "返回", "绑定银行卡", null, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 106 ends this screen, passing RESULT_OK on to
		// whoever opened it.
		if (resultCode == RESULT_OK && requestCode == 106) {// 银行卡绑定成功后，关闭本界面
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Read before the switch so both branches see the same trimmed value.
		String checkcodestr = et_verifycode.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_space:
			keyboardUtil.hideKeyboard();
			btn_space.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_registercheckcodeenext:
			keyboardUtil.hideKeyboard();
			btn_space.setVisibility(View.INVISIBLE);
			// The length check uses the trimmed text: " 1 " has length 1 and is rejected, while
			// "12" passes.
			if (checkcodestr.length() < 2) {
				DialogUtil.createCommonDialog(SetPayCodeActivity.this, "支付码不能少于2位,请重新输入");
				return;
			}

			// With debug mode enabled, the click stops after validation and no request is sent.
			if (!AppConfig.debugEnabled) {
				if (NetUtil.checkNet(context)) {
					showDialog("请稍等...");

					EditUserTo requere = new EditUserTo();
					// Requires a loaded user bean: its user id and token identify whose pay code
					// is changed.
					requere.setId(getUserBean().getUsersDto().getUserId());
					requere.setToken(getUserBean().getToken());
					requere.setImie(getMyUUID(context));
					requere.setPayCode(checkcodestr);
					requere.setClientType(1);
					commandeditUser.request(requere, 1).post();

				} else
					Util.showToast(context, getResources().getString(R.string.noNetWork));
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		findView();
		fillData();
		// Sets the button state once before any typing, so an empty field starts in the
		// empty-input state.
		StyleOp.changeButtonState(this, btn_registercheckcodeenext, checkInputIsEmpty());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onTextChanged(ClearEditText ed, CharSequence s, int start, int before, int count) {
		// Re-evaluated after every edit, so the button follows the field's content.
		StyleOp.changeButtonState(this, btn_registercheckcodeenext, checkInputIsEmpty());
	}
}
