/*
 * Wraps one lazily created LocationClient in a singleton: startBaiDuLocation starts it, and the
 * registered callback stops it on the first result, so each start gives one fix. That result
 * becomes errorCode 1 plus city, description, address and coordinates for the three success types,
 * or the raw location type with nulls otherwise. It goes to whichever listener was set last.
 */
package com.cydatra.medicallib.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.cydatra.medicallib.common.CommonLibApplication;

/**
 * 百度定位：单例，每次startBaiDuLocation()定位一次，结果交给最后设置的OnReceiveLocationListener
 */
public class BaiDuLocation {

    /* 百度定位成功的类型：GPS、离线、网络定位 */
    private static final int TYPE_GPS = 61;
    private static final int TYPE_OFFLINE = 66;
    private static final int TYPE_NETWORK = 161;

    private static BaiDuLocation instance;
    private final LocationClient mLocationClient;
    private OnReceiveLocationListener listener;

    private BaiDuLocation(Context context) {
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping before the listener check means the client stops even when no listener
                // is set and the result is dropped.
                mLocationClient.stop();
                if (listener == null) {
                    return;
                }
                // A null location becomes type 0, so it falls to the failure branch instead of
                // being dereferenced.
                int type = location == null ? 0 : location.getLocType();
                if (type == TYPE_GPS || type == TYPE_OFFLINE || type == TYPE_NETWORK) {
                    listener.onReceiveLocation(1, location.getCity(), location.getLocationDescribe(),
                            location.getAddrStr(), location.getLatitude(), location.getLongitude(), location);
                } else {
                    listener.onReceiveLocation(type, null, null, null, null, null, location);
                }
            }
        });
    }

    public static BaiDuLocation getBaiDuLocationInstance(Context context) {
        if (instance == null) {
            instance = new BaiDuLocation(context);
        }
        return instance;
    }

    public void setOnReceiveLocationListener(OnReceiveLocationListener listener) {
        this.listener = listener;
    }

    /**
     * 开始定位；还没有实例时用应用的Context创建
     */
    public static void startBaiDuLocation() {
        getBaiDuLocationInstance(CommonLibApplication.getCommonLibApplicationContext()).mLocationClient.start();
    }
}
