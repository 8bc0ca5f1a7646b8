package com.zalsabex.zs.bean.usercenter;

/**
 * 版本结果bean
 */

public class VersionBean {

	// <p>名称: curVersion 类型:String</p>
//
//	 <p>描述: 当前版本号</p>
	
	private String curVersion;

	// <p>名称: curName 类型:String</p>
//
//	 <p>描述: 当前版本名称</p>
	
	private String curName;
	
	// <p>名称: describe 类型:String</p>
//
//	 <p>描述: 更新描述</p>

	private String describe;

	// <p>名称: updateType 类型:int</p>
//
//	 <p>描述: 更新类型(1:不需要更新，2可更新，3需要更新)</p>

	private int updateType;

	// <p>名称: updateUrl 类型:String</p>
//
//	 <p>描述: 更新下载链接</p>

	private String updateUrl;

	// <p>名称: channelCode 类型:String</p>
//
//	 <p>描述: 渠道号</p>

	private String channelCode;
	
	// <p>名称: deviceType 类型:String</p>

	// <p>描述: 设备类型 Android 1, IOS 2</p>

	private String deviceType;

	public String getChannelCode() {
		return channelCode;
	}

	public String getCurName() {
		return curName;
	}

	public String getCurVersion() {
		return curVersion;
	}

	public String getDescribe() {
		return describe;
	}

	/**
	 * deviceType is a String here, "1" or "2" per the note. VersionTo carries the same field as an
	 * int, so the two must be converted when compared.
	 */
	public String getDeviceType() {
		return deviceType;
	}

	/**
	 * Per the field note, 1 means no update, 2 means an update is available, and 3 means an update
	 * is required. An unset value reads as 0, which is outside that set.
	 */
	public int getUpdateType() {
		return updateType;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setCurName(String curName) {
		this.curName = curName;
	}

	public void setCurVersion(String curVersion) {
		this.curVersion = curVersion;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}
	
}
