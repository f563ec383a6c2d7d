/*
 * Generic callback that delivers data of the parameter type when it arrives.
 */
package com.fendafen.android.hlw.bll;

public interface DataListener<PARAM> {
	public void onDataArrived(PARAM data);
}
