/*
 * Describes one prescription record: department, doctor, illness, recipe number, serial number,
 * open time and create/update timestamps, together with the list of DrugList items it contains. It
 * is a Serializable holder with getters and setters only. No field is computed from another.
 */
package com.zalsabex.zs.bean.main.dosage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DosageBean implements Serializable {
	private String appointmentType;
	/**
	 * createTime and updateTime are longs while openTime is a String, so the two kinds of time are
	 * held in different forms; an unset long reads as 0.
	 */
	private long createTime;
	private String depaCode;
	private String depaName;
	/**
	 * depaPrice is an int, whereas each DrugList carries its price and totalPrice as doubles.
	 */
	private int depaPrice;
	private String doctorCode;
	private String doctorName;
	/**
	 * Initialized to an empty ArrayList, so a fresh bean returns an empty list rather than null;
	 * setDrugList replaces the reference, and a null passed there is stored as is.
	 */
	private List<DrugList> drugList=new ArrayList<DrugList>();
	/**
	 * The accessor names getId_ and setId_ follow the field name, underscore included.
	 */
	private String id_;
	private String illnessCode;
	private String illnessName;
	private String openTime;
	private String recipeNo;
	private String resourceLevel;
	private String serialNumber;
	private long updateTime;
	public String getAppointmentType() {
		return appointmentType;
	}
	public long getCreateTime() {
		return createTime;
	}
	public String getDepaCode() {
		return depaCode;
	}
	public String getDepaName() {
		return depaName;
	}
	public int getDepaPrice() {
		return depaPrice;
	}
	public String getDoctorCode() {
		return doctorCode;
	}
	public String getDoctorName() {
		return doctorName;
	}
	/**
	 * Returns the live list, so items added or removed through it change this bean.
	 */
	public List<DrugList> getDrugList() {
		return drugList;
	}
	public String getId_() {
		return id_;
	}
	public String getIllnessCode() {
		return illnessCode;
	}
	public String getIllnessName() {
		return illnessName;
	}
	public String getOpenTime() {
		return openTime;
	}
	public String getRecipeNo() {
		return recipeNo;
	}
	public String getResourceLevel() {
		return resourceLevel;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setAppointmentType(String appointmentType) {
		this.appointmentType = appointmentType;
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
	public void setDepaPrice(int depaPrice) {
		this.depaPrice = depaPrice;
	}
	public void setDoctorCode(String doctorCode) {
		this.doctorCode = doctorCode;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public void setDrugList(List<DrugList> drugList) {
		this.drugList = drugList;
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
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public void setRecipeNo(String recipeNo) {
		this.recipeNo = recipeNo;
	}
	public void setResourceLevel(String resourceLevel) {
		this.resourceLevel = resourceLevel;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	

}
