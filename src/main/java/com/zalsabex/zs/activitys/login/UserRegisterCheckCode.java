/*
 * Screen that collects an SMS verification code through a custom keyboard, runs a 60-second resend
 * countdown, and submits the code to one of several server endpoints. Intent extras read in
 * onCreate act as flags that pick the title, the button label, which request the next button sends
 * and which screen opens after success. A Timer thread posts a message each second to
 * doActionHandler, which counts the shared time field down and re-enables the resend button at
 * zero. Follow-up screens are opened for result (102 or 107), and an OK result from either is
 * passed back before this screen finishes.
 */
package com.zalsabex.zs.activitys.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.pay.AuthenticationToBean;
import com.zalsabex.zs.bean.user.login.SendVerifyCodeBean;
import com.zalsabex.zs.bean.user.login.UserBean;
import com.zalsabex.zs.bean.usercenter.bink.bindCardNoTo;
import com.zalsabex.zs.activitys.usercenter.SelsectorPayLimitActivity;
import com.zalsabex.zs.utils.DialogUtil;
import com.zalsabex.zs.utils.DialogUtil.CommonDialogListener;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.StyleOp;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.ClearEditText;
import com.zalsabex.zs.widget.KeyboardUtil;
import com.zalsabex.zs.widget.KeyboardUtil.OnKeyDownListener;
import com.zalsabex.zs.widget.TextChangeListener;

