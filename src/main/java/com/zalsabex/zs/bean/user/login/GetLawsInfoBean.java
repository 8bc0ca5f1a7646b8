package com.zalsabex.zs.bean.user.login;

/**
 * A legal text (agreement, terms): its title and its HTML content.
 */
public class GetLawsInfoBean {
	/**
	 * content holds HTML, so it needs an HTML-capable view rather than a plain text field.
	 */
	private String content;
	private String title;

	public String getContent() {
		return content;
	}
	public String getTitle() {
		return title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
