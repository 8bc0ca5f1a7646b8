/*
 * Runs the login screen. On start it pre-fills the login name, from the name saved in the
 * "userloginbase" preferences or from a "userName" extra, and attaches a custom keyboard to each
 * input field. The login button is enabled only while both trimmed fields are non-empty. Pressing
 * it posts the mobile number, a signed password value, the device id and client type 1 through
 * commandlogin. On success the user bean is stored, push is turned on and the login name is saved;
 * then the screen either just finishes or loads the first page of orders through commandorder and
 * opens MainActivity.
 */
package com.zalsabex.zs.activitys.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.igexin.sdk.PushManager;
import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.base.PageBean;
import com.zalsabex.zs.bean.main.GetOrdersBean;
import com.zalsabex.zs.bean.main.GetOrdersTo;
import com.zalsabex.zs.bean.user.login.UserBean;
import com.zalsabex.zs.bean.user.login.UserLoginTo;
import com.zalsabex.zs.activitys.main.MainActivity;
import com.zalsabex.zs.utils.DialogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.SharedPrefUtil;
import com.zalsabex.zs.utils.StyleOp;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.ClearEditText;
import com.zalsabex.zs.widget.KeyboardUtil;
import com.zalsabex.zs.widget.TextChangeListener;

import java.util.List;

import util.Util;
import util.ui.BindView;

@Layout(R.layout.view_userlogin)
public class UserLoginActivity extends BaseActivity implements
		BaseInterfaceActivity, TextChangeListener

