package com.zalsabex.zs.bean.usercenter.family;

/**
 * One default head image; path is relative to DefaultHeadBean.imageRoot.
 */
public class HeadsBean {
	/**
	 * Stays null for an entry without a path. Check it before joining it with imageRoot.
	 */
	private String path;

	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
}
