/*
 * Mutable set of listing-search parameters that is also stored as a user's saved filter, as seen
 * through the filter interface's add, update, get and delete calls. It carries paging, region and
 * district ids and names, price, area and floor ranges, room count, house age, orientation,
 * subway, sort options, title, broker, and bookkeeping such as count and update date.
 */
package com.fendafen.android.hlw.entity;

public class JsonRequestMod {
	private int id;
	private int userID;
	private int typeID;
	/**
	 * Paging values default to 0. Any rule about whether pages count from 0 or 1 belongs to
	 * whoever reads this object.
	 */
	private int num;
	private int page;
	private int quid;
	private int sqid;
	/**
	 * String fields start as empty strings, not null, so a fresh object never yields null text. A
	 * setter can still store null if it is given one.
	 */
	private String quName = "";
	private String sqName = "";
	/**
	 * Each min and max pair defaults to 0 and is stored as given, with no check that min is at
	 * most max.
	 */
	private double minPrice;
	private double maxPrice;
	private double minArea;
	private double maxArea;
	private int minFloor;
	private int maxFloor;
	private int room;
	private int houseYear;
	private String orentation = "";
	private String subway = "";
	private String sort = "";
	private String sortName = "";
	private String title = "";
	private int brokerId;
	private int anid;
	private int houseCount;
	private String updateDate = "";
	private String filterType = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getTypeID() {
		return typeID;
	}

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getQuid() {
		return quid;
	}

	public void setQuid(int quid) {
		this.quid = quid;
	}

	public int getSqid() {
		return sqid;
	}

	public void setSqid(int sqid) {
		this.sqid = sqid;
	}

	public String getQuName() {
		return quName;
	}

	public void setQuName(String quName) {
		this.quName = quName;
	}

	public String getSqName() {
		return sqName;
	}

	public void setSqName(String sqName) {
		this.sqName = sqName;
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

	public String getSubway() {
		return subway;
	}

	public void setSubway(String subway) {
		this.subway = subway;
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

	public int getAnid() {
		return anid;
	}

	public void setAnid(int anid) {
		this.anid = anid;
	}

	public int getHouseCount() {
		return houseCount;
	}

	public void setHouseCount(int houseCount) {
		this.houseCount = houseCount;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getFilterType() {
		return filterType;
	}

	/**
	 * Stored as a string here, whereas the filter classes in the filter package keep their filter
	 * type as an int.
	 */
	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}
}
