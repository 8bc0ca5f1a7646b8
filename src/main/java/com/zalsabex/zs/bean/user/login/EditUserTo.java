package com.zalsabex.zs.bean.user.login;

/**
 * 编辑用户的请求对象
 */
public class EditUserTo {
//	<p>名称: head 类型:String</p>

//	<p>描述: 头像</p>

	private String head;

//	<p>名称: realName 类型:String</p>

//	<p>描述: 真实姓名</p>

	private String realName;

//	<p>名称: age 类型:Integer</p>

//	<p>描述: 年龄</p>

	private Integer age;

//	<p>名称: sex 类型:Integer</p>

//	<p>描述: 性别</p>

	private Integer sex;

//	<p>名称: id 类型:String</p>

//	<p>描述: 用户唯一性id</p>

	private String id;

//	<p>名称: email 类型:String</p>

//	<p>描述: 邮箱</p>

	private String email;

//	<p>名称: push 类型:Integer</p>

//	<p>描述: 是否开启推送： 1：开，0：关闭</p>

	private Integer push;

//	<p>名称: insuranceCard 类型:String</p>

//	<p>描述: 医保卡</p>

	private String insuranceCard;

//	<p>名称: cardType 类型:Integer</p>

//	<p>描述: 身份证(cardType:0 默认设置为身份证，isAutoPay：0 默认不设为支付|1 为自动支付)</p>

	private Integer cardType;

//	<p>名称: certificateType 类型:Integer</p>

//	<p>描述: 证件类型：1 身份证（默认），2 军官证，3 护照</p>

	private Integer certificateType;

//	<p>名称: certificateNo 类型:String</p>

//	<p>描述: 证件号</p>

	private String certificateNo;

//	<p>名称: clientType 类型:Integer</p>

//	<p>描述: 客户端类型</p>

	private Integer clientType;

//	<p>名称: imie 类型:String</p>

//	<p>描述: 手机唯一标识</p>

	private String imie;

	/**
	 * Holds the session token sent with the edit request. Unlike the other fields, it has no
	 * description of its own.
	 */
	private String token;
//	 <p>名称: payCode 类型:String</p>
	//
//	 <p>描述: 支付密码</p>
	
	private String payCode;
	
//	 <p>名称: isAutoPay 类型:int</p>
	//
//	 <p>描述: 自动支付状态</p>
	
	private int isAutoPay;

	/**
	 * Returns null when no age was set, because the field is a boxed Integer. Callers must check
	 * for null before unboxing.
	 */
	public Integer getAge() {
		return age;
	}

	public Integer getCardType() {
		return cardType;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public Integer getCertificateType() {
		return certificateType;
	}

	public Integer getClientType() {
		return clientType;
	}

	public String getEmail() {
		return email;
	}

	public String getHead() {
		return head;
	}

	public String getId() {
		return id;
	}

	public String getImie() {
		return imie;
	}

	public String getInsuranceCard() {
		return insuranceCard;
	}

	/**
	 * isAutoPay is a primitive int, unlike the boxed fields here, so it reads 0 rather than null
	 * when never set. By the cardType note, 0 means not set for auto pay and 1 means auto pay.
	 */
	public int getIsAutoPay() {
		return isAutoPay;
	}

	public String getPayCode() {
		return payCode;
	}

	public Integer getPush() {
		return push;
	}

	public String getRealName() {
		return realName;
	}

	public Integer getSex() {
		return sex;
	}

	public String getToken() {
		return token;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public void setCertificateType(Integer certificateType) {
		this.certificateType = certificateType;
	}

	public void setClientType(Integer clientType) {
		this.clientType = clientType;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImie(String imie) {
		this.imie = imie;
	}

	public void setInsuranceCard(String insuranceCard) {
		this.insuranceCard = insuranceCard;
	}

	/**
	 * Stores the auto-pay flag as given. No range check is made, so values other than 0 and 1 pass
	 * through unchanged.
	 */
	public void setIsAutoPay(int isAutoPay) {
		this.isAutoPay = isAutoPay;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setPush(Integer push) {
		this.push = push;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
