/*
 * Offline appointment record that carries a subset of GetOrdersBean's fields with matching types
 * except visitList, so values can be copied getter to setter. It has no certificate, insurance,
 * kinship, user id, systime, wait-time, mark or cancellation fields. Unlike GetOrdersBean it is
 * not Serializable, puts no PrimaryKey on id_, and leaves visitList null instead of empty.
 */
package com.zalsabex.zs.bean.main;

import java.util.List;

/**
 * 获取线下数据实体
 */
public class OvList {

	private int apptType;
	private String checkAddress;
	private int dealStatus;
	private String depaCode;
	private String depaName;
	private String doctorCode;
	private String doctorName;
	private String head;
	private String id_;
	private String kinshipName;
	/**
	 * A count kept as a String, as in GetOrdersBean.
	 */
	private String lineUpCount;
	private String orderDate;
	private String orderNumber;
	private int payStatus;
	/**
	 * A long, while orderDate and suggVisitTime are Strings.
	 */
	private long startTimeSlice;
	private int status;
	private String suggVisitTime;
	/**
	 * Declared as List and null until set, so check it before iterating. Passing it to
	 * GetOrdersBean.setVisitList needs an ArrayList copy, because that setter takes an ArrayList.
	 */
	private List<VisitList> visitList;
	private int visitType;
	
	public int getApptType() {
		return apptType;
	}
	public String getCheckAddress() {
		return checkAddress;
	}
	public int getDealStatus() {
		return dealStatus;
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
	public String getDoctorName() {
		return doctorName;
	}
	public String getHead() {
		return head;
	}
	public String getId_() {
		return id_;
	}
	public String getKinshipName() {
		return kinshipName;
	}
	public String getLineUpCount() {
		return lineUpCount;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public int getPayStatus() {
		return payStatus;
	}
	public long getStartTimeSlice() {
		return startTimeSlice;
	}
	public int getStatus() {
		return status;
	}
	public String getSuggVisitTime() {
		return suggVisitTime;
	}
	/**
	 * Returns the field itself, which may be null.
	 */
	public List<VisitList> getVisitList() {
		return visitList;
	}
	public int getVisitType() {
		return visitType;
	}
	public void setApptType(int apptType) {
		this.apptType = apptType;
	}
	public void setCheckAddress(String checkAddress) {
		this.checkAddress = checkAddress;
	}
	public void setDealStatus(int dealStatus) {
		this.dealStatus = dealStatus;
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
	public void setHead(String head) {
		this.head = head;
	}
	public void setId_(String id_) {
		this.id_ = id_;
	}
	public void setKinshipName(String kinshipName) {
		this.kinshipName = kinshipName;
	}
	public void setLineUpCount(String lineUpCount) {
		this.lineUpCount = lineUpCount;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public void setStartTimeSlice(long startTimeSlice) {
		this.startTimeSlice = startTimeSlice;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setSuggVisitTime(String suggVisitTime) {
		this.suggVisitTime = suggVisitTime;
	}
	/**
	 * Stores the caller's list without copying, so later edits to that list show up here.
	 */
	public void setVisitList(List<VisitList> visitList) {
		this.visitList = visitList;
	}
	public void setVisitType(int visitType) {
		this.visitType = visitType;
	}
	
	
}
