package com.zalsabex.zs.bean.main;

/**
 * Query for the user's order list, one page at a time.
 */
public class GetOrdersTo {
	/**
	 * These private fields have no getters, so outside this class only reflection can read them.
	 */
	private String id;
	private int pageNo;
	private int pageSize;
	private String token;

	public void setId(String id) {
		this.id = id;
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
