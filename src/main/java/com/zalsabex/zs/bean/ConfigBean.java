/*
 * Plain holder for one configuration entry: a string key and value plus type, project, context,
 * description, id and creation and update times, with unchecked getters and setters.
 */
package com.zalsabex.zs.bean;

/**
 * No constructor sets any field, so a new instance has null strings and zero numbers until each
 * setter is called.
 */
public class ConfigBean {
	private String appContext;
	private int configType;
	private long createTime;
	private String describe;
	private String id_;
	private String key;
	private String projectName;
	private long updateTime;
	/**
	 * value stays a String whatever configType holds; any conversion is left to the caller.
	 */
	private String value;

	public String getAppContext() {
		return this.appContext;
	}

	public int getConfigType() {
		return this.configType;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	public String getDescribe() {
		return this.describe;
	}

	public String getId_() {
		return this.id_;
	}

	public String getKey() {
		return this.key;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public long getUpdateTime() {
		return this.updateTime;
	}

	public String getValue() {
		return this.value;
	}

	public void setAppContext(String appContext) {
		this.appContext = appContext;
	}

	public void setConfigType(int configType) {
		this.configType = configType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setId_(String id_) {
		this.id_ = id_;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
