// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.Projection: a simple equirectangular projection around the map's
// centre at its zoom (256 * 2^zoom pixels per 360 degrees of latitude), the centre in the middle of the view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final double mCenterX, mCenterY;
	private final LatLng mTarget;
	private final double mScale; // pixels per degree of latitude
	private final double mCos;

	Projection(int width, int height, MapStatus status) {
		mCenterX = width / 2.0;
		mCenterY = height / 2.0;
		mTarget = status.target;
		mScale = 256 * Math.pow(2, status.zoom) / 360;
		mCos = Math.cos(Math.toRadians(mTarget.latitude));
	}

	public Point toScreenLocation(LatLng latLng) {
		return new Point((int) Math.round(mCenterX + (latLng.longitude - mTarget.longitude) * mScale * mCos),
				(int) Math.round(mCenterY - (latLng.latitude - mTarget.latitude) * mScale));
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(mTarget.latitude - (point.y - mCenterY) / mScale,
				mTarget.longitude + (point.x - mCenterX) / (mScale * mCos));
	}
}
