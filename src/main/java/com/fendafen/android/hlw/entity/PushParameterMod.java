/*
 * Carries a push message id, title and content. The class declares setters only, so values are
 * written here but not read through this class.
 */
package com.fendafen.android.hlw.entity;

public class PushParameterMod {
	private int id;
	private String title;
	private String content;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
