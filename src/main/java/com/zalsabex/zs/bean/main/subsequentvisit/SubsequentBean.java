/*
 * Serializable record of one follow-up visit entry: department, doctor and illness codes and
 * names, a price, resource level and type, an id, and three long time fields. Every accessor
 * passes its value through unchanged except the doctor and illness name getters, which trim
 * surrounding whitespace on each read while the stored strings keep it.
 */
package com.zalsabex.zs.bean.main.subsequentvisit;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and changing fields or
 * methods alters it for previously serialized instances.
 */
public class SubsequentBean implements Serializable{

	/**
	 * The three long time fields and the int regPrice all read 0 until set; the class gives the
	 * times no unit or epoch, so producers and readers must share one.
	 */
	private long createTime;
	private String depaCode;
	private String depaName;
	private String doctorCode;
	private String doctorName;
	private String id_;
	private String illnessCode;
	private String illnessName;
	private int regPrice;
	private String resourceLevel;
	private String resourceType;
	private long updateTime;
	private long visitTime;
	
	public long getCreateTime() {
		return createTime;
	}
	public String getDepaCode() {
		return depaCode;
	}
	public String getDepaName() {
		return depaName;
	}
	public String getDoctorCode() {
		return doctorCode;
	}
	/**
	 * For example, after setDoctorName(" Li ") this returns "Li", so a set-then-get round trip
	 * does not preserve surrounding spaces.
	 */
	public String getDoctorName() {
		// Returns null when doctorName was never set or was set to null; the
		// stored value itself stays untrimmed.
		return doctorName == null ? null : doctorName.trim();
	}
	public String getId_() {
		return id_;
	}
	public String getIllnessCode() {
		return illnessCode;
	}
	public String getIllnessName() {
		// Same as getDoctorName: a null illnessName makes this getter return null, like the other
		// getters.
		return illnessName == null ? null : illnessName.trim();
	}
	public int getRegPrice() {
		return regPrice;
	}
	public String getResourceLevel() {
		return resourceLevel;
	}
	public String getResourceType() {
		return resourceType;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public long getVisitTime() {
		return visitTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setDepaCode(String depaCode) {
		this.depaCode = depaCode;
	}
	public void setDepaName(String depaName) {
		this.depaName = depaName;
	}
	public void setDoctorCode(String doctorCode) {
		this.doctorCode = doctorCode;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public void setId_(String id_) {
		this.id_ = id_;
	}
	public void setIllnessCode(String illnessCode) {
		this.illnessCode = illnessCode;
	}
	public void setIllnessName(String illnessName) {
		this.illnessName = illnessName;
	}
	public void setRegPrice(int regPrice) {
		this.regPrice = regPrice;
	}
	public void setResourceLevel(String resourceLevel) {
		this.resourceLevel = resourceLevel;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public void setVisitTime(long visitTime) {
		this.visitTime = visitTime;
	}
	
	
}
