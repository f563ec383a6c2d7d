/*
 * A local user record holding ID, name, level and password. UserIMPL stores one of these as the
 * default user, taking the ID from the server's ID field rather than from the database.
 */
package com.fendafen.android.hlw.entity;

import com.fendafen.android.hlw.xutils.db.annotation.NoAutoIncrement;

public class UserMod {
	@NoAutoIncrement
	private int id;
	private String userName;
	private String userLevel;
	private String password;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
