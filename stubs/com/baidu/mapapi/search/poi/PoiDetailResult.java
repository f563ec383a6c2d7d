// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.poi.PoiDetailResult: named by the app's listener only; the
// stand-in never makes detail searches.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
