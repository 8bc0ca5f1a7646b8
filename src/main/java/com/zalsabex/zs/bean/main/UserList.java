/*
 * Deprecated holder for one person's identity data: certificate type and number, insurance card,
 * kinship, name, head image and user id.
 */
package com.zalsabex.zs.bean.main;

/**
 * Any use of this class draws deprecation warnings at compile time.
 */
@Deprecated
public class UserList {

	/**
	 * A long here but a String in GetOrdersBean, so leading zeros and non-digit characters cannot
	 * be held, and values need converting when copied.
	 */
	private long certificateNo;
	private int certificateType;
	private String head;
	private String insuranceCard;
	private String kinship;
	private String kinshipName;
	private String userId;//身份证号
	

	public long getCertificateNo() {
		return certificateNo;
	}
	public int getCertificateType() {
		return certificateType;
	}
	public String getHead() {
		return head;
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
	public String getUserId() {
		return userId;
	}
	public void setCertificateNo(long certificateNo) {
		this.certificateNo = certificateNo;
	}
	public void setCertificateType(int certificateType) {
		this.certificateType = certificateType;
	}
	public void setHead(String head) {
		this.head = head;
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
	public void setUserId(String userId) {
		this.userId = userId;
	}
	

	
	
	
}
