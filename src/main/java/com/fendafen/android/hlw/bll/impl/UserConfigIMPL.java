/*
 * Reads and writes each user's settings row in the local database through DbUtils, which is opened
 * on the application context when this object is built. Both switches in UserConfigMod default to
 * true, so a user with no row, or a query that throws, gets both settings on.
 */
package com.fendafen.android.hlw.bll.impl;

import com.fendafen.android.hlw.bll.UserConfigInterface;
import com.fendafen.android.hlw.entity.UserConfigMod;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.DbUtils;
import com.fendafen.android.hlw.xutils.db.sqlite.Selector;
import com.fendafen.android.hlw.xutils.db.sqlite.WhereBuilder;
import com.fendafen.android.hlw.xutils.exception.DbException;

import java.util.List;

/*************************
 * @MethodName: UserConfigIMPL 
 * @Description: 用户设置（图片下载、推送开关），保存在本地数据库
***********************/
public class UserConfigIMPL implements UserConfigInterface {
	DbUtils db = DbUtils.create(MyApplication.getContext());

	// 没有保存过的用户返回默认设置（全部打开）
	@Override
	public UserConfigMod getUserConfigByID(int userId) {
		UserConfigMod userConfigMod = new UserConfigMod();
		userConfigMod.setUserID(userId);
		try {
			// If several rows match, only the first is used.
			List<UserConfigMod> list = db.findAll(Selector.from(UserConfigMod.class).where("userID", "=", userId));
			if (list != null && !list.isEmpty())
				userConfigMod = list.get(0);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return userConfigMod;
	}

	@Override
	public boolean addUserConfig(UserConfigMod configMod) {
		boolean result = false;
		try {
			// Deleting before saving keeps at most one row per user. A DbException from either
			// step yields false; if the save is the step that fails, the old row has already been
			// removed.
			db.delete(UserConfigMod.class, WhereBuilder.b("userID", "=", configMod.getUserID()));
			db.save(configMod);
			result = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
}
