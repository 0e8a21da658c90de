// Stand-in for AMap's map model (com.amap.api.maps.model): the real AMap SDK isn't served here.
package com.amap.api.maps.model;

/** A marker put on the map; nothing is drawn, the map only keeps where it is. */
public class Marker {
    private final LatLng position;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
