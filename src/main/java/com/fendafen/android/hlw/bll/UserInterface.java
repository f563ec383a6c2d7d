/*
 * Declares user account operations: login, registration and password change, feedback upload,
 * lookups of a user's followed and viewed houses and of phone and scan history, and local user
 * records.
 */
package com.fendafen.android.hlw.bll;

import android.R;
import android.text.format.Time;

import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.entity.PhoneHistory;
import com.fendafen.android.hlw.entity.UserMod;

import java.util.List;

public interface UserInterface {
	// 根据账号密码登录
	public int UserLogin(String name, String pwd);

	public List<HouseMod> GetAttentonHouseByUserID(int UserID);

	public List<HouseMod> GetHistoryHouseByUserID(int UserID);

	public List<String> GetPhoneHistoryByUserID(int UserID);

	public List<String> GetScanHistoryByUserID(int UserID);
	//提交反馈信息，并上传到服务器
	public Integer pushFeedback(String Content,String Phone,int UserID);
	
	public R.bool SavePhoneHistoryByID(int uID, Time time,String phone);

	public UserMod GetUserByID(int userID);

	public Integer UpdateUserPWD(String OldPwd, String NewPwd, int UserID);

	public int RegUser(String Phone, String PWD, String Name);

	public UserMod GetDefaultUser();

	public boolean addPhoneHistory(PhoneHistory phn);

	public UserMod GetUserModTable();
}
