/*
 * Request holder for a password change: user id, device id, token, client type and three password
 * strings behind plain accessors. Nothing here compares newPwd with confirmPwd, so any such check
 * lies outside this class.
 */
package com.zalsabex.zs.bean.more.seting;

/**
 * 类作用描述   修改密码
 */
public class EditPwdTo {
	/**
	 * @param clientType 客户端标识1：IPhone，2：Android
	 * @param confirmPwd 确认密码
	 * @param id 用户id
	 * @param imie 手机唯一标识
	 * @param newPwd 新密码
	 * @param password 密码
	 * @param token 验证令牌
	 */	
	private Integer clientType;
	private String confirmPwd;
	private String id;
	private String imie;
	private String newPwd;
	private String password;
	private String token;
	
	/**
	 * clientType is an Integer, not an int, so it reads null rather than 0 until set, and unboxing
	 * it into an int then throws NullPointerException.
	 */
	public Integer getClientType() {
		return clientType;
	}
	public String getConfirmPwd() {
		return confirmPwd;
	}
	public String getId() {
		return id;
	}
	public String getImie() {
		return imie;
	}
	public String getNewPwd() {
		return newPwd;
	}
	public String getPassword() {
		return password;
	}
	public String getToken() {
		return token;
	}
	public void setClientType(Integer clientType) {
		this.clientType = clientType;
	}
	public void setConfirmPwd(String confirmPwd) {
		this.confirmPwd = confirmPwd;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImie(String imie) {
		this.imie = imie;
	}
	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setToken(String token) {
		this.token = token;
	}
		
}
