/*
 * Holds five String values, bankCardNo, bankMobile, token, verifyCode and verifyId, with no
 * validation, and unset fields read as null. Its token, verifyCode and verifyId match the fields
 * of AutoPayVerifyTo. Only the card and mobile fields differ.
 */
package com.zalsabex.zs.bean.usercenter.bink;

public class bindCardNoTo {
	private String bankCardNo;
	private String bankMobile;
	private String token;
	private String verifyCode;
	private String verifyId;
	public String getBankCardNo() {
		return bankCardNo;
	}
	public String getBankMobile() {
		return bankMobile;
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
