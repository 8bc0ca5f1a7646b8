/*
 * Collects a bank card number, real name, ID number and phone number, and walks them through card
 * binding. onCreate runs findView, initKeyBoard and fillData in that order. findView pre-fills the
 * name and ID from the logged-in user, and fillData loads the list of banks for the picker. The
 * next-step click validates input and posts authentication. Its success stores issuerCode and
 * requests a verification code, whose success opens UserRegisterCheckCode with request 101. The
 * input fields cardNo, name, idCard, phoneNo and issuerCode are shared between the click handler
 * and these network callbacks.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.activitys.login.UserRegisterCheckCode;
import com.zalsabex.zs.activitys.more.WebViewActivity;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.more.feek.FeekTo;
import com.zalsabex.zs.bean.pay.AuthenticationBackBean;
import com.zalsabex.zs.bean.pay.AuthenticationToBean;
import com.zalsabex.zs.bean.pay.BanksBean;
import com.zalsabex.zs.bean.user.login.GetLawsInfoBean;
import com.zalsabex.zs.bean.user.login.SendVerifyCodeBean;
import com.zalsabex.zs.bean.user.login.UserBean;
import com.zalsabex.zs.utils.AndroidUtil;
import com.zalsabex.zs.utils.DialogUtil;
import com.zalsabex.zs.utils.DialogUtil.CommonDialogListener;
import com.zalsabex.zs.utils.IdcardUtils;
import com.zalsabex.zs.utils.LogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.StringUtil;
import com.zalsabex.zs.utils.StyleOp;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.BankPickerDialog;
import com.zalsabex.zs.widget.BankPickerDialog.MyItemClickListener;
import com.zalsabex.zs.widget.ClearEditText;
import com.zalsabex.zs.widget.KeyboardUtil;
import com.zalsabex.zs.widget.KeyboardUtil.OnKeyDownListener;
import com.zalsabex.zs.widget.NonFocusingScrollView;
import com.zalsabex.zs.widget.TextChangeListener;

import java.util.ArrayList;
import java.util.List;

import util.Util;
import util.ui.BindView;

/**
 * 绑定银行卡act
 * 
 */
