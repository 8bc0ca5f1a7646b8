/*
 * Serializable record holding card and relation numbers, department, doctor, illness and test
 * codes with their names, a price, display flags and a report id. It also holds an embedded
 * KinshipEntity and two long dates. Fields are set one by one through accessors with no checks,
 * and nothing ties a code to its name.
 */
package com.zalsabex.zs.bean.visitsRecord;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the derived id,
 * and older serialized instances stop deserializing.
 */
public class MedicalRecordBean implements Serializable {
	private String address;
	/**
	 * bookDate and date are primitive long and read as 0 when unset, unlike the boxed Integer and
	 * Double fields below, which read as null.
	 */
	private long bookDate;
	private long date;// 业务时间

	private String cardNo;// 就诊卡号
	/**
	 * Boxed Integer, so getCardType can return null, and assigning that to an int throws
	 * NullPointerException. MedicalRecordTo holds the same value as a String and KinshipEntity as
	 * an int, so conversions must parse the value and handle null.
	 */
	private Integer cardType;// 就诊卡类型
	private String relationNo;// 关系编号

	private String content;

	/**
	 * cureNo is an Integer here but a String in MedicalRecordTo, so a request value must be parsed
	 * before it can be stored.
	 */
	private Integer cureNo;// 卡序号

	private Integer deptCode;// 科室代码
	private String deptName;// 科室名称

	private Integer docCode;// 医生代码
	private String docName;// 医生姓名

	private String illCode;// 疾病代码
	private String illName;// 疾病名称
	private String lisCode;// 检验代码
	private String lisName;// 检验名称

	private String title;// 标题
	private String type;
	/**
	 * Boxed Double, so an absent price stays null; unboxing a null price as a double throws
	 * NullPointerException.
	 */
	private Double price;

	private String healthCard;

	private Integer healthType;

	private Integer serialNo;// 序列号

	/**
	 * visible and lisStatus are Integer codes; no accepted values are enforced here, and either
	 * can be null until set.
	 */
	private Integer visible;// 是否可见

	private Integer lisStatus;// 化验报告单显示状态

	/**
	 * Held by reference, not copied; serializing this bean also serializes the KinshipEntity,
	 * which works because that class is Serializable.
	 */
	private KinshipEntity kinshipEntity;

	private String reportId;

	private String sysType;

	public String getAddress() {
		return address;
	}

	public long getBookDate() {
		return bookDate;
	}

	public String getCardNo() {
		return cardNo;
	}

	public Integer getCardType() {
		return cardType;
	}

	public String getContent() {
		return content;
	}

	public Integer getCureNo() {
		return cureNo;
	}

	public long getDate() {
		return date;
	}

	public Integer getDeptCode() {
		return deptCode;
	}

	public String getDeptName() {
		return deptName;
	}

	public Integer getDocCode() {
		return docCode;
	}

	public String getDocName() {
		return docName;
	}

	public String getHealthCard() {
		return healthCard;
	}

	public Integer getHealthType() {
		return healthType;
	}

	public String getIllCode() {
		return illCode;
	}

	public String getIllName() {
		return illName;
	}

	public KinshipEntity getKinshipEntity() {
		return kinshipEntity;
	}

	public String getLisCode() {
		return lisCode;
	}

	public String getLisName() {
		return lisName;
	}

	public Integer getLisStatus() {
		return lisStatus;
	}

	public Double getPrice() {
		return price;
	}

	public String getRelationNo() {
		return relationNo;
	}

	public String getReportId() {
		return reportId;
	}

	public Integer getSerialNo() {
		return serialNo;
	}

	public String getSysType() {
		return sysType;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public Integer getVisible() {
		return visible;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBookDate(long bookDate) {
		this.bookDate = bookDate;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCureNo(Integer cureNo) {
		this.cureNo = cureNo;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setDeptCode(Integer deptCode) {
		this.deptCode = deptCode;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setDocCode(Integer docCode) {
		this.docCode = docCode;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public void setHealthCard(String healthCard) {
		this.healthCard = healthCard;
	}

	public void setHealthType(Integer healthType) {
		this.healthType = healthType;
	}

	public void setIllCode(String illCode) {
		this.illCode = illCode;
	}

	public void setIllName(String illName) {
		this.illName = illName;
	}

	public void setKinshipEntity(KinshipEntity kinshipEntity) {
		this.kinshipEntity = kinshipEntity;
	}

	public void setLisCode(String lisCode) {
		this.lisCode = lisCode;
	}

	public void setLisName(String lisName) {
		this.lisName = lisName;
	}

	public void setLisStatus(Integer lisStatus) {
		this.lisStatus = lisStatus;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setRelationNo(String relationNo) {
		this.relationNo = relationNo;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public void setSerialNo(Integer serialNo) {
		this.serialNo = serialNo;
	}

	public void setSysType(String sysType) {
		this.sysType = sysType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVisible(Integer visible) {
		this.visible = visible;
	}

}
