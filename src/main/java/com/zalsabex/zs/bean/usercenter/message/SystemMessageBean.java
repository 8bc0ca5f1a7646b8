/*
 * Mutable holder for a message with a title, content, two int codes, two long timestamps and a
 * list of MsgUserListBean entries. It has accessors only and no logic.
 */
package com.zalsabex.zs.bean.usercenter.message;

import java.util.List;

public class SystemMessageBean {

	private String content;
	private long createTime;
	private String id_;
	/**
	 * isPush and msgType are primitive int, so they read as 0 until set.
	 */
	private int isPush;
	private int msgType;
	/**
	 * Null until setMsgUserList is called; the getter hands back the same list object the setter
	 * received, so edits through either reference are shared.
	 */
	private List<MsgUserListBean> msgUserList;
	private String title;
	private long updateTime;

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getId_() {
		return id_;
	}

	public int getIsPush() {
		return isPush;
	}

	public int getMsgType() {
		return msgType;
	}

	public List<MsgUserListBean> getMsgUserList() {
		return msgUserList;
	}

	public String getTitle() {
		return title;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId_(String id_) {
		this.id_ = id_;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setMsgUserList(List<MsgUserListBean> msgUserList) {
		this.msgUserList = msgUserList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
