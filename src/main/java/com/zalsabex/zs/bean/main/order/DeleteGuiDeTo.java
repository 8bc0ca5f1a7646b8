package com.zalsabex.zs.bean.main.order;

/**
 * 类作用描述   取消预约
 */
public class DeleteGuiDeTo {
	/**
	 * @param token 验证令牌
	 * @param cureNo 就诊序号
	 */	
	private String cureNo;
	/**
	 * Held as plain strings with no checks; a null token or cureNo passes through unchanged.
	 */
	private String token;
	
	public String getCureNo() {
		return cureNo;
	}
	public String getToken() {
		return token;
	}
	public void setCureNo(String cureNo) {
		this.cureNo = cureNo;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
}
