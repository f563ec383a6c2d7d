// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MyLocationData: the located position the map shows.
package com.baidu.mapapi.map;

public class MyLocationData {
	public final double latitude;
	public final double longitude;
	public final float accuracy;
	public final float direction;

	MyLocationData(Builder builder) {
		latitude = builder.mLatitude;
		longitude = builder.mLongitude;
		accuracy = builder.mAccuracy;
		direction = builder.mDirection;
	}

	public static class Builder {
		private double mLatitude, mLongitude;
		private float mAccuracy, mDirection;

		public Builder latitude(double latitude) {
			mLatitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			mLongitude = longitude;
			return this;
		}

		public Builder accuracy(float accuracy) {
			mAccuracy = accuracy;
			return this;
		}

		public Builder direction(float direction) {
			mDirection = direction;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(this);
		}
	}
}
