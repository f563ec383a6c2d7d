/*
 * Callback pair: one asks for data, the other reports that the filter changed.
 */
package com.fendafen.android.hlw.bll;

public interface FilterListener {
	public void onRequestData();
	public void onFilterChanged();
}
