package com.zalsabex.zs.bean.main.subsequentvisit;

/**
 * Query for the visits that a return visit can follow, by certificate number.
 */
public class SubsequentTo {
	/**
	 * pageNo and pageSize default to 0 unless set. These private fields have no getters, so only
	 * reflection reads them.
	 */
	private String cardNo;
	private int pageNo;
	private int pageSize;
	private String token;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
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
