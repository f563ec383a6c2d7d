/*
 * Receives an area range selection as start and end values, plus its display text.
 */
package com.fendafen.android.hlw.bll;

public interface FilterAreaListenner {
	public void setFilterArea(double areaStart, double areaEnd);

	public void setAreaText(String text);
}
