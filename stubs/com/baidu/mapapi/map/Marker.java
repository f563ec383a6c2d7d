// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.Marker: a marker on the map, made by BaiduMap.addOverlay(MarkerOptions).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	final LatLng position;
	final BitmapDescriptor icon;
	private final Bundle mExtraInfo;
	private final String mTitle;

	Marker(LatLng position, BitmapDescriptor icon, Bundle extraInfo, String title) {
		this.position = position;
		this.icon = icon;
		mExtraInfo = extraInfo;
		mTitle = title;
	}

	public LatLng getPosition() {
		return position;
	}

	public Bundle getExtraInfo() {
		return mExtraInfo;
	}

	public String getTitle() {
		return mTitle;
	}
}
