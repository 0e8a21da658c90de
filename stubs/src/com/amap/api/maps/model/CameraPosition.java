// Stand-in for AMap's map model (com.amap.api.maps.model): the real AMap SDK isn't served here.
package com.amap.api.maps.model;

/** Where the map looks: target, zoom, tilt and bearing. */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
