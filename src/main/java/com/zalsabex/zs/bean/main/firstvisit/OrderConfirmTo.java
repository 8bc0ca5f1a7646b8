/*
 * Holds the parameters sent when an appointment is submitted: the chosen resource with its code,
 * level, name and type, the order date and slot time, a card number, illness notes, report paths
 * and a token. Numeric fields use Integer rather than int, so each can be left null, unlike
 * FindBookResourceTo where unset paging values read as 0. No field is validated or derived; the
 * accessors store and return values as given.
 */
package com.zalsabex.zs.bean.main.firstvisit;

/**
 * 预约 信息提交时候的 提交参数
 * 
 */
public class OrderConfirmTo {
	/** 预约类型 **/
	private Integer appointmentType;
	private String cardNo;
	/** 医生说 **/
	private String doctorSay;
	private String id;
	/** 病情说明 **/
	private String illnessDemo;
	/** 预约订单 日期 **/
	private String orderDate;
	/** 预约标识符 **/
	private Integer orderFlag;
	/** 报告地址 **/
	private String reportPaths;
	/**预约资源**/
	private String resourceCode;
	/**医院分级**/
	private String resourceLevel;
	/**预约资源**/
	private String resourceName;
	/** 出诊类型 **/
	private Integer resourceType;
	/** 挂号时段 **/
	private String soltTime;
	/**
	 * source is an Integer like the other numeric fields here, so an unset value reads as null,
	 * and unboxing it into an int would throw NullPointerException.
	 */
	private Integer source;
	/**
	 * token is a String, as are the token fields of FindBookResourceTo and SeekDepaTo.
	 */
	private String token;
	/** 就诊类型 **/
	private Integer visitType;
	public Integer getAppointmentType() {
		return appointmentType;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getDoctorSay() {
		return doctorSay;
	}
	public String getId() {
		return id;
	}
	public String getIllnessDemo() {
		return illnessDemo;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public Integer getOrderFlag() {
		return orderFlag;
	}
	public String getReportPaths() {
		return reportPaths;
	}
	public String getResourceCode() {
		return resourceCode;
	}
	public String getResourceLevel() {
		return resourceLevel;
	}
	public String getResourceName() {
		return resourceName;
	}
	public Integer getResourceType() {
		return resourceType;
	}
	/**
	 * Returns the slot time string unparsed; its format is whatever the caller set.
	 */
	public String getSoltTime() {
		return soltTime;
	}
	public Integer getSource() {
		return source;
	}
	public String getToken() {
		return token;
	}
	public Integer getVisitType() {
		return visitType;
	}
	public void setAppointmentType(Integer appointmentType) {
		this.appointmentType = appointmentType;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setDoctorSay(String doctorSay) {
		this.doctorSay = doctorSay;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIllnessDemo(String illnessDemo) {
		this.illnessDemo = illnessDemo;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public void setOrderFlag(Integer orderFlag) {
		this.orderFlag = orderFlag;
	}
	public void setReportPaths(String reportPaths) {
		this.reportPaths = reportPaths;
	}
	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}
	public void setResourceLevel(String resourceLevel) {
		this.resourceLevel = resourceLevel;
	}
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	public void setResourceType(Integer resourceType) {
		this.resourceType = resourceType;
	}
	public void setSoltTime(String soltTime) {
		this.soltTime = soltTime;
	}
	public void setSource(Integer source) {
		this.source = source;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setVisitType(Integer visitType) {
		this.visitType = visitType;
	}

}
