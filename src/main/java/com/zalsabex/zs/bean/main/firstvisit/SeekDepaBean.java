/*
 * Holds one department match from a department search, with only its code, id, name and resource
 * level; unlike OrderDepaBean it has no doctor list and is not Serializable.
 */
package com.zalsabex.zs.bean.main.firstvisit;

public class SeekDepaBean {
	private String depaCode;
	private String depaId;
	private String depaName;
	private String resourceLevel;
	public String getDepaCode() {
		return depaCode;
	}
	public String getDepaId() {
		return depaId;
	}
	public String getDepaName() {
		return depaName;
	}
	public String getResourceLevel() {
		return resourceLevel;
	}
	public void setDepaCode(String depaCode) {
		this.depaCode = depaCode;
	}
	public void setDepaId(String depaId) {
		this.depaId = depaId;
	}
	public void setDepaName(String depaName) {
		this.depaName = depaName;
	}
	public void setResourceLevel(String resourceLevel) {
		this.resourceLevel = resourceLevel;
	}
	
	
}
