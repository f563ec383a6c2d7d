// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.OnGetRoutePlanResultListener (driving and walking only).
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);
}
