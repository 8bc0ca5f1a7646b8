/*
 * Holds a bind state, a page number, a page size and a token. The three int fields read 0 until
 * set, and the setters store negatives unchanged.
 */
package com.zalsabex.zs.bean.usercenter.bink;

public class FindBindCardNoTo {
	private int bindState;
	private int pageNo;
	private int pageSize;
	private String token;
	public int getBindState() {
		return bindState;
	}
	public int getPageNo() {
		return pageNo;
	}
	public int getPageSize() {
		return pageSize;
	}
	public String getToken() {
		return token;
	}
	public void setBindState(int bindState) {
		this.bindState = bindState;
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
