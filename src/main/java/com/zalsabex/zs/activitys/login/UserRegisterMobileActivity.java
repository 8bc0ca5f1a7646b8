/*
 * Collects a phone number for registration, password recovery or bank-card binding, with the mode
 * taken from intent extras in onCreate before findView sets titles and prompts. Tapping next
 * validates the number, then commandCheckPhone asks the server whether it is registered. Depending
 * on mode and that answer, the user may confirm in a dialog before commandsendCode requests an SMS
 * code. On success UserRegisterCheckCode is started with request code 101, and an OK result from
 * it is passed back up before this screen finishes. The mobile field is shared by all these steps
 * and is refreshed from the input on each click and text change.
 */
package com.zalsabex.zs.activitys.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.activitys.more.WebViewActivity;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.user.login.GetLawsInfoBean;
import com.zalsabex.zs.bean.user.login.SendVerifyCodeBean;
import com.zalsabex.zs.utils.DialogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.StringUtil;
import com.zalsabex.zs.utils.StyleOp;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.ClearEditText;
import com.zalsabex.zs.widget.KeyboardUtil;
import com.zalsabex.zs.widget.TextChangeListener;

import util.Util;
import util.ui.BindView;

/**
 * Modes come from string extras compared against fixed markers. Every place that branches on them
 * checks "findpassword" before "addbankcard", so recovery wins if both are set.
 */
