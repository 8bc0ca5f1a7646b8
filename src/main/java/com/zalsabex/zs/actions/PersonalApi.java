/*
 * Collects endpoint paths as public static final strings, each formed by appending a
 * /module/name.action segment to AppConfig.apiVersionPath. Module segments group the paths:
 * /book/, /other/, /pay/, /personal/, /msg/, /bills/, /user/ and /configCenter/. The final class
 * has no methods, so callers only read these fields, and every value shifts together when the
 * prefix changes.
 */
package com.zalsabex.zs.actions;

public final class PersonalApi {

	/**
	 * The booking list and booking detail paths both sit under /book/ and differ only in the final
	 * name.
	 */
	public static final String getBooksPath = AppConfig.apiVersionPath + "/book/getBooks.action"; // 获取预约记录

	public static final String getBookDetailsPath = AppConfig.apiVersionPath + "/book/getBookDetails.action"; // 获取预约详情

	/**
	 * The bank type list and customer service paths are the only two under /other/.
	 */
	public static final String getBindUseBankTypesPath = AppConfig.apiVersionPath + "/other/getBindUseBankTypes.action"; // 获取银行类型列表

	public static final String getCustomServicePath = AppConfig.apiVersionPath + "/other/getCustomService.action"; // 获取客服信息

	/**
	 * Authentication opens the run of /pay/ paths used for cards and limits.
	 */
	public static final String authenticationPath = AppConfig.apiVersionPath + "/pay/authentication.action"; // 支付认证

	/**
	 * These paths share the /personal/ segment, as does autoPayVerifyPath further down.
	 */
	public static final String myFamilysPath = AppConfig.apiVersionPath + "/personal/myFamilys.action"; // 获取就诊人列表

	public static final String getUserPath = AppConfig.apiVersionPath + "/personal/getUser.action"; //获取当前用户信息

	public static final String addFamilyPath = AppConfig.apiVersionPath + "/personal/addFamily.action"; // 添加就诊人
	
	public static final String getKinshipsPath = AppConfig.apiVersionPath + "/personal/getKinships.action"; // 获取亲属关系列表

	public static final String getDefaultHeadsPath = AppConfig.apiVersionPath + "/personal/getDefaultHeads.action";//用户获取默认头像

	public static final String uploadHeadPath = AppConfig.apiVersionPath + "/personal/uploadHead.action";//用户上传头像

	public static final String findMessageListPath = AppConfig.apiVersionPath + "/msg/findMessageList.action"; // 获取用户消息列表

	/**
	 * The four card paths share /pay/, and their last segments differ only by a verb prefix such
	 * as bind, unbound or editDefault.
	 */
	public static final String findBindCardNoPath = AppConfig.apiVersionPath + "/pay/findBindCardNo.action"; // 执行银行卡列表

	public static final String bindCardNoPath = AppConfig.apiVersionPath + "/pay/bindCardNo.action"; // 执行银行卡绑定

	public static final String unboundCardNoPath = AppConfig.apiVersionPath + "/pay/unboundCardNo.action"; // 执行银行卡解绑

	public static final String editDefaultCardNoPath = AppConfig.apiVersionPath + "/pay/editDefaultCardNo.action"; // 执行银行卡默认修改

	/**
	 * These two paths differ only by the get prefix in the last segment, so picking the wrong
	 * constant reaches the other endpoint.
	 */
	public static final String getPayLimitPath = AppConfig.apiVersionPath + "/pay/getPayLimit.action"; // 执行获取支付限额

	public static final String payLimitPath = AppConfig.apiVersionPath + "/pay/payLimit.action"; // 执行修改支付限额

	/**
	 * Unlike the card and limit paths, this one sits under /personal/ rather than /pay/.
	 */
	public static final String autoPayVerifyPath = AppConfig.apiVersionPath + "/personal/autoPayVerify.action"; // 是否免密支付

	public static final String defaultCardNoPath = AppConfig.apiVersionPath + "/pay/defaultCardNo.action"; // 获取默认银行卡

	/**
	 * The bill list and bill detail paths both sit under /bills/.
	 */
	public static final String findBillsPath = AppConfig.apiVersionPath + "/bills/findBills.action"; // 获取账单列表

	public static final String billsDetailPath = AppConfig.apiVersionPath + "/bills/billsDetail.action"; // 获取账单详情

	public static final String getUserStatusPath = AppConfig.apiVersionPath + "/user/getUserStatus.action"; // 获取用户状态

	/**
	 * This is the only path under /configCenter/, and it is the last constant in the class.
	 */
	public static final String getLawsInfoPath = AppConfig.apiVersionPath + "/configCenter/getLawsInfo.action"; // 获取法律条款信息
}
