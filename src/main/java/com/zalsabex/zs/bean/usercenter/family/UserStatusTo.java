package com.zalsabex.zs.bean.usercenter.family;

/**
 * Asks the status of a person to add as a relative, by certificate number.
 */
public class UserStatusTo {
	private String certificateNo;
	/**
	 * flag is an int, so an unset flag reads as 0. Without getters, only reflection reads these
	 * fields.
	 */
	private int flag;
	private String id;
	private String token;

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
