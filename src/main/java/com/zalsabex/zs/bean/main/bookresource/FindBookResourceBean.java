/*
 * Holds one result of a bookable-resource lookup: an appointment time, a booking date, a lock id,
 * and ordered and remaining counts. It can also carry a nested list of entries of its own type. It
 * is a Serializable holder: setters store values as given and getters return them unchanged.
 */
package com.zalsabex.zs.bean.main.bookresource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预约资源查找响应 约号 返回 对象
 * 
 */
public class FindBookResourceBean implements Serializable {
	private String appointmentTime;
	private String bookDate;
	/**
	 * Starts as an empty ArrayList, so getAppResourceList on a fresh bean returns an empty list
	 * rather than null. The getter hands out the live list, so adding to it changes this bean, and
	 * setAppResourceList stores whatever reference it is given, null included.
	 */
	private List<FindBookResourceBean> appResourceList = new ArrayList<FindBookResourceBean>();
	private String lockBackId;
	private int orderedCount;
	private int remainCount;
	public List<FindBookResourceBean> getAppResourceList() {
		return appResourceList;
	}
	public String getAppointmentTime() {
		return appointmentTime;
	}
	public String getBookDate() {
		return bookDate;
	}
	public String getLockBackId() {
		return lockBackId;
	}
	public int getOrderedCount() {
		return orderedCount;
	}
	public int getRemainCount() {
		return remainCount;
	}
	public void setAppResourceList(List<FindBookResourceBean> appResourceList) {
		this.appResourceList = appResourceList;
	}
	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}
	public void setBookDate(String bookDate) {
		this.bookDate = bookDate;
	}
	public void setLockBackId(String lockBackId) {
		this.lockBackId = lockBackId;
	}
	public void setOrderedCount(int orderedCount) {
		this.orderedCount = orderedCount;
	}
	public void setRemainCount(int remainCount) {
		this.remainCount = remainCount;
	}

}
