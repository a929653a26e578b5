/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor, written for this project: it remembers the
 * drawable resource or the view it was made from (getResourceId, getView).
 */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

	private final int resourceId;
	private final View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	/** Stand-in hook: the drawable resource id, or 0 when made from a view. */
	public int getResourceId() {
		return resourceId;
	}

	/** Stand-in hook: the view, or null when made from a resource. */
	public View getView() {
		return view;
	}
}
