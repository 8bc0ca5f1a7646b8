/*
 * Shows the profile of either the signed-in user or a linked family member. It loads the data from
 * the server and fills the rows; when the kinship value is "-1" it treats the page as the user's
 * own account, otherwise it relabels the rows for a relative. For the own account it offers an
 * email-edit dialog and a login-mobile change dialog. The mobile change runs in order: the
 * password is checked by a count request, which reveals the verify-code section; a code is
 * requested, which starts a 60-second countdown driven by a Timer and a Handler; then the edit
 * request is sent, and on success the user is sent to the login screen.
 */
package com.zalsabex.zs.activitys.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseCommand;
import base.Layout;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.PersonalApi;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.more.seting.EditMobileTo;
import com.zalsabex.zs.bean.more.seting.GetCountTo;
import com.zalsabex.zs.bean.user.login.EditUserTo;
import com.zalsabex.zs.bean.user.login.SendVerifyCodeBean;
import com.zalsabex.zs.bean.usercenter.family.GetUserBean;
import com.zalsabex.zs.bean.usercenter.family.GetUserTo;
import com.zalsabex.zs.activitys.login.UserLoginActivity;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.StringUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.Timer;
import java.util.TimerTask;

import util.Util;
import util.ui.BindView;

/**
 * 个人用户信息页
 */
@Layout(R.layout.view_user)
public class UserActivity extends BaseActivity implements BaseInterfaceActivity {
	/**
	 * Filled by commandgetuser with the fetched head image, using a placeholder while loading and
	 * on failure.
	 */
	@BindView(id = R.id.iv_userhead, canClick = false)
	RoundAngleImageView iv_userhead;
	/**
	 * Holds the real name for the own account, or the kinship name when a family member is shown.
	 */
	@BindView(id = R.id.tv_showuserrealName, canClick = true)
	TextView tv_showuserrealName;
	@BindView(id = R.id.tv_usersex, canClick = true)
	private TextView tv_usersex;
	@BindView(id = R.id.tv_showusersex, canClick = true)
	TextView tv_showusersex;
	@BindView(id = R.id.tv_userage, canClick = true)
	TextView tv_userage;
	@BindView(id = R.id.tv_userrealName, canClick = true)
	TextView tv_userrealName;
	@BindView(id = R.id.tv_showuserage, canClick = true)
	TextView tv_showuserage;
	@BindView(id = R.id.tv_showusercertificateNo, canClick = true)
	TextView tv_showusercertificateNo;
	@BindView(id = R.id.tv_showuserinsuranceCard, canClick = true)
	TextView tv_showuserinsuranceCard;
	@BindView(id = R.id.tv_showuserrmobile, canClick = true)
	TextView tv_showuserrmobile;
	@BindView(id = R.id.tv_showuseremail, canClick = true)
	TextView tv_showuseremail;
	@BindView(id = R.id.rout_userhead, canClick = true)
	private RelativeLayout rout_userhead;
	@BindView(id = R.id.rout_unbundling, canClick = true)
	RelativeLayout rout_unbundling;
	@BindView(id = R.id.rout_usermobile, canClick = true)
	RelativeLayout rout_usermobile;
	@BindView(id = R.id.rout_usersex, canClick = true)
	RelativeLayout rout_usersex;
	@BindView(id = R.id.rout_useremail, canClick = true)
	RelativeLayout rout_useremail;
	/**
	 * Read from the "id_" extra; sent as familyId only for a non "-1" kinship, and passed on to
	 * EditHeadActivity.
	 */
	private String familyId;
	/**
	 * Read from the "kinship" extra; "-1" selects the own-account title, request and head editing,
	 * while any other value selects the family-member layout.
	 */
	private String kinship;
	private String kinshipName;

