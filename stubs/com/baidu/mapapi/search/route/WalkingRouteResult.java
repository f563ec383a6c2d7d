// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.WalkingRouteResult: the planned route (one line).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
	private final List<WalkingRouteLine> mRouteLines;

	WalkingRouteResult(WalkingRouteLine line) {
		mRouteLines = Collections.singletonList(line);
		error = ERRORNO.NO_ERROR;
	}

	public List<WalkingRouteLine> getRouteLines() {
		return mRouteLines;
	}
}
