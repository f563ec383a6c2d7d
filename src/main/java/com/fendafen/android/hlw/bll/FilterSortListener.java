/*
 * Receives a sort selection as an id string and a name, plus its display text.
 */
package com.fendafen.android.hlw.bll;

public interface FilterSortListener {
	public void setFilterSort(String sortId);
	public void setFilterSortName(String sortName);
	public void setSortText(String text);
}
