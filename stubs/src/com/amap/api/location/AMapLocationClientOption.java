// Stand-in for AMap's location options (com.amap.api.location): the real AMap SDK isn't served here.
package com.amap.api.location;

/** Options of a location client; the stand-in has one source of fixes, so the mode is only kept. */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }
}
