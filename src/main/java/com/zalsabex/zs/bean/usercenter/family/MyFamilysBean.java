package com.zalsabex.zs.bean.usercenter.family;

import java.io.Serializable;

/**
 * One family member entry. It is Serializable but declares no serialVersionUID, so the default one
 * applies.
 */
public class MyFamilysBean implements Serializable,Comparable<MyFamilysBean> {
	private String certificateNo;
	private int certificateType;
	private long createTime;
	private String head;
	private String id_;
	private String insuranceCard;
	private String kinship;
	private String kinshipName;
	private String realName;
	private long updateTime;
	/**
	 * 在该方法中我们需要尤其注意,=a.compareTo(b)的返回值
	 * 当返回值=0时，说明a和b的优先级是相等的
	 * 当返回值<0时，说明a的优先级大于b
	 * 当返回值>0时，说明a的优先级小于b
	 */
	@Override
	public int compareTo(MyFamilysBean arg0) {
		
		// A null kinship throws NullPointerException here. Only this object's kinship is read and
		// the argument is ignored.
		if (kinship.equals("-1")) {
			// Only an entry whose kinship is exactly "-1" reports itself as ahead of the other
			// entry.
			return -1;
		}
		// Every other entry reports a tie. Since the argument is never read, two entries that both
		// have kinship "-1" each report the other as later, which gives a sort no consistent
		// order.
		return 0;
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
	 * @return the createTime
	 */
	public long getCreateTime() {
		return createTime;
	}
	/**
	 * @return the head
	 */
	public String getHead() {
		return head;
	}
	/**
	 * @return the id_
	 */
	public String getId_() {
		return id_;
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
	 * @return the realName
	 */
	public String getRealName() {
		return realName;
	}
	/**
	 * @return the updateTime
	 */
	public long getUpdateTime() {
		return updateTime;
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
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	/**
	 * @param head the head to set
	 */
	public void setHead(String head) {
		this.head = head;
	}
	/**
	 * @param id_ the id_ to set
	 */
	public void setId_(String id_) {
		this.id_ = id_;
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
	 * @param realName the realName to set
	 */
	public void setRealName(String realName) {
		this.realName = realName;
	}
	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	
}
