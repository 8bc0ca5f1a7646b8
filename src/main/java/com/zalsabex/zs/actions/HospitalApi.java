/*
 * Holds endpoint paths as public static final strings, each built by appending a fixed segment of
 * the form /module/name.action to the shared prefix AppConfig.apiVersionPath. The class is final
 * and declares no methods, so its only use is reading these fields. Changing the prefix in
 * AppConfig moves every path here at once.
 */
package com.zalsabex.zs.actions;

public final class HospitalApi {

	/**
	 * No separator is inserted by the concatenation, so the leading slash of each segment is what
	 * joins it to the prefix.
	 */
	public static final String getOrdersPath = AppConfig.apiVersionPath + "/order/getOrders.action"; // 获取预约记录

	public static final String getDepasPath = AppConfig.apiVersionPath + "/hospital/getDepas.action"; // 获取科室列表

	public static final String getDepaDetailsPath = AppConfig.apiVersionPath + "/hospital/getDepaDetails.action"; // 获取科室详情

	/**
	 * This path sits under /book/, the same module segment that PersonalApi uses for its booking
	 * list and detail paths.
	 */
	public static final String findBookResourcePath = AppConfig.apiVersionPath + "/book/findBookResource.action"; // 获取预约所有资源数据表

	public static final String getDoctorsPath = AppConfig.apiVersionPath + "/hospital/getDoctors.action"; // 获取医生列表

	public static final String getDoctorDetailsPath = AppConfig.apiVersionPath + "/hospital/getDoctorDetails.action"; // 获取医生详情

	public static final String getReturnVisitsPath = AppConfig.apiVersionPath + "/visit/getReturnVisits.action"; // 获取复诊预约

	public static final String findPrescriptionsPath = AppConfig.apiVersionPath + "/drug/findPrescriptions.action"; // 获取处方清单

	/**
	 * The upload and delete paths differ only in their last segment under /file/.
	 */
	public static final String uploadFilePath = AppConfig.apiVersionPath + "/file/uploadFile.action"; //文件上传接口

	public static final String deleteFilePath = AppConfig.apiVersionPath + "/file/deleteFile.action"; //文件删除接口

	public static final String findVisitsRecordPath = AppConfig.apiVersionPath + "/visitsRecord/findVisitsRecord.action"; //获取就诊记录列表

	public static final String visitDetailsPath = AppConfig.apiVersionPath + "/visitsRecord/visitDetails.action"; //获取就诊详情

	/**
	 * Both report paths share the /checkReport/ module and differ only in the final name.
	 */
	public static final String getCheckReportPath = AppConfig.apiVersionPath + "/checkReport/getCheckReport.action"; // 接口获取检验报告

	public static final String getScanReportPath = AppConfig.apiVersionPath + "/checkReport/getScanReport.action"; // 接口获取检查报告

	/**
	 * The confirm, submit and cancel paths all sit under /order/ together with getOrdersPath and
	 * queryPatWaitPath.
	 */
	public static final String orderConfirmPath = AppConfig.apiVersionPath + "/order/orderConfirm.action"; //预执行接口

	public static final String orderSubmitPath = AppConfig.apiVersionPath + "/order/orderSubmit.action"; //确认执行接口

	public static final String cancelOrderPath = AppConfig.apiVersionPath + "/order/cancelOrder.action"; //订单取消接口

	public static final String addContinuedDrugsPath = AppConfig.apiVersionPath + "/drug/addContinuedDrugs.action"; // 记录续方药物

	public static final String queryPatWaitPath = AppConfig.apiVersionPath + "/order/queryPatWait.action"; //查询候诊患者

	/**
	 * Any new path follows the same prefix plus segment pattern so that it tracks
	 * AppConfig.apiVersionPath.
	 */
	public static final String deleteGuiDePath = AppConfig.apiVersionPath + "/guide/deleteGuiDe.action"; //删除指引单接口

}
