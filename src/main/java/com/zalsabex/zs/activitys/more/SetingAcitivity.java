/*
 * Settings screen showing the app version and the user's mobile login name, with a push switch and
 * dialogs to change the login name or the password. The push switch flips pushflag, saves it to
 * the "pushdate" preferences and posts an edit-user request whose success starts or stops the push
 * SDK. The login-name change first checks the current password, which reveals a confirm section,
 * and a requested verify code starts a 60-second countdown driven by a Timer posting to a
 * main-thread Handler. Either accepted change opens the login screen and finishes this activity.
 */
package com.zalsabex.zs.activitys.more;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseCommand;
import base.Layout;

import com.igexin.sdk.PushManager;
import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.base.BaseActivity;
import com.zalsabex.zs.base.BaseInterfaceActivity;
import com.zalsabex.zs.bean.NullBean;
import com.zalsabex.zs.bean.more.seting.EditMobileTo;
import com.zalsabex.zs.bean.more.seting.EditPwdTo;
import com.zalsabex.zs.bean.more.seting.GetCountTo;
import com.zalsabex.zs.bean.user.login.EditUserTo;
import com.zalsabex.zs.bean.user.login.SendVerifyCodeBean;
import com.zalsabex.zs.activitys.login.UserLoginActivity;
import com.zalsabex.zs.utils.AndroidUtil;
import com.zalsabex.zs.utils.LogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.SharedPrefUtil;
import com.zalsabex.zs.utils.StringUtil;
import com.zalsabex.zs.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import util.Util;
import util.ui.BindView;

/**
 * Implements BaseInterfaceActivity's findView and fillData, which onCreate calls in that order.
 */
