/*
 * Carries the parameters of a bookable-resource search: appointment type, department code,
 * resource level, a token and paging values, all set and read through plain accessors.
 */
package com.zalsabex.zs.bean.main.bookresource;

/**
 * 预约资源寻找时提交信息
 * 
 */
public class FindBookResourceTo {
	private String appointmentType;  //预约类型
	private String deptCode;
	/**
	 * pageNo and pageSize are primitive ints, so an unset page number or size reads as 0, not
	 * null, unlike the Integer paging fields of SeekDepaTo.
	 */
	private int pageNo;  //	页码
	private int pageSize;
	private String resourceLevel;
	private String token;
	public String getAppointmentType() {
		return appointmentType;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public int getPageNo() {
		return pageNo;
	}
	public int getPageSize() {
		return pageSize;
	}
	public String getResourceLevel() {
		return resourceLevel;
	}
	public String getToken() {
		return token;
	}
	public void setAppointmentType(String appointmentType) {
		this.appointmentType = appointmentType;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setResourceLevel(String resourceLevel) {
		this.resourceLevel = resourceLevel;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	

}
