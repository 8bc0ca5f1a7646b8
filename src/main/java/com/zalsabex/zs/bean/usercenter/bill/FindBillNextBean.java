/*
 * Holds twelve values (string ids and names, int counts and codes, two long timestamps and three
 * double amounts) in a mutable bean whose getters and setters copy values in and out without
 * checks or derived results.
 */
package com.zalsabex.zs.bean.usercenter.bill;

public class FindBillNextBean {
	private String id_;
	private int totalCount;
	/**
	 * createTime and updateTime are primitive longs that read 0 until set; no unit is fixed by
	 * this class.
	 */
	private long createTime;
	private long updateTime;
	/**
	 * totalFee, bizPrice and healthPrice are binary doubles, so decimal amounts may not be exact;
	 * for example, 0.1 + 0.2 yields 0.30000000000000004, so round or format before display or
	 * equality checks.
	 */
	private double totalFee;
	private double bizPrice;
	private String bookId;
	private String subjectName;

	private int classId;
	private String appointmentSerialNo;
	/**
	 * canRefund, like classId and totalCount, defaults to 0 when never set, so a 0 cannot be told
	 * apart from an absent value.
	 */
	private int canRefund;

	private double healthPrice;

	public String getAppointmentSerialNo() {
		return appointmentSerialNo;
	}

	public double getBizPrice() {
		return bizPrice;
	}

	public String getBookId() {
		return bookId;
	}

	public int getCanRefund() {
		return canRefund;
	}

	public int getClassId() {
		return classId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public double getHealthPrice() {
		return healthPrice;
	}

	public String getId_() {
		return id_;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public double getTotalFee() {
		return totalFee;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setAppointmentSerialNo(String appointmentSerialNo) {
		this.appointmentSerialNo = appointmentSerialNo;
	}

	public void setBizPrice(double bizPrice) {
		this.bizPrice = bizPrice;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setCanRefund(int canRefund) {
		this.canRefund = canRefund;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setHealthPrice(double healthPrice) {
		this.healthPrice = healthPrice;
	}

	public void setId_(String id_) {
		this.id_ = id_;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalFee(double totalFee) {
		this.totalFee = totalFee;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
