package com.zalsabex.zs.bean.user.login;

/**
 * Pairs a verification code with the id it was issued under. Both are plain strings with no check
 * on their format.
 */
public class SendVerifyCodeBean {

	// <p>名称: verifyId 类型:String</p>
	//
	// <p>描述: 验证码id</p>

	private String verifyId;

	// <p>名称: verifyCode 类型:String</p>
	//
	// <p>描述: 验证码</p>

	private String verifyCode;

	public String getVerifyCode() {
		return verifyCode;
	}

	public String getVerifyId() {
		return verifyId;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setVerifyId(String verifyId) {
		this.verifyId = verifyId;
	}
}
