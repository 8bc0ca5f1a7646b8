/*
 * Serializable entry for one visit, so it can sit in GetOrdersBean's visitList when the order is
 * serialized; it has plain getters and setters and no other logic.
 */
package com.zalsabex.zs.bean.main;

import java.io.Serializable;

/**
 * 
 * @ClassName VisitList
 * @Description 取消预约数据实体
 */
public class VisitList implements Serializable{
	
	private String address;//就诊地点
	private String guiDeType;//就诊类型
	private String lisName;//就诊相关科室
	private String lookDate;//就诊时间
	/**
	 * An int, while GetOrdersBean keeps its sequence as a String.
	 */
	private int serialNo;//序号

	public String getAddress() {
		return address;
	}
	public String getGuiDeType() {
		return guiDeType;
	}
	public String getLisName() {
		return lisName;
	}
	public String getLookDate() {
		return lookDate;
	}
	public int getSerialNo() {
		return serialNo;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setGuiDeType(String guiDeType) {
		this.guiDeType = guiDeType;
	}
	public void setLisName(String lisName) {
		this.lisName = lisName;
	}
	public void setLookDate(String lookDate) {
		this.lookDate = lookDate;
	}
	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}
	
	
	
}