import java.util.Timer;
import java.util.TimerTask;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.view_registercheckcode)
public class UserRegisterCheckCode extends BaseActivity implements
		OnClickListener, BaseInterfaceActivity, TextChangeListener {

	/**
	 * Its text drives the next button's state through onTextChanged, and it is read again on each
	 * click.
	 */
	@BindView(id = R.id.et_verifycode, canClick = true)
	ClearEditText et_verifycode;
	@BindView(id = R.id.btn_registercheckcodeenext, canClick = true)
	private Button btn_registercheckcodeenext;
	@BindView(id = R.id.btn_getcheckcode, canClick = true)
	Button btn_getcheckcode;
	@BindView(id = R.id.btn_space, canClick = true)
	Button btn_space;
	@BindView(id = R.id.tv_phone_no, canClick = true)
	private TextView tv_phone_no;
	/** 右上角登录按钮 */
	@BindView(id = R.id.tv_right,canClick=true)
	private TextView tv_right;
	
	@BindView(id = R.id.tv_code_tip,canClick=false)
	
	TextView tv_code_tip;
	
	/**
	 * Custom keyboard bound to et_verifycode; btn_space is shown while it is up and hidden when it
	 * is closed.
	 */
	KeyboardUtil keyboardUtil;
	/** 手机号 */
	String mobile;
	/** 判断是找回密码界面跳转过来 */
	String findpassword;
	/** 判断是添加银行卡界面跳转过来 */
	String addbankcard;
	private String bankCardNo;
	private Context verifycode;
	/** 已经注册了的 */
	private String register;
	/** 添加银行卡界面跳转过来 */
	private String inbankmobile;
	
	String changebink;

	/**
	 * Null whenever no countdown is running; closeTimer cancels it and clears it back to null.
	 */
	private Timer mTimer;
	/** 用来传递实名信息 */
	AuthenticationToBean toBean;
	/** 验证码验证使用 */
	String verifyId;

	/**
	 * Extras must be read before findView and fillData, because findView picks the title and
	 * button text from them; a null bundle leaves every flag null, which gives the default
	 * registration path.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mobile = bundle.getString("mobile");
			findpassword = bundle.getString("findpassword");
			addbankcard = bundle.getString("addbankcard");
			inbankmobile = bundle.getString("inbankmobile");
			bankCardNo = bundle.getString("binkno");
			register = bundle.getString("register");
			changebink = bundle.getString("changebink");
			toBean = (AuthenticationToBean) bundle.getSerializable("auth");
			verifyId = bundle.getString("verifyId");
		}
		findView();
		fillData();
		// With an empty field the next button starts in the state given for false.
		StyleOp.changeButtonState(this, this.btn_registercheckcodeenext, checkInputIsEmpty());
	}

	/********************************* 发送验证码 ********************************************/
	private BaseCommand<SendVerifyCodeBean> commandsendCode = new BaseCommand<SendVerifyCodeBean>() {

		@Override
		public void error(Throwable arg1) {
			super.error(arg1);
			dismiss();
		}

		// Code -1 goes to the base handling, any other code shows the server message; in both
		// cases the screen closes, so a failed resend ends this step.
		@Override
		public void failure(int code, String msg) {
			if(code==-1)
				super.failure(code, msg);
			else
				DialogUtil.createCommonDialog(UserRegisterCheckCode.this, msg);
			dismiss();
			finish();
		}

		@Override
		public String getAction() {
			return UserApi.sendVerifyCodePath;
		}

		@Override
		public Class<SendVerifyCodeBean> getClz() {
			return SendVerifyCodeBean.class;
		}

		// Keeps the new verifyId for the later check and starts a fresh countdown.
		@Override
		public void success(SendVerifyCodeBean result) {
			dismiss();
			verifyId = result.getVerifyId();
			startTimerTask();
		}
	};
	/********************************* 发送验证码结束 ****************************************/

	/********************************* 验证验证码 ********************************************/
	private BaseCommand<SendVerifyCodeBean> commandcheckCode = new BaseCommand<SendVerifyCodeBean>() {

		@Override
		public void error(Throwable arg1) {
			super.error(arg1);
			dismiss();
		}

		// Unlike a failed resend, the screen stays open so the user can retry.
		@Override
		public void failure(int code, String msg) {
			if(code==-1)
				super.failure(code, msg);
			else
				DialogUtil.createCommonDialog(UserRegisterCheckCode.this, msg);
			dismiss();
		}

		@Override
		public String getAction() {
			return UserApi.checkCodePath;
		}

		@Override
		public Class<SendVerifyCodeBean> getClz() {
			return SendVerifyCodeBean.class;
		}

		// Find-password and add-bank-card both continue to FindPasswordActivity, the latter tagged
		// with an extra; any other flow goes to UserRegisterPayCode, and all use request 102.
		@Override
		public void success(SendVerifyCodeBean result) {
			dismiss();
			if (findpassword != null && findpassword.equals("findpassword")) {
				Intent i = new Intent(context, FindPasswordActivity.class);
				i.putExtra("mobile", mobile);
				startActivityForResult(i, 102);
			} else if (addbankcard != null && addbankcard.equals("addbankcard")) {
				Intent i = new Intent(context, FindPasswordActivity.class);
				i.putExtra("mobile", mobile);
				i.putExtra("addbankcard", "addbankcard");
				startActivityForResult(i, 102);
			} else {

				Intent i = new Intent(context, UserRegisterPayCode.class);
				i.putExtra("mobile", mobile);
				startActivityForResult(i, 102);
			}
		}
	};

	/**
	 * Despite the name, returns true when the trimmed code has text and false when it is empty,
	 * e.g. "  " gives false.
	 */
	public boolean checkInputIsEmpty() {
		String verifycode = et_verifycode.getText().toString().trim();
		if (Utils.isEmpty(verifycode))
			return false;
		return true;
	}

	/******************************* 验证码验证结束 ************************************/

	@Override
	public void findView() {
		et_verifycode.setClearDrawableID(R.drawable.del_selector);
		et_verifycode.setOnTextChangeListener(this);
		keyboardUtil = new KeyboardUtil(this, this, et_verifycode);
		keyboardUtil.setOnKeyDownListener(new OnKeyDownListener() {

			// Only the keyboard's done key hides btn_space; the keyboard's own handling is left to
			// KeyboardUtil.
			@Override
			public void onKeyPressed(int primaryCode) {
				if (primaryCode == Keyboard.KEYCODE_DONE) {
					btn_space.setVisibility(View.GONE);
				}

			}
		});
		// Returns false so the touch still reaches the field's normal handling after the custom
		// keyboard is shown.
		et_verifycode.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btn_space.setVisibility(View.VISIBLE);
				keyboardUtil.showKeyboard(et_verifycode);
				et_verifycode.requestFocus();
				return false;
			}
		});

		tv_phone_no.setText(mobile);
		Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_brack);
		// Checked in this order, so findpassword wins over the bank-card flags; "完成" marks the
		// card-number binding flows and "提交" the first binding.
		if (findpassword != null && findpassword.equals("findpassword")) {
			initTitle(leftDrawable, "返回", "", null, null);
		} else if (addbankcard != null && addbankcard.equals("addbankcard")) {
			initTitle(leftDrawable, "返回", "添加银行卡", null, null);
		} else if (inbankmobile != null
				&& inbankmobile.equals("inbankmobile")) {
			initTitle(leftDrawable, "返回", "添加银行卡", null, null);
			btn_registercheckcodeenext.setText("完成");
		}else if(changebink!=null&&changebink.equals("changebink")){
			initTitle(leftDrawable, "返回", "添加银行卡", null, null);
			btn_registercheckcodeenext.setText("完成");
		}else if (addbankcard != null
				&& addbankcard.equals("bindBankCard")) {
			// 首次绑定银行卡
			initTitle(leftDrawable, "返回", "绑定银行卡", null, null);
			btn_registercheckcodeenext.setText("提交");
		} else {
			initTitle(leftDrawable, "返回", "", null, null);
		}
		// The back arrow goes through onClick to the same confirm dialog as the back key.
		tv_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Read once here; only the next-button branch uses it.
		String verifycode = et_verifycode.getText().toString().trim();
		switch (v.getId()) {
		case R.id.tv_left:
			showBackDialog();
			break;
		case R.id.tv_right:
			Intent intent=new Intent(context,UserLoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_space:
			keyboardUtil.hideKeyboard();
			btn_space.setVisibility(View.GONE);
			break;
		case R.id.btn_registercheckcodeenext: {

			// First binding skips the six-character check and sends whatever was typed.
			if (addbankcard != null&&addbankcard.equals("bindBankCard")) {
				// 首次绑定银行卡
				BindCard(verifycode);
				
			} else if (verifycode.length() >= 6) {
				if (NetUtil.checkNet(context)) {
					showDialog("请稍等...");
					// && binds tighter than ||, so either the inbankmobile or the changebink flag
					// sends the bind-card-number request.
					if (inbankmobile != null&&inbankmobile.equals("inbankmobile")
							||changebink!=null&&changebink.equals("changebink")) {
						bindCardNoTo bindcardto = new bindCardNoTo();
						bindcardto.setBankCardNo(bankCardNo);
						bindcardto.setBankMobile(mobile);
						bindcardto.setVerifyId(verifyId);
						bindcardto.setVerifyCode(verifycode);
						bindcardto.setToken(getUserBean().getToken());
						// Any other flow posts the code with verifyId and mobile to the check
						// endpoint in the else branch below.
						commandbink.request(bindcardto, 3).post();
					} else {
						// 验证验证码结果
						commandcheckCode.request("id=" + verifyId
								+ "&verifyCode=" + verifycode + "&mobile="
								+ mobile, 1).post();
					}

				} else {
					Util.showToast(context, getResources().getString(
							R.string.noNetWork));
				}
			} else {

				// Reached when fewer than six characters were entered; nothing is sent.
				DialogUtil.createCommonDialog(UserRegisterCheckCode.this,
						"验证码错误，请重新输入");
			}
			break;
		}
		case R.id.btn_getcheckcode:
			// A new code is requested only after the dialog is confirmed; cancel does nothing.
			DialogUtil.createCodeDialog(this, new CommonDialogListener() {
				
				@Override
				public void onConfirm() {
					resend();
				}
				
				@Override
				public void onCancel() {
					
				}
			});
			break;
			
		default:
			break;
		}
	}

	/**
	 * Safe to call repeatedly: after the first call mTimer is null and the rest is skipped.
	 */
	final void closeTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * First tick after one second, then one per second; the timer thread does not touch views
	 * itself but posts what=1 to the handler.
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
	 * Counts down from 60: tick 1 shows "59s", and tick 60 reaches 0, which replaces the label,
	 * stops the timer and resets this field to 60 for the next round.
	 */
	int time = 60;
	/**
	 * Created with the activity, so its messages run on that thread and may update the views.
	 */
	Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: {
				time--;
				btn_getcheckcode.setText(time + "s");
				if (time == 0) {
					closeTimer();
					btn_getcheckcode.setEnabled(true);
					btn_getcheckcode.setText("重新发送验证码");
					tv_code_tip.setVisibility(View.GONE);
					btn_getcheckcode.setTextColor(getResources().getColor(
							R.color.code_blue));
					time = 60;
					return;
				}
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	public void fillData() {
		// The countdown starts as soon as the screen opens, with resend disabled until it ends.
		disableReCodeBtn();
		startTimerTask();
	}

	/**
	 * Binds the card number for the inbankmobile and changebink flows.
	 */
	private BaseCommand<NullBean> commandbink = new BaseCommand<NullBean>() {

		@Override
		public void error(Throwable arg1) {
			super.error(arg1);
			dismiss();
		}

		@Override
		public void failure(int code, String msg) {
			if(code==-1)
				super.failure(code, msg);
			else
				DialogUtil.createCommonDialog(UserRegisterCheckCode.this, msg);
			dismiss();
		}

		@Override
		public String getAction() {
			return PersonalApi.bindCardNoPath;
		}

		@Override
		public Class<NullBean> getClz() {
			return NullBean.class;
		}

		// The "bink" extra tells SelsectorPayLimitActivity whether the card is being changed or
		// added; both use request 107.
		@Override
		public void success(NullBean result) {
			dismiss();
			if (changebink!=null&&changebink.equals("changebink")) {
				Intent intent=new Intent(context,SelsectorPayLimitActivity.class);
				intent.putExtra("bink", "changebink");
			startActivityForResult(intent, 107);
			}else{
				Intent i=new Intent(context,SelsectorPayLimitActivity.class);
				i.putExtra("bink", "addbankcard");
				startActivityForResult(i, 107);
			} 
		}
	};

	/**
	 * Copies the code into the real-name bean when one was passed, then posts it to the bind
	 * endpoint.
	 */
	public void BindCard(String verifyCode) {
		if (NetUtil.checkNet(context)) {
			showDialog();
			if (toBean != null) {
				toBean.setVerifyCode(verifyCode);
			}
			commandBindCard.request(toBean, 8).post();
		} else {
			Util.showToast(context,
					getResources().getString(R.string.noNetWork));
		}
	}

	private BaseCommand<NullBean> commandBindCard = new BaseCommand<NullBean>() {

		@Override
		public void error(Throwable arg1) {
			super.error(arg1);
			dismiss();
		}

		@Override
		public void failure(int code, String msg) {
			if(code==-1)
				super.failure(code, msg);
			else
				DialogUtil.createCommonDialog(UserRegisterCheckCode.this, msg);
			dismiss();
		}

		@Override
		public String getAction() {
			return PersonalApi.bindCardNoPath;
		}

		@Override
		public Class<?> getClz() {
			return NullBean.class;
		}

		// Copies the real name and certificate number into the cached user so other screens see
		// them without reloading.
		@Override
		public void success(NullBean result) {
			dismiss();
			UserBean user=getUserBean();
			if (user!=null) {
				user.getUsersDto().setRealName(toBean.getRealName());
				user.getUsersDto().setCertificateNo(toBean.getCertificateNo());
			}
			Intent i = new Intent(context,
					SelsectorPayLimitActivity.class);
			i.putExtra("bink", "addbankcard");
			startActivityForResult(i, 107);
		}
	};

	/**
	 * Only an OK result for request 102 or 107 closes this screen and passes OK back; a cancelled
	 * follow-up leaves the user here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 102) {
				setResult(RESULT_OK);
				finish();
			} else if (requestCode == 107) {
				setResult(RESULT_OK);
				finish();
			}

		}
	}
	
	/**
	 * Stops the timer so no ticks reach the handler after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeTimer();
	}

	/**
	 * Shows "60s" to match the starting value of time, since the first tick comes one second
	 * later.
	 */
	public void disableReCodeBtn(){
		tv_code_tip.setVisibility(View.VISIBLE);
		btn_getcheckcode.setText(60+"s");
		btn_getcheckcode.setTextColor(getResources().getColor(R.color.code_pink));
		btn_getcheckcode.setEnabled(false);
	}
	/** 调用重新获取验证码接口 */
	public void resend() {
		if (NetUtil.checkNet(context)) {
			showDialog("请稍等...");
			disableReCodeBtn();
			// isVerify is 1 for registration, 2 for find-password, and left out otherwise.
			if (register != null && register.equals("register")) {
				commandsendCode.request("mobile=" + mobile + "&isVerify=1", 1)
						.post();
			} else if (findpassword != null && findpassword.equals("findpassword")) {
				commandsendCode.request("mobile=" + mobile + "&isVerify=2", 1)
						.post();
			} else {
				commandsendCode.request("mobile=" + mobile, 1).post();
			}

		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}

	/**
	 * The back key is swallowed and replaced by the confirm dialog; other keys keep the default
	 * behaviour.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bl;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showBackDialog();
			bl = true;
		} else {
			bl = super.onKeyDown(keyCode, event);
		}
		return bl;
	}

	/**
	 * Only onConfirm leaves the screen; onCancel keeps the user waiting for the SMS.
	 */
	public void showBackDialog() {
		DialogUtil
				.createCommonDialog(this,
						"",
						"验证码短信可能略有延迟,确定返回并重新开始?",
						true, "等待", "返回", new CommonDialogListener() {

							@Override
							public void onConfirm() {
								finish();
							}

							@Override
							public void onCancel() {

							}
						});
	}

	/**
	 * Recomputed on every edit, so clearing the field changes the button state at once.
	 */
	@Override
	public void onTextChanged(ClearEditText clearEditText, CharSequence s,
			int start, int before, int count) {
		StyleOp.changeButtonState(this, this.btn_registercheckcodeenext, this.checkInputIsEmpty());
	}
}
