/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate, written for this project: a zoom level or a
 * bounds to fit, readable through getZoom and getBounds.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

	private final float zoom;
	private final LatLngBounds bounds;

	MapStatusUpdate(float zoom, LatLngBounds bounds) {
		this.zoom = zoom;
		this.bounds = bounds;
	}

	/** Stand-in hook: the zoom level, or NaN for a bounds update. */
	public float getZoom() {
		return zoom;
	}

	/** Stand-in hook: the bounds to fit, or null for a zoom update. */
	public LatLngBounds getBounds() {
		return bounds;
	}
}
