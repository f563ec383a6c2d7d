package com.fendafen.android.hlw.filter;

import java.io.Serializable;

/**
 * Serializable search parameters for house listings. It holds every field that CommunityFilter
 * has, plus area, floor and room criteria, house age, orientation, a broker id and a community id.
 * As in CommunityFilter, pageIndex starts at 1, other numbers at 0, and strings empty. Because it
 * implements Serializable, the whole filter can be passed between screens and returned unchanged.
 */
public class HouseFilter implements Serializable {
	private int filterType;
	private int requestItemCount;
	private int pageIndex = 1;
	/**
	 * regionId and businessStrictId default to 0. What 0 means is decided by the code that reads
	 * the filter.
	 */
	private int regionId;
	private int businessStrictId;
	private double minPrice;
	private double maxPrice;
	/**
	 * Area and floor ranges, like the price range, are stored as given, with no check that min is
	 * at most max.
	 */
	private double minArea;
	private double maxArea;
	private int minFloor;
	private int maxFloor;
	private int room;
	private int houseYear;
	private String orentation = "";
	private String sort = "";
	private String sortName = "";
	private String title = "";
	/**
	 * brokerId and communityId narrow results to one broker or community only if the reader treats
	 * a value other than 0 as a constraint. Both default to 0.
	 */
	private int brokerId;
	private int communityId;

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

	public double getMinArea() {
		return minArea;
	}

	public void setMinArea(double minArea) {
		this.minArea = minArea;
	}

	public double getMaxArea() {
		return maxArea;
	}

	public void setMaxArea(double maxArea) {
		this.maxArea = maxArea;
	}

	public int getMinFloor() {
		return minFloor;
	}

	public void setMinFloor(int minFloor) {
		this.minFloor = minFloor;
	}

	public int getMaxFloor() {
		return maxFloor;
	}

	public void setMaxFloor(int maxFloor) {
		this.maxFloor = maxFloor;
	}

	public int getRoom() {
		return room;
	}

	public void setRoom(int room) {
		this.room = room;
	}

	public int getHouseYear() {
		return houseYear;
	}

	public void setHouseYear(int houseYear) {
		this.houseYear = houseYear;
	}

	public String getOrentation() {
		return orentation;
	}

	public void setOrentation(String orentation) {
		this.orentation = orentation;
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

	public int getBrokerId() {
		return brokerId;
	}

	public void setBrokerId(int brokerId) {
		this.brokerId = brokerId;
	}

	public int getCommunityId() {
		return communityId;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}
}
