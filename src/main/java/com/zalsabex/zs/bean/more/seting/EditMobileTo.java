/*
 * Holds the fields of the mobile change request; there are only setters, so the values are read
 * out by whatever serializes the object.
 */
package com.zalsabex.zs.bean.more.seting;

/**
 * Changes the login mobile after its SMS code check. clientType 1：IPhone，2：Android.
 */
public class EditMobileTo {
	/**
	 * An Integer rather than an int, so it stays null when never set.
	 */
	private Integer clientType;
	private String id;
	private String imie;
	private String mobile;
	private String password;
	private String token;
	private String verifyCode;
	private String verifyId;

	public void setClientType(Integer clientType) {
		this.clientType = clientType;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImie(String imie) {
		this.imie = imie;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setPassword(String password) {
		this.password = password;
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
