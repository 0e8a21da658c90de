// Stand-in for AMap's map model (com.amap.api.maps.model): the real AMap SDK isn't served here.
package com.amap.api.maps.model;

/** A marker icon, kept as the drawable resource it came from. */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
