/*
 * Holds one doctor match from a search: codes, id, name, department name, head, title, resource
 * level and a status. It has plain accessors and no logic, and unlike DoctorListBean it is not
 * Serializable.
 */
package com.zalsabex.zs.bean.main.firstvisit;

public class SeekDoctorBean {
	private String depaName;
	private String doctorCode;
	private String doctorId;
	private String doctorName;
	private String head;
	private String resourceLevel;
	/**
	 * status is a primitive int, so an unset status reads as 0, as it does in OrderDepaBean.
	 */
	private int status;
	private String title;
	public String getDepaName() {
		return depaName;
	}
	public String getDoctorCode() {
		return doctorCode;
	}
	public String getDoctorId() {
		return doctorId;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public String getHead() {
		return head;
	}
	public String getResourceLevel() {
		return resourceLevel;
	}
	public int getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public void setDepaName(String depaName) {
		this.depaName = depaName;
	}
	public void setDoctorCode(String doctorCode) {
		this.doctorCode = doctorCode;
	}
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public void setResourceLevel(String resourceLevel) {
		this.resourceLevel = resourceLevel;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