@Layout(R.layout.view_bindbankcard)
public class BindBankCardActivity extends BaseActivity implements
		View.OnClickListener, com.zalsabex.zs.base.BaseInterfaceActivity,TextChangeListener {
	/**
	 * Its enabled look is recomputed through StyleOp.changeButtonState from checkInputIsEmpty on
	 * start and on every text change.
	 */
	@BindView(id = R.id.btn_next_step, canClick = true)
	private Button btn_next_step;
	@BindView(id = R.id.cb_term, canClick = true)
	private CheckBox cb_term;
	@BindView(id = R.id.tv_card_type, canClick = false)
	TextView tv_card_type;
	@BindView(id = R.id.ll_card_type, canClick = true)
	private LinearLayout ll_card_type;
	/**
	 * Stays hidden until a bank is picked; its first reveal also triggers
	 * setScrollViewHeight(true).
	 */
	@BindView(id = R.id.ll_child, canClick = false)
	LinearLayout ll_child;// 银行下面的栏目
	@BindView(id = R.id.ll_id_card, canClick = true)
	private LinearLayout ll_id_card;

	@BindView(id = R.id.ll_name, canClick = true)
	private LinearLayout ll_name;
	/**
	 * Shown together with tv_enable_name and tv_enable_tip in place of ll_name when the user
	 * profile already carries a real name.
	 */
	@BindView(id = R.id.ll_enable_name, canClick = true)
	private LinearLayout ll_enable_name;
	@BindView(id = R.id.tv_enable_name, canClick = false)
	private TextView tv_enable_name;
	@BindView(id = R.id.tv_enable_tip, canClick = false)
	private TextView tv_enable_tip;
	@BindView(id = R.id.tv_terms, canClick = true)
	private TextView tv_terms;
	@BindView(id = R.id.ll_terms, canClick = true)
	LinearLayout ll_terms;// 银行下面的栏目
	@BindView(id = R.id.scrollview, canClick = false)
	NonFocusingScrollView scrollview;
	@BindView(id = R.id.btn_space, canClick = false)
	Button btn_space;
	/**
	 * Made visible only by the phone field's touch handler, and hidden again by the other fields,
	 * the done key, back, or a click on the bank row or next step.
	 */
	@BindView(id = R.id.v_keyboard_height, canClick = false)
	View v_keyboard_height;
	@BindView(id = R.id.tv_warn_tip, canClick = true)
	TextView tv_warn_tip;
	
	/**
	 * These four are looked up with findViewById in findView rather than bound through BindView.
	 */
	ClearEditText et_id_no, et_cardno, et_phone_no;
	private ClearEditText et_name;
	/**
	 * One KeyboardUtil per numeric field, created in initKeyBoard; onClick, onKeyDown and the
	 * touch handlers dereference all three, so initKeyBoard must run before any of them.
	 */
	KeyboardUtil keyboardIDCard;
	KeyboardUtil keyboardCardNo;
	KeyboardUtil keyboardPhoneNo;
	/**
	 * Trimmed copies of the inputs, written by checkInputIsEmpty and the next-step click and read
	 * later by authentication and the verify-code callback; issuerCode is set only by a successful
	 * authentication.
	 */
	String cardNo, name, idCard, phoneNo, issuerCode;
	/**
	 * Stays null until the bank list request returns a non-null list, and is handed to
	 * BankPickerDialog as it stands.
	 */
	ArrayList<BanksBean> banks;
	private BaseCommand<ArrayList<BanksBean>> commandGetBankList = new BaseCommand<ArrayList<BanksBean>>() {
		@Override
		public Class<?> getClz() {
			// getClz returns List while getType names the element class, so the response is parsed
			// as a list of BanksBean.
			return List.class;
		}

		/**
		 * 需要解析的里面bean
		 */
		public Class<?> getType() {
			return BanksBean.class;
		}

		@Override
		public String getAction() {
			return PersonalApi.getBindUseBankTypesPath;
		}

		@Override
		public void success(ArrayList<BanksBean> t) {
			// A null result keeps whatever list was already held.
			if (t != null) {
				banks = t;
			}
			dismiss();
		}

		public void error(Throwable Throwable2) {
			super.error(Throwable2);

			dismiss();
		};

		public void failure(int errorCode, String msg) {
			// Error code -1 goes to the base class handling; any other code shows the server
			// message in a dialog, and the progress dialog is dismissed in both cases.
			if (errorCode == -1) {
				super.failure(errorCode, msg);
			} else {

				DialogUtil.createCommonDialog(BindBankCardActivity.this,
						 msg);
			}
			dismiss();
		};

	};

	/**
	 * First server step after the next-step click; its success chains directly into sendCheckCode.
	 */
	private BaseCommand<AuthenticationBackBean> commandAuthentication = new BaseCommand<AuthenticationBackBean>() {
		@Override
		public Class<?> getClz() {
			return AuthenticationBackBean.class;
		}

		@Override
		public String getAction() {
			return PersonalApi.authenticationPath;
		}

		@Override
		public void success(AuthenticationBackBean t) {
			// Dismissed first because sendCheckCode opens its own progress dialog.
			dismiss();
			// With a null body no code is sent and the flow just stops with the dialog closed.
			if (t != null) {
				issuerCode = t.getIssuerCode();
				sendCheckCode();
			}
		}

		public void error(Throwable Throwable2) {
			super.error(Throwable2);

			dismiss();
		};

		public void failure(int errorCode, String msg) {
			if (errorCode == -1) {
				super.failure(errorCode, msg);
			} else {

				DialogUtil.createCommonDialog(BindBankCardActivity.this,
						 msg);
			}
			dismiss();
		};
	};
	private BaseCommand<SendVerifyCodeBean> commandsendCode = new BaseCommand<SendVerifyCodeBean>() {
		@Override
		public Class<SendVerifyCodeBean> getClz() {
			return SendVerifyCodeBean.class;
		}

		@Override
		public String getAction() {
			return UserApi.sendVerifyCodePath;
		}

		@Override
		public void success(SendVerifyCodeBean t) {

			dismiss();
			final String verifyId = t.getVerifyId();
			// Carries the same fields as the authentication request plus verifyId and the stored
			// issuerCode, so the code-entry screen can finish the bind.
			final AuthenticationToBean auth = new AuthenticationToBean();
			// 绑定银行卡需要参数
			auth.setBankCardNo(cardNo);
			auth.setBankMobile(phoneNo);
			auth.setCertificateNo(idCard);
			// Same certificate type constant as in authentication().
			auth.setCertificateType(1);
			auth.setRealName(name);
			auth.setVerifyId(verifyId);
			auth.setIssuerCode(issuerCode);
			auth.setToken(getUserBean().getToken());
			Intent intent = new Intent(context, UserRegisterCheckCode.class);
			intent.putExtra("addbankcard", "bindBankCard");
			intent.putExtra("mobile", phoneNo);
			intent.putExtra("auth", auth);
			intent.putExtra("verifyId", verifyId);
			// Request code 101 is the one onActivityResult checks before finishing this screen.
			startActivityForResult(intent, 101);
		}

		public void error(Throwable Throwable2) {
			super.error(Throwable2);

			dismiss();
		};

		public void failure(int errorCode, String msg) {
			if (errorCode == -1) {
				super.failure(errorCode, msg);
			} else {

				DialogUtil.createCommonDialog(BindBankCardActivity.this,
						 msg);
			}
			dismiss();
		};
	};

	/**
	 * Expects cardNo, name, idCard and phoneNo to be set already; it is only called from the
	 * next-step click after validation.
	 */
	public void authentication() {
		// 判断有无网络
		if (NetUtil.checkNet(context)) {
			showDialog();
			AuthenticationToBean to = new AuthenticationToBean();
			to.setBankCardNo(cardNo);
			to.setBankMobile(phoneNo);
			to.setCertificateNo(idCard);
			to.setCertificateType(1);
			to.setRealName(name);
			to.setToken(getUserBean().getToken());
			commandAuthentication.request(to, 8).post();
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}

	/**
	 * Returns true when all four trimmed inputs are non-empty, despite its name; as a side effect
	 * it refreshes the shared input fields. For example, a name of "  " trims to empty and gives
	 * false.
	 */
	public boolean checkInputIsEmpty() {
		cardNo = et_cardno.getText().toString().trim();
		name = et_name.getText().toString().trim();
		idCard = et_id_no.getText().toString().trim();
		phoneNo = et_phone_no.getText().toString().trim();
		return !Utils.isEmpty(cardNo) && !Utils.isEmpty(name)
				&& !Utils.isEmpty(idCard) && !Utils.isEmpty(phoneNo);
	}

	@Override
	public void fillData() {
		// Fields pre-filled in findView already count here, so with name and ID filled only card
		// and phone remain.
		StyleOp.changeButtonState(this, btn_next_step, checkInputIsEmpty());
		getBankList();
		// The 100 ms delay lets the layout be measured first, since setScrollViewHeight reads the
		// child's measured height.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				setScrollViewHeight(false);
			}
		}, 100);
	}

	@Override
	public void findView() {
		et_cardno = (ClearEditText) findViewById(R.id.et_cardno);
		et_name =  (ClearEditText) findViewById(R.id.et_name);
		et_id_no = (ClearEditText) findViewById(R.id.et_id_no);
		et_phone_no = (ClearEditText) findViewById(R.id.et_phone_no);
		initTitle(getResources().getDrawable(R.drawable.ic_brack), "返回",
				"绑定银行卡", null, null);
		tv_left.setOnClickListener(this);
		UserBean userBean = getUserBean();
		if (userBean != null) {
			// When a stored ID or name exists, its row is hidden but the text is still set, so
			// checkInputIsEmpty and the next-step validation keep seeing the value.
			String idCard = userBean.getUsersDto().getCertificateNo();
			String name = userBean.getUsersDto().getRealName();
			if (!Utils.isEmpty(idCard)) {// 不为空 身份证不可编辑，隐藏身份证输入栏
				ll_id_card.setVisibility(View.GONE);
				et_id_no.setText(idCard);
				et_id_no.setEnabled(false);
			}
			if (!Utils.isEmpty(name)) {
				ll_name.setVisibility(View.GONE);
				et_name.setText(name);
				et_name.setEnabled(false);
				// The editable name row is swapped for a read-only display of the stored name.
				tv_enable_tip.setVisibility(View.VISIBLE);
				ll_enable_name.setVisibility(View.VISIBLE);
				tv_enable_name.setText(name);;
			}
		}
	}

	public void getBankList() {
		// 判断有无网络
		if (NetUtil.checkNet(context)) {
			showDialog();
			FeekTo to = new FeekTo();
			to.setToken(getUserBean().getToken());
			commandGetBankList.request(to, 2).post();
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}

	/**
	 * Fetches a terms document by type and opens it in WebViewActivity, passing its content and
	 * title as extras.
	 */
	public void getLawsInfo(final int lawsType) {
		BaseCommand<GetLawsInfoBean> command = new BaseCommand<GetLawsInfoBean>() {

			@Override
			public void success(GetLawsInfoBean t) {
				dismiss();
				Intent intent = new Intent(BindBankCardActivity.this,
						WebViewActivity.class);
				intent.putExtra("INTENT_DATA_WEBVIEW", t.getContent());
				intent.putExtra("INTENT_DATA_THR", t.getTitle());
				startActivity(intent);
			}

			@Override
			public Class<GetLawsInfoBean> getClz() {
				return GetLawsInfoBean.class;
			}

			@Override
			public String getAction() {
				return PersonalApi.getLawsInfoPath;
			}

			public void error(Throwable Throwable) {
				super.error(Throwable);

				dismiss();
			};

			public void failure(int errorCode, String msg) {
				if (errorCode == -1) {
					super.failure(errorCode, msg);
				} else {

					DialogUtil.createCommonDialog(BindBankCardActivity.this,
							 msg);
				}
				dismiss();
			};

		};
		if (NetUtil.checkNet(context)) {
			showDialog("请稍等...");
			// The type is sent as a "lawsType=N" parameter string; tv_terms passes 4.
			command.request("lawsType=" + lawsType, 2).post();
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}

	public void initKeyBoard() {
		et_name.setClearDrawableID(R.drawable.del_selector);
		et_name.setOnTextChangeListener(this);
		// Touching the name field hides all three custom keyboards and shows tv_warn_tip;
		// returning false lets the field still handle the touch and take focus.
		View.OnTouchListener ontuochListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				keyboardCardNo.hideKeyboard();
				keyboardIDCard.hideKeyboard();
				keyboardPhoneNo.hideKeyboard();
				v_keyboard_height.setVisibility(View.GONE);
				if (tv_warn_tip.getVisibility()!=View.VISIBLE) {
					tv_warn_tip.setVisibility(View.VISIBLE);
				}
				return false;
			}
		};
		et_name.setOnTouchListener(ontuochListener);
		
		et_cardno.setClearDrawableID(R.drawable.del_selector);
		et_cardno.setOnTextChangeListener(this);
		keyboardCardNo = new KeyboardUtil(this, this, et_cardno);
		keyboardCardNo.setOnKeyDownListener(new OnKeyDownListener() {

			@Override
			public void onKeyPressed(int key) {
				// The done key on the card keyboard only hides btn_space.
				if (key == Keyboard.KEYCODE_DONE) {
					btn_space.setVisibility(View.GONE);
				}
			}
		});
		View.OnTouchListener CardNotouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				keyboardIDCard.hideKeyboard();
				keyboardPhoneNo.hideKeyboard();
				v_keyboard_height.setVisibility(View.GONE);
				// Each numeric field hides the other two custom boards and calls closeKeyBox
				// before showing its own board.
				AndroidUtil.closeKeyBox(BindBankCardActivity.this);
				btn_space.setVisibility(View.GONE);
				keyboardCardNo.showKeyboard(et_cardno);
				et_cardno.setCursorVisible(true);
				et_cardno.requestFocus();
				return false;
			}
		};
		et_cardno.setOnTouchListener(CardNotouchListener);
		et_id_no.setClearDrawableID(R.drawable.del_selector);
		et_id_no.setOnTextChangeListener(this);
		keyboardIDCard = new KeyboardUtil(this, this, et_id_no);
		View.OnTouchListener IDCardtouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				keyboardCardNo.hideKeyboard();
				keyboardPhoneNo.hideKeyboard();
				v_keyboard_height.setVisibility(View.GONE);
				AndroidUtil.closeKeyBox(BindBankCardActivity.this);
				// The ID field opens its board through showIDCardBoard, not showKeyboard.
				keyboardIDCard.showIDCardBoard(et_id_no);
				et_id_no.setCursorVisible(true);
				et_id_no.requestFocus();
				// Posting the scroll defers it to a later loop pass, after the focus and
				// visibility changes above have been handled.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						scrollview.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
				if (tv_warn_tip.getVisibility()!=View.VISIBLE) {
					tv_warn_tip.setVisibility(View.VISIBLE);
				}
				return false;
			}
		};
		et_id_no.setOnTouchListener(IDCardtouchListener);
		et_phone_no.setClearDrawableID(R.drawable.del_selector);
		et_phone_no.setOnTextChangeListener(this);
		keyboardPhoneNo = new KeyboardUtil(this, this, et_phone_no);
		keyboardPhoneNo.setOnKeyDownListener(new OnKeyDownListener() {

			@Override
			public void onKeyPressed(int primaryCode) {
				if (primaryCode == Keyboard.KEYCODE_DONE) {
					btn_space.setVisibility(View.GONE);
					v_keyboard_height.setVisibility(View.GONE);
				}

			}
		});
		View.OnTouchListener phoneTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				keyboardCardNo.hideKeyboard();
				keyboardIDCard.hideKeyboard();
				AndroidUtil.closeKeyBox(BindBankCardActivity.this);
				// The only handler that shows v_keyboard_height before opening its board.
				v_keyboard_height.setVisibility(View.VISIBLE);
				keyboardPhoneNo.showKeyboard(et_phone_no);
				et_phone_no.setCursorVisible(true);
				et_phone_no.requestFocus();
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						scrollview.fullScroll(ScrollView.FOCUS_DOWN);

					}
				});
				return false;
			}
		};
		et_phone_no.setOnTouchListener(phoneTouchListener);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the code-entry screen ends this screen; any other result
		// leaves the form open.
		if (resultCode == RESULT_OK
				&& requestCode == 101) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_left: {
			showDialogIsBindCard();
		}
			break;
		// Closes every keyboard before opening the bank picker, so the dialog is not covered.
		case R.id.ll_card_type: {// 选择发卡行
			keyboardCardNo.hideKeyboard();
			keyboardIDCard.hideKeyboard();
			keyboardPhoneNo.hideKeyboard();
			AndroidUtil.closeKeyBox(BindBankCardActivity.this);
			v_keyboard_height.setVisibility(View.GONE);
			new BankPickerDialog().createCodeDialog(
					BindBankCardActivity.this, banks,
					new MyItemClickListener() {

						@Override
						public void onItemClick(View view, String code,
								String method) {
							// Code and method are joined with a full-width space.
							tv_card_type.setText(code+ "　"+method);
							tv_card_type.setTextColor(getResources().getColor(
									R.color.code_bind_bank_blue));
							// Only the first selection reveals ll_child and resizes the scroll
							// view with weight 1; later picks just update the label.
							if (ll_child.getVisibility() != View.VISIBLE) {
								ll_child.setVisibility(View.VISIBLE);
								setScrollViewHeight(true);
							}
							if (ll_terms.getVisibility() != View.VISIBLE) {
								ll_terms.setVisibility(View.VISIBLE);
							}
						}
					});
		}
			break;
		case R.id.btn_next_step:
		{
			keyboardCardNo.hideKeyboard();
			keyboardIDCard.hideKeyboard();
			keyboardPhoneNo.hideKeyboard();
			AndroidUtil.closeKeyBox(BindBankCardActivity.this);
			v_keyboard_height.setVisibility(View.GONE);
			// Re-read here so validation works on the field contents at click time.
			cardNo = et_cardno.getText().toString().trim();
			name = et_name.getText().toString().trim();
			idCard = et_id_no.getText().toString().trim();
			phoneNo = et_phone_no.getText().toString().trim();
			// Checks run in order: phone format, phone prefix, ID length, ID check by IdcardUtils,
			// then the terms box; the first failure shows a dialog and stops.
			if (!StringUtil.mobileIsElevenAndNum(phoneNo)) {
				DialogUtil.createCommonDialog(this, "","手机号格式错误,请重新输入");
				return;
			}
			if(!StringUtil.mobileIsStartOne(phoneNo)){
				DialogUtil.createCommonDialog(this, "手机号错误", "你输入的是一个无效手机号,请重新输入");
				return;
			}
			// A 15-character ID fails here before IdcardUtils is ever called.
			if (idCard.length() != 18) {
				DialogUtil.createCommonDialog(this, "身份证号错误",
						"你输入的是一个无效身份证号，请重新输入");
				return;
			}
			if(!IdcardUtils.validateCard(idCard)){
				DialogUtil.createCommonDialog(this, "身份证号错误",
						"你输入的是一个无效身份证号，请重新输入");
				return;
			}
				// Authentication only starts once the terms box is ticked.
				if (!cb_term.isChecked()) {
					DialogUtil.createCommonDialog(this, "",
							"请先阅读《服务协议》");
				} else {
					authentication();
				}
			}
			break;
		case R.id.tv_terms:
			getLawsInfo(4);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is set before findView because the network and toast calls made during start-up
		// use it.
		context = this;
		findView();
		initKeyBoard();
		fillData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyboardCardNo.isKeyBoardShow()) {
				keyboardCardNo.hideKeyboard();
			} else if (keyboardIDCard.isKeyBoardShow()) {
				keyboardIDCard.hideKeyboard();
			} else if (keyboardPhoneNo.isKeyBoardShow()) {
				keyboardPhoneNo.hideKeyboard();
				v_keyboard_height.setVisibility(View.GONE);
			} else{
				showDialogIsBindCard();
			}
		} else {
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}

	@Override
	public void onTextChanged(ClearEditText clerarEditText, CharSequence arg1, int arg2, int arg3,
			int arg4) {
		// Every edit in any of the four fields recomputes the button state.
		StyleOp.changeButtonState(this, btn_next_step, checkInputIsEmpty());
	}

	/**
	 * Sends the code to the phoneNo field as last stored, which the next-step click set before
	 * authentication.
	 */
	public void sendCheckCode() {
		if (NetUtil.checkNet(context)) {
			showDialog("请稍等...");
			commandsendCode.request("mobile=" + phoneNo, 1).post();
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}

	}

	/**
	 * 是否放弃绑定的确认框
	 */
	public void showDialogIsBindCard() {
		// Confirming finishes with RESULT_OK, the same code returned after a successful bind;
		// cancelling does nothing here.
		DialogUtil.createCommonDialog(this, "", "是否放弃绑定银行卡?",true, "取消",
				"确定", new CommonDialogListener() {

					@Override
					public void onConfirm() {
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onCancel() {
					}
				});
	}
	/**
	 * 动态计算scrollview的高度
	 */
	public void setScrollViewHeight(boolean fillWeight){
		// Takes the measured height of the scroll view's first child and fixes the scroll view to
		// it, e.g. a child measured at 600 px gives layoutParams.height = 600.
		int height = scrollview.getChildAt(0).getMeasuredHeight();
		LogUtil.i("onItemClick->height"+":"+height);
		//按照刚开始获取的height进行缩放到
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollview.getLayoutParams();
		// Weight is set to 1 only on the call from the bank picker; the start-up call with false
		// leaves the weight unchanged.
		if(fillWeight) layoutParams.weight = 1;
		layoutParams.height = height;
		scrollview.setLayoutParams(layoutParams);
	}

}
