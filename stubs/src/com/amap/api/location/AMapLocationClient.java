// Stand-in for AMap's location client (com.amap.api.location): the real AMap SDK isn't served here,
// and there is no GPS device. The fix comes from a setting, the system property "amap.location" =
// "latitude,longitude[,city]"; without it every start reports a fix with an error code.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** Error code of a start without the setting (no fix can be had). */
    public static final int NO_FIX = 12;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::deliver;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** Delivers one fix on the main thread, as the SDK calls back there. */
    public void startLocation() {
        main.removeCallbacks(deliver);
        main.post(deliver);
    }

    public void stopLocation() {
        main.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        if (listener != null) {
            listener.onLocationChanged(currentFix());
        }
    }

    static AMapLocation currentFix() {
        AMapLocation fix = new AMapLocation("amap");
        String[] parts = System.getProperty("amap.location", "").split(",");
        try {
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
            fix.setCity(parts.length > 2 ? parts[2].trim() : "");
            fix.setTime(System.currentTimeMillis());
        } catch (RuntimeException e) {
            fix.setErrorCode(NO_FIX);
            fix.setErrorInfo("no location fix: set amap.location=latitude,longitude[,city]");
        }
        return fix;
    }
}
