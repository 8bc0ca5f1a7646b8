/*
 * Request holder for the queue-wait lookup: card number and type, department and doctor codes, and
 * a token, all plain strings set and read with no checks.
 */
package com.zalsabex.zs.bean.main.order;

/**
 * 类作用描述  查询在当前时间预约该有多少人再排队   主要参数   
 */
public class QueryPatWaitTo {
	/**
	 * @param cardNo 卡号
	 * @param cardType 卡类型
	 * @param deptCode 科室编码
	 * @param doctorCode 医生编码 
	 * @param token 验证令牌
	 */
	private String cardNo;
	/**
	 * Every field starts null and nothing here requires any of them, so a missing department or
	 * doctor code raises no error at this layer; cardType is free text with no fixed set of
	 * values.
	 */
	private String cardType;
	private String deptCode;
	private String doctorCode;
	private String token;
	public String getCardNo() {
		return cardNo;
	}
	public String getCardType() {
		return cardType;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public String getDoctorCode() {
		return doctorCode;
	}
	public String getToken() {
		return token;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public void setDoctorCode(String doctorCode) {
		this.doctorCode = doctorCode;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	
}
