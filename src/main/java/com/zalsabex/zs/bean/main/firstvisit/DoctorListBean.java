/*
 * Describes one doctor listed under a department in a department search: codes and names for the
 * doctor and department, a description, head, office, slot time and create/update timestamps.
 * OrderDepaBean holds a list of these. It is a Serializable holder with plain accessors and no
 * logic.
 */
package com.zalsabex.zs.bean.main.firstvisit;

import java.io.Serializable;

/**
 * 预约科室查找中根据科室返回的医生信息列表
 * 
 */
public class DoctorListBean implements Serializable {
	/**
	 * createTime and updateTime are longs and read as 0 when never set.
	 */
	private long createTime;
	private String depaCode;
	private String depaId;
	private String depaName;
	private String description;
	private String doctorCode;
	private String doctorName;
	private String head;
	private String id_;
	private String office;
	/**
	 * soltTime is a String here and in OrderConfirmTo, under the same name in both.
	 */
	private String soltTime;
	private long updateTime;
	public long getCreateTime() {
		return createTime;
	}
	public String getDepaCode() {
		return depaCode;
	}
	public String getDepaId() {
		return depaId;
	}
	public String getDepaName() {
		return depaName;
	}
	public String getDescription() {
		return description;
	}
	public String getDoctorCode() {
		return doctorCode;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public String getHead() {
		return head;
	}
	public String getId_() {
		return id_;
	}
	public String getOffice() {
		return office;
	}
	public String getSoltTime() {
		return soltTime;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setDepaCode(String depaCode) {
		this.depaCode = depaCode;
	}
	public void setDepaId(String depaId) {
		this.depaId = depaId;
	}
	public void setDepaName(String depaName) {
		this.depaName = depaName;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDoctorCode(String doctorCode) {
		this.doctorCode = doctorCode;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public void setId_(String id_) {
		this.id_ = id_;
	}
	public void setOffice(String office) {
		this.office = office;
	}
	public void setSoltTime(String soltTime) {
		this.soltTime = soltTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
