/*
 * Serializable holder for one report item, with twenty String fields and two long timestamps and
 * accessors only. It shares twelve fields with CheckReportDtoList, lacks barcode and personalId,
 * and adds ten of its own; no code here converts between the two.
 */
package com.zalsabex.zs.bean.visitsRecord;

import java.io.Serializable;

/**
 * 检验报告Bean
 */

public class GetCheckReportBean implements Serializable {
	/**
	 * Like CheckReportDtoList, this class declares no serialVersionUID, so the derived id changes
	 * with any field change and older serialized instances then fail to deserialize.
	 */
	private String bk;             
	private long createTime;       
	private String feeitemno;      
	/**
	 * feeitemno2 is a separate field from feeitemno; setting one leaves the other untouched, and
	 * the same holds for sampleda and sampleda2.
	 */
	private String feeitemno2;      
	private String id_;            
	private String instrid;       
	private String invkind;        
	private String itemna;        
	private String itemno;      
	private String lmtflag;      
	private String name;     
	/**
	 * numval and txtval are both plain Strings; nothing here parses numval or relates it to
	 * txtval.
	 */
	private String numval;      
	private String pvalue;       
	private String refrence;    
	private String reportseq;    
	private String rptno;       
	private String sampleda;     
	private String sampleda2;      
	private String sampleno;    
	private String txtval;       
	private String unit;        
	/**
	 * createTime and updateTime are primitive long and read as 0 until set; every other field
	 * reads as null.
	 */
	private long updateTime;

	public String getBk() {
		return bk;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getFeeitemno() {
		return feeitemno;
	}

	public String getFeeitemno2() {
		return feeitemno2;
	}

	public String getId_() {
		return id_;
	}

	public String getInstrid() {
		return instrid;
	}

	public String getInvkind() {
		return invkind;
	}

	public String getItemna() {
		return itemna;
	}

	public String getItemno() {
		return itemno;
	}

	public String getLmtflag() {
		return lmtflag;
	}

	public String getName() {
		return name;
	}

	public String getNumval() {
		return numval;
	}

	public String getPvalue() {
		return pvalue;
	}

	public String getRefrence() {
		return refrence;
	}

	public String getReportseq() {
		return reportseq;
	}

	public String getRptno() {
		return rptno;
	}

	public String getSampleda() {
		return sampleda;
	}

	public String getSampleda2() {
		return sampleda2;
	}

	public String getSampleno() {
		return sampleno;
	}

	public String getTxtval() {
		return txtval;
	}

	public String getUnit() {
		return unit;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setBk(String bk) {
		this.bk = bk;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFeeitemno(String feeitemno) {
		this.feeitemno = feeitemno;
	}

	public void setFeeitemno2(String feeitemno2) {
		this.feeitemno2 = feeitemno2;
	}

	public void setId_(String id_) {
		this.id_ = id_;
	}

	public void setInstrid(String instrid) {
		this.instrid = instrid;
	}

	public void setInvkind(String invkind) {
		this.invkind = invkind;
	}

	public void setItemna(String itemna) {
		this.itemna = itemna;
	}

	public void setItemno(String itemno) {
		this.itemno = itemno;
	}

	public void setLmtflag(String lmtflag) {
		this.lmtflag = lmtflag;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumval(String numval) {
		this.numval = numval;
	}

	public void setPvalue(String pvalue) {
		this.pvalue = pvalue;
	}

	public void setRefrence(String refrence) {
		this.refrence = refrence;
	}

	public void setReportseq(String reportseq) {
		this.reportseq = reportseq;
	}

	public void setRptno(String rptno) {
		this.rptno = rptno;
	}

	public void setSampleda(String sampleda) {
		this.sampleda = sampleda;
	}

	public void setSampleda2(String sampleda2) {
		this.sampleda2 = sampleda2;
	}

	public void setSampleno(String sampleno) {
		this.sampleno = sampleno;
	}

	public void setTxtval(String txtval) {
		this.txtval = txtval;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	


}
