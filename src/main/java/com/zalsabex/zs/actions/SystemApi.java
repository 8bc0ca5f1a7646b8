/*
 * Holds three endpoint paths, each AppConfig.apiVersionPath followed by a /module/name.action
 * segment under login, feedback or version.
 */
package com.zalsabex.zs.actions;

public final class SystemApi {

	public static final String loginOutPath = AppConfig.apiVersionPath + "/login/loginOut.action";//登出

	public static final String addFeedbackPath = AppConfig.apiVersionPath + "/feedback/addFeedback.action"; // 添加意见反馈

	public static final String checkVersionPath = AppConfig.apiVersionPath + "/version/checkVersion.action"; // 检查版本更新
}
