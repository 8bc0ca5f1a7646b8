package com.zalsabex.zs.bean.usercenter.family;

import java.util.ArrayList;

/**
 * A dictionary type together with its entries in dictDataList. The list is stored and returned as
 * the same reference, so changes made by a caller show up in this bean.
 */
public class GetKinshipsBean {
	private long createTime;
	private String description;
	private ArrayList<DictDataListBean> dictDataList;
	private String dictTypeName;
	private String id_;
	private long updateTime;
	/**
	 * @return the createTime
	 */
	public long getCreateTime() {
		return createTime;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @return the dictDataList
	 */
	public ArrayList<DictDataListBean> getDictDataList() {
		return dictDataList;
	}
	/**
	 * @return the dictTypeName
	 */
	public String getDictTypeName() {
		return dictTypeName;
	}
	/**
	 * @return the id_
	 */
	public String getId_() {
		return id_;
	}
	/**
	 * @return the updateTime
	 */
	public long getUpdateTime() {
		return updateTime;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @param dictDataList the dictDataList to set
	 */
	public void setDictDataList(ArrayList<DictDataListBean> dictDataList) {
		this.dictDataList = dictDataList;
	}
	/**
	 * @param dictTypeName the dictTypeName to set
	 */
	public void setDictTypeName(String dictTypeName) {
		this.dictTypeName = dictTypeName;
	}
	/**
	 * @param id_ the id_ to set
	 */
	public void setId_(String id_) {
		this.id_ = id_;
	}
	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * The output includes each entry of dictDataList as that entry prints itself. A null list
	 * prints as "null".
	 */
	@Override
	public String toString() {
		return "GetKinshipsBean [createTime=" + createTime + ", description=" + description + ", dictDataList="
				+ dictDataList + ", dictTypeName=" + dictTypeName + ", id_=" + id_ + ", updateTime=" + updateTime
				+ "]";
	}
	
	
}
