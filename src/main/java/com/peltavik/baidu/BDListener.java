/*
 * Receives location fixes and drops those whose type marks a server, network, criteria or offline
 * failure. It submits a position to the server only on the first valid fix, or once the device is
 * more than 100 metres from the last submitted point.
 */
package com.peltavik.baidu;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.peltavik.http.util.CommitSchoolBusLocationHttp;

/**
 * 功能说明：定位后的回调监听，判断定位后的地点是否有发生改变，如果地点有改变，则将位置信息提交给服务器
 */
public class BDListener implements BDLocationListener {
	/**
	 * Last position that was submitted, not the last one received; null until the first valid fix.
	 */
	private com.baidu.mapapi.model.LatLng latlng1;
	
	public void onReceiveLocation(BDLocation location) {
		if (location != null && (location.getLocType() != BDLocation.TypeServerError)
				&& location.getLocType() != BDLocation.TypeNetWorkException
				&& location.getLocType() != BDLocation.TypeCriteriaException
				&& location.getLocType() != BDLocation.TypeOffLineLocationFail
				&& location.getLocType() != BDLocation.TypeOffLineLocationNetworkFail) {
			com.baidu.mapapi.model.LatLng latlng2 = new com.baidu.mapapi.model.LatLng(location.getLatitude(), location.getLongitude());
			if (latlng1 == null) {
				latlng1 = new com.baidu.mapapi.model.LatLng(location.getLatitude(), location.getLongitude());
				CommitSchoolBusLocationHttp.commitSchoolBusLocation(location.getLatitude(), location.getLongitude());
			} else {
				// A fix 80 m away is ignored and latlng1 stays put, so small moves add up until
				// the drift from the last submitted point passes 100 m.
				double distance = DistanceUtil.getDistance(latlng1, latlng2);
				if (distance > 100) {//移动的距离
					latlng1 = latlng2;
					CommitSchoolBusLocationHttp.commitSchoolBusLocation(location.getLatitude(), location.getLongitude());
				}
			}
		}
	}
	
}
