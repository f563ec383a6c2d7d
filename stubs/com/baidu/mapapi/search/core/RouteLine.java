// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.core.RouteLine: here a straight line between two points, its
// distance the great-circle distance in metres.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class RouteLine {
	private final int mDistance;

	protected RouteLine(LatLng from, LatLng to) {
		mDistance = (int) Math.round(DistanceUtil.getDistance(from, to));
	}

	/** Length in metres. */
	public int getDistance() {
		return mDistance;
	}
}
