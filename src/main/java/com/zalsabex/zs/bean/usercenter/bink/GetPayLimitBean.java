/*
 * Holds one user's limit record: a bound-card count, two int limit fields, string ids and two long
 * timestamps, each with a getter and setter. The setters accept any int, including negatives, and
 * numbers that are never set read as 0.
 */
package com.zalsabex.zs.bean.usercenter.bink;

public class GetPayLimitBean {
	private int bindCardTotalCount;
	private long createTime;
	private String id_;
	/**
	 * singleDayLimit and singlePenLimit are int, so each holds a whole number between -2147483648
	 * and 2147483647.
	 */
	private int singleDayLimit;
	private int singlePenLimit;
	private long updateTime;
	private String userId;
	public int getBindCardTotalCount() {
		return bindCardTotalCount;
	}
	public long getCreateTime() {
		return createTime;
	}
	public String getId_() {
		return id_;
	}
	public int getSingleDayLimit() {
		return singleDayLimit;
	}
	public int getSinglePenLimit() {
		return singlePenLimit;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public String getUserId() {
		return userId;
	}
	public void setBindCardTotalCount(int bindCardTotalCount) {
		this.bindCardTotalCount = bindCardTotalCount;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setId_(String id_) {
		this.id_ = id_;
	}
	public void setSingleDayLimit(int singleDayLimit) {
		this.singleDayLimit = singleDayLimit;
	}
	public void setSinglePenLimit(int singlePenLimit) {
		this.singlePenLimit = singlePenLimit;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}
