/*
 * Carries what is known about one residential community: identity and naming, location in several
 * forms, building facts, nearby facilities with their distances, average prices, listing counts
 * and price-curve series. It implements Serializable so the whole object, lists included, can be
 * written out in one piece. Every member is a plain getter or setter except two alias pairs,
 * getFirstStr/setFirstStr and getFirstStrSmaal/setFirstStrSmaal, which reach firstLetter and
 * acronym under other names. Setters store the references they are given, and getters hand back
 * the same objects.
 */
package com.fendafen.android.hlw.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and stops older serialized copies from reading back.
 */
public class CommunityMod implements Serializable{

	/**
	 * Each facility list has a matching distance list (traffic with trafficDistance, education
	 * with educationDistance, and so on); they are separate fields and nothing here checks that
	 * their lengths agree.
	 */
	private List<String> traffic;//交通（站名称）
	private List<String> education;//教育
	private List<String> shop;//商场
	private String shopName;//商铺区名称
	/**
	 * coordinateList is a single string, held apart from latitude, longitude and map_x/map_y;
	 * nothing in this class converts between them.
	 */
	private String coordinateList;//坐标点
	private String propertyCompany;//物业公司
	private List<String> educationDistance;//学校距离
	private String houseYear;//年份
	private String propertyCharges;//物业费
	private String administrativeDivision;//行政区
	/**
	 * unitPrice is a boxed Double, so it can be null, unlike the primitive sellUnitPrice and
	 * rentalUnitPrice, which default to 0.0.
	 */
	private Double unitPrice;//最终平均价格
	private String houseStruce;//建筑结构
	private String developers;//开发商
	private String quAddress;//区的地址
	/**
	 * quID and sqID are plain ints, so unset values read as 0.
	 */
	private int quID;
	private String communityName;//小区名称
	private int sqID;
	private String volumeRate;//容积率
	private String greenRage;
	private List<String> medical;//医疗
	private List<String> trafficDistance;//交通距离
	private List<String> shopDistance;//商场距离
	private int allUserCount;
	private String propertyType;//物业类型
	/**
	 * firstLetter and acronym are two different fields despite the same comment; each also has an
	 * alias accessor pair further down.
	 */
	private String firstLetter;//小区拼写首字母
	private String acronym;//小区拼写首字母
	private String createTime;
	private String areaName;
	private String smallImage;//一张缩略图
	private int sort;
	private List<String> medicalDistance;//医疗距离
	private String checkTime;//调价时间
	private List<String> listImg;

