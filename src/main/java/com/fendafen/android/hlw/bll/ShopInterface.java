/*
 * Looks up shop records, either all at once or one by id.
 */
package com.fendafen.android.hlw.bll;

import com.fendafen.android.hlw.entity.ShopsMod;

import java.util.List;

public interface ShopInterface {
	public List<ShopsMod> GetShopAll();
	public ShopsMod GetShopModByID(int sID);
}
