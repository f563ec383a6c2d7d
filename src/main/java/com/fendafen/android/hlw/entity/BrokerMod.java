/*
 * Holds one broker's profile: name, sex, title, phone, image number, store and area text, grade
 * and several listing counts. It has no logic; each field is read and written through its own
 * getter and setter, with no checks on the values.
 */
package com.fendafen.android.hlw.entity;

/**
 * Built with the default constructor, so every int starts at 0 and every String at null until a
 * setter runs.
 */
public class BrokerMod {
	private int soldNum;//在售量
	private int holdNum;//在租量
	private String shopAddress;//所在门店地址
	private String serverArea;//服务片区
	private String userName;//经纪人姓名
	/**
	 * Ids are plain ints, so an id that was never set reads as 0, not null.
	 */
	private int id;
	private int shopID;
	private String phone;
	private String userImage;//头像图片编号
	/**
	 * shopCount, rentalCount and secondCount are stored apart from soldNum and holdNum; nothing
	 * here keeps the two sets consistent.
	 */
	private int shopCount;
	private int rentalCount;
	private int secondCount;
	private String sex;
	private String title;
	/**
	 * jobYear is text, not a number, so any arithmetic on it needs parsing first.
	 */
	private String jobYear;
	private String userInfo;
	private int grade;//用户等级
	private String shop;//门店名称

	public String getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public String getJobYear() {
		return jobYear;
	}

	public void setJobYear(String jobYear) {
		this.jobYear = jobYear;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getSecondCount() {
		return secondCount;
	}

	public void setSecondCount(int secondCount) {
		this.secondCount = secondCount;
	}

	public int getRentalCount() {
		return rentalCount;
	}

	public void setRentalCount(int rentalCount) {
		this.rentalCount = rentalCount;
	}

	public int getShopCount() {
		return shopCount;
	}

	public void setShopCount(int shopCount) {
		this.shopCount = shopCount;
	}

	public String getUserImage() {
		return userImage;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public int getShopID() {
		return shopID;
	}
	public void setShopID(int shopID) {
		this.shopID = shopID;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getServerArea() {
		return serverArea;
	}
	public void setServerArea(String serverArea) {
		this.serverArea = serverArea;
	}
	public int getHoldNum() {
		return holdNum;
	}
	public void setHoldNum(int holdNum) {
		this.holdNum = holdNum;
	}
	public int getSoldNum() {
		return soldNum;
	}
	public void setSoldNum(int soldNum) {
		this.soldNum = soldNum;
	}
	public String getShopAddress() {
		return shopAddress;
	}
	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	/**
	 * shop holds the store name as text; it is not derived from shopID, and setting one does not
	 * change the other.
	 */
	public String getShop() {
		return shop;
	}
	public void setShop(String shop) {
		this.shop = shop;
	}
	
	

}
