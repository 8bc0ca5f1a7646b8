/*
 * Serializable record for one order in the order list, with plain string fields read and written
 * only through paired getters and setters, plus a list of VisitList entries; MainlistDB creates
 * its table from this class.
 */
package com.zalsabex.zs.db;

import com.zalsabex.zs.bean.main.VisitList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表
 * 
 */
public class OrderListBean implements Serializable{
	private String id_;
	private String startTimeSlice;
	private String dealStatus;
	private String guiDeType;
	private String uId;
	/**
	 * Starts as an empty list, so getVisitList returns non-null unless setVisitList is given null;
	 * the setter keeps the passed list itself, so later changes to that list show here.
	 */
	private ArrayList<VisitList> visitList = new ArrayList<VisitList>();

	public String getDealStatus() {
		return dealStatus;
	}

	public String getGuiDeType() {
		return guiDeType;
	}

	public String getId_() {
		return id_;
	}

	public String getStartTimeSlice() {
		return startTimeSlice;
	}

	public ArrayList<VisitList> getVisitList() {
		return visitList;
	}

	public String getuId() {
		return uId;
	}

	public void setDealStatus(String dealStatus) {
		this.dealStatus = dealStatus;
	}

	public void setGuiDeType(String guiDeType) {
		this.guiDeType = guiDeType;
	}

	public void setId_(String id_) {
		this.id_ = id_;
	}

	public void setStartTimeSlice(String startTimeSlice) {
		this.startTimeSlice = startTimeSlice;
	}

	public void setVisitList(ArrayList<VisitList> visitList) {
		this.visitList = visitList;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}

}
