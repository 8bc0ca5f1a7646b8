package com.zalsabex.zs.bean.usercenter.bill;

/**
 * Result of cancelling a reservation. Per the toAccountDate note, the refund follows the self-paid
 * registration fee, including interface fees.
 */
public class CancelReservationBean {

	// <p>名称: payPrice 类型:double</p>
	//
	// <p>描述: 支付金额</p>

	private double payPrice;

	// <p>名称: toAccountDate 类型:String</p>
	//
	// <p>描述: 退款到账时日期 退款费用是以自费挂号时支付费用为准进行退款的,（包括接口费用）</p>

	private String toAccountDate;

	// <p>名称: toAccountCard 类型:String</p>
	//
	// <p>描述: 到账卡</p>

	private String toAccountCard;

	/**
	 * payPrice is a double, so decimal amounts such as 0.1 are not represented exactly.
	 */
	public double getPayPrice() {
		return payPrice;
	}

	public String getToAccountCard() {
		return toAccountCard;
	}

	public String getToAccountDate() {
		return toAccountDate;
	}

	public void setPayPrice(double payPrice) {
		this.payPrice = payPrice;
	}

	public void setToAccountCard(String toAccountCard) {
		this.toAccountCard = toAccountCard;
	}

	public void setToAccountDate(String toAccountDate) {
		this.toAccountDate = toAccountDate;
	}
}
