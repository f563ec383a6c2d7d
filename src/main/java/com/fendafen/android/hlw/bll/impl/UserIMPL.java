/*
 * Handles account calls against the selected city's SOAP service and keeps one default user in the
 * local database. Each call runs newRequest first, which replaces the shared webService with one
 * pointed at cityUrl[SelectCity][1]. Login and registration both go through resUser. A positive
 * code there replaces the stored user, then sets MyApplication.userMod and reloads that user's
 * houses. GetDefaultUser reads the stored row back, and DelDefaultUser clears it.
 */
package com.fendafen.android.hlw.bll.impl;

import android.R;
import android.text.format.Time;

import com.fendafen.android.hlw.bll.UserInterface;
import com.fendafen.android.hlw.bll.WebServiceIMPL;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.entity.PhoneHistory;
import com.fendafen.android.hlw.entity.UserMod;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.DbUtils;
import com.fendafen.android.hlw.xutils.db.sqlite.Selector;
import com.fendafen.android.hlw.xutils.exception.DbException;
import com.fendafen.android.hlw.xutils.util.CharsetUtils;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

/*************************
 * @MethodName: UserIMPL 
 * @Description: 用户登录、注册、默认用户（本地数据库UserMod表只存默认用户）
***********************/
public class UserIMPL implements UserInterface {
	WebServiceIMPL webService;
	/**
	 * Created once per UserIMPL instance, using the application context.
	 */
	DbUtils db = DbUtils.create(MyApplication.getContext());

	private SoapObject newRequest(String methodName) {
		webService = new WebServiceIMPL();
		// Unlike ParmeterValueIMPL.newRequest, this has no size check, so List.get throws if the
		// city list has no entry for SelectCity.
		webService.nameSpace = MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName = methodName;
		return new SoapObject(webService.nameSpace, webService.methodName);
	}

	/*************************
	 * @Description: 登录，成功返回用户ID；-1 账号密码错误，-2 账号信息错误，-5 服务器未响应
	***********************/
	@Override
	public int UserLogin(String name, String pwd) {
		SoapObject soapclient = newRequest("UserLogin");
		soapclient.addProperty("name", name);
		soapclient.addProperty("pwd", pwd);
		// resUser must get this call's response, since it is what may replace the stored user.
		return resUser(webService.GetDataByWebService(soapclient));
	}

	/*************************
	 * @Description: 注册（第三个参数为姓名），成功返回用户ID；-3 已注册，-2 账号信息错误，-5 服务器未响应
	***********************/
	@Override
	public int RegUser(String Phone, String PWD, String Name) {
		SoapObject soapclient = newRequest("RegUser");
		soapclient.addProperty("Phone", Phone);
		soapclient.addProperty("PWD", PWD);
		soapclient.addProperty("Name", Name);
		return resUser(webService.GetDataByWebService(soapclient));
	}

	// 成功时该用户成为当前用户并保存为默认用户
	private int resUser(SoapObject res) {
		// -5 means no answer. It sits outside the server's own codes listed above.
		if (res == null || res.getPropertyCount() == 0)
			return -5;
		SoapObject so = (SoapObject) res.getProperty(0);
		// Only the first property is read, and its Code field decides everything else.
		int code = Integer.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Code"), "int"));
		// Any positive code counts as success, e.g. Code -3 from RegUser stores nothing and
		// returns -3.
		if (code > 0) {
			UserMod userMod = new UserMod();
			userMod.setId(Integer.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("ID"), "int")));
			userMod.setUserName(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("UserName"), "String"));
			userMod.setUserLevel(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("UserLevel"), "String"));
			// The old rows are deleted before saving, so the table holds at most this one user.
			DelDefaultUser();
			try {
				db.save(userMod);
			} catch (DbException e) {
				e.printStackTrace();
			}
			MyApplication.userMod = userMod;
			// The house list is loaded right after login or registration, within this same call.
			MyApplication.userHouseList = new HouseIMPL().GetUserHouse(userMod.getId());
		}
		return code;
	}

	@Override
	public UserMod GetDefaultUser() {
		List<UserMod> list = null;
		try {
			list = db.findAll(Selector.from(UserMod.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Returns null both for an empty table and when the query fails.
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	// 退出登录：忘记默认用户
	public void DelDefaultUser() {
		try {
			// Removes every UserMod row, which resUser relies on to keep a single default user.
			db.deleteAll(UserMod.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Integer pushFeedback(String Content, String Phone, int UserID) {
		SoapObject soapclient = newRequest("pushFeedback");
		soapclient.addProperty("Content", Content);
		soapclient.addProperty("Phone", Phone);
		soapclient.addProperty("UserID", UserID);
		SoapObject res = webService.GetDataByWebService(soapclient);
		// -1 means no answer. Otherwise the first property's text is parsed as an Integer, which
		// throws NumberFormatException for non-numeric text.
		return res != null && res.getPropertyCount() > 0 ? Integer.valueOf(res.getProperty(0).toString()) : -1;
	}

	/*************************
	 * @Description: 修改密码：1 成功，2 原密码错误，4 用户信息错误，-1 网络不通
	***********************/
	@Override
	public Integer UpdateUserPWD(String OldPwd, String NewPwd, int UserID) {
		SoapObject soapclient = newRequest("UpdateUserPWD");
		soapclient.addProperty("OldPwd", OldPwd);
		soapclient.addProperty("NewPwd", NewPwd);
		soapclient.addProperty("UserID", UserID);
		SoapObject res = webService.GetDataByWebService(soapclient);
		return res != null && res.getPropertyCount() > 0 ? Integer.valueOf(res.getProperty(0).toString()) : -1;
	}

	@Override
	public List<HouseMod> GetAttentonHouseByUserID(int UserID) {
		return null;
	}

	@Override
	public List<HouseMod> GetHistoryHouseByUserID(int UserID) {
		return null;
	}

	@Override
	public List<String> GetPhoneHistoryByUserID(int UserID) {
		return null;
	}

	@Override
	public List<String> GetScanHistoryByUserID(int UserID) {
		return null;
	}

	@Override
	public R.bool SavePhoneHistoryByID(int uID, Time time, String phone) {
		return null;
	}

	@Override
	public UserMod GetUserByID(int userID) {
		return null;
	}

	@Override
	public boolean addPhoneHistory(PhoneHistory phn) {
		return false;
	}

	@Override
	public UserMod GetUserModTable() {
		return null;
	}
}