@Layout(R.layout.view_seting)
public class SetingAcitivity extends BaseActivity implements
		BaseInterfaceActivity {
	private static final String MASTERSECRET = "YOUR_MASTER_SECRET";
	@BindView(id = R.id.btn_versionupdate, canClick = true)
	private Button btn_versionupdate;
	@BindView(id = R.id.tv_showversion, canClick = true)
	private TextView tv_showversion;
	/**
	 * Push switch; its background drawable, push_on or push_off, shows the current choice.
	 */
	@BindView(id = R.id.btn_pushseting, canClick = true)
	ImageView btn_pushseting;
	@BindView(id = R.id.rl_changepassword, canClick = true)
	private RelativeLayout rl_changepassword;
	@BindView(id = R.id.tv_showloginname, canClick = true)
	private TextView tv_showloginname;
	@BindView(id = R.id.btn_changeloginname, canClick = true)
	private Button btn_changeloginname;
	/**
	 * Push value from the user record; findView treats 0 as push on and any other value as off.
	 */
	private int pushstate;
	private Timer mTimer;
	Context context;
	/**
	 * Push choice shown by the switch: set from the user record in findView, replaced by the saved
	 * preference in onResume, and flipped by onClick before each edit-user request.
	 */
	boolean pushflag;
	private String uuid;
	/**
	 * loginname is the current mobile from the user record; loginpassword is the password typed on
	 * the dialog's first step, reused to sign the confirm request.
	 */
	String loginname, loginpassword;
	/**
	 * Seconds left on the verify-code countdown; reset to 60 when a countdown starts or ends.
	 */
	int time = 60;
	Dialog updatepassworddialog, updateloginnamedialog;
	/**
	 * Verify code typed on the confirm step, read when the confirm button is pressed.
	 */
	String aythcode;
	/**
	 * New mobile login name typed in the login-name dialog.
	 */
	String userLoginName;
	/**
	 * Id returned with the last successfully sent verify code; null until one is sent from this
	 * screen, then sent back with the edit-mobile request.
	 */
	String verifyId;
	/**
	 * Views of the login-name dialog kept as fields because the countdown handler and the count
	 * callback reach them after updateloginname returns; they stay null until that dialog is first
	 * opened.
	 */
	EditText et_updateloginnameauthcode;
	Button btn_updateloginnameauthcode;
	LinearLayout rl_updateloginnamenext, rl_updateloginnamesure;
	Button btn_updateloginnamenext, btn_updateloginnamesure;
	private boolean tIsRunning = true;
	private SimpleDateFormat formatter = null;
	/**
	 * appid, appsecret and appkey are filled from the manifest meta-data in findView.
	 */
	private String appkey = "";
	private String appsecret = "";
	private String appid = "";
	/**
	 * Posts the push change; success applies pushflag to the switch icon and the push SDK, while
	 * error and failure only close the progress dialog, failure also showing the server message.
	 */
	private BaseCommand<NullBean> commandeditUser = new BaseCommand<NullBean>() {
		@Override
		public String getAction() {
			return UserApi.editUserPath;
		}

		@Override
		public void error(Throwable error) {
			super.error(error);
			dismiss();
		}

		@Override
		public void success(NullBean t) {
			dismiss();
			// onClick already flipped pushflag, so here it holds the requested state.
			if (pushflag) {
				Log.d("GetuiSdkDemo", "opening sdk...");
				btn_pushseting.setBackgroundResource(R.drawable.push_on);
				// Turning push back on also initializes the SDK again.
				PushManager.getInstance().turnOnPush(SetingAcitivity.this);
				PushManager.getInstance().initialize(SetingAcitivity.this);
			} else {
				Log.d("GetuiSdkDemo", "stopping sdk...");
				btn_pushseting.setBackgroundResource(R.drawable.push_off);
				PushManager.getInstance().stopService(SetingAcitivity.this);
				PushManager.getInstance().turnOffPush(SetingAcitivity.this);
			}

		}

		@Override
		public void failure(int errCode, String message) {
			super.failure(errCode, message);
			showToast(context, message);
			dismiss();
		}

		@Override
		public Class<NullBean> getClz() {
			return NullBean.class;
		}
	};

	/**
	 * Sends the push value, 1 to disable and 0 to enable as onClick passes it, together with user
	 * id, token and device id; the answer arrives in commandeditUser. Without a network the
	 * progress dialog is closed and a no-network toast shown.
	 */
	private void ispush(int ispush) {
		showDialog();
		if (NetUtil.checkNet(context)) {
			showDialog();
			EditUserTo editUserTo = new EditUserTo();
			editUserTo.setId(getUserBean().getUsersDto().getUserId());
			editUserTo.setToken(getUserBean().getToken());
			editUserTo.setImie(getMyUUID(context));
			editUserTo.setClientType(1);
			editUserTo.setCertificateType(0);
			editUserTo.setPush(ispush);
			commandeditUser.request(editUserTo, 1).post();

		} else {
			dismiss();
			Util.showToast(context,
					getResources().getString(R.string.noNetWork));
		}

	}

	/**
	 * 停止
	 */
	final void closeTimer() {
		// Does nothing when no timer exists, so it can run both before a new countdown and from
		// onDestroy; nulling the field marks that no countdown is active.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	@Override
	public void fillData() {
		// Only logs the push client id; no view data is filled here.
		LogUtil.i("clientid============="
				+ PushManager.getInstance().getClientid(this));
	}

	@Override
	public void findView() {
		initTitle(context.getResources().getDrawable(R.drawable.ic_brack),
				"返回", "设置", null, null);
		AndroidUtil.getAppVersionCode(context);
		String appVersionName = AndroidUtil.getAppVersionName(context);
		tv_showversion.setText(appVersionName + "");
		// 查询是要接受消息
		pushstate = getUserBean().getUsersDto().getPush();
		loginname = getUserBean().getUsersDto().getMobile();
		tv_showloginname.setText(loginname);
		// Server value 0 means push enabled; e.g. push 1 leaves pushflag false and shows push_off.
		// onResume may replace this right after with the saved preference.
		if (pushstate == 0) {
			pushflag = true;
			btn_pushseting.setBackgroundResource(R.drawable.push_on);
		} else {
			pushflag = false;
			btn_pushseting.setBackgroundResource(R.drawable.push_off);
		}
		tIsRunning = true;
		String pkgName = this.getApplicationContext().getPackageName();
		// 读取 appid/appkey/appsecret
		try {
			ApplicationInfo info = this.getPackageManager().getApplicationInfo(
					pkgName, PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				appid = info.metaData.getString("PUSH_APPID");
				appsecret = info.metaData.getString("PUSH_APPSECRET");
				// PUSH_APPKEY is read with get().toString() instead of getString(), because a
				// meta-data value parsed as a number is not a String and getString would return
				// null for it; a missing key yields null.
				appkey = info.metaData.get("PUSH_APPKEY") != null ? info.metaData
						.get("PUSH_APPKEY").toString() : null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the three values keep their empty-string defaults.
			e.printStackTrace();
		}

		Log.d("GetuiSdkDemo", "initializing sdk...");
		// The push SDK is initialized on every creation of this screen, whatever pushflag holds.
		PushManager.getInstance().initialize(this);

		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Concatenating with "" turns a null device id into the text "null" instead of throwing;
		// the value is only printed below.
		final String tmDevice = "" + tm.getDeviceId();

		uuid = SharedPrefUtil.getUUID(context);
		System.out.println("唯一标示：" + uuid + "/" + tmDevice);

	}

	@Override
	protected void onClick(View v) {
		super.onClick(v);
		// Views are matched by identity, so only the bound instances trigger these branches.
		if (v == btn_versionupdate) {
			checkVersion(2);
		}
		if (v == btn_pushseting) {
			// The flipped choice is saved before the request is sent, so onResume restores it the
			// next time the screen resumes.
			if (pushflag) {
				pushflag = false;
				SharedPreferences sharedPreferences = getSharedPreferences(
						"pushdate", Context.MODE_WORLD_READABLE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("pushflag", pushflag);
				editor.commit();
				ispush(1);// 1不使用推送
			} else if (!pushflag) {
				pushflag = true;
				SharedPreferences sharedPreferences = getSharedPreferences(
						"pushdate", Context.MODE_WORLD_READABLE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("pushflag", pushflag);
				editor.commit();
				ispush(0);// 0使用推送
			}

		}
		if (v == btn_changeloginname) {
			updateloginname();
		}
		if (v == rl_changepassword) {
			updatepassword();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before findView, which reads resources and system services through
		// it.
		context = this;
		findView();
		fillData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so the timer thread no longer posts ticks once the screen is gone.
		closeTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate, so the saved choice replaces what findView derived from the user
		// record; with no saved key the default true shows push on.
		SharedPreferences sharedPreferences = getSharedPreferences("pushdate",
				Context.MODE_PRIVATE);
		pushflag = sharedPreferences.getBoolean("pushflag", true);
		if (pushflag) {
			btn_pushseting.setBackgroundResource(R.drawable.push_on);
		} else {
			btn_pushseting.setBackgroundResource(R.drawable.push_off);
		}

	}

	@Override
	public void onStop() {
		Log.d("GetuiSdkDemo", "onStop()");
		super.onStop();
	}

	final void startTimerTask() {
		// Cancelling any running timer first keeps two countdowns from both decrementing time,
		// which would make the button count down twice as fast.
		closeTimer();
		time = 60;
		// First tick after 1 s, then one each second; the task runs on the Timer thread, so it
		// only posts a message and leaves view changes to the handler.
		mTimer = new Timer();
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
	 * Created as a field on the main thread, so handleMessage runs there and may touch views. E.g.
	 * time starts at 60, each message subtracts 1, and the 60th tick, about 60 s after sending,
	 * reaches 0, stops the timer and re-enables the button with its label and 60 restored.
	 */
	Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				time -= 1;
				btn_updateloginnameauthcode.setText(time + "");
				if (time == 0) {
					closeTimer();
					btn_updateloginnameauthcode.setEnabled(true);
					btn_updateloginnameauthcode.setText("获取");
					time = 60;
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Checks the password typed on the dialog's first step; a count above zero, e.g. 1, swaps the
	 * next section and button for the confirm ones, while 0 shows a login-password failure toast.
	 */
	BaseCommand<Integer> commandcheckCardNo = new BaseCommand<Integer>() {

		@Override
		public String getAction() {
			return UserApi.getCountPath;
		}

		@Override
		public void error(Throwable error) {
			super.error(error);
		}

		@Override
		public void success(Integer t) {
			System.out.println(t + "");
			if (t > 0) {
				rl_updateloginnamenext.setVisibility(View.GONE);
				rl_updateloginnamesure.setVisibility(View.VISIBLE);
				btn_updateloginnamenext.setVisibility(View.GONE);
				btn_updateloginnamesure.setVisibility(View.VISIBLE);
			} else {
				Utils.toast("登录密码验证失败");
			}
		}

		@Override
		public void failure(int errCode, String message) {
			super.failure(errCode, message);
			dismiss();
		}

		@Override
		public Class<Integer> getClz() {
			return Integer.class;
		}
	};
	/**
	 * Requests a verify code for the new login name. Success stores verifyId, focuses the code
	 * field and starts the countdown with the button kept disabled; failure shows the message and
	 * re-enables the button so the user can retry.
	 */
	BaseCommand<SendVerifyCodeBean> commandsendCode = new BaseCommand<SendVerifyCodeBean>() {

		@Override
		public String getAction() {
			return UserApi.sendVerifyCodePath;
		}

		@Override
		public void error(Throwable error) {
			super.error(error);
			dismiss();
		}

		@Override
		public void success(SendVerifyCodeBean t) {
			et_updateloginnameauthcode.requestFocus();
			String verifyCode = t.getVerifyCode();
			verifyId = t.getVerifyId();
			btn_updateloginnameauthcode.setEnabled(false);
			startTimerTask();
			System.out.println("验证码：" + verifyCode);
			dismiss();
		}

		@Override
		public void failure(int errCode, String message) {
			super.failure(errCode, message);
			showToast(context, message);
			dismiss();
			btn_updateloginnameauthcode.setEnabled(true);
		}

		@Override
		public Class<SendVerifyCodeBean> getClz() {
			return SendVerifyCodeBean.class;
		}
	};
	/**
	 * Checks a verify code and, on success, builds the edit-mobile request from userLoginName,
	 * aythcode and verifyId and posts it through commandupdateloginname.
	 */
	private BaseCommand<SendVerifyCodeBean> commandcheckCode = new BaseCommand<SendVerifyCodeBean>() {

		@Override
		public String getAction() {
			return UserApi.checkCodePath;
		}

		@Override
		public void error(Throwable error) {
			super.error(error);
			dismiss();
		}

		@Override
		public void success(SendVerifyCodeBean t) {
			EditMobileTo editMobileTo = new EditMobileTo();
			editMobileTo.setMobile(userLoginName);
			editMobileTo.setId(getUserBean().getUsersDto().getUserId());
			editMobileTo.setVerifyId(verifyId);
			editMobileTo.setClientType(1);
			editMobileTo.setVerifyCode(aythcode);
			editMobileTo.setImie(getMyUUID(context));
			editMobileTo.setToken(getUserBean().getToken());
			commandupdateloginname.request(editMobileTo, 1).post();
		}

		@Override
		public void failure(int errCode, String message) {
			super.failure(errCode, message);
			showToast(context, message);
			dismiss();
		}

		@Override
		public Class<SendVerifyCodeBean> getClz() {
			return SendVerifyCodeBean.class;
		}
	};
	/**
	 * Inflates a fresh change-login-name dialog on each call. The next button posts the current
	 * password to commandcheckCardNo; once the confirm section appears, the user requests a code
	 * for the new mobile and confirms with it. Views the callbacks need are stored in fields here.
	 */
	private void updateloginname() {

		updateloginnamedialog = new Dialog(SetingAcitivity.this, R.style.dialog);
		View view = this.getLayoutInflater().inflate(
				R.layout.updateloginname_dialog, null);
		final ImageView quxiao = (ImageView) view
				.findViewById(R.id.iv_updateloginnamequxiao);
		btn_updateloginnamenext = (Button) view
				.findViewById(R.id.btn_updateloginnamenext);
		btn_updateloginnamesure = (Button) view
				.findViewById(R.id.btn_updateloginnamesure);
		final TextView name = (TextView) view.findViewById(R.id.tv_updateloginnameshowname);
		final EditText pass = (EditText) view
				.findViewById(R.id.et_updateloginnamepasswords);
		final EditText newname = (EditText) view.findViewById(R.id.et_updateloginnamenewname);
		et_updateloginnameauthcode = (EditText) view
				.findViewById(R.id.et_updateloginnameauthcode);
		btn_updateloginnameauthcode = (Button) view
				.findViewById(R.id.btn_updateloginnameauthcode);
		rl_updateloginnamenext = (LinearLayout) view
				.findViewById(R.id.rl_updateloginnamenext);
		rl_updateloginnamesure = (LinearLayout) view
				.findViewById(R.id.rl_updateloginnamesure);
		name.setText(loginname);
		btn_updateloginnameauthcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks stop at the first problem: an empty name, then one StringUtil.isMobile
				// rejects. Toast duration 0 is Toast.LENGTH_SHORT.
				String trim = newname.getText().toString();
				if ("".equals(trim)) {
					Toast.makeText(context, "请输入登录名", 0).show();
					return;
				}
				if (!StringUtil.isMobile(trim)) {
					Toast.makeText(context, "登录名不正确", 0).show();
					return;
				}
				if (NetUtil.checkNet(context)) {
					String parm = "mobile=" + trim + "&isVerify=" + 3;
					commandsendCode.request(parm, 1).post();
					// Disabled at once so repeated taps cannot send more code requests before the
					// answer; commandsendCode decides when it is enabled again.
					btn_updateloginnameauthcode.setEnabled(false);
				} else {
					Util.showToast(context,
							getResources().getString(R.string.noNetWork));
				}

			}
		});
		btn_updateloginnamesure.setOnClickListener(new View.OnClickListener() {// 确定

					@Override
					public void onClick(View v) {

						// Same checks as the code button plus an empty-code check; the password is
						// then signed as createSign(new name + loginpassword +
						// AppConfig.regionCode).
						userLoginName = newname.getText().toString();
						aythcode = et_updateloginnameauthcode.getText()
								.toString();
						if (Utils.isEmpty(userLoginName)) {
							showToast(context, "登录名不能为空");
							return;
						}
						if (!StringUtil.isMobile(userLoginName)) {
							showToast(context, "请输入正确的登录名");
							return;
						}
						if (Utils.isEmpty(aythcode)) {
							showToast(context, "请输入验证码");
							return;
						}
						if (NetUtil.checkNet(context)) {
							showDialog("请稍等...");
							EditMobileTo editMobileTo = new EditMobileTo();
							editMobileTo.setPassword(Utils
									.createSign(userLoginName + loginpassword + AppConfig.regionCode));
							editMobileTo.setMobile(userLoginName);
							editMobileTo.setId(getUserBean().getUsersDto()
									.getUserId());
							editMobileTo.setVerifyId(verifyId);
							editMobileTo.setClientType(1);
							editMobileTo.setVerifyCode(aythcode);
							editMobileTo.setImie(getMyUUID(context));
							editMobileTo.setToken(getUserBean().getToken());
							commandupdateloginname.request(editMobileTo, 1)
									.post();

						} else {
							Util.showToast(context, getResources().getString(
									R.string.noNetWork));
						}
					}
				});

		btn_updateloginnamenext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the typed password for the confirm step, then signs it with the current
				// loginname rather than the new name.
				loginpassword = pass.getText().toString();
				if (Utils.isEmpty(loginpassword)) {
					showToast(context, "请输入登录密码");
					return;
				}
				GetCountTo getCountTo = new GetCountTo();
				getCountTo.setMobile(loginname);
				getCountTo.setPassword(Utils
						.createSign(loginname + loginpassword + AppConfig.regionCode));
				getCountTo.setToken(getUserBean().getToken());
				commandcheckCardNo.request(getCountTo, 1).post();
			}
		});

		quxiao.setOnClickListener(new View.OnClickListener() {// 取消

					@Override
					public void onClick(View v) {
						updateloginnamedialog.dismiss();
					}
				});
		updateloginnamedialog.setContentView(view);
		updateloginnamedialog.show();
		Display d = getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = updateloginnamedialog
				.getWindow().getAttributes();
		// Dialog width is the display width minus 80 pixels, e.g. 1080 gives 1000.
		p.width = d.getWidth() - 80;
		updateloginnamedialog.getWindow().setAttributes(p);
	}
	/**
	 * Final step of the login-name change; on success it closes the dialog, shows a success toast,
	 * opens UserLoginActivity, calls AndroidUtil.exitApp and SharedPrefUtil.clearUserinf and
	 * finishes this activity. error and failure only close the progress dialog.
	 */
	BaseCommand<String> commandupdateloginname = new BaseCommand<String>() {

		@Override
		public String getAction() {
			return UserApi.editMobilePath;
		}

		@Override
		public void error(Throwable error) {
			super.error(error);
			dismiss();
		}

		@Override
		public void success(String t) {
			updateloginnamedialog.dismiss();
			showToast(context, "修改成功");
			dismiss();
			startActivity(new Intent(context, UserLoginActivity.class));
			AndroidUtil.exitApp(context);
			SharedPrefUtil.clearUserinf(context);
			finish();
		}

		@Override
		public void failure(int errCode, String message) {
			super.failure(errCode, message);
			dismiss();
		}

		@Override
		public Class<String> getClz() {
			return String.class;
		}
	};

	/**
	 * Same success path as commandupdateloginname, but closes the password dialog instead.
	 */
	BaseCommand<NullBean> commandupdateloginpassword = new BaseCommand<NullBean>() {

		@Override
		public String getAction() {
			return UserApi.editPwdPath;
		}

		@Override
		public void error(Throwable error) {
			super.error(error);
			dismiss();
		}

		@Override
		public void success(NullBean t) {
			updatepassworddialog.dismiss();
			showToast(context, "修改成功");
			dismiss();
			startActivity(new Intent(context, UserLoginActivity.class));
			AndroidUtil.exitApp(context);
			SharedPrefUtil.clearUserinf(context);
			finish();
		}

		@Override
		public void failure(int errCode, String message) {
			super.failure(errCode, message);
			dismiss();
		}

		@Override
		public Class<NullBean> getClz() {
			return NullBean.class;
		}
	};

	/**
	 * Inflates and shows the change-password dialog; its confirm button validates locally before
	 * posting commandupdateloginpassword.
	 */
	private void updatepassword() {
		updatepassworddialog = new Dialog(SetingAcitivity.this, R.style.dialog);
		View view = this.getLayoutInflater().inflate(
				R.layout.dialog_updatepassword, null);
		final ImageView quxiao = (ImageView) view
				.findViewById(R.id.iv_updatepasswordquxiao);
		Button btn_updatepasswordsure = (Button) view
				.findViewById(R.id.btn_updatepasswordsure);
		final EditText oldpass = (EditText) view
				.findViewById(R.id.et_updatepasswordold);
		final EditText newpass = (EditText) view
				.findViewById(R.id.et_updatepasswordnew);
		final EditText passagain = (EditText) view
				.findViewById(R.id.et_updatepasswordagain);

		btn_updatepasswordsure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String oldpasss = oldpass.getText().toString();
				String newpasss = newpass.getText().toString();
				String passagains = passagain.getText().toString();
				// Checks run in order and stop at the first failure: old empty, new empty, new not
				// digits only, new length outside 6 to 12, repeat empty, repeat different. E.g.
				// 12345 fails at length 5, 1234567890123 at length 13, and 123456 passes.
				if (Utils.isEmpty(oldpasss)) {
					showToast(context, "请输入原密码");
					return;
				}
				if (Utils.isEmpty(newpasss)) {
					showToast(context, "请输入新密码");
					return;
				}
				if (!Utils.isPureNumber(newpasss)) {
					Utils.toast("密码只能为纯数字");
					return;
				}
				if (newpasss.length()<6||newpasss.length()>12) {
					Utils.toast("密码只能是6-12位数字");
					return;
				}
				if (Utils.isEmpty(passagains)) {
					showToast(context, "请输入重复密码");
					return;
				}
				if (!newpasss.equals(passagains)) {
					showToast(context, "新密码与确认密码不一致");
					return;
				}
				if (NetUtil.checkNet(context)) {

					showDialog("请稍等...");
					EditPwdTo editPwdTo = new EditPwdTo();
					editPwdTo.setId(getUserBean().getUsersDto().getUserId());
					// Old, new and repeated passwords are each signed as createSign(mobile +
					// password + regionCode) with the mobile from the user record; the repeat is
					// sent even though it was already compared locally.
					editPwdTo.setPassword(Utils.createSign(getUserBean()
							.getUsersDto().getMobile()
							+ oldpasss + AppConfig.regionCode));
					editPwdTo.setNewPwd(Utils.createSign(getUserBean()
							.getUsersDto().getMobile()
							+ newpasss + AppConfig.regionCode));
					editPwdTo.setConfirmPwd(Utils.createSign(getUserBean()
							.getUsersDto().getMobile()
							+ passagains + AppConfig.regionCode));
					editPwdTo.setClientType(1);
					editPwdTo.setImie(getMyUUID(context));
					editPwdTo.setToken(getUserBean().getToken());
					commandupdateloginpassword.request(editPwdTo, 1).post();

				} else {
					Util.showToast(context,
							getResources().getString(R.string.noNetWork));
				}
			}
		});
		quxiao.setOnClickListener(new View.OnClickListener() {// 取消

			@Override
			public void onClick(View v) {
				updatepassworddialog.dismiss();
			}
		});

		updatepassworddialog.setContentView(view);
		updatepassworddialog.show();
		Display d = getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = updatepassworddialog
				.getWindow().getAttributes();
		// Same sizing as the login-name dialog: display width minus 80 pixels.
		p.width = d.getWidth() - 80;
		updatepassworddialog.getWindow().setAttributes(p);

	}

}
