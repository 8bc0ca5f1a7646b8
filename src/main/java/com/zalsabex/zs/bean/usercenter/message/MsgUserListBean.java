/*
 * Mutable holder for one per-user entry of a message: the sender and receiver ids and names, the
 * message id, the entry's own id_ and two long timestamps. It has getters and setters only, with
 * no checks. SystemMessageBean keeps a list of these.
 */
package com.zalsabex.zs.bean.usercenter.message;

public class MsgUserListBean{
	
	private long createTime;
	private String fromUserId;
	private String fromUserName;
	private String id_;
	private String msgId;
	private String toUserId;
	private String toUserName;
	/**
	 * Both timestamps are primitive long and read as 0 until set, so an unset value cannot be told
	 * apart from an explicit 0.
	 */
	private long updateTime;

	public long getCreateTime() {
		return createTime;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public String getId_() {
		return id_;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getToUserId() {
		return toUserId;
	}

	public String getToUserName() {
		return toUserName;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public void setId_(String id_) {
		this.id_ = id_;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
