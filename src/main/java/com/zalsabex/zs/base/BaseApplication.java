/*
 * Process-wide application object that holds session state shared across screens: the logged-in
 * user, cached in memory and serialized to a private file, plus the order list, page count, family
 * data, list database and a list of opened activities. onCreate publishes the singleton returned
 * by getInstance, opens the database, starts the socket message service and initialises the speech
 * SDK; onTerminate stops that service. It also derives a device identifier from telephony and
 * Android IDs. It reports that identifier, with the push client ID, to a device-info endpoint.
 */
package com.zalsabex.zs.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import base.BaseCommand;
import base.RequestEntity;

import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.PushManager;
import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.UserApi;
import com.zalsabex.zs.bean.main.GetOrdersBean;
import com.zalsabex.zs.bean.user.login.SysBean;
import com.zalsabex.zs.bean.user.login.UserBean;
import com.zalsabex.zs.bean.usercenter.family.MyFamilysBean;
import com.zalsabex.zs.db.MainlistDB;
import com.zalsabex.zs.utils.AndroidUtil;
import com.zalsabex.zs.utils.LogUtil;
import com.zalsabex.zs.utils.NetUtil;
import com.zalsabex.zs.utils.SharedPrefUtil;
import com.zalsabex.zs.utils.Utils;
import com.mimelia.socket.MessageService;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import util.Util;

public class BaseApplication extends Application {

	private static final String NAME = "BaseApplication";
	/**
	 * Set in onCreate; getInstance returns null before then.
	 */
	private static BaseApplication baseApplication;
	private MainlistDB mainListDb;
	private UserBean user;
	private List<GetOrdersBean> getOrdersBeanlist=new ArrayList<GetOrdersBean>();
	private int totlePage;
	private MyFamilysBean myfamilysbean;
	/**
	 * 记录本次开启的activity集合
	 */
	public List<Activity> activities = new ArrayList<Activity>();
	public static BaseApplication getInstance() {
		return baseApplication;
	}
	//注册个推
	public static String geTuiClientID = "";
	/**
	 * 个推标识ID
	 */
	public String getClientID(){
		// The push SDK is queried only while the cached ID is empty, so an empty answer leads to
		// another query on the next call.
		if(Utils.isEmpty(geTuiClientID)){
			geTuiClientID = PushManager.getInstance().getClientid(this);
		}
		return geTuiClientID;
	}
	public MyFamilysBean getMyfamilysbean() {
		return myfamilysbean;
	}

	public void setMyfamilysbean(MyFamilysBean myfamilysbean) {
		this.myfamilysbean = myfamilysbean;
	}

	/** 订单列表 */
	public List<GetOrdersBean> getGetOrdersBeanlist() {
		return getOrdersBeanlist;
	}

	public void setGetOrdersBeanlist(List<GetOrdersBean> getOrdersBeanlist) {
		this.getOrdersBeanlist = getOrdersBeanlist;
	}
	
	public int getTotlePage() {
		return totlePage;
	}

	public void setTotlePage(int totlePage) {
		this.totlePage = totlePage;
	}

	public MainlistDB getMainListDB() {

		// Normally already created in onCreate; this covers calls made before that.
		if (mainListDb == null) {
			mainListDb = new MainlistDB(this);
		}
		return mainListDb;

	}
	@Override
	public void onCreate() {
		super.onCreate();
		baseApplication = this;
		mainListDb = new MainlistDB(this);
		
		//开启socket
		startService(new Intent(this, MessageService.class));
		
		// 初始化语音组件
		SpeechUtility.createUtility(this, AppConfig.appIdParam);
		

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		stopService(new Intent(this, MessageService.class));
	}

	public BaseApplication startActivity(Class<?> activity) {
		Intent intent = new Intent(this, activity);
		// Needed because an Application is not an activity context, and starting an activity from
		// one requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		return this;
	}

	public BaseApplication exitApp() {
		// Clears stored user info and the whole "data" preferences file; commit writes
		// synchronously, so the data is gone before AndroidUtil.exitApp runs.
		SharedPrefUtil.clearUserinf(this);
		// 清除本地的基本数据
		SharedPreferences sp = this.getSharedPreferences("data", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.clear();
		edit.commit();

		AndroidUtil.exitApp(this);
		return this;
	}

	public void setUser(UserBean user) {
		// The memory copy is set first, so the current session sees the new user even if the file
		// write fails; write failures are only printed.
		this.user = user;
		ObjectOutputStream out = null;
		try {
			// Each call overwrites userbean.txt in the app's private files directory; writeObject
			// needs UserBean to be Serializable.
			out = new ObjectOutputStream(new FileOutputStream(getFilesDir() + "/userbean.txt"));

			out.writeObject(user);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public UserBean getUser_2() {

		// The memory cache wins; the file is read only while user is null, such as after a process
		// restart.
		if (user != null)
			return user;
		else {
			ObjectInputStream in = null;
			try {
				in = new ObjectInputStream(new FileInputStream(getFilesDir() + "/userbean.txt"));
				// On any read or cast failure user stays null and null is returned, so callers
				// must handle a missing user; the next call tries the file again.
				user = (UserBean) in.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return user;
		}
	}

	/**
	 * 生成设备唯一标识
	 */
	public String getMyUUID(Context context) {
		final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;

		// Concatenating with "" turns a null ID into the text "null", so the hashCode calls below
		// never meet null.
		tmDevice = "" + tm.getDeviceId();

		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		// The high 64 bits come from the Android ID hash. The low 64 bits come from the device ID
		// hash shifted into the upper 32 bits and ORed with the SIM serial hash. The same three
		// inputs always give the same UUID.
		UUID deviceUuid = new UUID((long) androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uuid = deviceUuid.toString();
		Log.d("debug", "uuid=" + uuid);
		return uuid;
	}

	/**
	 * 添加一个开启的Activity
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		// Appends without a duplicate check, so adding the same activity twice lists it twice.
		activities.add(activity);
	}

	/**
	 * 获取开启的所有Activity
	 */
	public List<Activity> getActivities() {
		return activities;
	}
	/**
	 * Posts device info to the save-device endpoint; the text response is only logged on success.
	 */
	public BaseCommand<String> sysCommand = new BaseCommand<String>() {
		public String getAction() {
			return UserApi.saveDeviceInfoPath;
		}
		public Class<String> getClz() {
			return String.class;
		}
		@Override
		public void error(Throwable error) {
			super.error(error);
		}
		@Override
		public void failure(int code,String msg) {
			super.failure(code,msg);
		}
		@Override
		public void success(String bean) {
			LogUtil.i("消息" + bean);
		}
	};

	/** 调用接口保存设备信息 **/
	public void SaveDeviceInfo() {
		// Reads the static field directly instead of calling getClientID(), so nothing is sent
		// until the push ID has been fetched.
		if(!geTuiClientID.equals("")){
			SysBean sysBean = new SysBean();
			sysBean.setGtToken(geTuiClientID);//个推标示ID
			sysBean.setClientId(geTuiClientID);
			LogUtil.i("client="+geTuiClientID);
			sysBean.setDeviceId(getMyUUID(this));//手机唯一ID
			sysBean.setDeviceType(AppConfig.envType);//环境类型
			// Without a network only a toast is shown; nothing is kept to send later.
			if (NetUtil.checkNet(this)) {
				RequestEntity<String> postTntity = sysCommand.request(sysBean, 2);
				if (!Utils.isEmpty(geTuiClientID)) {
					postTntity.post();
				}
			} else {
				Util.showToast(this, getResources().getString(R.string.noNetWork));
			}
		}
	}
}