@Layout(R.layout.view_registermobile)
public class UserRegisterMobileActivity extends BaseActivity implements
		BaseInterfaceActivity, TextChangeListener {
	
	@BindView(canClick=true,id=R.id.et_registermobile)
	ClearEditText et_registermobile;	//手机号码
	@BindView(canClick=true,id=R.id.btn_registermobilenext)
	private Button btn_registermobilenext;		//注册
	@BindView(canClick=true,id=R.id.tv_registxieyi)
	private TextView tv_registxieyi;			//注册协议
	/**
	 * Becomes true only when the confirm button of the agreement dialog is pressed; closing it
	 * with the close icon leaves it unchanged.
	 */
	boolean xieye_ischeck = false;
	@BindView(canClick=true,id=R.id.tv_right)
	private TextView tv_right;
	@BindView(canClick=true,id=R.id.tv_addnewmobile)
	private TextView tv_addnewmobile;
	@BindView(canClick=true,id=R.id.lout_xieyi)
	private LinearLayout lout_xieyi;
	Context context;
	/** 找回密码/添加银行卡传递过来的参数 **/
	String findpassword,addbankcard;
	
	private String  isshow; //为"isshow"时不显示右上角登录入口
	KeyboardUtil keyboardUtil;
    @BindView(canClick=true,id=R.id.btn_space)
    Button btn_space;
    
    /**
     * Seeded from the "userName" extra, then overwritten from the input on every click and text
     * change, and read later by the network callbacks to build requests and extras.
     */
    String mobile;
	
	/**
	 * 注册协议窗口
	 */
	private void regusterdialog(String title,String content){
		// The title falls back to a fixed heading when null, and the content is rendered as HTML
		// in a web view with a transparent background.
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_registerxieyi, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_registerxiyetitle);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_registerxiye_close);
		WebView tv_content = (WebView) view.findViewById(R.id.tv_registerxiyecontent);
		Button btn_sure = (Button) view.findViewById(R.id.btn_registerxiyesure);
		if(title != null){
			tv_title.setText(title);
		} else {
			tv_title.setText("注册协议条款");
		}
		tv_content.setBackgroundColor(0);
		tv_content.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				xieye_ischeck = true;
			}
		});
		dialog.setContentView(view);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高  
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值  
		p.width = d.getWidth() - 80; // 宽度为屏幕宽度减80像素
		dialog.getWindow().setAttributes(p); 
	}

	/**
	 *  获取协议
	 * @param userType 协议类型
	 */
	public void getLawsInfo(int userType) {
		// The progress dialog shown before posting is dismissed in success, error and failure
		// alike. On success the law's title and HTML content go to WebViewActivity as extras.
		BaseCommand<GetLawsInfoBean> command = new BaseCommand<GetLawsInfoBean>() {
			@Override
			public Class<GetLawsInfoBean> getClz() {
				return GetLawsInfoBean.class;
			}

			@Override
			public String getAction() {
				return PersonalApi.getLawsInfoPath;
			}

			@Override
			public void success(GetLawsInfoBean bean) {
				dismiss();
				Intent intent = new Intent(UserRegisterMobileActivity.this, WebViewActivity.class);
				intent.putExtra("INTENT_DATA_WEBVIEW",bean.getContent());
				intent.putExtra("INTENT_DATA_THR",bean.getTitle());
				startActivity(intent);
			}
			public void error(Throwable e) {
				super.error(e);
				dismiss();
			}
			public void failure(int errorno, String strmsg) {
				dismiss();
			}
		};
		if (NetUtil.checkNet(context)) {
			this.showDialog("请稍等...");
			// The request is posted only when the network check passes; the agreement link in
			// onClick passes 1, giving "lawsType=1".
			command.request("lawsType=" + userType, 2).post();
		} else {
			Util.showToast(context, this.getResources().getString(R.string.noNetWork));
		}
	}

	@Override
	public void fillData() {

	}
	/**
	 * Sends the SMS code for the current mobile. The query is built in commandCheckPhone and
	 * differs by mode: isVerify=2 for recovery, isVerify=1 for registration, and no isVerify for
	 * bank card.
	 */
	BaseCommand<SendVerifyCodeBean> commandsendCode = new BaseCommand<SendVerifyCodeBean>(){
		@Override
		public Class<SendVerifyCodeBean> getClz() {
			return SendVerifyCodeBean.class;
		}

		@Override
		public String getAction() {
			return UserApi.sendVerifyCodePath;
		}
		
		@Override
		public void success(SendVerifyCodeBean bean) {
			UserRegisterMobileActivity.this.dismiss();
			// Each branch opens the code screen with request code 101 and the same mobile and
			// verifyId extras, differing only in the mode marker. onActivityResult relies on that
			// 101.
			String verifyId = bean.getVerifyId();
			//判断是否为找回密码发注册短信
			if(findpassword !=null && findpassword.equals("findpassword")){
				Intent intent = new Intent(context, UserRegisterCheckCode.class);
				intent.putExtra("findpassword","findpassword");
				intent.putExtra("mobile", mobile);
				intent.putExtra("verifyId", verifyId);
				UserRegisterMobileActivity.this.startActivityForResult(intent, 101);
			}else if(addbankcard !=null && addbankcard.equals("addbankcard")){
				Intent intent = new Intent(context, UserRegisterCheckCode.class);
				intent.putExtra("addbankcard","addbankcard");
				intent.putExtra("mobile", mobile);
				intent.putExtra("verifyId", verifyId);
				UserRegisterMobileActivity.this.startActivityForResult(intent, 101);
			} else {
				Intent intent = new Intent(context, UserRegisterCheckCode.class);
				intent.putExtra("register","register");
				intent.putExtra("mobile", mobile);
				intent.putExtra("verifyId", verifyId);
				UserRegisterMobileActivity.this.startActivityForResult(intent, 101);
			}
		}
		
		@Override
		public void error(Throwable e) {
			super.error(e);
			UserRegisterMobileActivity.this.dismiss();
		}
		
		@Override
		public void failure(int errorno, String strmsg) {
			// An errorno of -1 goes to the base handling; any other code shows the server message
			// in a dialog. The spinner is dismissed in both cases.
			if (errorno == -1) {
				super.failure(errorno, strmsg);
			} else {
				DialogUtil.createCommonDialog(UserRegisterMobileActivity.this,
						strmsg);
			}
			UserRegisterMobileActivity.this.dismiss();
		}
	};
	
	/**
	 * The reply decides the next step per mode: recovery needs a registered number, registration
	 * an unregistered one, and bank card sends the code regardless.
	 */
	private BaseCommand<Integer> commandCheckPhone = new BaseCommand<Integer>() {
		
		@Override
		public Class<Integer> getClz() {
			return Integer.class;
		}
		
		@Override
		public String getAction() {
			return UserApi.isTherePath;
		}
		
		@Override
		public void success(Integer bean) {
			dismiss();
			//目前状态是否注册， Integer state //1代表没注册 2 代表已经注册
			if(findpassword !=null && findpassword.equals("findpassword")){
				// State 1 stops with an error dialog; state 2 asks for confirmation before sending
				// the code. Any other value only closes the spinner.
				if (bean == 1) {
					DialogUtil.createCommonDialog(UserRegisterMobileActivity.this,"登录手机号不存在", "你输入的手机号尚未注册，请确认后重新输入",false,"", "确定", null);			
				} else if (bean == 2) {
					DialogUtil.createCommonDialog(UserRegisterMobileActivity.this, "手机号确认","我们将发送短信验证码到这个\n号码:" + mobile, true,
							new DialogUtil.CommonDialogListener() {
								@Override
								public void onConfirm() {
									commandsendCode.request("mobile=" + mobile +"&isVerify="+2, 1).post();
								}
								
								@Override
								public void onCancel() {
								}
							});
				
				}	
			}else if(addbankcard !=null && addbankcard.equals("addbankcard")){
				// The state is ignored here and the code is sent at once, with no confirmation
				// dialog.
				commandsendCode.request("mobile=" + mobile, 1).post();
			} else {
				if (bean == 1) {
					DialogUtil.createCommonDialog(UserRegisterMobileActivity.this, "手机号确认","我们将发送短信验证码到这个\n号码:" + mobile, true,
							new DialogUtil.CommonDialogListener() {
								@Override
								public void onConfirm() {
									commandsendCode.request("mobile=" + mobile +"&isVerify="+1, 1).post();
								}
								@Override
								public void onCancel() {
								}
							});
				} else if (bean == 2) {
					DialogUtil
					.createCommonDialog(
							UserRegisterMobileActivity.this,
							"",
							"你输入的手机号已经注册过。你可以直接登录，如果你忘记了登录密码，可找回密码后再试。",
							true, "登录", "找回密码",
							new DialogUtil.CommonDialogListener() {
								
								@Override
								public void onConfirm() {
									// 找回密码
									Intent intent = new Intent(context, UserRegisterMobileActivity.class);
									intent.putExtra("findpassword","findpassword");
									intent.putExtra("userName",mobile);
									UserRegisterMobileActivity.this.startActivityForResult(intent, 103);
									finish();
								}
								
								@Override
								public void onCancel() {
									// 登录
									Intent intent = new Intent(UserRegisterMobileActivity.this, UserLoginActivity.class);
									intent.putExtra("userName",mobile);
									startActivity(intent);
									finish();
								}
							});
				}	
			}
		}
		
		@Override
		public void failure(int errorno, String strmsg) {
			// Same error split as the failure handler of commandsendCode.
			if (errorno == -1) {
				super.failure(errorno, strmsg);
			} else {
				DialogUtil.createCommonDialog(UserRegisterMobileActivity.this,
						strmsg);
			}
			UserRegisterMobileActivity.this.dismiss();
		}
		
		@Override
		public void error(Throwable e) {
			super.error(e);
			UserRegisterMobileActivity.this.dismiss();
		}
	};
	
	/**
	 * Returns true when the trimmed input has text, false when it is empty or only spaces. It also
	 * stores the trimmed text in mobile.
	 */
	public boolean checkInputIsEmpty() {
		mobile = et_registermobile.getText().toString().trim();
		if (Utils.isEmpty(mobile)) {
			return false;
		}
		return true;
	}
	/**
	 * Must run after onCreate has read the extras, since the mode fields pick the title, prompt
	 * and button text. The agreement row is hidden in recovery and bank-card modes, and "isshow"
	 * drops the login entry from the title.
	 */
	@Override
	public void findView() {
		Drawable de = getResources().getDrawable(R.drawable.ic_brack);
		//判断是否为找回密码
		if(findpassword != null && findpassword.equals("findpassword")){
			initTitle(de, "返回", "", null, null);
			tv_addnewmobile.setText("请输入你要找回密码的登录手机号");
			lout_xieyi.setVisibility(View.GONE);
			btn_registermobilenext.setText("找回密码");
			// Only recovery mode prefills the field from the passed number.
			if(!Utils.isEmpty(mobile)){
				et_registermobile.setText(mobile);
			}
		}else if(addbankcard !=null && addbankcard.equals("addbankcard")){
			initTitle(de, "返回", "添加银行卡", null, null);
			tv_addnewmobile.setText("请填写您登录时使用的手机号");
			lout_xieyi.setVisibility(View.GONE);
		} else {
			if(isshow !=null && isshow.equals("isshow")){
				initTitle(de, "返回", "", null, null);
				tv_addnewmobile.setText("请输入你的手机号");
			}else{
				initTitle(de, "返回", "注册", "登录", null);
				tv_addnewmobile.setText("请输入你的手机号");
			}
			btn_registermobilenext.setText("注册");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the code screen started with 101 is handled. When it reports RESULT_OK, this screen
		// passes RESULT_OK to its own caller and closes, so the whole flow returns in one step.
		if(resultCode == RESULT_OK && requestCode == 101){
			setResult(RESULT_OK);
			finish();
		}
	}
	
	@Override
	protected void onClick(View v) {
		super.onClick(v);
		// Read before the switch so every branch uses the current trimmed input.
		mobile = et_registermobile.getText().toString().trim();
		switch (v.getId()) {
		case R.id.tv_right://注册  登录
			// In "isshow" mode the right title view does nothing.
			if(isshow !=null && isshow.equals("isshow")){
				
			}else{
				Intent intent = new Intent(context, UserLoginActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.btn_registermobilenext:	//注册
		    keyboardUtil.hideKeyboard();
		    btn_space.setVisibility(View.GONE);
		    //11位数的整数
    		if(!StringUtil.mobileIsElevenAndNum(mobile)){
    			DialogUtil
				.createCommonDialog(this, "", "手机号格式错误,请重新输入",null, null);
    		}else if(!StringUtil.mobileIsStartOne(mobile)){
    			DialogUtil
				.createCommonDialog(this, "手机号错误", "你输入的是一个无效手机号,请重新输入",null,null);
    		} else {
    			// 判断手机是否存在.
				if (NetUtil.checkNet(context)) {
					this.showDialog("请稍等...");
					commandCheckPhone.request("mobile=" + mobile, 1).post();
				}else {
					Util.showToast(context, this.getResources().getString(R.string.noNetWork));
				}
    		}
			break;
		case R.id.tv_registxieyi://注册协议
			getLawsInfo(1);
			break;
		// Falls through into default, which only breaks.
		case R.id.btn_space:
		    keyboardUtil.hideKeyboard();
            btn_space.setVisibility(View.GONE);
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// With no extras, every mode stays null and the screen shows plain registration.
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			findpassword = extras.getString("findpassword");
			addbankcard = extras.getString("addbankcard");
			isshow = extras.getString("isshow");
			mobile = extras.getString("userName");
		}
		et_registermobile.setClearDrawableID(R.drawable.del_selector);
		et_registermobile.setOnTextChangeListener(this);
		keyboardUtil = new KeyboardUtil(this, this, et_registermobile);
        keyboardUtil.setOnKeyDownListener(new KeyboardUtil.OnKeyDownListener() {
            @Override
            public void onKeyPressed(int keyCode) {
                switch (keyCode) {
                // Key code -4 from the custom keyboard hides the space button, the same as
                // clicking the space button itself.
                case -4:
                    btn_space.setVisibility(View.GONE);
                    break;
                }
            }
        });
        
        et_registermobile.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                btn_space.setVisibility(View.VISIBLE);
                keyboardUtil.showKeyboard(et_registermobile);
                et_registermobile.setCursorVisible(true);// 出现光标
                et_registermobile.requestFocus();
                // Returning false lets the touch continue to the edit text's own handling after
                // the custom keyboard is shown.
                return false;
            }
        });
		findView();
		fillData();
		// Sets the button state from the initial input, so a prefilled number is reflected at
		// once.
		StyleOp.changeButtonState(this,
				btn_registermobilenext,checkInputIsEmpty());
	}

	@Override
	public void onTextChanged(ClearEditText editText, CharSequence s, int start, int before,
			int count) {
		// Re-evaluated on every edit, which also keeps mobile current.
		StyleOp.changeButtonState(this,
				btn_registermobilenext,checkInputIsEmpty());
	}
}
