/*
 * Implements the filter interface by forwarding every call to a FilterIMPL instance that is
 * created along with this object. Arguments and return values pass through unchanged, so empty,
 * null and failure results are whatever FilterIMPL produces.
 */
package com.fendafen.android.hlw.bll.impl;

import com.fendafen.android.hlw.bll.FilterInterface;
import com.fendafen.android.hlw.entity.JsonRequestMod;

import java.util.List;

/*************************
 * @MethodName: Filter_WebIMPL 
 * @Description: 用户的定制筛选条件（保存在本地，见FilterIMPL）
***********************/
public class Filter_WebIMPL implements FilterInterface {
	FilterIMPL filterIMPL = new FilterIMPL();

	@Override
	public List<JsonRequestMod> getFilter(int userId) {
		return filterIMPL.getFilter(userId);
	}

	@Override
	public JsonRequestMod getFilterByID(int filterId) {
		return filterIMPL.getFilterByID(filterId);
	}

	@Override
	public boolean addFilter(JsonRequestMod FilterMod) {
		return filterIMPL.addFilter(FilterMod);
	}

	@Override
	public boolean updateFilter(JsonRequestMod FilterMod) {
		return filterIMPL.updateFilter(FilterMod);
	}

	@Override
	public boolean delFilter(int filterId) {
		return filterIMPL.delFilter(filterId);
	}
}
