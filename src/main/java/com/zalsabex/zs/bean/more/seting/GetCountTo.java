package com.zalsabex.zs.bean.more.seting;

/**
 * Checks the login password (signed) of a mobile.
 */
public class GetCountTo {
	/**
	 * None of these fields has a getter, so they are read only through reflection.
	 */
	private String mobile;
	private String password;
	private String token;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
