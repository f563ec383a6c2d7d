// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MyLocationConfiguration: how the located position is shown
// (MapView draws customMarker there, or a blue dot when it is null).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
