// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.WalkingRouteResult: named by the app's listener only; the
// stand-in plans no walking routes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
