/*
 * BaiDuLocation calls this once per fix; on failure errorCode holds the location type, which is 0
 * when no location arrived, and location may then be null.
 */
package com.cydatra.medicallib.location;

import com.baidu.location.BDLocation;

/**
 * 定位结果回调；errorCode为1表示定位成功，其他值表示失败（此时其余参数可能为空）
 */
public interface OnReceiveLocationListener {

    void onReceiveLocation(int errorCode, String city, String locationDescribe, String addrStr,
                           Double latitude, Double longitude, BDLocation location);
}
