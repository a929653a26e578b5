/*
 * Abstract base for map overlay helpers that also listen for marker and polyline clicks;
 * subclasses supply the overlay options and addToMap hands them back.
 */
package com.peltavik.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener,BaiduMap.OnPolylineClickListener{
	
	private List<OverlayOptions> mOverlayOptionList = null;

	List<Overlay> mOverlayList = null;
	
	/**
	 * 获取控件类型的覆盖物
	 * @return the overlay
	 */
	public abstract List<OverlayOptions> getOverlayOptions();

	
	public OverlayManager() {
		if(mOverlayOptionList==null){
			mOverlayOptionList = new ArrayList<>();
		}
		if(mOverlayList==null){
			mOverlayList = new ArrayList<>();
		}
	}
	
	/**
	 * Returns the subclass list directly; neither internal list is read or filled here.
	 */
	public final List<OverlayOptions> addToMap(){
		List<OverlayOptions> lists = getOverlayOptions();
		return lists;
	}
}
