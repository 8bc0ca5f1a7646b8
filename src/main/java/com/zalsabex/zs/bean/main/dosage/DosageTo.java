package com.zalsabex.zs.bean.main.dosage;

/**
 * Query for the past prescriptions of a person (personalId is the certificate number).
 */
public class DosageTo {
	/**
	 * The paging fields default to 0 when unset. These private fields have no getters, so only
	 * reflection reads them.
	 */
	private int pageNo;
	private int pageSize;
	private String personalId;
	private String token;
	private String userId;

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setPersonalId(String personalId) {
		this.personalId = personalId;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
