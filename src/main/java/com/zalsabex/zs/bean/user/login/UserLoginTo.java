/*
 * Carries five login values (imie, clientType, password, mobile and payCode) as a mutable bean
 * whose accessors store and return references unchanged, with no validation or trimming.
 */
package com.zalsabex.zs.bean.user.login;

public class UserLoginTo {
	// <p>名称: 手机唯一标识imie 类型:String</p>

	private String imie;

	// <p>名称: 设备类型clientType 类型:Integer</p>

	private Integer clientType;

	// <p>名称: 密码password 类型:String</p>

	private String password;

	// <p>名称: 手机号mobile 类型:String</p>

	private String mobile;

	 // <p>名称: payCode 类型:String</p>
	//		
	// <p>描述: 支付密码</p>

	private String payCode;

	/**
	 * clientType is a boxed Integer that stays null when never set, so any caller unboxing it to
	 * an int must check for null first.
	 */
	public Integer getClientType() {
		return clientType;
	}

	public String getImie() {
		return imie;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setClientType(Integer clientType) {
		this.clientType = clientType;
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

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}
}
