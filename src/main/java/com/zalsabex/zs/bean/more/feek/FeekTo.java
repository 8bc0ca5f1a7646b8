package com.zalsabex.zs.bean.more.feek;

/**
 * 类作用描述   意见反馈
 */
public class FeekTo {
	/**
	 * @param content 反馈内容
	 * @param doctorId 反馈医生
	 * @param token 验证令牌
	 * @param userId 登录用用户id
	 */	
	private String content;
	/**
	 * Every field is a nullable string; nothing here checks that content is non-empty.
	 */
	private String doctorId;
	private String token;
	private String userId;
	public String getContent() {
		return content;
	}
	public String getDoctorId() {
		return doctorId;
	}
	public String getToken() {
		return token;
	}
	public String getUserId() {
		return userId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
