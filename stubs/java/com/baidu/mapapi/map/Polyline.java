/*
 * Stand-in for the Baidu map SDK's Polyline, written for this project. Only the type is needed
 * (BaiduMap.OnPolylineClickListener).
 */
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {

	Polyline() {
	}
}
