/*
 * Request holder for a paged lookup, carrying card and relation numbers, a token and flags, with
 * every field set through plain accessors.
 */
package com.zalsabex.zs.bean.visitsRecord;

/**
 * 就诊记录To
 */

public class MedicalRecordTo {

	private String cardNo;
	/**
	 * cardType and cureNo are Strings here, while MedicalRecordBean stores them as Integer, so
	 * mapping between the two needs parsing.
	 */
	private String cardType;
	private String cureNo;
	private String isAll;
	/**
	 * Boxed, so isAppointment is null when not supplied, unlike pageNo and pageSize.
	 */
	private Integer isAppointment;
	/**
	 * pageNo and pageSize are primitive int and default to 0; nothing here checks their range, so
	 * a caller may see 0 for either.
	 */
	private int pageNo;
	private int pageSize;
	private String relationNo;
	private String token;

	public String getCardNo() {
		return cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCureNo() {
		return cureNo;
	}

	public String getIsAll() {
		return isAll;
	}

	public Integer getIsAppointment() {
		return isAppointment;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getRelationNo() {
		return relationNo;
	}

	public String getToken() {
		return token;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCureNo(String cureNo) {
		this.cureNo = cureNo;
	}

	public void setIsAll(String isAll) {
		this.isAll = isAll;
	}

	public void setIsAppointment(Integer isAppointment) {
		this.isAppointment = isAppointment;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRelationNo(String relationNo) {
		this.relationNo = relationNo;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
