/*
 * Carries the parameters of a department or doctor search: the names to match, a hospital code,
 * paging values and a token.
 */
package com.zalsabex.zs.bean.main.firstvisit;

/**
 * 科室查找时的提交参数
 * 
 */
public class SeekDepaTo {
	/** 查询科室名称 **/
	private String depaName;
	/** 科室或者医生 名称 **/
	private String depaOrDoctorName;
	/** 医院编码 **/
	private String hosCode;
	/**
	 * pageNo and pageSize are Integer, so leaving them unset gives null, not 0; unboxing such a
	 * value into an int throws NullPointerException.
	 */
	private Integer pageNo;
	private Integer pageSize;
	private String token;
	public String getDepaName() {
		return depaName;
	}
	public String getDepaOrDoctorName() {
		return depaOrDoctorName;
	}
	public String getHosCode() {
		return hosCode;
	}
	public Integer getPageNo() {
		return pageNo;
	}
	public Integer getPageSize() {
		return pageSize;
	}
	public String getToken() {
		return token;
	}
	public void setDepaName(String depaName) {
		this.depaName = depaName;
	}
	public void setDepaOrDoctorName(String depaOrDoctorName) {
		this.depaOrDoctorName = depaOrDoctorName;
	}
	public void setHosCode(String hosCode) {
		this.hosCode = hosCode;
	}
	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	

}
