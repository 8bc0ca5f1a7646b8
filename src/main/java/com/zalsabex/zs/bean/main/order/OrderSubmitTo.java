/*
 * Mutable request holder for submitting an appointment: a clinic record id, the booked person's
 * id, card number, device id, token and two int flags, all read and written through plain
 * accessors that perform no checks.
 */
package com.zalsabex.zs.bean.main.order;

/**
 * 类作用描述   提交预约信息
 */
public class OrderSubmitTo {
	/**
	 * @param bankCardNo 银行卡号（绑定卡号）
	 * @param id 预约门诊信息id
	 * @param imie 手机标识
	 * @param isAutoPay 是否自动支付（0不支付，1支付）
	 * @param isHealthCard 是否为健康卡进行预约（1是，2不是）
	 * @param queryUserId 被预约人id
	 * @param token 验证令牌
	 */	
	private String bankCardNo;
	private String id;
	private String imie;
	/**
	 * The flags are ints, not booleans, and start at 0: for isAutoPay that already means no
	 * payment per the field notes, but for isHealthCard 0 is neither documented value (1 or 2), so
	 * it must be set explicitly.
	 */
	private int isAutoPay;
	private int isHealthCard;
	private String queryUserId;
	private String token;
	
	public String getBankCardNo() {
		return bankCardNo;
	}
	public String getId() {
		return id;
	}
	public String getImie() {
		return imie;
	}
	public int getIsAutoPay() {
		return isAutoPay;
	}
	public int getIsHealthCard() {
		return isHealthCard;
	}
	public String getQueryUserId() {
		return queryUserId;
	}
	public String getToken() {
		return token;
	}
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImie(String imie) {
		this.imie = imie;
	}
	public void setIsAutoPay(int isAutoPay) {
		this.isAutoPay = isAutoPay;
	}
	public void setIsHealthCard(int isHealthCard) {
		this.isHealthCard = isHealthCard;
	}
	public void setQueryUserId(String queryUserId) {
		this.queryUserId = queryUserId;
	}
	public void setToken(String token) {
		this.token = token;
	}

}
