// Stand-in for AMap's search services (com.amap.api.services): the real AMap SDK isn't served here.
package com.amap.api.services.geocoder;

/** An address to find, within a city (name or code). */
public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
