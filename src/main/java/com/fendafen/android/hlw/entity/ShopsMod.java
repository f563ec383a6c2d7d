/*
 * Holds one store's details. ShopIMPL.resShop fills it from the ID, ShopName, Address, Tel, Lat
 * and Lng fields of the SOAP response, with Lat and Lng parsed as doubles.
 */
package com.fendafen.android.hlw.entity;

public class ShopsMod {
	private int id;
	private String shopName;
	private String address;
	private String tel;
	private double lat;
	private double lng;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
