/*
 * Turns on automatic payment for the logged-in user through a chain of network requests. Tapping
 * the get-code button posts the user's mobile number to request a verification code, keeps the
 * returned verifyId and starts a 60-second countdown on that button. Tapping confirm checks the
 * dynamic code and the two payment-code fields, joins the two fields and posts them with verifyId
 * and token for verification. When that succeeds, a second request sets isAutoPay to 1, and its
 * success updates the cached user and closes the screen.
 */
package com.zalsabex.zs.activitys.main.reservation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.user.login.EditUserTo;
import com.zalsabex.zs.bean.user.login.SendVerifyCodeBean;
import com.zalsabex.zs.bean.usercenter.bink.AutoPayVerifyTo;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import util.Util;
import util.ui.BindView;

/**
 * 
 *********************************************
 * 描述：自动支付界面
 *********************************************
 */
@Layout(R.layout.view_automaticpayment)
public class AutomaticPaymentActivity extends BaseActivity implements
		BaseInterfaceActivity {
	@BindView(id = R.id.btn_freepwdsure, canClick = true)
	private Button btn_freepwdsure;
	@BindView(id = R.id.et_pwone, canClick = true)
	private EditText et_pwone;
	@BindView(id = R.id.et_paywayone, canClick = true)
	private EditText et_paywayone;
	@BindView(id = R.id.et_paywaytwo, canClick = true)
	private EditText et_paywaytwo;
	@BindView(id = R.id.btn_paywaygetcode, canClick = true)
	Button btn_paywaygetcode;

	/**
	 * Set only by a successful send-code response, so a confirm made before any code was sent
	 * carries null here.
	 */
	String verifyId;
	Context context;

	/**
	 * Seconds left on the resend countdown; it drops by one per tick and goes back to 60 when it
	 * reaches 0.
	 */
	int time = 60;
	private Timer mTimer;

	/**
	 * Moves focus from the first field to the second whenever the first holds any text after a
	 * change, so typing the first payment-code part leads straight into the second.
	 */
	private void MyEdittext(EditText one, final EditText two) {
		one.addTextChangedListener(new TextWatcher() { 
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				System.out.println(start + "," + before + ","
						+ count + "---onTextChanged");

				if (s.length() > 0) {
					two.requestFocus();
				}

			}
		});
	}

	final void closeTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * The first tick comes after one second and then one each second; Timer runs on its own
	 * thread, so ticks are posted to doActionHandler to touch views on the main thread.
	 */
	final void startTimerTask() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				doActionHandler.sendMessage(msg);
			}
		}, 1000, 1000);
	}

	/**
	 * Each tick shows the remaining seconds on the button; starting from 60, the sixtieth tick
	 * brings time to 0, which cancels the timer, re-enables the button with its retry label and
	 * restores 60 for the next request.
	 */
	Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				time = time - 1;
				btn_paywaygetcode.setText(time + "");
				if (time == 0) {
					closeTimer();
					btn_paywaygetcode.setEnabled(true);
					btn_paywaygetcode.setText("重新获取");
					time = 60;
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void fillData() {
		// Without a network only a toast is shown and the button keeps its enabled state; the
		// request body is the form string "mobile=" followed by the cached number.
		if (NetUtil.checkNet(context)) {
			showDialog("获取验证码...");
			commandsendCode
					.request(
							"mobile="
									+ getUserBean().getUsersDto()
											.getMobile(), 1).post();
			// The button stays disabled until the countdown reaches 0; on error or failure the
			// send-code callbacks re-enable it.
			btn_paywaygetcode.setEnabled(false);
		} else {
			Util.showToast(
					context,
					getResources()
							.getString(R.string.noNetWork));
		}

	}

	@Override
	public void findView() {
		initTitle(getResources()
				.getDrawable(R.drawable.ic_brack), "返回",
				"自动支付", null, null);
		MyEdittext(et_paywayone, et_paywaytwo);
	}


	private BaseCommand<SendVerifyCodeBean> commandsendCode = new BaseCommand<SendVerifyCodeBean>() {

		@Override
		public String getAction() {
			return UserApi.sendVerifyCodePath;
		}

		@Override
		public Class<SendVerifyCodeBean> getClz() {
			return SendVerifyCodeBean.class;
		}

		@Override
		public void success(SendVerifyCodeBean respBean) {
			// The countdown starts only once the server has accepted the request, and verifyId is
			// kept for the confirm request.
			verifyId = respBean.getVerifyId();
			startTimerTask();
			dismiss();
		}

		@Override
		public void error(Throwable e) {
			super.error(e);
			btn_paywaygetcode.setEnabled(true);
			dismiss();
		}

		@Override
		public void failure(int errorcode, String errormessage) {
			super.failure(errorcode, errormessage);
			btn_paywaygetcode.setEnabled(true);
			showToast(context, errormessage);
			dismiss();
		}

	};

	/**
	 * The Integer returned is never read; reaching success alone triggers the edit-user request.
	 */
	private BaseCommand<Integer> command = new BaseCommand<Integer>() {// 自动支付校验
		public String getAction() {
			return PersonalApi.autoPayVerifyPath;
		}

		@Override
		public void success(Integer bean) {
			dismiss();
			// The verification dialog is dismissed first because a new one is shown for the
			// follow-up request.
			if (NetUtil.checkNet(context)) {
				showDialog();
				final EditUserTo to = new EditUserTo();
				to.setId(getUserBean().getUsersDto()
						.getUserId());
				to.setIsAutoPay(1);
				to.setToken(getUserBean().getToken());
				to.setImie(getMyUUID(context));
				to.setClientType(1);
				commandeditUser.request(to, 1).post();
			} else {
				Util.showToast(
						context,
						getResources()
								.getString(R.string.noNetWork));
			}
		}

		@Override
		public void error(Throwable e) {
			super.error(e);
			dismiss();
		}

		@Override
		public Class<Integer> getClz() {
			return Integer.class;
		}

		@Override
		public void failure(int errorcode, String errormessage) {
			super.failure(errorcode, errormessage);
			showToast(context, errormessage);
			dismiss();
		}
	};

	BaseCommand<NullBean> commandeditUser = new BaseCommand<NullBean>() {// 修改用户信息返回

		@Override
		public String getAction() {
			return UserApi.editUserPath;
		}

		@Override
		public void success(NullBean respBean) {
			// Marks the cached user as auto-pay so the local state matches the server before the
			// screen closes.
			getUserBean().getUsersDto().setIsAutoPay(1);
			dismiss();
			finish();
		}

		@Override
		public Class<NullBean> getClz() {
			return NullBean.class;
		}

		@Override
		public void error(Throwable e) {
			super.error(e);
			dismiss();
		}

		@Override
		public void failure(int errorcode, String errormessage) {
			super.failure(errorcode, errormessage);
			showToast(context, errormessage);
			dismiss();
		}
	};

	@Override
	protected void onClick(View v) {
		super.onClick(v);
		String pwone, pwone_1, pwone_2, pw;
		switch (v.getId()) {
		case R.id.btn_paywaygetcode:
			fillData();
			break;
		case R.id.btn_freepwdsure:
			pwone = et_pwone.getText().toString();// 动态口令
			pwone_1 = et_paywayone.getText().toString();
			pwone_2 = et_paywaytwo.getText().toString();

			if (Utils.isEmpty(pwone)) {
				Utils.toast("请输入动态密码");
				return;
			}
			// Only rejects when both parts are empty; one filled part is enough to proceed.
			if (Utils.isEmpty(pwone_1) && Utils.isEmpty(pwone_2)) {
				Utils.toast("请输入支付码");
				return;
			}

			// The two parts are joined in field order, so "12" and "34" give the payment code
			// "1234".
			pw = pwone_1 + pwone_2;

			if (NetUtil.checkNet(context)) {
				showDialog("请稍等...");
				AutoPayVerifyTo to = new AutoPayVerifyTo();
				to.setId(getUserBean().getUsersDto()
						.getUserId());
				to.setVerifyCode(pwone);
				to.setVerifyId(verifyId);
				to.setPayCode(pw);
				to.setToken(getUserBean().getToken());
				command.request(to, 1).post();
			} else {
				Util.showToast(
						context,
						getResources()
								.getString(R.string.noNetWork));
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before findView because network checks and toasts in every callback use this
		// context.
		context = this;
		findView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks so the handler no longer updates the button after the activity is gone.
		closeTimer();
	}
}
