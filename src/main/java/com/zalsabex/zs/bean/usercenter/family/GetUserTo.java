package com.zalsabex.zs.bean.usercenter.family;

/**
 * Asks the profile of the user, or of the family member familyId when set.
 */
public class GetUserTo {
	/**
	 * None of these fields has a getter, so they are read only through reflection.
	 */
	private String familyId;
	private String id;
	private String token;

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
