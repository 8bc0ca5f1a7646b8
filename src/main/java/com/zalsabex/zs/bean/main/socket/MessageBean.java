package com.zalsabex.zs.bean.main.socket;

/**
 * The "msg" of the socket login message: the user whose order changes the socket reports.
 */
public class MessageBean {
	/**
	 * This field has no getter, so only reflection reads it and its name is fixed.
	 */
	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
