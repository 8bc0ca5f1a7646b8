/*
 * Pairs a client version number with a list of ConfigBean entries.
 */
package com.zalsabex.zs.bean;

import java.util.ArrayList;
import java.util.List;

public class NullBean {
	private int clientVersion;
	/**
	 * Starts as an empty list, so the getter returns null only after setConfigCenterList(null).
	 */
	private List<ConfigBean> configCenterList = new ArrayList();

	public int getClientVersion() {
		return this.clientVersion;
	}

	public List<ConfigBean> getConfigCenterList() {
		return this.configCenterList;
	}

	public void setClientVersion(int clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setConfigCenterList(List<ConfigBean> configCenterList) {
		this.configCenterList = configCenterList;
	}
}
