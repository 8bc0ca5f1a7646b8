/*
 * Serializable request holder for binding a card through authentication: card number, reserved
 * mobile, certificate number and type, issuer code, real name, token, and a verify code with a
 * verify id. Every field is set and read through plain accessors with no validation.
 */
package com.zalsabex.zs.bean.pay;

import java.io.Serializable;

/**
 * 类作用描述
 * 银联认证卡绑定
 */
public class AuthenticationToBean implements Serializable{

	/**
	 * @param bankCardNo 储蓄卡卡号
	 * @param bankMobile 预留手机号
	 * @param certificateNo 证件号
	 * @param certificateType 证件类型
	 * @param issuerCode 银行编码
	 * @param realName 姓名
	 * @param token 令牌
	 * @param verifyCode 验证码
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * With serialVersionUID fixed at 1L, adding or removing fields keeps older serialized forms
	 * readable: new fields come back at their defaults and removed ones are skipped.
	 */
	private String bankCardNo;
	private String bankMobile;
	private String certificateNo;
	/**
	 * An int defaulting to 0; the class does not say which certificate type codes are valid.
	 */
	private int certificateType;
	private String issuerCode;
	private String realName;
	private String token;
	private String verifyCode;
	/**
	 * verifyId has no entry in the field notes above; it is stored and returned as-is, like
	 * verifyCode.
	 */
	private String verifyId;
	public String getBankCardNo() {
		return bankCardNo;
	}
	public String getBankMobile() {
		return bankMobile;
	}
	public String getCertificateNo() {
		return certificateNo;
	}
	public int getCertificateType() {
		return certificateType;
	}
	public String getIssuerCode() {
		return issuerCode;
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
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public void setBankMobile(String bankMobile) {
		this.bankMobile = bankMobile;
	}
	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}
	public void setCertificateType(int certificateType) {
		this.certificateType = certificateType;
	}
	public void setIssuerCode(String issuerCode) {
		this.issuerCode = issuerCode;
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
