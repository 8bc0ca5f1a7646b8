/*
 * Supplies shared behavior for the app's screens. On creation each activity hides the window
 * title, keeps itself as context and registers with BaseApplication, whose user, order-list,
 * page-count and family state the getters and setters here read and write. A full-screen
 * RequestDialog overlay is added on first use and toggled by showDialog and dismiss, which both
 * post to the UI thread. checkVersion asks the server for the current version and, when it is
 * newer, opens an upgrade dialog whose confirm button downloads the APK and keeps it only if its
 * signatures match the installed package. SaveDeviceInfo and insertMess send a SysBean holding the
 * push client id and a UUID derived from telephony values and ANDROID_ID through the shared
 * sysCommand.
 */
package com.zalsabex.zs.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import base.AbsBaseActivity;
import base.BaseCommand;
import base.RequestEntity;

import com.igexin.sdk.PushManager;
import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.SystemApi;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.bean.main.GetOrdersBean;
import com.zalsabex.zs.bean.user.login.SysBean;
import com.zalsabex.zs.bean.user.login.UserBean;
import com.zalsabex.zs.bean.usercenter.VersionBean;
import com.zalsabex.zs.bean.usercenter.VersionTo;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysBean;
import com.zalsabex.zs.db.ConfigDB;
import com.zalsabex.zs.db.ConfigValue;
import com.zalsabex.zs.utils.AndroidUtil;
import com.zalsabex.zs.utils.LogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.NotificationHelper;
import com.zalsabex.zs.utils.SharedPrefUtil;
import com.zalsabex.zs.utils.Utils;
import com.zalsabex.zs.widget.RequestDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import util.Util;
import util.downloads.AjaxCallBack;
import util.downloads.FinalHttp;

/**
 * Activity基类 所有的Activity都需要集成这个类 
 * 
 */
@SuppressWarnings("unchecked")
public class BaseActivity extends AbsBaseActivity  {
	/**
	 * 上下文
	 */
	public Context context;
	/**
	 * Holds the instance handed out by getInstance; it is assigned only there.
	 */
	private static BaseActivity actic;

	public TextView tv_left;
	public TextView tv_right;
	public TextView tv_title;
	public SharedPreferences userinf;
	/**
	 * Creates the shared instance on the first call; every later call returns that same object.
	 */
	public static BaseActivity getInstance(){
		if(actic == null){
			actic = new BaseActivity();
		}
		return actic;
	}
	/**
	 * Command shared by SaveDeviceInfo and insertMess. It posts to UserApi.saveDeviceInfoPath and
	 * expects a plain String reply, which is only logged. Failures and errors are left to
	 * BaseCommand's default handling.
	 */
	public BaseCommand<String> sysCommand = new BaseCommand<String>(){

		@Override
		public Class<String> getClz() {
			return String.class;
		}

		@Override
		public String getAction() {
			return UserApi.saveDeviceInfoPath;
		}

		@Override
		public void failure(int errCode, String message) {
			super.failure(errCode, message);
		}

		@Override
		public void success(String t) {
			LogUtil.i("消息"+ t);
		}

		@Override
		public void error(Throwable t) {
			super.error(t);
		}
		
	};

