package com.velbera.qngj_commercial.mode.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.velbera.qngj_commercial.mode.common.MyApplication;
import com.velbera.qngj_commercial.mode.util.sp.SpUtil;

/**
 * One-shot device location: keeps the city of the fix under LOCATION_CITY in SpUtil, then calls
 * back. It calls back when there is no fix too, leaving the last stored city.
 */
public class LocationTool {
    public static final String LOCATION_CITY = "location_city";

    public interface LocationCallback {
        void callback();
    }

    public static void startLocation(LocationCallback callback) {
        AMapLocationClient client = new AMapLocationClient(MyApplication.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        client.setLocationOption(option);
        client.setLocationListener((AMapLocation location) -> {
            client.stopLocation();
            client.onDestroy();
            if (location != null && location.getErrorCode() == 0) {
                SpUtil.putString(LOCATION_CITY, location.getCity());
            }
            callback.callback();
        });
        client.startLocation();
    }
}
