// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.WalkingRouteLine: a straight line (see RouteLine).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class WalkingRouteLine extends RouteLine {
	WalkingRouteLine(LatLng from, LatLng to) {
		super(from, to);
	}
}
