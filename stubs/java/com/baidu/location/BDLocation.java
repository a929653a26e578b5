/*
 * Stand-in for the Baidu location SDK's BDLocation, written for this project: one location fix.
 * A new fix has locType TypeNone and coordinates 0.
 */
package com.baidu.location;

public class BDLocation {

	public static final int TypeNone = 0;
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeOffLineLocationFail = 67;
	public static final int TypeOffLineLocationNetworkFail = 68;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private double latitude;
	private double longitude;
	private int locType = TypeNone;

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

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}
}
