package com.zalsabex.zs.bean.usercenter.bink;

/**
 * Unbinds a bank card. password is the signed login password; isDefault 0 means the default card.
 */
public class UnboundCardNoTo {
	private String bankCardNo;
	private String bankCode;
	/**
	 * isDefault defaults to 0, which the class comment defines as the default card. Leaving it
	 * unset therefore marks the default card.
	 */
	private int isDefault;
	private String password;
	private String token;

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