{
	/**
	 * First page requested after login; this class never changes it, and getorderdata's parameter
	 * of the same name shadows it.
	 */
	int pageNo=1;
	@BindView(id = R.id.et_password, canClick = true)
	ClearEditText et_password;
	@BindView(id = R.id.et_loginname, canClick = true)
	ClearEditText et_loginname;
    Context context;
	@BindView(id = R.id.tv_findpassword, canClick = true)
	private TextView tv_findpassword;
	/**
	 * 登录
	 */
	@BindView(id = R.id.btn_userlogin, canClick = true)
	private Button btn_userlogin;
	@BindView(id = R.id.btn_register, canClick = true)
	private Button btn_register;

	@BindView(id = R.id.tv_right, canClick = true)
	private TextView tv_right;
    private TextView tv_left;
	@BindView(id = R.id.btn_space, canClick = true)
	Button btn_space;
	/**
	 * Re-read from the login field on each click and on each text change, so the name saved on
	 * success is the one typed when login was pressed.
	 */
	String mobile;
	/**
	 * Taken from the intent extras; only the exact value "orderdepas" makes a successful login
	 * finish without fetching orders.
	 */
	String orderdepas;
	private String userName;
	private String password;
	/**
	 * Stays -1 when the intent has no extras or no INTENT_TYPE value.
	 */
	private int openType= -1;
	/**
	 * Returns true only when both trimmed fields are non-empty, and that result is passed straight
	 * on as the button's enabled state. As a side effect it refreshes mobile and password.
	 */
	public boolean checkInputIsEmpty() {
		
		mobile = et_loginname.getText().toString().trim();
		password = et_password
				.getText().toString().trim();
		if(Utils.isEmpty(mobile)||Utils.isEmpty(password)){
			return false;
		}else {
			return true;
		}
	}

	@Override
	public void fillData() {
		insertMess(null);
	}

	@Override
	public void findView() {
		 tv_left = (TextView)findViewById(R.id.tv_left);
		SharedPreferences userloginbase = getSharedPreferences(
				"userloginbase", MODE_PRIVATE);
		// Gives null when no login has been saved yet.
		mobile = userloginbase.getString(
				"loginname", null);
		//登录名
		if (!Utils.isEmpty(mobile)) {
			et_loginname
					.setText(mobile);
		}
		// This runs after the saved name is applied, so a name passed by the caller replaces the
		// saved one.
		if (!Utils.isEmpty(userName)) {
			et_loginname
					.setText(userName);
		}
        // Sets up the title bar with a back icon and a left "返回" label; tv_left below sends that
        // label to NoLoginApointment.
        initTitle(getResources().getDrawable(R.drawable.ic_brack),"返回","登录",null,null);
		et_loginname.setClearDrawableID(R.drawable.del_selector);
		et_loginname.setOnTextChangeListener(this);
		et_password.setClearDrawableID(R.drawable.del_selector);
		et_password.setOnTextChangeListener(this);
		keyboardName = new KeyboardUtil(this, this, et_loginname);
		keyboardName.setOnKeyDownListener(new KeyboardUtil.OnKeyDownListener() {
			@Override
			public void onKeyPressed(int primaryCode) {
				// Only the key with primary code -4 hides btn_space; all other keys leave it as it
				// is.
				if (primaryCode == -4) {
					btn_space.setVisibility(View.GONE);
				}
			}
		});
		// Returns false so the field still gets its normal touch handling after the custom
		// keyboard is shown.
		et_loginname.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btn_space.setVisibility(View.GONE);
				keyboardName.showKeyboard(et_loginname);
				et_loginname.setCursorVisible(true);
				et_loginname.requestFocus();
				return false;
			}
		});
		keyboardPassword = new KeyboardUtil(this, this, et_password);
		keyboardPassword.setOnKeyDownListener(new KeyboardUtil.OnKeyDownListener() {
			@Override
			public void onKeyPressed(int primaryCode) {
				if (primaryCode == -4) {
					btn_space.setVisibility(View.GONE);
				}
			}
		});
		et_password.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btn_space.setVisibility(View.GONE);
				keyboardPassword.showKeyboard(et_password);
				et_password.setCursorVisible(true);
				et_password.requestFocus();
				return false;
			}
		});
		// Sets the button's starting state from whatever text was pre-filled above, before the
		// user types anything.
		StyleOp.changeButtonState(this,btn_userlogin,checkInputIsEmpty());
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserLoginActivity.this,NoLoginApointment.class));
				UserLoginActivity.this.finish();
			}
		});
	}
  /**
   * Both keyboards are only assigned in findView, so onClick and onKeyDown depend on onCreate
   * having called findView first.
   */
  KeyboardUtil keyboardName;
	KeyboardUtil keyboardPassword;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onClick(View v) {
		super.onClick(v);
		// Both fields are read before the switch so the login case sends the current text.
		mobile = et_loginname.getText().toString().trim();
		password = et_password.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_space:
			keyboardName.hideKeyboard();
			keyboardPassword.hideKeyboard();
			btn_space.setVisibility(View.GONE);
			break;
		case R.id.btn_register:
			keyboardName.hideKeyboard();
			keyboardPassword.hideKeyboard();
			btn_space.setVisibility(View.GONE);
			Intent userRegisterActivity = new Intent(context,UserRegisterMobileActivity.class);
			userRegisterActivity.putExtra("isshow","isshow");
			startActivity(userRegisterActivity);

			break;
		//找回密码
		case R.id.tv_findpassword:
			keyboardName.hideKeyboard();
			keyboardPassword.hideKeyboard();
			btn_space.setVisibility(View.GONE);
			Intent findpassword = new Intent(context,UserRegisterMobileActivity.class);
			findpassword.putExtra("findpassword","findpassword");
			// Request code 103; onActivityResult here only passes the result on to super.
			startActivityForResult(findpassword,103);
			break;
		// 点击登录
		case R.id.btn_userlogin:
			if(keyboardName.isKeyBoardShow()){
				keyboardName.hideKeyboard();
			}
			if(keyboardPassword.isKeyBoardShow()){
				keyboardPassword.hideKeyboard();
			}
			// When there is no network, only a toast is shown and no request is made.
			if (NetUtil.checkNet(context)) {
				showDialog("正在登录...");
				UserLoginTo userLoginTo = new UserLoginTo();
				userLoginTo.setMobile(mobile);
				// The raw password is not sent; the field carries Utils.createSign of the
				// concatenated string. For example, mobile "13800000000" and password "abc" give
				// createSign("13800000000abc" + AppConfig.regionCode).
				userLoginTo.setPassword(Utils.createSign(mobile + password
						+ AppConfig.regionCode));
				userLoginTo.setImie(getMyUUID(context));
				userLoginTo.setClientType(1);
				commandlogin.request(userLoginTo, 1).post();
			} else {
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
		// Must be set before findView and any click handling, since the intents, network checks
		// and toasts use it.
		context =this;
		//接收上一个页面传递过来的参数
		//如果是从预约科室过来, orderdepas不为空
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderdepas = bundle.getString("orderdepas");
			openType = getIntent().getIntExtra("INTENT_TYPE", -1);
			userName = bundle.getString("userName");
		}

		PushManager.getInstance().initialize(this.getApplicationContext());
		findView();
		fillData();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the name keyboard, then the password keyboard, and only with neither
		// showing leaves for NoLoginApointment.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyboardName.isKeyBoardShow() ) {
				btn_space.setVisibility(View.GONE);
				keyboardName.hideKeyboard();
			}else if(keyboardPassword.isKeyBoardShow()){
				btn_space.setVisibility(View.GONE);
				keyboardPassword.hideKeyboard();
			}else{
				Intent intent = new Intent(UserLoginActivity.this,NoLoginApointment.class);
				startActivity(intent);// 返回
				UserLoginActivity.this.finish();
			}

			// Returning true stops the default back handling from also running.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Login request; its success either ends the flow or chains into the order request.
	 */
	private BaseCommand<UserBean> commandlogin = new BaseCommand<UserBean>() {

		public void error(Throwable e) {
			super.error(e);
			dismiss();
		}

		@Override
		public void failure(int error, String msg) {
			// Code -1 goes to the base handling; any other code shows the server message in a
			// dialog. The progress dialog is dismissed in both cases.
			if (error == -1) {
				super.failure(error, msg);
			} else {
				DialogUtil.createCommonDialog(UserLoginActivity.this, msg);
			}
			dismiss();
		}

		@Override
		public String getAction() {
			return UserApi.loginPath;
		}

		@Override
		public Class<UserBean> getClz() {
			return UserBean.class;
		}

		@Override
		public void success(UserBean t) {
			Log.i("Test", "login--> success-->");
			// Stores the user bean first, because getorderdata reads the user id and token back
			// through getUserBean.
			setUserBean(t,context);
			PushManager.getInstance().turnOnPush(context);
			PushManager.getInstance().initialize(context);
			insertMess(t);
			SharedPreferences login = getSharedPreferences(
					"userloginbase", MODE_PRIVATE);
			SharedPreferences.Editor edit = login.edit();
				edit.putString("loginname", mobile);
			edit.commit();
			SharedPrefUtil.setFistLogined(context);
			// The isEmpty check runs first, so a missing extra (null) takes the else branch.
			if (!Utils.isEmpty(orderdepas)&&orderdepas.equals("orderdepas")) {
				Log.i("Test","success--dismiss");
				dismiss();
				finish();
			}else{
				// The "正在登录..." dialog stays open here until commandorder dismisses it.
				getorderdata(pageNo,pageSize,true);
			}

		}

	};
	/**
	 * The page size for the order request comes from AppConfig.maxRetries.
	 */
	int pageSize=AppConfig.maxRetries;
	/**
	 *
	 *登录成功获取订单列表
	 */
	final void getorderdata(int pageNo,int pageSize,boolean loading){
		if (NetUtil.checkNet(context)) {
			GetOrdersTo getOrdersTo = new GetOrdersTo();
			getOrdersTo.setId(getUserBean().getUsersDto().getUserId());
			getOrdersTo.setPageNo(pageNo);
			getOrdersTo.setPageSize(pageSize);
			getOrdersTo.setToken(getUserBean().getToken());
			commandorder.request(getOrdersTo, 3).post();
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}

	}
	/**
	 * 查询订单
	 */
	private BaseCommand<List<GetOrdersBean>> commandorder = new BaseCommand<List<GetOrdersBean>>(){

		public void error(Throwable arg0) {
			super.error(arg0);
			dismiss();

		};

		public void failure(int errorCode, String msg) {
			if (errorCode == -1) {
				super.failure(errorCode, msg);
			} else {
				DialogUtil.createCommonDialog(UserLoginActivity.this, msg);
			}
			dismiss();
		};

		@Override
		public String getAction() {
			return HospitalApi.getOrdersPath;
		}

		@Override
		public Class<?> getType() {
			return GetOrdersBean.class;
		}

		@Override
		public Class<?> getClz() {
			return List.class;
		}

		public void page(PageBean page) {
			super.page(page);
		};

		// Stores the orders, closes the dialog, opens MainActivity and finishes, so back does not
		// return to login.
		public void success(final List<GetOrdersBean> t) {
			setGetOrdersBean(t);
			dismiss();
			Intent intent=new Intent(context,MainActivity.class);
			startActivity(intent);
			UserLoginActivity.this.finish();
		};
	};

	@Override
	public void onTextChanged(ClearEditText tv,CharSequence s, int arg1, int arg2, int arg3) {
		StyleOp.changeButtonState(this,btn_userlogin,checkInputIsEmpty());
	}
}
