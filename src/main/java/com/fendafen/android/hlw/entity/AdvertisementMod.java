/*
 * Mutable holder for one advertisement: a title, a link url, an image url, and integer type, house
 * id and resource id. Setters store values as given. Ints start at 0 and strings at null until
 * set.
 */
package com.fendafen.android.hlw.entity;

public class AdvertisementMod {
	private String title;
	private String url;
	private String imgUrl;
	private int type;
	private int houseId;
	private int resId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getHouseId() {
		return houseId;
	}

	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
}