	/**
	 * Rebuilt on each tap of the mobile row, so its buttons and layouts always point at the dialog
	 * last opened.
	 */
	Dialog updateloginnamedialog;/** 修改登录名弹窗 */ 
	LinearLayout rl_updateloginnamesure;
	LinearLayout rl_updateloginnamenext;
	Button btn_updateloginnamesure;
	Button btn_updateloginnamenext;
	Button btn_updateloginnameauthcode; 
	/**
	 * Captured at the "next" step and reused when the final request is signed, so the "next" step
	 * must run before "sure"; the sure button stays hidden until the password check succeeds.
	 */
	String loginpassword;
	String userLoginName;
	String aythcode;
	/**
	 * Set only by commandsendCode on success; if no code was requested, the edit request carries
	 * whatever value it already holds.
	 */
	String verifyId;
	Context context;
	/**
	 * Fetches the profile, then chooses the layout from the returned kinship rather than from the
	 * intent extra.
	 */
	private BaseCommand<GetUserBean> commandgetuser = new BaseCommand<GetUserBean>() {

		@Override
		public String getAction() { 
			return PersonalApi.getUserPath;
		} 
		@Override
		public void success(GetUserBean data) {
			dismiss();
			// For the own account, copies the fresh head URL into the session user bean that
			// getUserBean returns.
			if (data.getKinship().equals("-1")) {
				getUserBean().getUsersDto().setHead(data.getHead());
			}
			iv_userhead.setScaleType(ImageView.ScaleType.CENTER_CROP);
			BitmapUtils bitmapUtils = new BitmapUtils(
					UserActivity.this);
			// The same drawable serves as both the loading and the failure image, and RGB_565 uses
			// 2 bytes per pixel instead of 4 for ARGB_8888.
			bitmapUtils.configDefaultLoadingImage(R.drawable.father);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.father);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.display(iv_userhead, data.getHead());

			tv_showuserrmobile.setText(data.getMobile());
			tv_showuseremail.setText(data.getEmail());

			// A non-empty kinship other than "-1" means a relative: the unbind row is shown, the
			// mobile, email and sex rows are hidden, and the name and age rows are relabelled to
			// show relationship and name.
			if (!Utils.isEmpty(data.getKinship())
					&& !data.getKinship().equals("-1")) {
				rout_unbundling.setVisibility(View.VISIBLE);
				rout_usermobile.setVisibility(View.GONE);
				rout_useremail.setVisibility(View.GONE);
				tv_userrealName.setText("关系");
				tv_showuserrealName.setText(data.getKinshipName());
				rout_usersex.setVisibility(View.GONE);
				tv_userage.setText("姓名");
				tv_showuserage.setText(data.getRealName());
			} else {
				rout_unbundling.setVisibility(View.GONE);
				tv_showuserrealName.setText(data.getRealName());
				// Only 0 and 1 are mapped; any other sex value leaves the text as set in the
				// layout.
				if (data.getSex() == 0) {
					tv_showusersex.setText("女");
				} else if (data.getSex() == 1) {
					tv_showusersex.setText("男");
				}
				// An age of -1 is shown as an empty field instead of "-1".
				if (data.getAge() == -1) {
					tv_showuserage.setText("");
				} else {
					tv_showuserage.setText(String.valueOf(data.getAge()));
				}
			}
			
			tv_showusercertificateNo.setText(data.getCertificateNo());
			tv_showuserinsuranceCard.setText(data.getInsuranceCard());
		} 
		@Override
		public Class<GetUserBean> getClz() {
			return GetUserBean.class;
		}

		public void error(Throwable t) {
			super.error(t); 
			dismiss();
		};

