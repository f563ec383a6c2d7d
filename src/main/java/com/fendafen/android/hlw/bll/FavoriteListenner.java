package com.fendafen.android.hlw.bll;

/**
 * Notified after a house is added to or removed from favorites.
 */
public interface FavoriteListenner {
	/***
	 * 
	 * @param option 1-收藏、0-取消收藏
	 * @param houseId 房源ID
	 */
	public void onResponse(int option,int houseId);
}
