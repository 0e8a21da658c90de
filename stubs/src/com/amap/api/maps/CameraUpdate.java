// Stand-in for AMap's map API (com.amap.api.maps): the real AMap SDK isn't served here.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A camera move: a whole new position, or a new zoom keeping the target. */
public final class CameraUpdate {
    final CameraPosition position;
    final float zoom;

    CameraUpdate(CameraPosition position, float zoom) {
        this.position = position;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        return position != null ? position
                : new CameraPosition(current.target, zoom, current.tilt, current.bearing);
    }
}
