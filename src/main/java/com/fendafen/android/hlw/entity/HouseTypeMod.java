/*
 * Holds one floor-plan item: an Integer image value starting at 0 and a description starting
 * empty, so both read non-null unless null is set.
 */
package com.fendafen.android.hlw.entity;

public class HouseTypeMod {
	private Integer mListImgUrl = 0; // 图片URL
	private String mListHouseType = ""; // 户型描述
	

	// 图片URL
	public void setImgUrl(Integer mListImgUrl) {
		this.mListImgUrl = mListImgUrl;
	}

	// 图片URL
	public Integer getImgUrl() {
		return mListImgUrl;
	}

	// 户型描述
	public void setHouseTypeDescription(String mListHouseType) {
		this.mListHouseType = mListHouseType;
	}

	// 户型描述
	public String getHouseTypeDescription() {
		return mListHouseType;
	}
}
