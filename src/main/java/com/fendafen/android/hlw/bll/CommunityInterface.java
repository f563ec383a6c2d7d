/*
 * Looks up community records, either one by its summary id or all that match a JSON request model.
 */
package com.fendafen.android.hlw.bll;

import com.fendafen.android.hlw.entity.CommunityMod;
import com.fendafen.android.hlw.entity.JsonRequestMod;

import java.util.List;

public interface CommunityInterface {
	// 根据summary中的id获取小区具体内容
	public CommunityMod getCommunityByID(int summaryId);

	/**
	 * 获取全部小区
	 */
	public List<CommunityMod> getAllList(JsonRequestMod jsonRequest);
}
