package com.fendafen.android.hlw.bll;

public interface FavoriteListenner {
	/***
	 * 
	 * @param mID 房源/经纪人ID
	 * @param mType 1-房源、2-经纪人
	 */
	public void onResponse(int mID,int mType);
}
