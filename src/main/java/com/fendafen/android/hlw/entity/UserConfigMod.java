package com.fendafen.android.hlw.entity;

/**
 * Holds one user's image-download and push switches. Both start as true, which is what
 * UserConfigIMPL hands back for a user with no saved row.
 */
public class UserConfigMod {
	private int id;
	private int userID;
	private boolean internetImgSwitch = true;
	private boolean pushSwitch = true;

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public boolean getInternetImgSwitch() {
		return internetImgSwitch;
	}

	public void setInternetImgSwitch(boolean internetImgSwitch) {
		this.internetImgSwitch = internetImgSwitch;
	}

	public boolean getPushSwitch() {
		return pushSwitch;
	}

	public void setPushSwitch(boolean pushSwitch) {
		this.pushSwitch = pushSwitch;
	}
}
