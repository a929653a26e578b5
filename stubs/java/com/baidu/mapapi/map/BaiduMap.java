/*
 * Stand-in for the Baidu map SDK's BaiduMap, written for this project. It draws nothing: it keeps
 * the overlays added to it, the info window shown and the last map status, so they can be read
 * back (getOverlays, getMarkers, getInfoWindow, getMapStatusUpdate).
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	private final List<Overlay> overlays = new ArrayList<>();
	private InfoWindow infoWindow;
	private MapStatusUpdate mapStatus;
	private boolean myLocationEnabled;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public Overlay addOverlay(OverlayOptions options) {
		// Options other than markers give a bare Overlay here. The real map returns the matching
		// kind, such as a Polyline.
		Overlay overlay = options instanceof MarkerOptions ? new Marker((MarkerOptions) options) : new Overlay() {};
		overlays.add(overlay);
		return overlay;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		overlays.clear();
		infoWindow = null;
	}

	/** Stand-in hook: the overlays added since the last clear(), in order. */
	public List<Overlay> getOverlays() {
		return new ArrayList<>(overlays);
	}

	/** Stand-in hook: the markers among getOverlays(). */
	public List<Marker> getMarkers() {
		List<Marker> markers = new ArrayList<>();
		for (Overlay o : overlays) if (o instanceof Marker) markers.add((Marker) o);
		return markers;
	}

	/** Stand-in hook: the info window shown, or null (none yet, or cleared). */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	/** Stand-in hook: the last update given to setMapStatus, or null. */
	public MapStatusUpdate getMapStatusUpdate() {
		return mapStatus;
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnPolylineClickListener {
		boolean onPolylineClick(Polyline polyline);
	}
}
