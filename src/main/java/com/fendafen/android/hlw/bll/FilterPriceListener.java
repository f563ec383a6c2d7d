/*
 * Receives a price range selection as start and end values, plus its display text.
 */
package com.fendafen.android.hlw.bll;

public interface FilterPriceListener {
	public void setFilterPrice(double priceStart, double priceEnd);
	public void setPriceText(String text);	
}
