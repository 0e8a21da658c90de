// Stand-in for AMap's search services (com.amap.api.services): the real AMap SDK isn't served here.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** One match of a geocode query. */
public class GeocodeAddress {
    private final String formatAddress;
    private final LatLonPoint point;
    private final String adcode;

    GeocodeAddress(String formatAddress, LatLonPoint point, String adcode) {
        this.formatAddress = formatAddress;
        this.point = point;
        this.adcode = adcode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getAdcode() {
        return adcode;
    }
}