	/**
	 * id is an int, distinct from quID and sqID, and reads 0 until set.
	 */
	private int id;
	private double latitude;
	private double longitude;
	private List<String> restaurant;//餐饮
	private List<String> restaurantDistance;//餐饮距离
	/**
	 * scenery has no matching distance list, unlike the other facility lists.
	 */
	private List<String> scenery;//景区
	private String peripheral;//周边配套
	/**
	 * moon and upMoon are bare ints with no rule here tying them to the curve series.
	 */
	private int moon;
	private int upMoon;
	/**
	 * Each Integer series pairs by index with the Double series of the same kind (Sell or Rental);
	 * only index order links them, as they are separate fields.
	 */
	private List<Integer>  curveMoonSell;
	private List<Integer>  curveMoonRental;
	private List<Double>  curveDataSell;
	private List<Double>  curveDataRental;
	/**
	 * The _RG fields form one String-plus-int pair for the Second side and one for the Rental
	 * side; each field is set and read on its own.
	 */
	private String _RGValueSecond;
	private int _RGTypeSecond;
	private String _RGValueRental;
	private int _RGTypeRental;
	private double sellUnitPrice;//二手房均价
	private double rentalUnitPrice;//租房均价
	private int sellCount;//二手房数量
	private int rentalCount;//租房数量
	/**
	 * map_x and map_y are floats, narrower than the double latitude and longitude, and default to
	 * 0.
	 */
	private float map_x;
	private float map_y;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String get_RGValueSecond() {
		return _RGValueSecond;
	}
	public void set_RGValueSecond(String _RGValueSecond) {
		this._RGValueSecond = _RGValueSecond;
	}
	public int get_RGTypeSecond() {
		return _RGTypeSecond;
	}
	public void set_RGTypeSecond(int _RGTypeSecond) {
		this._RGTypeSecond = _RGTypeSecond;
	}
	public String get_RGValueRental() {
		return _RGValueRental;
	}
	public void set_RGValueRental(String _RGValueRental) {
		this._RGValueRental = _RGValueRental;
	}
	public int get_RGTypeRental() {
		return _RGTypeRental;
	}
	public void set_RGTypeRental(int _RGTypeRental) {
		this._RGTypeRental = _RGTypeRental;
	}
	public int getMoon() {
		return moon;
	}
	public void setMoon(int moon) {
		this.moon = moon;
	}
	public int getUpMoon() {
		return upMoon;
	}
	public void setUpMoon(int upMoon) {
		this.upMoon = upMoon;
	}
	/**
	 * Returns the stored list itself, so a caller that edits it changes this object.
	 */
	public List<Integer> getCurveMoonSell() {
		return curveMoonSell;
	}
	/**
	 * Keeps the caller's list reference, so later changes to that list show up here; a list that
	 * is not serializable makes serializing this object fail.
	 */
	public void setCurveMoonSell(List<Integer> curveMoonSell) {
		this.curveMoonSell = curveMoonSell;
	}
	public List<Double> getCurveDataSell() {
		return curveDataSell;
	}
	public void setCurveDataSell(List<Double> curveDataSell) {
		this.curveDataSell = curveDataSell;
	}
	public List<Integer> getCurveMoonRental() {
		return curveMoonRental;
	}
	public void setCurveMoonRental(List<Integer> curveMoonRental) {
		this.curveMoonRental = curveMoonRental;
	}
	public List<Double> getCurveDataRental() {
		return curveDataRental;
	}
	public void setCurveDataRental(List<Double> curveDataRental) {
		this.curveDataRental = curveDataRental;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getPropertyCompany() {
		return propertyCompany;
	}
	public void setPropertyCompany(String propertyCompany) {
		this.propertyCompany = propertyCompany;
	}
	public List<String> getTraffic() {
		return traffic;
	}
	public void setTraffic(List<String> traffic) {
		this.traffic = traffic;
	}
	public List<String> getTrafficDistance() {
		return trafficDistance;
	}
	public void setTrafficDistance(List<String> trafficDistance) {
		this.trafficDistance = trafficDistance;
	}
	public List<String> getEducation() {
		return education;
	}
	public void setEducation(List<String> education) {
		this.education = education;
	}
	public List<String> getEducationDistance() {
		return educationDistance;
	}
	public void setEducationDistance(List<String> educationDistance) {
		this.educationDistance = educationDistance;
	}


	public List<String> getMedical() {
		return medical;
	}
	public void setMedical(List<String> medical) {
		this.medical = medical;
	}
	public List<String> getMedicalDistance() {
		return medicalDistance;
	}
	public void setMedicalDistance(List<String> medicalDistance) {
		this.medicalDistance = medicalDistance;
	}
	public List<String> getRestaurant() {
		return restaurant;
	}
	public void setRestaurant(List<String> restaurant) {
		this.restaurant = restaurant;
	}
	public List<String> getRestaurantDistance() {
		return restaurantDistance;
	}
	public void setRestaurantDistance(List<String> restaurantDistance) {
		this.restaurantDistance = restaurantDistance;
	}
	public List<String> getShop() {
		return shop;
	}
	public void setShop(List<String> shop) {
		this.shop = shop;
	}
	public List<String> getShopDistance() {
		return shopDistance;
	}
	public void setShopDistance(List<String> shopDistance) {
		this.shopDistance = shopDistance;
	}
	public List<String> getScenery() {
		return scenery;
	}
	public void setScenery(List<String> scenery) {
		this.scenery = scenery;
	}
	public String getAdministrativeDivision() {
		return administrativeDivision;
	}
	public void setAdministrativeDivision(String administrativeDivision) {
		this.administrativeDivision = administrativeDivision;
	}
	/**
	 * May return null; unboxing the result into a double without a check throws
	 * NullPointerException.
	 */
	public Double getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}
	public List<String> getListImg() {
		return listImg;
	}
	public void setListImg(List<String> listImg) {
		this.listImg = listImg;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public String getAcronym() {
		return acronym;
	}
	public void setAcronym(String acronym) {
		this.acronym = acronym;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getSmallImage() {
		return smallImage;
	}
	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}
	public String getCommunityName() {
		return communityName;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public int getQuID() {
		return quID;
	}
	public void setQuID(int quID) {
		this.quID = quID;
	}
	public int getSqID() {
		return sqID;
	}
	public void setSqID(int sqID) {
		this.sqID = sqID;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	/**
	 * Alias of getFirstLetter: it reads the same field, so the two can never differ.
	 */
	public String getFirstStr() {
		return firstLetter;
	}
	public void setFirstStr(String firstStr) {
		this.firstLetter = firstStr;
	}
	public String getQuAddress() {
		return quAddress;
	}
	public void setQuAddress(String quAddress) {
		this.quAddress = quAddress;
	}
	public String getHouseYear() {
		return houseYear;
	}
	public void setHouseYear(String houseYear) {
		this.houseYear = houseYear;
	}
	public String getPropertyCharges() {
		return propertyCharges;
	}
	public void setPropertyCharges(String propertyCharges) {
		this.propertyCharges = propertyCharges;
	}
	public String getHouseStruce() {
		return houseStruce;
	}
	public void setHouseStruce(String houseStruce) {
		this.houseStruce = houseStruce;
	}
	public String getDevelopers() {
		return developers;
	}
	public void setDevelopers(String developers) {
		this.developers = developers;
	}
	/**
	 * Alias of getAcronym: reads the same acronym field.
	 */
	public String getFirstStrSmaal() {
		return acronym;
	}
	/**
	 * Writing through this alias overwrites whatever setAcronym stored, and the reverse.
	 */
	public void setFirstStrSmaal(String firstStrSmaal) {
		this.acronym = firstStrSmaal;
	}
	public String getCoordinateList() {
		return coordinateList;
	}
	public void setCoordinateList(String coordinateList) {
		this.coordinateList = coordinateList;
	}
	public String getPeripheral() {
		return peripheral;
	}
	public void setPeripheral(String peripheral) {
		this.peripheral = peripheral;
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
	public String getVolumeRate() {
		return volumeRate;
	}
	public void setVolumeRate(String volumeRate) {
		this.volumeRate = volumeRate;
	}
	public String getGreenRage() {
		return greenRage;
	}
	public void setGreenRage(String greenRage) {
		this.greenRage = greenRage;
	}
	/**
	 * allUserCount is stored as given; it is not computed from sellCount or rentalCount.
	 */
	public int getAllUserCount() {
		return allUserCount;
	}
	public void setAllUserCount(int allUserCount) {
		this.allUserCount = allUserCount;
	}
	public String getPropertyType() {
		return propertyType;
	}
	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}


	
	/**
	 * checkTime is kept as text; nothing here parses or compares it as a date.
	 */
	public String getCheckTime() {
		return checkTime;
	}
	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}
	public float getMap_x() {
		return map_x;
	}
	public void setMap_x(float map_x) {
		this.map_x = map_x;
	}
	public float getMap_y() {
		return map_y;
	}
	public void setMap_y(float map_y) {
		this.map_y = map_y;
	}
	public double getSellUnitPrice() {
		return sellUnitPrice;
	}
	public void setSellUnitPrice(double sellUnitPrice) {
		this.sellUnitPrice = sellUnitPrice;
	}
	public int getSellCount() {
		return sellCount;
	}
	public void setSellCount(int sellCount) {
		this.sellCount = sellCount;
	}
	public int getRentalCount() {
		return rentalCount;
	}
	public void setRentalCount(int rentalCount) {
		this.rentalCount = rentalCount;
	}
	public double getRentalUnitPrice() {
		return rentalUnitPrice;
	}
	public void setRentalUnitPrice(double rentalUnitPrice) {
		this.rentalUnitPrice = rentalUnitPrice;
	}
}