	/**
	 * Registers the given push client id with the server. Nothing happens while
	 * BaseApplication.geTuiClientID is empty, and the no-network toast can only appear when that
	 * id is set. The request is built first but posted only if both the device UUID and the
	 * application-wide id are non-empty, so the emptiness check is on the global id, not on the
	 * argument.
	 */
	public void SaveDeviceInfo( String gtClientId) {
		Log.i("Test", "SaveDeviceInfo->11");
		if(!BaseApplication.geTuiClientID.equals("")){
			SysBean sysbean = new SysBean();
			sysbean.setGtToken(gtClientId);
			sysbean.setClientId(gtClientId);
			Log.i("Test", "client="+ gtClientId);
			sysbean.setDeviceId(getMyUUID(context));
			sysbean.setDeviceType(AppConfig.envType);
			if(NetUtil.checkNet(context)){
				RequestEntity<String> requestEntity = sysCommand.request(sysbean, 2);
				if(!Utils.isEmpty(getMyUUID(context))&&!Utils.isEmpty(BaseApplication.geTuiClientID)){
					requestEntity.post();
				}
		}else{
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, because window features can only be requested before
		// any content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Kept in a field so the anonymous listeners and callbacks below can use this activity as
		// their Context.
		context = this;
		// 添加到BaseActivity中
		((BaseApplication) getApplication()).addActivity(this);
		PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Empty here, so a subclass that does not override it ignores clicks routed to this method.
	 */
	@Override
	protected void onClick(View v) {

	}

	/**
	 * Shows the loading overlay with the default waiting message.
	 */
	public void showDialog() {
		showDialog("请稍等...");
	}

	/**
	 * Full-screen overlay created once by showDialog(CharSequence) and reused afterwards; it is
	 * hidden with GONE rather than removed, so later calls only change its visibility and text.
	 */
	RequestDialog requestDialog;
	int index = 0;

	/**
	 * Runs on the UI thread, so network callbacks can call it directly. The first call adds the
	 * overlay over the whole content area with MATCH_PARENT; later calls reuse it and only make it
	 * visible and update the message.
	 */
	public void showDialog(final CharSequence message) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 请求显示
				if (requestDialog == null) {
					requestDialog = new RequestDialog(context);
					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					addContentView(requestDialog, layoutParams);
				}
				if (!requestDialog.isShown()) {
					requestDialog.setVisibility(View.VISIBLE);
				}
				requestDialog.setText(message);
			}
		});

	}

	/**
	 * Hides the overlay on the UI thread. It does nothing if showDialog was never called or the
	 * overlay is already hidden, so every request callback can call it without checking first.
	 */
	public void dismiss() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (requestDialog != null && requestDialog.isShown()) {
					requestDialog.setVisibility(View.GONE);
				}
			}
		});
	}
	public void start( Context context, Bundle bundle ) {
		Intent intent = new Intent() ;
		intent.setClass(context, this.getClass()) ;
		if (bundle != null) {
			intent.putExtras(bundle) ;
		}

	}
	public void showToast(Context context, String text) {
		Utils.toast(context, text);
	}

	public void showDialog(final CharSequence message, Context context) {
		final RequestDialog dialog = new RequestDialog(context);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 请求显示
				if (dialog == null) {
					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					addContentView(requestDialog, layoutParams);
				}
				if (!dialog.isShown()) {
					dialog.setVisibility(View.VISIBLE);
				}
				dialog.setText(message);
			}
		});

	}

	/**
	 * 弹出版本升级对话框
	 * 
	 * @param context
	 *            :当前上下文
	 * @param url
	 *            安装包下载地址
	 * @param title
	 *            对话框的标题，为空时显示"版本升级"
	 * @param updateType
	 *            为2时只显示更新按钮
	 */
	public void showVersionDialog(final Context context, final String url, String title,
			int updateType) {
		// 创建对象，传入相关参数
		final Dialog dialog = new Dialog(context, R.style.dialog);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_exit, null);
		final Button sureButton = (Button) layout.findViewById(R.id.btnSure);
		final Button cancelButton = (Button) layout
				.findViewById(R.id.btnCancel);
		final TextView tvshow = (TextView) layout.findViewById(R.id.tvshow);
		final TextView tvhint = (TextView) layout.findViewById(R.id.tvhint);
		// This default title is replaced whenever a non-null title is passed, so even an empty
		// string overrides it.
		tvshow.setText("版本升级");
		if (title != null) {
			tvshow.setText(title);
		}
		// Type 2 hides the cancel button, and setCancelable(false) below blocks the back key, so
		// the user can only proceed with the update.
		if (updateType == 2) {
			cancelButton.setVisibility(View.GONE);
			sureButton.setText("更新");
		} else {
			cancelButton.setVisibility(View.VISIBLE);
			sureButton.setText("立即去更新");
		}
		sureButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The notification is created before the download starts and is completed with the
				// file path in both the success and failure callbacks.
				final NotificationHelper notificationHelper = new NotificationHelper(
						context);
				notificationHelper.createNotification();
				String saveFile = "";
				// When external storage is mounted, the APK goes to zs.apk under AppConfig.apkDir
				// there, and the directory is created if needed; otherwise the app's cache
				// directory is used.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					saveFile = Environment.getExternalStorageDirectory()
							+ AppConfig.apkDir;
					File file = new File(saveFile);
					if (!file.exists()) {
						file.mkdirs();
					}
					saveFile = new File(file, "zs.apk").getAbsolutePath();
				} else {
					saveFile = context.getCacheDir() + "/zs.apk";
				}
				final ProgressDialog progressDialog = ProgressDialog.show(
						context, null, "版本升级：0%");
				FinalHttp finalHttp = new FinalHttp();
				// Any earlier file at the target path is deleted before the download begins.
				File file = new File(saveFile);
				if (file.exists())
					file.delete();
				System.out.println("url" + url);
				
				// Final copy is needed because saveFile is reassigned above, and the anonymous
				// callback can only capture final locals.
				final String filePath=saveFile;
				finalHttp.download(url, saveFile, true,
						new AjaxCallBack<File>() {

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								progressDialog.dismiss();
								// The file is kept only when hasSameSignature confirms it is this
								// app's package signed with the same certificates; otherwise it is
								// deleted before the notification is completed.
								if (!hasSameSignature(context, filePath)) {
									new File(filePath).delete();
								}
								notificationHelper.completed(filePath);
								super.onFailure(t, errorNo, strMsg);
							}

							@Override
							public void onLoading(long count, long current) {
								super.onLoading(count, current);
								// Percent is current divided by one hundredth of the total: count
								// 5,000,000 and current 1,250,000 give temp 50,000 and 25%. When
								// count is under 100, temp is 0 and the message is left unchanged,
								// which avoids a division by zero.
								long temp = count / 100;
								if (temp > 0)
								progressDialog
										.setMessage("版本升级：" + current / temp + "%");
							}

							@Override
							public void onSuccess(File file) {
								progressDialog.dismiss();
								if (!hasSameSignature(context, filePath)) {
									new File(filePath).delete();
								}
								notificationHelper.completed(filePath);
								
								super.onSuccess(file);
							}

						});
				// The upgrade dialog closes at once; progress is then shown only by the
				// ProgressDialog and the notification.
				dialog.dismiss();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(layout);
		// With both flags off, neither the back key nor an outside touch closes the dialog; only
		// the buttons do.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// For a display 1080 pixels wide this gives 1040; the value is in raw pixels, not dp.
		p.width = (int) (d.getWidth() - 40); // 宽度设置为屏幕宽度减40
		dialog.getWindow().setAttributes(p); // 设置生效

	}
	/**
	 * Variant called by checkVersion. It adds a hint text, treats tag "1" as a forced update,
	 * saves to askdr.apk, and stores isChecked = "1" through SharedPrefUtil whichever button is
	 * pressed. A null or empty contentHint falls back to a fixed hint.
	 */
	public void showVersionDialog(final Context context, final String url,String contentHint,String title,String tag)
	{
        final Dialog dialog = new Dialog(context, R.style.dialog);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_exit,null);
        final Button  sureButton = (Button) layout.findViewById(R.id.btnSure);
        final Button  cancelButton = (Button) layout.findViewById(R.id.btnCancel);
        final TextView tvshow = (TextView) layout.findViewById(R.id.tvshow);
        final TextView tvhint = (TextView) layout.findViewById(R.id.tvhint);
        if(Utils.isEmpty(contentHint))
        {
        	tvhint.setText("提示");
        }else
        {
        	tvhint.setText(contentHint);
        }
        if(title!=null)
        	tvshow.setText(title);
        else
        	tvshow.setText("版本升级");
        // tag is compared as a string, so checkVersion's String.valueOf of an update type of 1
        // hides the cancel button.
        if(tag.equals("1"))
        {
        	cancelButton.setVisibility(View.GONE);
        	sureButton.setText("更新");
        }else{
        	cancelButton.setVisibility(View.VISIBLE);
        	cancelButton.setText("稍后再说");
        	sureButton.setText("立即去更新");
        }
        sureButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	// The flag is written before the download starts, the same value the cancel button
            	// stores.
            	SharedPrefUtil.setGuideData(context, "isChecked", "1");
            	final NotificationHelper notificationHelper = new NotificationHelper(
						context);
				notificationHelper.createNotification();
            	String saveFile = "";
          	   if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
          	    	saveFile=Environment.getExternalStorageDirectory() + AppConfig.apkDir;  
          	    	File file = new File(saveFile);
           			if (!file.exists()) {
           				file.mkdirs();
           			}
           			saveFile = new File(file, "askdr.apk").getAbsolutePath();  
          	    } else {
             	    saveFile = context.getCacheDir() + "/askdr.apk";
          	    }
          	    final ProgressDialog progressDialog =  ProgressDialog.show(context, null, "版本升级：0%");
          	    FinalHttp finalHttp = new FinalHttp();
          	    File file = new File(saveFile);
          	    if(file.exists())
          	    	file.delete();
				final String filePath=saveFile;
          	    finalHttp.download(url, saveFile, true,new AjaxCallBack<File>() {
    				
    				@Override
    				public void onFailure(Throwable t, int errorNo, String strMsg) {
    					progressDialog.dismiss();
    					if (!hasSameSignature(context, filePath)) {
    						new File(filePath).delete();
    					}
    					notificationHelper.completed(filePath);
    					super.onFailure(t, errorNo, strMsg);
    				}
    				@Override
    				public void onLoading(long count, long current) {
    					super.onLoading(count, current);
    					// Same percentage rule as in the other upgrade dialog, with the same guard
    					// for totals under 100.
    					long temp = count/100;
    					if (temp > 0)
    					progressDialog.setMessage("版本升级：" + current/temp + "%");
    				}
    				@Override
    				public void onSuccess(File file) {
    					progressDialog.dismiss();
    					if (!hasSameSignature(context, filePath)) {
    						new File(filePath).delete();
    					}
    					notificationHelper.completed(filePath);
    					super.onSuccess(file);
    				};
          	    	
          	    });
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	SharedPrefUtil.setGuideData(context, "isChecked", "1");
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialog.getWindow()
        		.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() - 40); // 宽度设置为屏幕宽度减40
        dialog.getWindow().setAttributes(p); // 设置生效
		
	}

	/**
	 * A back key-down finishes the activity and reports the key as consumed; any other key goes to
	 * the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		}else{
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}
	
	/**
	 * 初始化公共标题title
	 * 
	 * @param leftDrawable
	 *            左侧图标 为空时不加载
	 * @param leftTextString
	 *            左标题
	 * @param title
	 *            标题
	 * @param rightTextString
	 *            右标题 为空时不加载
	 * @param rightIconResource
	 *            右侧图标 为空时不加载
	 */
	public void initTitle(Drawable leftDrawable,String leftTextString,
			String title, String rightTextString, Drawable rightIconResource) {
		// Must be called after setContentView, with a layout that contains the tv_left, tv_right
		// and title ids.
		this.tv_left = (TextView) this.findViewById(R.id.tv_left);
		this.tv_right = (TextView) this.findViewById(R.id.tv_right);
		this.tv_title = (TextView) this.findViewById(R.id.title);
		this.tv_title.setText(title);
		if (leftDrawable != null) {
			tv_left.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
		}
		if (tv_left != null) {
			tv_left.setText(leftTextString);
		}
		// A null right text leaves whatever text the layout defines.
		if (rightTextString != null) {
			tv_right.setText(rightTextString);
		}
		if (rightIconResource != null) {
			// The right icon goes in the top slot, so it appears above the right text, while the
			// left icon sits at the start of the left text.
			tv_right.setCompoundDrawablesWithIntrinsicBounds(null, rightIconResource, null, null);
		}
		// The left view always acts as a back button and finishes this activity.
		tv_left.setOnClickListener(new OnClickListener() {//返回上一个页面事件

			@Override
			public void onClick(View arg0) {
				BaseActivity.this.finish();
			}
		});
	}
	/**
	 * Same registration as SaveDeviceInfo, but the client id is read from PushManager at call
	 * time, and when a user is given, the user id from its UsersDto is added. The request is
	 * posted only if both the UUID and the SDK client id are non-empty; without network a toast is
	 * shown instead.
	 */
	public void insertMess(UserBean userBean) {
		SysBean sysbean = new SysBean();
		sysbean.setGtToken(PushManager.getInstance().getClientid(context));
		sysbean.setClientId(PushManager.getInstance().getClientid(context));
		LogUtil.i("client="+ PushManager.getInstance().getClientid(context));
		sysbean.setDeviceId(getMyUUID(context));
		sysbean.setDeviceType(AppConfig.envType);
		if(userBean!=null&&!userBean.equals(""))
		{
			sysbean.setUsersId(userBean.getUsersDto().getUserId());
		}
		if (NetUtil.checkNet(context)) {
			RequestEntity<String> requestEntity = sysCommand.request(sysbean, 2);
			if(!Utils.isEmpty(getMyUUID(context))&&!Utils.isEmpty(PushManager.getInstance().getClientid(context))){
				
				requestEntity.post();
			}
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}
	/**
	 * Builds an identifier from three device values that stays the same across calls while those
	 * values do not change. A null value becomes the string "null" through concatenation, so it
	 * still hashes.
	 */
	public String getMyUUID(Context context) {
		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(
						getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		// The hash of ANDROID_ID forms the high 64 bits. The low 64 bits are the device id hash
		// shifted left 32 bits, OR'd with the SIM serial hash. A negative serial hash is
		// sign-extended to long, which fills the upper 32 bits with ones.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();
		Log.d("debug", "uuid=" + uniqueId);
		return uniqueId;
	}

	/**
	 * Returns true only when the archive at apkPath can be parsed, declares this app's package
	 * name, and has a signature array equal element by element to that of the installed package. A
	 * parse failure, missing signatures or a failed package lookup all give false.
	 */
	private boolean hasSameSignature(Context context, String apkPath) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || installed.signatures == null
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * The session state from here on lives on BaseApplication, so a value set in one activity is
	 * read by all the others.
	 */
	public void setUserBean(UserBean user, Context context2) {
		((BaseApplication) getApplication()).setUser(user);
	}

	public UserBean getUserBean() {
		return ((BaseApplication) getApplication()).getUser_2();
	}
	
	public void setTotlePage(int totlePage) {
		( (BaseApplication) getApplication() ).setTotlePage(totlePage);;
	}
	public int getTotlePage() {
		return	((BaseApplication) getApplication()).getTotlePage();
	}

	@SuppressWarnings("unchecked")
	public void setGetOrdersBean(List<GetOrdersBean> getOrdersBeans) {
		((BaseApplication) getApplication()).setGetOrdersBeanlist(getOrdersBeans);
	}

	@SuppressWarnings("unchecked")
	public List<GetOrdersBean> getGetOrdersBean() {
		return	((BaseApplication) getApplication()).getGetOrdersBeanlist();
	}

	public void setMyFamilysBean(MyFamilysBean myfamilysbean) {
		( (BaseApplication) getApplication() ).setMyfamilysbean(myfamilysbean);
	}

	public MyFamilysBean getMyFamilysBean() {
		return	((BaseApplication) getApplication()).getMyfamilysbean();
	}
	
	/**
	 * updatePosition 2 marks a check the user asked for: only then is the overlay shown and the
	 * up-to-date toast given. Any other value checks silently.
	 */
	public void checkVersion(final int updatePosition )
	{
		BaseCommand<VersionBean>  bCommand = new BaseCommand<VersionBean>() {

			@Override
			public Class<VersionBean> getClz() {
				return VersionBean.class;
			}

			@Override
			public String getAction() {
				return SystemApi.checkVersionPath;
			}

			@Override
			public void success(VersionBean t) {
				LogUtil.prout("版本升级接口：" + t.toString());
				// Versions are compared as integers after the dots are removed. For example,
				// installed 1.2.3 gives 123 and server 1.3.0 gives 130, so the dialog opens.
				// Integer.parseInt throws if any non-digit remains.
				String fXvesion = AndroidUtil.getAppVersionName(context).replace(".", "");
				String  serviceVersion =t.getCurVersion();
				if(!Utils.isEmpty(serviceVersion))
				{
					serviceVersion =serviceVersion.replace(".", "");
					if(Integer.parseInt(fXvesion) < Integer.parseInt(serviceVersion))
					{
						showVersionDialog(context, t.getUpdateUrl(), t.getCurName(),t.getDescribe(), String.valueOf(t.getUpdateType()));
					}
				}else
				{
					if(updatePosition == 2)
						showToast(context, "已经是最新版本");
				}
				// The overlay is hidden on success, error and failure alike, which pairs with the
				// showDialog call on the request path.
				dismiss();
			}

			@Override
			public void error(Throwable t) {
				super.error(t);
				dismiss();
			}

			@Override
			public void failure(int errCode, String message) {
				super.failure(errCode, message);
				dismiss();
			}
			
		};
		if (NetUtil.checkNet(context)) {
			  VersionTo vTo = new VersionTo();
			  vTo.setChannelCode("0006");
			  vTo.setDeviceType(1);
			RequestEntity<VersionBean> requestEntity = bCommand.request(vTo, 2);
			if(updatePosition == 2)
			{
				showDialog("正在检测...");
			}
			requestEntity.post();
		} else {
			Util.showToast(context, getResources().getString(R.string.noNetWork));
		}
	}
	/**
	 * Confirm clears the login data and leaves the app. It first records isFirstBoot=false in
	 * ConfigDB if no such row exists, then clears the user info and the "data" preferences, and
	 * finally calls AndroidUtil.exitApp and finishes. Both flag values end the same way, except
	 * that "exit" calls clearUserinf a second time. Unlike the upgrade dialogs, this one can be
	 * closed with the back key or an outside touch.
	 */
	public void exitDialog(String titleText,String hint,final String flagString)
	{
		// 创建对象，传入相关参数
		final Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_exit, null);
		Button  sureButton = (Button) layout.findViewById(R.id.btnSure);
		Button  cancelButton = (Button) layout.findViewById(R.id.btnCancel);
		TextView tvshow = (TextView) layout.findViewById(R.id.tvshow);
		TextView tvhint = (TextView) layout.findViewById(R.id.tvhint);
		tvhint.setText(hint);
		tvshow.setText(titleText);
		// 确定的时候，设置对应的view中显示的
		sureButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ConfigDB db = new ConfigDB(context);
				// The row is written only when no matching row exists, so repeated exits do not
				// add it again.
				List<ConfigValue> isBoot = db.findAll(ConfigValue.class, "key=? and value=?", "isFirstBoot","false");
				if(isBoot==null||isBoot.size()==0)
				{
					ConfigValue value = new ConfigValue();
					value.setKey("isFirstBoot");
					value.setValue("false");
					db.replace(value);
					db.close();
				}
				SharedPrefUtil.clearUserinf(context);
				SharedPreferences user_inf = getSharedPreferences("data", 0);
				// commit writes synchronously, so the cleared preferences are on disk before
				// exitApp runs.
				user_inf.edit().clear().commit();
				if(flagString.equals("exit"))
				{
					AndroidUtil.exitApp(context);
					SharedPrefUtil.clearUserinf(context);
					BaseActivity.this.finish();
				}else
				{
					AndroidUtil.exitApp(context);
					BaseActivity.this.finish();
				}
				dialog.dismiss();
				}
		});
		// 取消的时候
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(layout);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (d.getWidth() - 40); // 宽度设置为屏幕宽度减40
		dialog.getWindow().setAttributes(p); // 设置生效
	}

}