		@Override 
		public void failure(int errorNo, String errorMsg) {
			super.failure(errorNo, errorMsg);
			showToast(context, errorMsg); 
			dismiss();
		}
	};
	/**
	 * Countdown seconds for the verify-code button; it is reset to 60 when it reaches zero.
	 */
	int time = 60;
	/**
	 * Checks the entered login password; a positive count hides the password step and shows the
	 * new-mobile and code step with its sure button, while zero or less shows a toast.
	 */
	BaseCommand<Integer> commandcheckCardNo = new BaseCommand<Integer>() {

		@Override
		public String getAction() {
			return UserApi.getCountPath;
		}

		@Override
		public void success(Integer data) {
			System.out.println("" + data);

			if (data > 0) {
				rl_updateloginnamenext.setVisibility(View.GONE); 
				rl_updateloginnamesure.setVisibility(View.VISIBLE);
				btn_updateloginnamenext.setVisibility(View.GONE);
				btn_updateloginnamesure.setVisibility(View.VISIBLE);
			} else { 
				Utils.toast("登录密码验证失败");
			}
		}

		@Override
		public Class<Integer> getClz() {
			return Integer.class;
		}

		public void error(Throwable t) {
			super.error(t); 
		};

		@Override
		public void failure(int errorNo, String errorMsg) {
			super.failure(errorNo, errorMsg); 
		}
	};
	/**
	 * Asks the server for a verify code; on success it stores verifyId and starts the countdown,
	 * and on failure it re-enables the code button so the user can retry.
	 */
	BaseCommand<SendVerifyCodeBean> commandsendCode = new BaseCommand<SendVerifyCodeBean>() {

		@Override
		public String getAction() {
			return UserApi.sendVerifyCodePath;
		}
		@Override
		public void success(SendVerifyCodeBean data) {
			verifyId = data.getVerifyId();
			btn_updateloginnameauthcode.setEnabled(false);
			startTimerTask();
			dismiss();
		}
		@Override
		public Class<SendVerifyCodeBean> getClz() {
			return SendVerifyCodeBean.class;
		}
		public void error(Throwable t) {
			super.error(t); 
			dismiss();
		};
		@Override
		public void failure(int errorNo, String errorMsg) {
			super.failure(errorNo, errorMsg); 
			showToast(context, errorMsg); 
			dismiss(); 
			btn_updateloginnameauthcode.setEnabled(true);
		}
	};
	private Timer mTimer;

	/**
	 * Can be called any number of times; after the first call mTimer is null and further calls do
	 * nothing.
	 */
	final void closeTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Starts the verify-code countdown. Each call cancels any previous Timer before creating a new
	 * one.
	 */
	final void startTimerTask() {
		// Cancels any running countdown first, so a second code request never leaves two timers
		// ticking twice per second.
		closeTimer();
		mTimer = new Timer();
		// Fires after 1000 ms and then every 1000 ms on the Timer's own thread, so it only posts a
		// message and leaves the views to the Handler.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 1000, 1000);
	}

	/**
	 * Created during field initialisation on the activity's thread, so its messages, and the
	 * button updates they make, run on that thread.
	 */
	Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Worked example: starting at 60, the first tick shows 59 after one second; the
				// 60th tick shows 0, stops the timer, re-enables the button with "获取" and resets
				// time to 60.
				time--;
				btn_updateloginnameauthcode.setText(time + "");
				if (time == 0) {
					closeTimer();
					btn_updateloginnameauthcode.setEnabled(true);
					btn_updateloginnameauthcode.setText("获取");
					time = 60;
				}

				break;

			}
		}
	};
	/**
	 * On success it sends the mobile edit using the stored new mobile, verifyId and code, without
	 * a password field.
	 */
	private BaseCommand<SendVerifyCodeBean> commandcheckCode = new BaseCommand<SendVerifyCodeBean>() {
		@Override
		public String getAction() {
			return UserApi.checkCodePath;
		}
		@Override
		public void success(SendVerifyCodeBean data) {

			// Builds the same request as the sure button but leaves the password unset.
			EditMobileTo eMobileTo = new EditMobileTo();
			eMobileTo.setMobile(userLoginName);
			eMobileTo.setId(getUserBean().getUsersDto().getUserId());
			eMobileTo.setVerifyId(verifyId);
			eMobileTo.setClientType(1);
			eMobileTo.setVerifyCode(aythcode);
			eMobileTo.setImie(getMyUUID(context));
			eMobileTo.setToken(getUserBean().getToken());
			commandupdateloginname.request(eMobileTo, 1).post();

		}

		@Override
		public Class<SendVerifyCodeBean> getClz() {
			return SendVerifyCodeBean.class;
		}

		public void error(Throwable t) {
			super.error(t); 
			dismiss();
		};

		@Override
		public void failure(int errorNo, String errorMsg) {
			super.failure(errorNo, errorMsg);
			showToast(context, errorMsg); 
			dismiss();
		}
	};
	/**
	 * Submits the mobile change; on success it closes the dialog, opens UserLoginActivity and
	 * finishes this page, so the user has to sign in again.
	 */
	BaseCommand<String> commandupdateloginname = new BaseCommand<String>() {

		@Override
		public String getAction() {
			return UserApi.editMobilePath;
		}

		@Override
		public void success(String data) {
			updateloginnamedialog.dismiss();
			showToast(context, "修改成功");
			dismiss();
			startActivity(new Intent(context, UserLoginActivity.class));
			finish();
		}

		@Override
		public Class<String> getClz() {
			return String.class;
		}

		public void error(Throwable t) {
			super.error(t); 
			dismiss();
		};

		@Override
		public void failure(int errorNo, String errorMsg) {
			super.failure(errorNo, errorMsg); 
		}
	};

	/**
	 * Builds the mobile-change dialog; username is the current mobile from the profile row, shown
	 * as text and used by the password check.
	 */
	private void updateloginname(final String username) {

		updateloginnamedialog = new Dialog(UserActivity.this,
				R.style.dialog);

		View view = getLayoutInflater().inflate(
				R.layout.updateloginname_dialog, null);
		ImageView iv_updateloginnamequxiao = (ImageView) view
				.findViewById(R.id.iv_updateloginnamequxiao);
		btn_updateloginnamenext = (Button) view
				.findViewById(R.id.btn_updateloginnamenext);
		btn_updateloginnamesure = (Button) view
				.findViewById(R.id.btn_updateloginnamesure);

		TextView tv_updateloginnameshowname = (TextView) view
				.findViewById(R.id.tv_updateloginnameshowname);
		final EditText et_updateloginnamepasswords = (EditText) view
				.findViewById(R.id.et_updateloginnamepasswords);
		final EditText et_updateloginnamenewname = (EditText) view
				.findViewById(R.id.et_updateloginnamenewname);
		final EditText et_updateloginnameauthcode = (EditText) view
				.findViewById(R.id.et_updateloginnameauthcode);
		btn_updateloginnameauthcode = (Button) view
				.findViewById(R.id.btn_updateloginnameauthcode);

		rl_updateloginnamenext = (LinearLayout) view
				.findViewById(R.id.rl_updateloginnamenext);
		rl_updateloginnamesure = (LinearLayout) view
				.findViewById(R.id.rl_updateloginnamesure);
		tv_updateloginnameshowname.setText(username);
		btn_updateloginnameauthcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The new mobile must be non-empty and pass StringUtil.isMobile before any code is
				// requested.
				String username = et_updateloginnamenewname.getText()
						.toString();
				if ("".equals(username)) {
					Toast.makeText(context, "请输入登录名", Toast.LENGTH_SHORT)
							.show();

				} else if (!StringUtil.isMobile(username)) {
					Toast.makeText(context, "请输入正确登录名", Toast.LENGTH_SHORT)
							.show();

				} else {
					if (NetUtil.checkNet(context)) {
						// Form-style body, mobile=<new mobile>&isVerify=3, sent as a String rather
						// than a bean.
						String str = "mobile=" + username
								+ "&isVerify=3";
						commandsendCode.request(str, 1).post();
						// Disabled at once to block repeat taps; success keeps it disabled through
						// the countdown and failure turns it back on.
						btn_updateloginnameauthcode.setEnabled(false);
					} else {
						Util.showToast(context, getResources().getString(
								R.string.noNetWork));
					}
				}

			}
		});
		btn_updateloginnamesure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				userLoginName = et_updateloginnamenewname.getText()
						.toString();
				aythcode = et_updateloginnameauthcode.getText()
						.toString();

				if (Utils.isEmpty(userLoginName)) {
					showToast(context, "登录名不能为空");
				} else if (!StringUtil.isMobile(userLoginName)) {
					showToast(context, "请输入正确的登录名");

				} else if (Utils.isEmpty(aythcode)) {
					showToast(context, "请输入验证码");

				} else {
					if (NetUtil.checkNet(context)) {
						EditMobileTo eMobileTo = new EditMobileTo();
						// The signature covers the new mobile plus the password from the "next"
						// step plus the region code, so a blank loginpassword would still be
						// signed.
						String result = Utils
								.createSign(userLoginName
										+ loginpassword
										+ AppConfig.regionCode);
						eMobileTo.setPassword(result);
						eMobileTo.setMobile(userLoginName);
						eMobileTo.setId(getUserBean().getUsersDto()
								.getUserId());
						eMobileTo.setVerifyId(verifyId);
						eMobileTo.setClientType(1);
						eMobileTo.setVerifyCode(aythcode);
						eMobileTo.setImie(getMyUUID(context));
						eMobileTo.setToken(getUserBean().getToken());
						commandupdateloginname.request(eMobileTo, 1).post();
					} else {
						Util.showToast(context, getResources().getString(
								R.string.noNetWork));
					}

				}

			}
		});
		btn_updateloginnamenext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				loginpassword = et_updateloginnamepasswords.getText()
						.toString();
				if (Utils.isEmpty(loginpassword)) {
					showToast(context, "请输入登录密码");
				} else {
					GetCountTo getCountTo = new GetCountTo();
					// The password check is signed with the current mobile, not the new one typed
					// later.
					getCountTo.setMobile(username);
					String password = Utils.createSign(username
							+ loginpassword + AppConfig.regionCode);
					getCountTo.setPassword(password);
					getCountTo.setToken(getUserBean().getToken());
					commandcheckCardNo.request(getCountTo, 1).post();
				}
			}
		});
		iv_updateloginnamequxiao
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						updateloginnamedialog.dismiss();

					}
				});
		updateloginnamedialog.setContentView(view);
		updateloginnamedialog.show();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = updateloginnamedialog.getWindow()
				.getAttributes();
		// Dialog width is the screen width minus 80 pixels, for example 1080 becomes 1000.
		lp.width = (int) (display.getWidth() - 80); // 设置宽度
		updateloginnamedialog.getWindow().setAttributes(lp);

	}

	Dialog addfeekback;
	String emilestr;
	/**
	 * Saves the email; on success the shown email is taken from emilestr, the value captured at
	 * submit time.
	 */
	BaseCommand<NullBean> commandeditUser = new BaseCommand<NullBean>() {

		@Override
		public String getAction() {
			return UserApi.editUserPath;
		}

		@Override
		public void success(NullBean data) {
			Utils.toast("修改成功");
			tv_showuseremail.setText(emilestr);
			dismiss();
			addfeekback.dismiss();
		}

		@Override
		public Class<NullBean> getClz() {
			return NullBean.class;
		}

		public void error(Throwable t) {
			super.error(t); 
			dismiss();
		};

		@Override
		public void failure(int errorNo, String errorMsg) {
			super.failure(errorNo, errorMsg);
			showToast(context, errorMsg); 
			dismiss();
		}
	};

	/**
	 * name is used only as the hint in the email field.
	 */
	private void addfeekbackdialog(String name) {

		addfeekback = new Dialog(context, R.style.dialog);

		View view = getLayoutInflater().inflate(R.layout.dialog_editmailbox,
				null);
		ImageView iv_editusername_close = (ImageView) view
				.findViewById(R.id.iv_editmailbox_close);
		final EditText etEditusername = (EditText) view
				.findViewById(R.id.et_editmailbox);
		Button btn_updateusername = (Button) view
				.findViewById(R.id.btn_editmailbox);
		etEditusername.setHint(name);

		iv_editusername_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				addfeekback.dismiss();
			}
		});
		btn_updateusername.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				emilestr = etEditusername.getText().toString();

				// Nothing is sent unless Utils.isEmail accepts the input, so an empty field only
				// shows the toast.
				if (!Utils.isEmail(emilestr)) {
					Utils.toast("请输入正确的邮箱");
				} else {
					if (NetUtil.checkNet(context)) {
						showDialog();
						EditUserTo eUserTo = new EditUserTo();
						eUserTo.setEmail(emilestr);
						eUserTo.setId(getUserBean().getUsersDto()
								.getUserId());
						eUserTo.setToken(getUserBean().getToken());
						eUserTo.setImie(getMyUUID(context));
						eUserTo.setClientType(1);
						commandeditUser.request(eUserTo, 1).post();
					} else {
						Util.showToast(context, getResources().getString(
								R.string.noNetWork));
					}

				}

			}
		});
		addfeekback.setContentView(view);

		addfeekback.show();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = addfeekback.getWindow()
				.getAttributes();
		lp.width = (int) (display.getWidth() - 80); // 设置宽度
		addfeekback.getWindow().setAttributes(lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before findView and fillData because the commands and toasts use context.
		context = this;
		// Without extras, kinship, familyId and kinshipName stay null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			familyId = bundle.getString("id_");
			kinship = bundle.getString("kinship");
			kinshipName = bundle.getString("kinshipName");
		}
		// The title is set before the data request, so it depends only on the intent extras.
		findView();
		fillData();
	}

	@Override
	public void fillData() {
		if (NetUtil.checkNet(context)) {
			showDialog();
			GetUserTo getUserTo = new GetUserTo();
			getUserTo.setId(getUserBean().getUsersDto().getUserId());
			if (!Utils.isEmpty(kinship) && !kinship.equals("-1")) {
				getUserTo.setFamilyId(familyId);
			}
			getUserTo.setToken(getUserBean().getToken());
			commandgetuser.request(getUserTo, 1).post();
		} else {
			Util.showToast(context,
					getResources().getString(R.string.noNetWork));
		}
	}

	@Override
	public void findView() {
		Drawable drawable = getResources().getDrawable(R.drawable.ic_brack);
		// "-1" gives the fixed own-account title, and any other value uses kinshipName as the
		// title.
		if (kinship.equals("-1")) {
			initTitle(drawable, "返回", "我", null, null);
		} else {
			initTitle(drawable, "返回", kinshipName, null, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Switches on resultCode, not requestCode, so any child screen that returns result 1
		// reloads the profile.
		switch (resultCode) {
		case 1:
			fillData();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.rout_useremail:
			addfeekbackdialog("请输入邮箱");

			break;

		case R.id.rout_usermobile:
			updateloginname(tv_showuserrmobile.getText().toString());
			break;
		case R.id.rout_userhead:
			// Head editing opens only for the own account, with request code 1; taps on the head
			// row for a relative do nothing.
			if (kinship.equals("-1")) {
				Intent intent = new Intent(context, EditHeadActivity.class);
				intent.putExtra("familyId", familyId);
				startActivityForResult(intent, 1);
			}
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a running countdown so the Timer thread does not keep posting ticks once the
		// activity is gone.
		closeTimer();
	}
}
