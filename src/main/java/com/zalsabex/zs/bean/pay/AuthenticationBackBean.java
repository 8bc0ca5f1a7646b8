/*
 * Serializable reply carrying only the issuer code returned after card authentication, with a
 * fixed serialVersionUID.
 */
package com.zalsabex.zs.bean.pay;

import java.io.Serializable;

/**
 * 类作用描述
 * 银联认证卡返回
 */
public class AuthenticationBackBean implements Serializable{

	/**
	 * issuerCode 银行编码
	 */
	private static final long serialVersionUID = 8797864927656158470L;
	private String issuerCode;
	public String getIssuerCode() {
		return issuerCode;
	}
	public void setIssuerCode(String issuerCode) {
		this.issuerCode = issuerCode;
	}
	
	
}
