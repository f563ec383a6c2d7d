// Stand-in for Baidu LocSDK's com.baidu.location.LocationClientOption. Of its settings the stand-in acts on
// isNeedAddress (the city is reported only when asked for); it always reports bd09ll coordinates once per request.
package com.baidu.location;

public class LocationClientOption {
	boolean isNeedAddress;
	boolean openGps;
	String coorType = "bd09ll";
	int scanSpan;

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
