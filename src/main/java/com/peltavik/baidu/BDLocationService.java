/*
 * Wraps one LocationClient configured in the constructor. Callers register a BDLocationListener,
 * call start to begin receiving fixes through it, and call stop to end them;
 * isLocationServiceStarted reports the client's own started state.
 */
package com.peltavik.baidu;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务：校车发车后持续定位，位置由注册的监听处理
 */
public class BDLocationService {

	private LocationClient client;

	public BDLocationService(Context context) {
		client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");// 百度经纬度坐标
		option.setScanSpan(10000);// 每10秒定位一次
		client.setLocOption(option);
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}

	public boolean isLocationServiceStarted() {
		return client.isStarted();
	}
}
