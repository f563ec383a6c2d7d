// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.core.SearchResult: the error state of a search's answer.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error;
}
