/*
 * Serializable holder for a relation record: card and certificate types as int, certificate and
 * insurance card numbers, a real name, and head, kinship and kinshipName strings. It also has two
 * id strings, mainId and lesserId, and two long timestamps. MedicalRecordBean embeds one of these.
 */
package com.zalsabex.zs.bean.visitsRecord;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set changes the derived id and breaks
 * reading older streams, including MedicalRecordBean streams that embed this class.
 */
public class KinshipEntity implements Serializable {
	// 就诊卡类型
	private int cardType;
	/**
	 * cardType and certificateType are primitive int here and read as 0 when unset.
	 * MedicalRecordBean keeps its cardType as a nullable Integer, so copying between them must
	 * handle null.
	 */
	private String certificateNo;
	private int certificateType;
	private long createTime;
	private String head;
	private String id_;
	private String insuranceCard;
	private String kinship;
	private String kinshipName;
	private String lesserId;
	/**
	 * mainId and lesserId are independent strings; nothing here checks that they differ or that
	 * either is set.
	 */
	private String mainId;
	private String realName;
	private long updateTime;

	public int getCardType() {
		return cardType;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public int getCertificateType() {
		return certificateType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getHead() {
		return head;
	}

	public String getId_() {
		return id_;
	}

	public String getInsuranceCard() {
		return insuranceCard;
	}

	public String getKinship() {
		return kinship;
	}

	public String getKinshipName() {
		return kinshipName;
	}

	public String getLesserId() {
		return lesserId;
	}

	public String getMainId() {
		return mainId;
	}

	public String getRealName() {
		return realName;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public void setCertificateType(int certificateType) {
		this.certificateType = certificateType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setId_(String id_) {
		this.id_ = id_;
	}

	public void setInsuranceCard(String insuranceCard) {
		this.insuranceCard = insuranceCard;
	}

	public void setKinship(String kinship) {
		this.kinship = kinship;
	}

	public void setKinshipName(String kinshipName) {
		this.kinshipName = kinshipName;
	}

	public void setLesserId(String lesserId) {
		this.lesserId = lesserId;
	}

	public void setMainId(String mainId) {
		this.mainId = mainId;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
