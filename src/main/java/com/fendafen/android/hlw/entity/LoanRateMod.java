/*
 * Holds three loan interest rates and the time they were updated as text; each is read and written
 * through a plain getter and setter.
 */
package com.fendafen.android.hlw.entity;

public class LoanRateMod {
	/**
	 * Rates start at 0, so an unset rate reads as zero interest rather than as missing.
	 */
	private double mNusinessRatesFiveUp = 0 ;
	private double mAccumulationFundFiveUp = 0; 
	private double mAccumulationFundFiveDown = 0; 
	/**
	 * Starts as an empty string, not null; it is never parsed here.
	 */
	private String mUpdateTime = ""; 
	
	/** 商业贷款利率5年以上 */
	public void setNusinessRatesFiveUp(double mNusinessRatesFiveUp) {
		this.mNusinessRatesFiveUp = mNusinessRatesFiveUp;
	}

	public double getNusinessRatesFiveUp() {
		return mNusinessRatesFiveUp;
	}

	/** 公积金贷款利率5年以上 */
	public void setAccumulationFundFiveUp(double mAccumulationFundFiveUp) {
		this.mAccumulationFundFiveUp = mAccumulationFundFiveUp;
	}

	public double getAccumulationFundFiveUp() {
		return mAccumulationFundFiveUp;
	}

	/** 公积金贷款利率5年以下 */
	public void setAccumulationFundFiveDown(double mAccumulationFundFiveDown) {
		this.mAccumulationFundFiveDown = mAccumulationFundFiveDown;
	}

	public double getAccumulationFundFiveDown() {
		return mAccumulationFundFiveDown;
	}
	//数据更新时间
	public String getUpdateTime() {
		return mUpdateTime;
	}
	//数据更新时间
	public void setUpdateTime(String updateTime) {
		mUpdateTime = updateTime;
	}
}
