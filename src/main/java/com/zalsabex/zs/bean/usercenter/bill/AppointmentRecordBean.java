/*
 * Holds one appointment record as eighteen fields, covering the booked person and status,
 * department and doctor codes and names, prices, order number and suggested visit time, each with
 * a getter and setter that store values as given. The fields are declared in three groups between
 * the accessors; Java resolves instance fields regardless of their position, so moving a
 * declaration changes nothing.
 */
package com.zalsabex.zs.bean.usercenter.bill;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's members, and adding or
 * removing a field changes it and stops earlier serialized instances from being read back.
 */
public class AppointmentRecordBean  implements  Serializable {
		private String bookPersonnel;
		/**
		 * bookStatus and isCancelBook are primitive ints, so both read 0 when never set.
		 */
		private int bookStatus;
		private String bookUserId;
		private String certificateNo;
		/**
		 * cost and healthPrice are kept as strings, so no arithmetic or rounding happens here, and
		 * callers must parse them before comparing or summing.
		 */
		private String cost;
		/**
		 * createTime is a primitive long that reads 0 until set, which looks the same as a real
		 * zero value.
		 */
		private long createTime;
		private String depaCode;
		private String depaName;
		private String doctorCode;
		private String doctorName;
		public String getBookPersonnel() {
			return bookPersonnel;
		}
		
		
		private String head;
		private String healthPrice;
		private String id_;
		private int isCancelBook;
		private String kinshipName;


		public int getBookStatus() {
			return bookStatus;
		}

		public void setBookStatus(int bookStatus) {
			this.bookStatus = bookStatus;
		}

		public String getBookUserId() {
			return bookUserId;
		}

		public void setBookUserId(String bookUserId) {
			this.bookUserId = bookUserId;
		}

		public String getCertificateNo() {
			return certificateNo;
		}

		public void setCertificateNo(String certificateNo) {
			this.certificateNo = certificateNo;
		}

		public String getCost() {
			return cost;
		}

		public void setCost(String cost) {
			this.cost = cost;
		}

		public long getCreateTime() {
			return createTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public String getDepaCode() {
			return depaCode;
		}

		public void setDepaCode(String depaCode) {
			this.depaCode = depaCode;
		}

		public String getDepaName() {
			return depaName;
		}

		public void setDepaName(String depaName) {
			this.depaName = depaName;
		}

		public String getDoctorCode() {
			return doctorCode;
		}

		public void setDoctorCode(String doctorCode) {
			this.doctorCode = doctorCode;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public void setDoctorName(String doctorName) {
			this.doctorName = doctorName;
		}

		public String getHead() {
			return head;
		}

		public void setHead(String head) {
			this.head = head;
		}

		public String getHealthPrice() {
			return healthPrice;
		}

		public void setHealthPrice(String healthPrice) {
			this.healthPrice = healthPrice;
		}

		public String getId_() {
			return id_;
		}

		public void setId_(String id_) {
			this.id_ = id_;
		}

		public int getIsCancelBook() {
			return isCancelBook;
		}

		public void setIsCancelBook(int isCancelBook) {
			this.isCancelBook = isCancelBook;
		}

		public String getKinshipName() {
			return kinshipName;
		}

		public void setKinshipName(String kinshipName) {
			this.kinshipName = kinshipName;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getRealName() {
			return realName;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public String getSuggVisitTime() {
			return suggVisitTime;
		}

		public void setSuggVisitTime(String suggVisitTime) {
			this.suggVisitTime = suggVisitTime;
		}

		private String orderNo;
		private String realName;
		private String suggVisitTime;
		public void setBookPersonnel(String bookPersonnel) {
			this.bookPersonnel = bookPersonnel;
		}
}
