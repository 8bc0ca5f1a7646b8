/*
 * Holds endpoint paths as public static final strings, each made by appending a
 * /module/name.action segment to AppConfig.apiVersionPath. Most sit under /user/, with /login/,
 * /sms/ and /msg/ as the other modules.
 */
package com.zalsabex.zs.actions;

public final class UserApi {

	/**
	 * This path shares the /login/ module with SystemApi's loginOutPath.
	 */
	public static final String loginPath = AppConfig.apiVersionPath + "/login/login.action"; // 登陆

	/**
	 * The send and check paths both sit under /sms/.
	 */
	public static final String sendVerifyCodePath = AppConfig.apiVersionPath + "/sms/sendVerifyCode.action"; // 发送验证码

	public static final String checkCodePath = AppConfig.apiVersionPath + "/sms/checkCode.action"; // 校验短信验证码

	public static final String registerPath = AppConfig.apiVersionPath + "/user/register.action"; // 注册

	public static final String editUserPath = AppConfig.apiVersionPath + "/user/editUser.action"; // 编辑个人信息

	public static final String forgotPwdPath = AppConfig.apiVersionPath + "/user/forgotPwd.action"; // 忘记密码(找回密码)

	public static final String editMobilePath = AppConfig.apiVersionPath + "/user/editMobile.action"; //修改预留手机

	public static final String editPwdPath = AppConfig.apiVersionPath + "/user/editPwd.action"; // 修改密码

	public static final String getCountPath = AppConfig.apiVersionPath + "/user/getCount.action"; // 获取统计数量

	/**
	 * This path sits under /msg/ rather than /user/.
	 */
	public static final String saveDeviceInfoPath = AppConfig.apiVersionPath + "/msg/saveDeviceInfo.action"; // 保存设备信息
	
	public static final String isTherePath = AppConfig.apiVersionPath + "/user/isThere.action"; // 账号是否存在

}
