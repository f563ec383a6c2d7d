/*
 * Mutable record of one house listing: identity and ownership ids, descriptive text, prices and
 * area, coordinates, floor data, and lists of images, features and nearby places. It is
 * Serializable, so it can be passed whole between screens, but the broker is excluded from
 * serialization. Getters return the stored objects themselves, with no copies, so a caller that
 * edits a returned list changes this house.
 */
package com.fendafen.android.hlw.entity;

import java.io.Serializable;
import java.util.List;
import com.fendafen.android.hlw.xutils.db.annotation.NoAutoIncrement;

public class HouseMod implements Serializable {
	/**
	 * Tells the xutils database layer not to generate this column. Whoever saves the object must
	 * set id first, or every unsaved instance shares the default 0.
	 */
	@NoAutoIncrement
	private int id;
	/**
	 * Kept separately from id. Nothing in this class keeps the two in step, so callers must set
	 * each one themselves.
	 */
	private int houseID;
	private int houseType;
	private int historyType;
	private int userID;
	private String address;
	private String title;
	private String houseInfo;
	private String smallImg;
	private String orientation;
	private String renovation;
	private String houseStruct;
	private String hx;
	private String areaName;
	/**
	 * Numeric fields default to 0 and are never validated here, so 0 cannot be told apart from a
	 * missing value.
	 */
	private double unitPrice;
	private double thePrice;
	private double area;
	private double firstPay;
	private double moonPay;
	private double latitude;
	private double longitude;
	private int allFloor;
	private int floor;
	private int anID;
	private int areaID;
	private int shopID;
	private int economicID;
	private int houseAge;
	private int createYear;
	/**
	 * Every list starts as null, not empty, so readers must check for null before iterating. For
	 * serialization to work, the list implementations set here must themselves be Serializable;
	 * FeatureMod, String, Integer and Double elements already are.
	 */
	private List<FeatureMod> feature;
	private List<String> listImgs;
	private List<String> traffic;
	private List<String> education;
	private List<String> medical;
	private List<String> restaurant;
	private List<String> shop;
	private List<String> scenery;
	private List<Integer> moonList;
	private List<Double> priceAvg;
	/**
	 * Transient, so Java serialization skips it and the copy on the receiving side has a null
	 * broker. HouseDetailBrokerFragment.Init then shows nothing for such a house.
	 */
	private transient BrokerMod broker;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getHouseID() {
		return houseID;
	}

	public void setHouseID(int houseID) {
		this.houseID = houseID;
	}

	public int getHouseType() {
		return houseType;
	}

	public void setHouseType(int houseType) {
		this.houseType = houseType;
	}

	public int getHistoryType() {
		return historyType;
	}

	public void setHistoryType(int historyType) {
		this.historyType = historyType;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHouseInfo() {
		return houseInfo;
	}

	public void setHouseInfo(String houseInfo) {
		this.houseInfo = houseInfo;
	}

	public String getSmallImg() {
		return smallImg;
	}

	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getRenovation() {
		return renovation;
	}

	public void setRenovation(String renovation) {
		this.renovation = renovation;
	}

	public String getHouseStruct() {
		return houseStruct;
	}

	public void setHouseStruct(String houseStruct) {
		this.houseStruct = houseStruct;
	}

	public String getHx() {
		return hx;
	}

	public void setHx(String hx) {
		this.hx = hx;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public double getThePrice() {
		return thePrice;
	}

	public void setThePrice(double thePrice) {
		this.thePrice = thePrice;
	}

	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	public double getFirstPay() {
		return firstPay;
	}

	public void setFirstPay(double firstPay) {
		this.firstPay = firstPay;
	}

	public double getMoonPay() {
		return moonPay;
	}

	public void setMoonPay(double moonPay) {
		this.moonPay = moonPay;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getAllFloor() {
		return allFloor;
	}

	public void setAllFloor(int allFloor) {
		this.allFloor = allFloor;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public int getAnID() {
		return anID;
	}

	public void setAnID(int anID) {
		this.anID = anID;
	}

	public int getAreaID() {
		return areaID;
	}

	public void setAreaID(int areaID) {
		this.areaID = areaID;
	}

	public int getShopID() {
		return shopID;
	}

	public void setShopID(int shopID) {
		this.shopID = shopID;
	}

	public int getEconomicID() {
		return economicID;
	}

	public void setEconomicID(int economicID) {
		this.economicID = economicID;
	}

	public int getHouseAge() {
		return houseAge;
	}

	public void setHouseAge(int houseAge) {
		this.houseAge = houseAge;
	}

	public int getCreateYear() {
		return createYear;
	}

	public void setCreateYear(int createYear) {
		this.createYear = createYear;
	}

	public List<FeatureMod> getFeature() {
		return feature;
	}

	public void setFeature(List<FeatureMod> feature) {
		this.feature = feature;
	}

	public List<String> getListImgs() {
		return listImgs;
	}

	public void setListImgs(List<String> listImgs) {
		this.listImgs = listImgs;
	}

	public List<String> getTraffic() {
		return traffic;
	}

	public void setTraffic(List<String> traffic) {
		this.traffic = traffic;
	}

	public List<String> getEducation() {
		return education;
	}

	public void setEducation(List<String> education) {
		this.education = education;
	}

	public List<String> getMedical() {
		return medical;
	}

	public void setMedical(List<String> medical) {
		this.medical = medical;
	}

	public List<String> getRestaurant() {
		return restaurant;
	}

	public void setRestaurant(List<String> restaurant) {
		this.restaurant = restaurant;
	}

	public List<String> getShop() {
		return shop;
	}

	public void setShop(List<String> shop) {
		this.shop = shop;
	}

	public List<String> getScenery() {
		return scenery;
	}

	public void setScenery(List<String> scenery) {
		this.scenery = scenery;
	}

	public List<Integer> getMoonList() {
		return moonList;
	}

	public void setMoonList(List<Integer> moonList) {
		this.moonList = moonList;
	}

	public List<Double> getPriceAvg() {
		return priceAvg;
	}

	public void setPriceAvg(List<Double> priceAvg) {
		this.priceAvg = priceAvg;
	}

	/**
	 * Returns null both when no broker was set and after the house has gone through serialization.
	 */
	public BrokerMod getBroker() {
		return broker;
	}

	public void setBroker(BrokerMod broker) {
		this.broker = broker;
	}
}
