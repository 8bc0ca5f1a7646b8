/*
 * Pairs a list of HeadsBean entries with one imageRoot string, each behind a getter and setter.
 */
package com.zalsabex.zs.bean.usercenter.family;

import java.util.List;

public class DefaultHeadBean {
	
	private List<HeadsBean> heads;
	private String imageRoot;
	/**
	 * Returns the stored list itself, so edits made by a caller change this bean.
	 */
	public List<HeadsBean> getHeads() {
		return heads;
	}
	public String getImageRoot() {
		return imageRoot;
	}
	public void setHeads(List<HeadsBean> heads) {
		this.heads = heads;
	}
	public void setImageRoot(String imageRoot) {
		this.imageRoot = imageRoot;
	}
	
}
