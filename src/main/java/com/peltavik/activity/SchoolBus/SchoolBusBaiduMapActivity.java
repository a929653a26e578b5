/*
 * Shows the device user's position and the school bus on a Baidu map. setMapStatus starts a
 * LocationClient that reports a fix every 10 seconds. Each fix clears the map, requests the bus
 * position again over HTTP and redraws the user marker, and the HTTP success callback adds a bus
 * marker plus an info window holding the car number. Lifecycle calls are forwarded to MapView, and
 * onDestroy stops the client before destroying the view.
 */
package com.peltavik.activity.SchoolBus;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.peltavik.activity.BaseActivity.BaseActivity;
import com.peltavik.activity.R;
import com.peltavik.http.util.GetSchoolBusLocationHttp;

/*
 * 百度校车地图页面
 */
public class SchoolBusBaiduMapActivity extends BaseActivity {

    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private LatLng userLatLng;

    /**
     * Both icons are built once in onCreate and reused on every redraw.
     */
    private BitmapDescriptor userImg, busImg;
    private MarkerOptions userMarker, busMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_bus_baidu_map_activity);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.setMapStatus(msu);

        userImg = BitmapDescriptorFactory.fromResource(R.drawable.user_baidu_icon);//用户
        busImg = BitmapDescriptorFactory.fromResource(R.drawable.bus_baidu_icon);//校车

        setMapStatus();
        // The bus is requested once here, before any location fix arrives; each later fix requests
        // it again.
        getSchoolBusLocation();
    }

    /**
     * 获取校车的位置
     */
    protected void getSchoolBusLocation() {
        GetSchoolBusLocationHttp.commitSchoolBusLocation(new GetSchoolBusLocationHttp.IGetSchoolBusLocationHttpListener() {
            @Override
            public void success(LatLng busLatLng, String carNum) {
                setBysLocation(busLatLng, carNum);
            }

            @Override
            public void fail(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 设置校车的位置
     *
     * @param busLatLng 校车的位置
     * @param carNum 校车的牌号
     */
    protected void setBysLocation(LatLng busLatLng, String carNum) {
        // The car number is drawn by a styled TextView that BitmapDescriptorFactory.fromView turns
        // into the info window's bitmap.
        final TextView button = new TextView(getApplicationContext());
        button.setText(carNum);
        button.setBackgroundResource(R.drawable.round_background_ffffff_12b8fd);
        button.setPadding(8, 5, 8, 5);
        button.setTextColor(getResources().getColor(R.color.color_12b8fd));
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), busLatLng, -47, null);
        mBaiduMap.showInfoWindow(mInfoWindow);
        // Each call adds a new bus marker overlay; earlier ones are removed only when the next
        // location fix clears the map.
        busMarker = new MarkerOptions().position(busLatLng).icon(busImg).zIndex(9).draggable(true);
        mBaiduMap.addOverlay(busMarker);
    }

    /**
     * 设置地图状态
     */
    protected void setMapStatus() {
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(false);// 不打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 10000 ms, which sets how often the map is cleared and the bus
        // position fetched again.
        option.setScanSpan(10000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // mMapView is set to null after it is destroyed, so a fix arriving later returns early in
        // onReceiveLocation before adding markers.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Clearing removes the user marker, the bus marker and its info window, so the bus
            // position is fetched again on every callback, even when the fix itself is null.
            mBaiduMap.clear();
            getSchoolBusLocation();
            if (location == null || mMapView == null)
                return;

            // The user marker is redrawn on every fix, since clearing removes it, but the map is
            // fitted to the user only on the first fix.
            boolean firstFix = userLatLng == null;
            userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            userMarker = new MarkerOptions().position(userLatLng).icon(userImg).zIndex(9).draggable(true);
            mBaiduMap.addOverlay(userMarker);
            if (firstFix) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                if (userLatLng != null) {
                    builder.include(userLatLng);
                }
                // The bounds contain only the user's point, so this fits the view to that single
                // position.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
