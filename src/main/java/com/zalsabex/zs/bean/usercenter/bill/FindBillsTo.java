package com.zalsabex.zs.bean.usercenter.bill;

/**
 * Query for bills or appointment records, one page at a time, by member id or certificate.
 */
public class FindBillsTo {
	private String cardNo;
	private String cardType;
	private String id;
	/**
	 * isAll, cardType and cardNo are Strings and stay null until set. The int paging fields
	 * default to 0.
	 */
	private String isAll;
	private int pageNo;
	private int pageSize;
	private String token;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsAll(String isAll) {
		this.isAll = isAll;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
