// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.poi.PoiNearbySearchOption.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
	String mKeyword = "";
	LatLng mLocation;
	int mRadius;

	public PoiNearbySearchOption keyword(String keyword) {
		mKeyword = keyword;
		return this;
	}

	public PoiNearbySearchOption location(LatLng location) {
		mLocation = location;
		return this;
	}

	/** In metres. */
	public PoiNearbySearchOption radius(int radius) {
		mRadius = radius;
		return this;
	}
}
