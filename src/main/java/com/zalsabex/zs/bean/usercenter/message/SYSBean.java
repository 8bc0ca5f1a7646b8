/*
 * Record of a user id and a read flag kept as text; only the id field carries the PrimaryKey
 * annotation.
 */
package com.zalsabex.zs.bean.usercenter.message;

import util.db.anotation.PrimaryKey;

public class SYSBean {

	@PrimaryKey
	private String id;
	private String isRead;
	private String userId;

	public String getId() {
		return id;
	}

	public String getIsRead() {
		return isRead;
	}

	public String getUserId() {
		return userId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
