/*
 * Describes one drug line of a prescription: which drug, its dose per time, price, quantity and
 * total, and the department, doctor, illness and recipe it belongs to. DosageBean and DosageSureTo
 * both hold lists of it. Setters store values as given; two getters trim text on the way out, and
 * the rest return fields unchanged.
 */
package com.zalsabex.zs.bean.main.dosage;

import java.io.Serializable;

/**
 * 药品清单
 */
public class DrugList implements Serializable{
	private String depaCode;
	private String depaName;
	private String doctorCode;
	private String doctorName;
	private String dosagePerTime;
	private String drugCode;
	private String drugExecDept;
	private String drugName;
	private String illnessCode;
	private String illnessName;
	/**
	 * interType is a primitive int, so an unset value reads as 0.
	 */
	private int interType;
	private String openTime;
	/**
	 * price and totalPrice are doubles set independently; nothing here computes totalPrice from
	 * price and totalQty, so with price 2.5 and totalQty 4 the total stays whatever setTotalPrice
	 * was given, not 10.0.
	 */
	private double price;
	private String recipeCode;
	/**
	 * recipeNo shares its name with the recipeNo fields of DosageBean and DosageSureTo; this class
	 * does not check that they agree.
	 */
	private String recipeNo;
	private String serialNumber;
	private double totalPrice;
	private int totalQty;
	public String getDepaCode() {
		return depaCode;
	}
	public String getDepaName() {
		// Trims on read; a null depaName is returned as null, and the stored value
		// keeps its surrounding spaces.
		return depaName == null ? null : depaName.trim();
	}
	public String getDoctorCode() {
		return doctorCode;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public String getDosagePerTime() {
		// Same trimming as getDepaName: a null dosagePerTime is returned as null, and only the returned
		// copy is trimmed.
		return dosagePerTime == null ? null : dosagePerTime.trim();
	}
	public String getDrugCode() {
		return drugCode;
	}
	public String getDrugExecDept() {
		return drugExecDept;
	}
	public String getDrugName() {
		return drugName;
	}
	public String getIllnessCode() {
		return illnessCode;
	}
	public String getIllnessName() {
		return illnessName;
	}
	public int getInterType() {
		return interType;
	}
	public String getOpenTime() {
		return openTime;
	}
	public double getPrice() {
		return price;
	}
	public String getRecipeCode() {
		return recipeCode;
	}
	public String getRecipeNo() {
		return recipeNo;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public double getTotalPrice() {
		return totalPrice;
	}
	public int getTotalQty() {
		return totalQty;
	}
	public void setDepaCode(String depaCode) {
		this.depaCode = depaCode;
	}
	/**
	 * No trimming happens here, so two beans whose values differ only in surrounding spaces hold
	 * different fields yet return equal strings from getDepaName.
	 */
	public void setDepaName(String depaName) {
		this.depaName = depaName;
	}
	public void setDoctorCode(String doctorCode) {
		this.doctorCode = doctorCode;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public void setDosagePerTime(String dosagePerTime) {
		this.dosagePerTime = dosagePerTime;
	}
	public void setDrugCode(String drugCode) {
		this.drugCode = drugCode;
	}
	public void setDrugExecDept(String drugExecDept) {
		this.drugExecDept = drugExecDept;
	}
	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}
	public void setIllnessCode(String illnessCode) {
		this.illnessCode = illnessCode;
	}
	public void setIllnessName(String illnessName) {
		this.illnessName = illnessName;
	}
	public void setInterType(int interType) {
		this.interType = interType;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setRecipeCode(String recipeCode) {
		this.recipeCode = recipeCode;
	}
	public void setRecipeNo(String recipeNo) {
		this.recipeNo = recipeNo;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setTotalQty(int totalQty) {
		this.totalQty = totalQty;
	}

	
	
}
