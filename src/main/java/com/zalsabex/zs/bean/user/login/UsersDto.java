package com.zalsabex.zs.bean.user.login;

import java.io.Serializable;

/**
 * 用户请求返回的数据部分
 */
public class UsersDto implements Serializable {

	// <p>名称: realName 类型:String</p>
	//
	// <p>描述: 真实姓名</p>
	private String realName;
	// <p>名称: age 类型:int</p>
	//
	// <p>描述: 年龄</p>
	private int age;
	// <p>名称: sex 类型:int</p>
	//
	// <p>描述: 性别</p>
	private int sex;
	// <p>名称: mobile 类型:String</p>
	//
	// <p>描述: 手机号</p>
	private String mobile;
	// <p>名称: password 类型:String</p>
	//
	// <p>描述: 密码</p>
	private String password;
	// <p>名称: status 类型:int</p>
	//
	// <p>描述: 状态</p>
	private int status;
	// <p>名称: email 类型:String</p>
	//
	// <p>描述: 邮箱</p>
	private String email;
	// <p>名称: head 类型:String</p>
	//
	// <p>描述: 头像</p>
	private String head;
	// <p>名称: push 类型:int</p>
	//
	// <p>描述: 是否开启推送： 1：开，0：关闭</p>
	private int push;
	// <p>名称: insuranceCard 类型:String</p>
	//
	// <p>描述: 医保卡</p>
	private String insuranceCard;
	// <p>名称: cardType 类型:int</p>
	//
	// <p>描述: 医保卡类型</p>
	private int cardType;
	// <p>名称: certificateType 类型:int</p>
	//
	// <p>描述: 证件类型：1 身份证（默认），2 军官证，3 护照</p>
	private int certificateType;
	// <p>名称: certificateNo 类型:String</p>
	//
	// <p>描述: 证件号</p>
	private String certificateNo;
	// <p>名称: userId 类型:String</p>
	//
	// <p>描述: 用户id</p>
	private String userId;
	
	// <p>名称: payCode 类型:String</p>
	//
	// <p>描述: 支付密码</p>

	private String payCode;
		
	// <p>名称: isAutoPay 类型:int</p>
	//
	// <p>描述: 自动支付状态(0关闭 ,1开启)</p>
	
	private int isAutoPay;

	// <p>名称: kinship 类型:String</p>
	//
	// <p>描述: 与本人的关系:M1.本人;M2.父子/女,M3.母子/母女,M4.兄弟,M5.姐妹,M6.祖孙,M7.配偶/夫妻,M8.其他</p>
	private String kinship;

	// <p>名称: kinshipName 类型:String</p>
	//
	// <p>描述: 与成员关系名称（本人、父子、母子、兄弟、姐妹、祖孙、配偶/夫妻、其他）</p>
	private String kinshipName;

	/**
	 * All int fields in this class default to 0 when a response omits them. A 0 therefore cannot
	 * be told apart from a real zero value.
	 */
	public int getAge() {
		return age;
	}

	public int getCardType() {
		return cardType;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public int getCertificateType() {
		return certificateType;
	}

	public String getEmail() {
		return email;
	}

	public String getHead() {
		return head;
	}

	public String getInsuranceCard() {
		return insuranceCard;
	}

	public int getIsAutoPay() {
		return isAutoPay;
	}

	/**
	 * Returns the relation code, one of M1 to M8 in the field note. kinshipName holds the matching
	 * display name.
	 */
	public String getKinship() {
		return kinship;
	}

	public String getKinshipName() {
		return kinshipName;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * Returns the stored password value unchanged, as received in the response.
	 */
	public String getPassword() {
		return password;
	}

	public String getPayCode() {
		return payCode;
	}

	public int getPush() {
		return push;
	}

	public String getRealName() {
		return realName;
	}

	public int getSex() {
		return sex;
	}
	/**
	 * status is an int with no documented value set in this class.
	 */
	public int getStatus() {
		return status;
	}
	public String getUserId() {
		return userId;
	}

	public void setAge(int age) {
		this.age = age;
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

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setInsuranceCard(String insuranceCard) {
		this.insuranceCard = insuranceCard;
	}

	public void setIsAutoPay(int isAutoPay) {
		this.isAutoPay = isAutoPay;
	}

	public void setKinship(String kinship) {
		this.kinship = kinship;
	}

	public void setKinshipName(String kinshipName) {
		this.kinshipName = kinshipName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setPush(int push) {
		this.push = push;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
