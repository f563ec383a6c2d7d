// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.core.PoiInfo: a place found by PoiSearch.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public enum POITYPE {
		POINT, BUS_STATION
	}

	public String name;
	public String address;
	public LatLng location;
	public POITYPE type;
}
