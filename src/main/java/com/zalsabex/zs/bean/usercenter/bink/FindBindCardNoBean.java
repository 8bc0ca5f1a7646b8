/*
 * Carries one bound bank card record: card and bank identifiers, holder name, bind state, default
 * flag and long timestamps, each with a plain getter and setter and no checks. It implements
 * Serializable and Comparable, so lists of these records can be passed to Collections.sort or
 * List.sort, and their natural order comes only from compareTo.
 */
package com.zalsabex.zs.bean.usercenter.bink;

import java.io.Serializable;

public class FindBindCardNoBean implements Serializable,Comparable<FindBindCardNoBean>{
	/**
	 * 卡号ID
	 */
	private String bankCardId;
	
	/**
	 * 银行卡账号
	 */
	private String bankCardNo;
	/**
	 * 所属银行代码
	 */
	private String bankCode;
	/**
	 * 银行绑定的手机号
	 */
	private String bankMobile;
	/**
	 * 银行卡绑定日期
	 */
	private long bindDate;
	/**
	 * 银行卡绑定状态
	 */
	private int bindState;
	/**
	 * 创建时间
	 */
	private long createTime;
	/**
	 * 删除绑定的日期
	 */
	private long deleteBindDate;
	/**
	 * 标识
	 */
	private String idNumber;
	/**
	 * 标识类型
	 */
	private int idType;
	/**
	 * 数据表ID
	 */
	private String id_;
	/**
	 * 是否是默认卡
	 */
	private int isDefault;
	/**
	 * 发卡机构
	 */
	private String issInsCode;
	/**
	 * 订单id
	 */
	private String orderId;
	/**
	 * 卡类型
	 */
	private String payCardType;
	/**
	 * 持卡人
	 */
	private String realName;
	/**
	 * 更新时间
	 */
	private long updateTime;
	/**
	 * 用户信息表中的id
	 */
	private String userId;
	/**
	 * 在该方法中我们需要尤其注意,=a.compareTo(b)的返回值
	 * 当返回值=0时，说明a和b的优先级是相等的
	 * 当返回值<0时，说明a的优先级大于b
	 * 当返回值>0时，说明a的优先级小于b
	 */
	@Override
	public int compareTo(FindBindCardNoBean another) {
		// The result depends only on this object's isDefault, and the argument is never read. For
		// example, a record with isDefault 0 returns -1 against any other record, even one whose
		// isDefault is also 0. A record with isDefault 1 returns 0.
		if (isDefault==0) {
			return -1;
		}else {
		
			// Any nonzero value, such as 1 or -1, reaches this branch and reports no ordering
			// difference.
			return 0;
		}
	}
	public String getBankCardId() {
		return bankCardId;
	}
	public String getBankCardNo() {
		return bankCardNo;
	}
	public String getBankCode() {
		return bankCode;
	}
	public String getBankMobile() {
		return bankMobile;
	}
	/**
	 * The four date and time fields are longs that read 0 until their setter runs.
	 */
	public long getBindDate() {
		return bindDate;
	}
	public int getBindState() {
		return bindState;
	}
	public long getCreateTime() {
		return createTime;
	}
	public long getDeleteBindDate() {
		return deleteBindDate;
	}
	public String getIdNumber() {
		return idNumber;
	}
	public int getIdType() {
		return idType;
	}
	public String getId_() {
		return id_;
	}
	/**
	 * Returns the raw int that compareTo tests against 0. Nothing here limits its range, so
	 * setIsDefault stores any value.
	 */
	public int getIsDefault() {
		return isDefault;
	}
	public String getIssInsCode() {
		return issInsCode;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPayCardType() {
		return payCardType;
	}
	public String getRealName() {
		return realName;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public String getUserId() {
		return userId;
	}
	public void setBankCardId(String bankCardId) {
		this.bankCardId = bankCardId;
	}
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setBankMobile(String bankMobile) {
		this.bankMobile = bankMobile;
	}
	public void setBindDate(long bindDate) {
		this.bindDate = bindDate;
	}
	public void setBindState(int bindState) {
		this.bindState = bindState;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setDeleteBindDate(long deleteBindDate) {
		this.deleteBindDate = deleteBindDate;
	}
	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public void setIdType(int idType) {
		this.idType = idType;
	}
	public void setId_(String id_) {
		this.id_ = id_;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	public void setIssInsCode(String issInsCode) {
		this.issInsCode = issInsCode;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPayCardType(String payCardType) {
		this.payCardType = payCardType;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	
	
	
}
