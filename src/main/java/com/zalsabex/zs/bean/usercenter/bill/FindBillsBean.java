package com.zalsabex.zs.bean.usercenter.bill;

import com.zalsabex.zs.bean.visitsRecord.KinshipEntity;

import java.io.Serializable;

/**
 * Bill summary for one visit, linked to a family member through kinshipEntity.
 */
public class FindBillsBean implements Serializable {

	// <p>名称: id_ 类型:String</p>
	//
	// <p>描述: 唯一性id</p>
	private String id_;

	// <p>名称: name 类型:String</p>
	//
	// <p>描述: 姓名</p>
	private String name;

	// <p>名称: regName 类型:String</p>
	//
	// <p>描述: 科室名称</p>
	private String regName;

	// <p>名称: regCode 类型:String</p>
	//
	// <p>描述: 科室编码</p>
	private String regCode;

	// <p>名称: idCard 类型:String</p>
	//
	// <p>描述: 身份证号</p>
	private String idCard;

	// <p>名称: idCardType 类型:String</p>
	//
	// <p>描述: 身份证类型</p>
	private String idCardType;

	// <p>名称: cureNo 类型:String</p>
	//
	// <p>描述: 疾病id</p>
	private String cureNo;

	// <p>名称: illnessName 类型:String</p>
	//
	// <p>描述: 疾病名称</p>
	private String illnessName;

	// <p>名称: isAppointment 类型:int</p>
	//
	// <p>描述: 是否预约(0:已就诊,1:未就诊)</p>
	private int isAppointment;

	// <p>名称: totalCount 类型:int</p>
	//
	// <p>描述: 详情条数</p>
	private int totalCount;

	// <p>名称: date 类型:String</p>
	//
	// <p>描述: 收费日期</p>
	private String date;

	// <p>名称: kinshipEntity 类型:KinshipEntity</p>
	//
	// <p>描述: 关联关系</p>
	private KinshipEntity kinshipEntity;

	// <p>名称: createTime 类型:long</p>
	//
	// <p>描述: 创建时间</p>
	private long createTime;

	// <p>名称: updateTime 类型:long</p>
	//
	// <p>描述: 更新时间</p>
	private long updateTime;

	// <p>名称: totalCost 类型:double</p>
	//
	// <p>描述: 总的费用</p>
	private double totalCost;

	public long getCreateTime() {
		return createTime;
	}

	public String getCureNo() {
		return cureNo;
	}

	/**
	 * date is the charge date as a string. createTime and updateTime are separate long values.
	 */
	public String getDate() {
		return date;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getIdCardType() {
		return idCardType;
	}

	public String getId_() {
		return id_;
	}

	public String getIllnessName() {
		return illnessName;
	}

	/**
	 * Per the field note, 0 means visited and 1 means not yet visited. An absent value also reads
	 * as 0.
	 */
	public int getIsAppointment() {
		return isAppointment;
	}

	/**
	 * Returns null when no relation was set, since KinshipEntity is an object reference.
	 */
	public KinshipEntity getKinshipEntity() {
		return kinshipEntity;
	}

	public String getName() {
		return name;
	}

	public String getRegCode() {
		return regCode;
	}

	public String getRegName() {
		return regName;
	}

	/**
	 * totalCost is a double and reads 0.0 when absent. It is not derived here from the detail
	 * lines.
	 */
	public double getTotalCost() {
		return totalCost;
	}

	/**
	 * totalCount is the number of detail lines. It is set directly and never computed in this
	 * class.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setCureNo(String cureNo) {
		this.cureNo = cureNo;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setIdCardType(String idCardType) {
		this.idCardType = idCardType;
	}

	public void setId_(String id_) {
		this.id_ = id_;
	}

	public void setIllnessName(String illnessName) {
		this.illnessName = illnessName;
	}

	public void setIsAppointment(int isAppointment) {
		this.isAppointment = isAppointment;
	}

	public void setKinshipEntity(KinshipEntity kinshipEntity) {
		this.kinshipEntity = kinshipEntity;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRegCode(String regCode) {
		this.regCode = regCode;
	}

	public void setRegName(String regName) {
		this.regName = regName;
	}

	public void setTotalCost(double totalCost) {
		this.totalCost = totalCost;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
