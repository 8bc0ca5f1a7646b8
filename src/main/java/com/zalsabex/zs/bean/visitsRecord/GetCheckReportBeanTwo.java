/*
 * Serializable holder with the same fourteen fields as CheckReportDtoList plus a list of
 * CheckReportDtoList rows, so one object carries its own fields and any number of those rows.
 */
package com.zalsabex.zs.bean.visitsRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetCheckReportBeanTwo implements Serializable {
	private String barcode;
	private String bk;
	private long createTime;
	private String id_;
	private String invkind;
	private String itemna;
	private String lmtflag;
	private String name;
	private String personalId;
	private String pvalue;
	private String refrence;
	private String sampleda;
	private String unit;
	private long updateTime;

	public String getBarcode() {
		return barcode;
	}

	public String getBk() {
		return bk;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getId_() {
		return id_;
	}

	public String getInvkind() {
		return invkind;
	}

	public String getItemna() {
		return itemna;
	}

	public String getLmtflag() {
		return lmtflag;
	}

	public String getName() {
		return name;
	}

	public String getPersonalId() {
		return personalId;
	}

	public String getPvalue() {
		return pvalue;
	}

	public String getRefrence() {
		return refrence;
	}

	public String getSampleda() {
		return sampleda;
	}

	public String getUnit() {
		return unit;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setBk(String bk) {
		this.bk = bk;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId_(String id_) {
		this.id_ = id_;
	}

	public void setInvkind(String invkind) {
		this.invkind = invkind;
	}

	public void setItemna(String itemna) {
		this.itemna = itemna;
	}

	public void setLmtflag(String lmtflag) {
		this.lmtflag = lmtflag;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPersonalId(String personalId) {
		this.personalId = personalId;
	}

	public void setPvalue(String pvalue) {
		this.pvalue = pvalue;
	}

	public void setRefrence(String refrence) {
		this.refrence = refrence;
	}

	public void setSampleda(String sampleda) {
		this.sampleda = sampleda;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Fixed stream id: serialized forms stay readable after compatible changes, such as added
	 * fields, as long as this stays 1L.
	 */
	private static final long serialVersionUID = 1L;
	

	/**
	 * Starts as an empty ArrayList, so getCheckReportDtoList returns a list that callers can add
	 * to directly without a null check, unless setCheckReportDtoList was given null.
	 */
	private List<CheckReportDtoList> checkReportDtoList = new ArrayList<CheckReportDtoList>();

	public List<CheckReportDtoList> getCheckReportDtoList() {
		return checkReportDtoList;
	}

	/**
	 * Stores the given list by reference with no copy. The bean then serializes only if that list
	 * implementation and its elements are Serializable, which holds for ArrayList and
	 * CheckReportDtoList.
	 */
	public void setCheckReportDtoList(
			List<CheckReportDtoList> checkReportDtoList) {
		this.checkReportDtoList = checkReportDtoList;
	}


	
	

}
