/*
 * Pairs a token string with a UsersDto as one serializable value; writing it out succeeds because
 * UsersDto also implements Serializable.
 */
package com.zalsabex.zs.bean.user.login;

import java.io.Serializable;

public class UserBean implements Serializable {

	/**
	 * Declared explicitly so the stream UID is not computed from the class's shape.
	 */
	private static final long serialVersionUID = 1L;

	// <p>名称: token 类型:String</p>
	//
	// <p>描述: 用户凭证</p>

	public String getToken() {
		return token;
	}

	public UsersDto getUsersDto() {
		return usersDto;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUsersDto(UsersDto usersDto) {
		this.usersDto = usersDto;
	}

	private String token;

	// <p>名称: usersDto 类型:UsersDto</p>
	//
	// <p>描述: 用户信息</p>

	private UsersDto usersDto;

}
