/*
 * Declares house operations: searching with a JSON request model, counting the matches, saving and
 * removing a user's houses, fetching one house or similar houses, and keeping local history
 * records grouped by an int history type.
 */
package com.fendafen.android.hlw.bll;

import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.entity.JsonRequestMod;

import java.util.List;

public interface HouseInterface {
	
	// 根据条件JsonRequest查找房源
	public List<HouseMod> GetListHouseMod(JsonRequestMod JsonRequest);

	public List<HouseMod> GetListHouseMod();

	/**
	 * SetUserHouse takes userId before houseId, while DelUserHouse takes houseId before userId, so
	 * each caller has to follow its own method's order.
	 */
	public boolean SetUserHouse(int userId, int houseId, int state);
	
	/**
	 * 根据条件JsonRequest 获取相关条件的房源的总条数
	 * @param JsonRequest
	 */
	public int  getHouseCountByFilter(JsonRequestMod JsonRequest);
	
	public boolean DelUserHouse(int houseId, int userId, int state);
	
	// -------------------查找房源功能-----------------
	
	public HouseMod GetHouseModByID(int houseId,int state);
	
	//获取相似房源
	public List<HouseMod> GetSimilarHouse(int communityId, double mj, double hireprice, int num, int type);
	
	
	// ----------------本地房源数据库操作-------------------
	/**
	 * 按历史类型添加房源
	 * @param houseMod
	 * @param historyType
	 */
	public boolean addHouseByHistoryType(HouseMod houseMod,int historyType);
	
	/**
	 * 
	 * @param historyType	1-历史浏览 2-已打开电话 3-已通话
	 */
	public List<HouseMod> GetHouseListByHistoryType(int historyType);
	
	
	/**
	 * 根据条件historyType查找删除相关房源
	 * @param historyType
	 */
	public boolean DelHouseByHistoryType(int historyType);
	
	
	
	//根据房源编号、房源类型从本地数据库获取房源
	public HouseMod GetHouseModByID(int houseId,int state,int historyType);
	
	/**
	 * Clears the local house history; unlike DelHouseByHistoryType, it takes no history type.
	 */
	public void ClearHouseHistory();

	//我的筛选功能
	public List<HouseMod> getHouseListByUserCustom(int userId);
	public List<HouseMod> GetUserHouse(int userId);
	public List<HouseMod> GetUserCustomHouse(int userId);
}
