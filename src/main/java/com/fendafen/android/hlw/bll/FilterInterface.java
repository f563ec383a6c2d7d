/*
 * Manages saved filter conditions held as JSON request models: listing a user's filters, fetching
 * one by id, and adding, updating or deleting, with the changing calls returning success.
 */
package com.fendafen.android.hlw.bll;

import com.fendafen.android.hlw.entity.JsonRequestMod;

import java.util.List;

public interface FilterInterface {
	// 根据userId获取用户的所有筛选条件
	public List<JsonRequestMod> getFilter(int userId);

	/**
	 * 根据ID获取筛选条件
	 * 
	 * @param filterId
	 */
	public JsonRequestMod getFilterByID(int filterId);

	// 将提交给webservice的筛选条件信息保存到数据库
	public boolean addFilter(JsonRequestMod FilterMod);

	// 更新筛选条件
	public boolean updateFilter(JsonRequestMod FilterMod);

	// 删除筛选条件
	public boolean delFilter(int filterId);
}
