/*
 * Reads a user's configuration by user id and saves push configuration locally, returning success.
 */
package com.fendafen.android.hlw.bll;

import com.fendafen.android.hlw.entity.UserConfigMod;

public interface UserConfigInterface {
	public UserConfigMod getUserConfigByID(int userId);
	//将推送配置信息保存到本地
	public boolean addUserConfig(UserConfigMod ConfigMod);
}
