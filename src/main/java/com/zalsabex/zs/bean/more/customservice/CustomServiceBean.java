/*
 * Holds one contact entry: contact way and work-day text plus int isUse and type fields, all
 * behind plain accessors.
 */
package com.zalsabex.zs.bean.more.customservice;

public class CustomServiceBean {

	private String contactWay;
	/**
	 * The class neither checks nor explains the values of isUse and type; both read 0 until set.
	 */
	private int isUse;
	private int type;
	private String workDay;
	
	public String getContactWay() {
		return contactWay;
	}
	public int getIsUse() {
		return isUse;
	}
	public int getType() {
		return type;
	}
	public String getWorkDay() {
		return workDay;
	}
	public void setContactWay(String contactWay) {
		this.contactWay = contactWay;
	}
	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setWorkDay(String workDay) {
		this.workDay = workDay;
	}
	
}
