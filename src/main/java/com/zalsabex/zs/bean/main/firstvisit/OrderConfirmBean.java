/*
 * Carries the reply to an appointment submission: the order id, a lock time, a visit type and the
 * self-paid, insurance, private and total prices. It is a plain holder and, unlike most beans
 * beside it, does not implement Serializable.
 */
package com.zalsabex.zs.bean.main.firstvisit;

/**
 * 预约信息提交时返回Bean
 * 
 */
public class OrderConfirmBean {
	/** 自费价格 **/
	private double bizPrice;
	/** 医保 支付 价格 **/
	private double healthPrice;
	/** 自动锁 时间 **/
	private long lockTime;
	/** 预约挂号订单号 **/
	private String orderId;
	/** 私人 支付 价格 **/
	private double privatePrice;
	/** 总 价 **/
	private double totalPrice;
	/** 就诊 情况 **/
	private int visitType;
	public double getBizPrice() {
		return bizPrice;
	}
	public double getHealthPrice() {
		return healthPrice;
	}
	public long getLockTime() {
		return lockTime;
	}
	public String getOrderId() {
		return orderId;
	}
	public double getPrivatePrice() {
		return privatePrice;
	}
	/**
	 * Returns totalPrice exactly as set; it is not computed from bizPrice, healthPrice or
	 * privatePrice, so a total of 100.0 set alongside parts of 30.0 and 50.0 is returned
	 * unchanged.
	 */
	public double getTotalPrice() {
		return totalPrice;
	}
	public int getVisitType() {
		return visitType;
	}
	public void setBizPrice(double bizPrice) {
		this.bizPrice = bizPrice;
	}
	public void setHealthPrice(double healthPrice) {
		this.healthPrice = healthPrice;
	}
	public void setLockTime(long lockTime) {
		this.lockTime = lockTime;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPrivatePrice(double privatePrice) {
		this.privatePrice = privatePrice;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setVisitType(int visitType) {
		this.visitType = visitType;
	}
	
}
