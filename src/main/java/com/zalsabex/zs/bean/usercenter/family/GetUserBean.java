package com.zalsabex.zs.bean.usercenter.family;

/**
 * User profile. Numeric codes such as sex, status, push and payCode are plain ints that default to
 * 0 when not set. The password is stored here as a String.
 */
public class GetUserBean {
	/**
	 * age is stored as a value of its own and is not worked out from any other field here.
	 */
	private int age;
	private int cardType;
	private String certificateNo;
	private int certificateType;
	private String email;
	private String head;
	private String insuranceCard;
	private String kinship;
	private String kinshipName;
	private String mobile;
	private String password;
	private int payCode;
	private int push;
	private String realName;
	private int sex;
	private int status;
	private String userId;
	/**
	 * @return the age
	 */
	public int getAge() {
		return age;
	}
	/**
	 * @return the cardType
	 */
	public int getCardType() {
		return cardType;
	}
	/**
	 * @return the certificateNo
	 */
	public String getCertificateNo() {
		return certificateNo;
	}
	/**
	 * @return the certificateType
	 */
	public int getCertificateType() {
		return certificateType;
	}
	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}
	/**
	 * @return the head
	 */
	public String getHead() {
		return head;
	}
	/**
	 * @return the insuranceCard
	 */
	public String getInsuranceCard() {
		return insuranceCard;
	}
	/**
	 * @return the kinship
	 */
	public String getKinship() {
		return kinship;
	}
	/**
	 * @return the kinshipName
	 */
	public String getKinshipName() {
		return kinshipName;
	}
	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @return the payCode
	 */
	public int getPayCode() {
		return payCode;
	}
	/**
	 * @return the push
	 */
	public int getPush() {
		return push;
	}
	/**
	 * @return the realName
	 */
	public String getRealName() {
		return realName;
	}
	/**
	 * @return the sex
	 */
	public int getSex() {
		return sex;
	}
	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @param age the age to set
	 */
	public void setAge(int age) {
		this.age = age;
	}
	/**
	 * @param cardType the cardType to set
	 */
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	/**
	 * @param certificateNo the certificateNo to set
	 */
	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}
	/**
	 * @param certificateType the certificateType to set
	 */
	public void setCertificateType(int certificateType) {
		this.certificateType = certificateType;
	}
	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * @param head the head to set
	 */
	public void setHead(String head) {
		this.head = head;
	}
	/**
	 * @param insuranceCard the insuranceCard to set
	 */
	public void setInsuranceCard(String insuranceCard) {
		this.insuranceCard = insuranceCard;
	}
	/**
	 * @param kinship the kinship to set
	 */
	public void setKinship(String kinship) {
		this.kinship = kinship;
	}
	/**
	 * @param kinshipName the kinshipName to set
	 */
	public void setKinshipName(String kinshipName) {
		this.kinshipName = kinshipName;
	}
	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @param payCode the payCode to set
	 */
	public void setPayCode(int payCode) {
		this.payCode = payCode;
	}
	/**
	 * @param push the push to set
	 */
	public void setPush(int push) {
		this.push = push;
	}
	/**
	 * @param realName the realName to set
	 */
	public void setRealName(String realName) {
		this.realName = realName;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	} 

}
