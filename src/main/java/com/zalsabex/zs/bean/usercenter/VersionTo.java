package com.zalsabex.zs.bean.usercenter;

import java.io.Serializable;

/**
 * 版本请求对象
 */

public class VersionTo implements Serializable {

	/**
	 * The fixed serialVersionUID keeps serialized requests compatible while fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	// <p>名称: channelCode 类型:String</p>
	//
	// <p>描述: 渠道号</p>

	private String channelCode;

//	 <p>名称: token 类型:String</p>
	//
	// <p>描述: 版本凭证</p>

	private String token;

	// <p>名称: deviceType 类型:int</p>
	//
	// <p>描述: 设备类型 Android 1, IOS 2</p>

	private int deviceType;

	public String getChannelCode() {
		return channelCode;
	}

	/**
	 * Reads 0 if never set, which is neither of the documented values 1 and 2.
	 */
	public int getDeviceType() {
		return deviceType;
	}

	public String getToken() {
		return token;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
