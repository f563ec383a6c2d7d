// Stand-in for Baidu LocSDK's com.baidu.location.BDLocation: a located position (and its city when the address was asked for).
package com.baidu.location;

public class BDLocation {
	private final double mLatitude;
	private final double mLongitude;
	private final String mCity;

	BDLocation(double latitude, double longitude, String city) {
		mLatitude = latitude;
		mLongitude = longitude;
		mCity = city;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getCity() {
		return mCity;
	}

	/** Accuracy in metres: the stand-in's position is given exactly. */
	public float getRadius() {
		return 0;
	}
}
