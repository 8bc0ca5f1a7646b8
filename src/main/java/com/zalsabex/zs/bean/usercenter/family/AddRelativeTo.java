/*
 * Carries the values for one relative entry: certificate fields, insuranceCard, kinship, mobile,
 * realName, head, imie, and token and verification fields, each with a getter and setter and no
 * checks. String fields and the three Integer fields read as null until set, while flag reads as
 * 0.
 */
package com.zalsabex.zs.bean.usercenter.family;

public class AddRelativeTo {
	/**
	 * cardType, certificateType and clientType are boxed Integer, so null can mean not set.
	 * Assigning a null getter result to an int unboxes it and throws NullPointerException.
	 */
	private Integer cardType;
	private String certificateNo;
	private Integer certificateType;
	private Integer clientType;
	/**
	 * flag is a primitive int, so it can never be null and reads 0 until set.
	 */
	private int flag;
	private String head;
	private String id;
	private String imie;
	private String insuranceCard;
	private String kinship;
	private String mobile;
	private String realName;
	private String token;
	private String verifyCode;
	private String verifyId;
	public Integer getCardType() {
		return cardType;
	}
	public String getCertificateNo() {
		return certificateNo;
	}
	public Integer getCertificateType() {
		return certificateType;
	}
	public Integer getClientType() {
		return clientType;
	}
	public int getFlag() {
		return flag;
	}
	public String getHead() {
		return head;
	}
	public String getId() {
		return id;
	}
	public String getImie() {
		return imie;
	}
	public String getInsuranceCard() {
		return insuranceCard;
	}
	public String getKinship() {
		return kinship;
	}
	public String getMobile() {
		return mobile;
	}
	public String getRealName() {
		return realName;
	}
	public String getToken() {
		return token;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public String getVerifyId() {
		return verifyId;
	}
	public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}
	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}
	public void setCertificateType(Integer certificateType) {
		this.certificateType = certificateType;
	}
	public void setClientType(Integer clientType) {
		this.clientType = clientType;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImie(String imie) {
		this.imie = imie;
	}
	public void setInsuranceCard(String insuranceCard) {
		this.insuranceCard = insuranceCard;
	}
	public void setKinship(String kinship) {
		this.kinship = kinship;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	public void setVerifyId(String verifyId) {
		this.verifyId = verifyId;
	}
	
}
