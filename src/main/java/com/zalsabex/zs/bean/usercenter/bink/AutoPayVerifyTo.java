/*
 * Holds five String values for one request, id, payCode, token, verifyCode and verifyId, each
 * behind a plain getter and setter. Nothing is validated, and any field that is never set reads
 * back as null.
 */
package com.zalsabex.zs.bean.usercenter.bink;

public class AutoPayVerifyTo {
	private String id;
	private String payCode;
	private String token;
	private String verifyCode;
	private String verifyId;
	public String getId() {
		return id;
	}
	public String getPayCode() {
		return payCode;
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
	public void setId(String id) {
		this.id = id;
	}
	public void setPayCode(String payCode) {
		this.payCode = payCode;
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
