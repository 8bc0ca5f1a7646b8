/*
 * Holds one entry with dictCode, dictName, description, dictTypeId, id_ and two long timestamps,
 * each with a getter and setter. GetKinshipsBean keeps instances of this class in its
 * dictDataList. Unset strings read as null and the timestamps as 0.
 */
package com.zalsabex.zs.bean.usercenter.family;

public class DictDataListBean {
	
	private long createTime;
	private String description;
	private String dictCode;
	private String dictName;
	private String dictTypeId;
	private String id_;
	private long updateTime;
	public long getCreateTime() {
		return createTime;
	}
	public String getDescription() {
		return description;
	}
	public String getDictCode() {
		return dictCode;
	}
	public String getDictName() {
		return dictName;
	}
	public String getDictTypeId() {
		return dictTypeId;
	}
	public String getId_() {
		return id_;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDictCode(String dictCode) {
		this.dictCode = dictCode;
	}
	public void setDictName(String dictName) {
		this.dictName = dictName;
	}
	public void setDictTypeId(String dictTypeId) {
		this.dictTypeId = dictTypeId;
	}
	public void setId_(String id_) {
		this.id_ = id_;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	} 
	
	
}
