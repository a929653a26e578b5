/*
 * Stand-in for the Baidu map SDK's Marker, written for this project: the overlay BaiduMap makes
 * from MarkerOptions, holding a copy of its values.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	private final LatLng position;
	private final BitmapDescriptor icon;
	private final int zIndex;
	private final boolean draggable;

	Marker(MarkerOptions options) {
		position = options.position;
		icon = options.icon;
		zIndex = options.zIndex;
		draggable = options.draggable;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public int getZIndex() {
		return zIndex;
	}

	public boolean isDraggable() {
		return draggable;
	}
}
