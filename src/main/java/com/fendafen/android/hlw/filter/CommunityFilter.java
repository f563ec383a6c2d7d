/*
 * Serializable search parameters for a community listing: filter type, page size and index, region
 * and district, price range, sort options and title. pageIndex starts at 1 while the other numbers
 * start at 0, and the strings start empty rather than null. Setters store values as given, so
 * range order and page bounds are left to the code that builds the request.
 */
package com.fendafen.android.hlw.filter;

import java.io.Serializable;

public class CommunityFilter implements Serializable {
	private int filterType;
	/**
	 * Page size defaults to 0, so callers must set it before using this object in a request.
	 */
	private int requestItemCount;
	private int pageIndex = 1;
	private int regionId;
	private int businessStrictId;
	/**
	 * Both bounds default to 0 and are not checked against each other.
	 */
	private double minPrice;
	private double maxPrice;
	private String sort = "";
	private String sortName = "";
	private String title = "";

	public int getFilterType() {
		return filterType;
	}

	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}

	public int getRequestItemCount() {
		return requestItemCount;
	}

	public void setRequestItemCount(int requestItemCount) {
		this.requestItemCount = requestItemCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getRegionId() {
		return regionId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public int getBusinessStrictId() {
		return businessStrictId;
	}

	public void setBusinessStrictId(int businessStrictId) {
		this.businessStrictId = businessStrictId;
	}

	public double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}

	public double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
