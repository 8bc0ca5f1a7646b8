package com.zalsabex.zs.bean.usercenter.family;

/**
 * Query for the user's family members, one page at a time.
 */
public class MyFamilysTo {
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
