/*
 * Carries six values (a user id, a state, a client id, a device id, a device type and a gtToken)
 * as a mutable bean whose setters store references as given, with no checks.
 */
package com.zalsabex.zs.bean.user.login;

public class SysBean {
	private String usersId;
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	private String state;
	public String getUsersId() {
		return usersId;
	}
	public void setUsersId(String usersId) {
		this.usersId = usersId;
	}
	/**
	 * Boxed Integer, so it stays null until set, and unboxing that null into an int throws
	 * NullPointerException.
	 */
	private Integer deviceType;
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public Integer getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(Integer deviceType) {
		this.deviceType = deviceType;
	}
	public String getGtToken() {
		return gtToken;
	}
	public void setGtToken(String gtToken) {
		this.gtToken = gtToken;
	}
	private String clientId;
	private String deviceId;
	
	private String gtToken;
	
	
	
}
