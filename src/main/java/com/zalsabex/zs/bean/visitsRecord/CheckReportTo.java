/*
 * Request holder carrying a begin date as text, a card number, a token and an int type, with no
 * parsing or validation.
 */
package com.zalsabex.zs.bean.visitsRecord;

/**
 * 获取检验报告to
 */
public class CheckReportTo {
	private String beginDate;
	private String cardNo;
	private String token;
	/**
	 * Primitive int, so type reads as 0 when never set.
	 */
	private int type;

	public String getBeginDate() {
		return beginDate;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getToken() {
		return token;
	}

	public int getType() {
		return type;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}
	

}
