/*
 * Holds the SharedPreferences key names the app uses, plus helpers that read and write a few of
 * them. Most helpers use the default preferences file. A persistent device UUID is created on
 * first request and reused afterwards. Login type and a "logged in before" flag are also stored
 * there. Guide (hint) data goes in a separate "hintRead" file, so clearUserinf does not remove it.
 */
package com.zalsabex.zs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalsabex.zs.bean.user.login.UserBean;

public class SharedPrefUtil {
	
	//登录类型：患者，医生
	public static final String prefers_user_type = "user_type";
	
	public static final String prefers_user_loginstate = "user_loginstate";
	
	public static final String prefers_userInfo ="user_inf";
	
	public static final String IS_FIRST_LOGIN="is_first_login";
	
	public static final String IS_TO_Right="is_to_right";
	
	public static final String IS_TO_Right_message="is_to_right_message";
	
	/**
	 * 用户登陆信息
	 */
	public static final String prefers_userrole_size = "user_rolesize";
	public static final String prefers_saveuser_account = "user_saveaccount";
	public static final String prefers_saveuser_password = "user_savepassword";
	public static final String prefers_user_mobileormail="user_mobileormail";
	public static final String prefers_user_account = "user_account";
	public static final String prefers_user_password = "user_password";
	public static final String prefers_user_phone = "user_phone";
	public static final String prefers_user_address = "user_address";
	public static final String prefers_user_role = "user_role";
	public static final String prefers_portrait = "user_portrait";
	public static final String prefers_user_id = "user_id";
	public static final String prefers_user_name = "user_name";
	public static final String prefers_user_memberName = "user_memberName";      //登陆名
	public static final String prefers_user_sex = "user_sex";
	public static final String prefers_user_age = "user_age";
	public static final String prefers_user_unit = "user_unit";
	public static final String prefers_user_sfz = "user_sfz";
	public static final String prefers_token_id = "tokenid";

	public static final String prefers_user_register_code = "user_register_code"; //注册手机号
	public static final String prefers_user_register_doctorid = "user_register_doctorid";   //注册医生ID
	/**
	 * Same string as prefers_user_id and prefers_patient_id, so all three read and write one
	 * stored entry.
	 */
	public static final String prefers_user_register_id = "user_id";   //注册用户ID
	public static final String prefers_user_register_createdate = "user_createdate";
	/**
	 * Same string as prefers_user_name, so both names address one stored entry.
	 */
	public static final String prefers_user_register_name = "user_name";   //注册用户名
	public static final String prefers_user_registetype = "registertype";
	
	
	/**
	 * 计数
	 */
	public static final String prefers_total_count="total_count";
	public static final String prefers_sys_count="sys_count";
	public static final String prefers_push_state="push_state";

	/*****患者信息*******************/
	public static final String prefers_patient_name = "user_patient_name";
	public static final String prefers_user_displayname="user_displayname";
	public static final String prefers_user_gender="user_geender";
	public static final String prefers_cardno="user_cardno";
	public static final String prefers_cardNoAsterisk="user_cardNoAsterisk";
	public static final String prefers_patient_id = "user_id";
	public static final String prefers_patient_head = "user_patient_head";
	/*****服务套餐*******************/
	public static final String service_begintime = "begingtime";
	public static final String service_endtime = "endtime";
	
	/******************个案服务包****************************/
	public static final String prefers_person_caseid="servicecaseid";
	public static final String prefers_person_servicecase="servicecasename";
	public static final String prefers_person_id="person_id";
	public static final String prefers_person_username="person_name";
	public static final String prefers_person_contractId="contractId";
	
	//合同管家ID
	public static final String prefers_service_doctorid="service_doctorid";
	public static final String prefers_service_doctorname="service_doctorname";
	//医生信息

	public static final String prefers_doctor_adept="user_doctoradept";

	public static final String prefers_doctor_dept="user_doctordept";

	public static final String prefers_doctor_title="user_doctortitle";
	//客户端更新
	public static final String prefers_androidapk_loadpath="androidapkloadpath";
	public static final String prefers_iosapk_loadpath="iosapkloadpath";
	
	/**********七牛*********************/
	public static final String prefers_DoctorQiniuDesdkey="user_desdkey";
	public static final String prefers_Bucket="user_bucket";	
	/**
	 * 检测版本时间间隔
	 */
	public static final String CHECK_UPDATE_TIME_KEY = "check_update_time_key";

	public static final String prefers_head_image="user_head_image";  //个人头像
	public static final String prefers_head_upimage="user_upload_image";  //上传图片

	/**
	 * Removes every key in the default preferences, including the saved "uuid", so the next
	 * getUUID call generates a new one. The "hintRead" guide file is not touched.
	 */
	public static void clearUserinf(Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().clear().commit();
	}

	/**
	 * Only the login type is stored, and mBean is not read.
	 */
	public static void setUseInfo(Context context,UserBean mBean,int type){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(prefers_user_type, type);//登陆类型 患者、医生等
		editor.commit();
	}

	
	/**
	 * Returns the UUID saved under "uuid". If it is missing or empty, a random one is generated
	 * and committed, so repeated calls return the same value until clearUserinf clears it.
	 */
	public static String getUUID(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String UUID = null;
		SharedPreferences.Editor editor = sp.edit();
		if (sp != null) {
			UUID = sp.getString("uuid", "");
		}
		if (Utils.isEmpty(UUID)) {
			UUID = java.util.UUID.randomUUID().toString();
			editor.putString("uuid", UUID);
			editor.commit();
		}
		System.out.println("getUUID : "+UUID);
		return UUID;
	}

	/**
	 * Returns 180000 when nothing is stored under CHECK_UPDATE_TIME_KEY; nothing in this class
	 * writes that key.
	 */
	public static long getUpdateInterval(final Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getLong(CHECK_UPDATE_TIME_KEY, 180000);
	}

	//判断是否第一次登录
	public static boolean isFistLogin(final Context context){
		// Returns true only after setFistLogined has stored "1"; a missing or any other value
		// gives false.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		 String value = preferences.getString(IS_FIRST_LOGIN, null);
		 //值为"1"即被登录过
		 return !Utils.isEmpty(value) && value.equals("1");
	}

	//设置已登录过
	public static void setFistLogined(final Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(IS_FIRST_LOGIN, "1");
		editor.commit();
	}

	//取出用户的引导数据
	public static String getGuideData(Context context ,String key){
		// Reads from the separate "hintRead" file and returns null when the key has never been
		// set.
		SharedPreferences shared = context.getSharedPreferences("hintRead", Context.MODE_PRIVATE);
		return shared.getString(key, null);
	}

	 /**
     * 设置用户的引导数据
     */
	public static void setGuideData(Context context,String key, String value) {
		SharedPreferences shared = context.getSharedPreferences("hintRead", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
