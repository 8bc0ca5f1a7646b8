/*
 * Mutable holder for a payment-limit change: two int limits, a token and a user id, set and read
 * through plain accessors with no checks.
 */
package com.zalsabex.zs.bean.main.order;

/**
 * 类作用描述   修改支付 信息判断
 */
public class EditPayLimitTo {
	/**
	 * @param singleDayLimit 单日限
	 * @param singlePenLimit 单笔限
	 * @param token 验证令牌
	 * @param userId 绑定用用户id
	 */	
	private int singleDayLimit;
	/**
	 * Both int limits default to 0 when never set, so an unset limit reads the same as an explicit
	 * zero.
	 */
	private int singlePenLimit;
	private String token;
	private String userId;
	public int getSingleDayLimit() {
		return singleDayLimit;
	}
	public int getSinglePenLimit() {
		return singlePenLimit;
	}
	public String getToken() {
		return token;
	}
	public String getUserId() {
		return userId;
	}
	public void setSingleDayLimit(int singleDayLimit) {
		this.singleDayLimit = singleDayLimit;
	}
	public void setSinglePenLimit(int singlePenLimit) {
		this.singlePenLimit = singlePenLimit;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
