/*
 * Describes one department returned by a department search: its type, description, address, logo,
 * registration price, status, resource level and type, timestamps, and a list of DoctorListBean
 * entries for its doctors. It is a Serializable holder; getters return fields as stored and
 * setters overwrite them, with no checks or derived values.
 */
package com.zalsabex.zs.bean.main.firstvisit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预约科室查找
 * 
 */
public class OrderDepaBean implements Serializable {

	private String address; // 地址
	private String availability;
	private String code; // 代码
	private long createTime; // 创建时间
	private String depaTypeCode; // 科室 类型 代码
	private String depaTypeId; // 科室 类型Id
	private String depaTypeName; // 科室 类型 名称
	private String describe; // 科室 描述
	/**
	 * Starts empty, so getDoctorList on a fresh bean never returns null; setDoctorList may still
	 * replace it with null.
	 */
	private List<DoctorListBean> doctorList = new ArrayList<DoctorListBean>(); // 科室 下面 的 医生列表
	private String id_;
	private String logoUrl; // logo 地址
	private String name; // 科室名称
	private String py; // 名称 拼音首字母
	/**
	 * regPrice is an int, while OrderConfirmBean holds its prices as doubles, so moving a value
	 * between them needs a conversion.
	 */
	private int regPrice; // 挂号 价格
	private String resourceLevel; // 资源 分级
	/**
	 * resourceType is a String here but an Integer in OrderConfirmTo, so passing it across needs a
	 * parse that fails with NumberFormatException on non-numeric text.
	 */
	private String resourceType; // 资源 类型
	/**
	 * status is a primitive int, so a department whose status was never set reads as 0.
	 */
	private int status; // 状态
	private String title; // 标题
	private long updateTime; // 修改 时间

	public String getAddress() {
		return address;
	}

	public String getAvailability() {
		return availability;
	}

	public String getCode() {
		return code;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDepaTypeCode() {
		return depaTypeCode;
	}

	public String getDepaTypeId() {
		return depaTypeId;
	}

	public String getDepaTypeName() {
		return depaTypeName;
	}

	public String getDescribe() {
		return describe;
	}

	/**
	 * Returns the live list; adding a DoctorListBean through it changes this bean.
	 */
	public List<DoctorListBean> getDoctorList() {
		return doctorList;
	}

	public String getId_() {
		return id_;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getName() {
		return name;
	}

	public String getPy() {
		return py;
	}

	public int getRegPrice() {
		return regPrice;
	}

	public String getResourceLevel() {
		return resourceLevel;
	}

	public String getResourceType() {
		return resourceType;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDepaTypeCode(String depaTypeCode) {
		this.depaTypeCode = depaTypeCode;
	}

	public void setDepaTypeId(String depaTypeId) {
		this.depaTypeId = depaTypeId;
	}

	public void setDepaTypeName(String depaTypeName) {
		this.depaTypeName = depaTypeName;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setDoctorList(List<DoctorListBean> doctorList) {
		this.doctorList = doctorList;
	}

	public void setId_(String id_) {
		this.id_ = id_;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public void setRegPrice(int regPrice) {
		this.regPrice = regPrice;
	}

	public void setResourceLevel(String resourceLevel) {
		this.resourceLevel = resourceLevel;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
