/*
 * Receives a house structure selection as an int code, plus its display text.
 */
package com.fendafen.android.hlw.bll;

public interface FilterStructListenner {
	public void setFilterStruct(int struct);
	public void setStructText(String text);	
}
