// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.DrivingRouteResult: the planned route (one line).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
	private final List<DrivingRouteLine> mRouteLines;

	DrivingRouteResult(DrivingRouteLine line) {
		mRouteLines = Collections.singletonList(line);
		error = ERRORNO.NO_ERROR;
	}

	public List<DrivingRouteLine> getRouteLines() {
		return mRouteLines;
	}
}
