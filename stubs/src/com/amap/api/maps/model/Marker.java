// Stand-in for AMap's map model (com.amap.api.maps.model): the real AMap SDK isn't served here.
package com.amap.api.maps.model;

import java.util.List;

/** A marker put on the map; nothing is drawn, the map only keeps where it is. */
public class Marker {
    private final LatLng position;
    private final List<Marker> shownOn;
    private boolean infoWindowShown;

    /** shownOn is the map's list of markers, which remove() takes this one out of. */
    public Marker(MarkerOptions options, List<Marker> shownOn) {
        this.position = options.position;
        this.shownOn = shownOn;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void remove() {
        shownOn.remove(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
