package com.zalsabex.zs.base;

/**
 * Paging block ("page") of a list answer: the page returned and the number of pages.
 */
public class PageBean {
	/**
	 * Both stay 0 until set, for example when an answer has no page block.
	 */
	private int pageNo;
	private int totalPage;

	public int getPageNo() {
		return pageNo;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
