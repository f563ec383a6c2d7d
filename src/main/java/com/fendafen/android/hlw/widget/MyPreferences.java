/*
 * Saves and restores MyApplication's static city list and selected index in the "my_pref"
 * preferences, storing the list as a Gson JSON array of string arrays.
 */
package com.fendafen.android.hlw.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendafen.android.hlw.bll.WebServiceIMPL;
import com.fendafen.android.hlw.view.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 保存所选城市及城市列表，下次启动时恢复
 */
public class MyPreferences {
	private static final String PREFS_NAME = "my_pref";
	private static final String KEY_CITY = "default_city";
	private static final String KEY_CITY_URL = "city_url";

	/**
	 * 恢复所选城市和城市列表到MyApplication；第一次启动时使用默认服务地址
	 */
	public static void getDefaultCity(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// A missing key reads as "[]", an empty list, which selects the first-launch branch.
		List<String[]> cityUrl = new Gson().fromJson(sp.getString(KEY_CITY_URL, "[]"),
				new TypeToken<List<String[]>>() {
				}.getType());
		if (cityUrl.isEmpty()) {
			MyApplication.cityUrl.add(new String[] { "锦州市", new WebServiceIMPL().nameSpace });
			MyApplication.SelectCity = 0;
		} else {
			// The saved entries are appended rather than replacing the list, so calling
			// getDefaultCity twice adds them twice.
			MyApplication.cityUrl.addAll(cityUrl);
			MyApplication.SelectCity = sp.getInt(KEY_CITY, 0);
		}
	}

	/**
	 * 保存当前所选城市和城市列表
	 */
	public static void setDefaultCity(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The index and the list go in one commit, so both are written together.
		sp.edit().putInt(KEY_CITY, MyApplication.SelectCity)
				.putString(KEY_CITY_URL, new Gson().toJson(MyApplication.cityUrl)).commit();
	}
}
